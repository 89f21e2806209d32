/*
 * Base for a reading view that draws two bitmaps, the current and the next page, which it copies
 * from a PageLoader whenever that loader finishes work and then redraws with postInvalidate, which
 * works from any thread. Each settings change (theme, font size, line space, colors) calls the
 * subclass's prepareDraw, then asks the loader to rebuild and copies the bitmaps back in a
 * callback. pageLoaded is cleared while a load or rebuild is in flight and set again in its
 * callback, so a change made meanwhile does not start a rebuild of its own. Speech is started,
 * paused, resumed and stopped through the loader, and a minute-tick receiver counts down an
 * optional timer that stops it. Subclasses supply touch handling, layout and the horizontal-mode
 * flag.
 */
package com.zalratec.vmnovel.ui.activity.read.view.readview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zalratec.vmnovel.data.entity.BookBean;
import com.zalratec.vmnovel.data.entity.ReadEvent;
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.ScreenUtils;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.SettingManager;
import com.zalratec.vmnovel.utils.manager.ThemeManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import callback.ReadCallback;

public abstract class BaseReadView extends View {
    public Boolean loadingFlag = false;
    public PageLoader pageLoader = null;
    /**
     * False from the start of a load or rebuild until its callback runs; the setters below only
     * request a rebuild while it is true.
     */
    public boolean pageLoaded = false;
    public boolean fullScreen = false;
    /** True while the pages turn by themselves; a touch then asks to stop. */
    public boolean isAutoTurnPageState = false;
    protected ReadCallback readListener;
    /**
     * Bitmaps held by pageLoader; this class only re-reads them after each load, rebuild, page
     * turn or speech step.
     */
    protected Bitmap curPage;
    protected Bitmap nextPage;
    /**
     * Read once when the view is built; nothing in this class updates them later.
     */
    protected int screenWidth = ScreenUtils.getScreenWidth();
    protected int screenHeight = ScreenUtils.getScreenHeight();
    Scroller scroller;
    private SpeakTimerReceiver speakReceiver;

    public BaseReadView(Context context, BookBean book, ReadCallback readCallback) {
        super(context);
        readListener = readCallback;
        pageLoader = new PageLoader(book, readCallback);
        // isHorizontalMode runs here, inside the superclass constructor, before the subclass's own
        // fields are initialized, so an override must not depend on them.
        pageLoader.setDrawing(isHorizontalMode());
        pageLoader.setReadViewCallback(new PageUpdateListener() {
            @Override
            public void onPageUpdate() {
                curPage = pageLoader.getCurPageBitmap();
                nextPage = pageLoader.getNextPageBitmap();
                postInvalidate();
            }
        });
        // Copies the bitmaps now as well, since the listener only fires when the loader later
        // pushes an update.
        curPage = pageLoader.getCurPageBitmap();
        nextPage = pageLoader.getNextPageBitmap();
        scroller = new Scroller(getContext());
    }

    /**
     * Only pageData[0], the page index, reaches the loader. Any exception is logged and swallowed,
     * and the view is returned for chaining either way; pageLoaded stays false until the init
     * callback runs.
     */
    public synchronized BaseReadView loadPosition(int chapter, int[] pageData) {
        try {
            updateFullScreen();
            readListener.onChapterLoading();
            pageLoaded = false;
            prepareDraw();
            pageLoader.init(chapter, pageData[0], new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    readListener.onPageReady();
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                    // Set last, after the bitmaps are copied, so a setter that sees true finds the
                    // new pages already in place.
                    pageLoaded = true;
                    return null;
                }
            }, false, false);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return this;
    }

    public void stopRead() {
        pageLoader.pauseSpeaking();
        // Pauses rather than stops speech; refreshLayout is the matching resume.
        EventBus.getDefault().post(new ReadEvent(4, 0));
    }

    /**
     * prepareDraw runs on every call, but a reload is only requested once the last load has
     * finished; while one is pending nothing more happens.
     */
    public synchronized void refreshIfPending() {
        prepareDraw();
        if (pageLoaded) {
            pageLoaded = false;
            pageLoader.reloadAsync(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    pageLoaded = true;
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }

    public void resetReader() {
        // Stops the current speech first, then redrawPages starts it again and posts the same
        // event as refreshLayout.
        pageLoader.stopSpeaking();
        redrawPages();
    }

    public void refreshLayout() {
        pageLoader.resumeSpeaking();
        EventBus.getDefault().post(new ReadEvent(3, 0));
    }

    public synchronized BaseReadView setThemeBackground(int index) {
        System.currentTimeMillis();
        prepareDraw();
        // A null drawable keeps the old background and skips the rebuild, though prepareDraw has
        // already run.
        Bitmap background = ThemeManager.getThemeDrawable(index, true);
        if (background != null) {
            pageLoader.setBgBitmap(background);
            if (pageLoaded) {
                pageLoaded = false;
                pageLoader.updateTextColors(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        pageLoaded = true;
                        curPage = pageLoader.getCurPageBitmap();
                        nextPage = pageLoader.getNextPageBitmap();
                        postInvalidate();
                        return null;
                    }
                });
            }
        }
        return this;
    }

    /**
     * Starts reading aloud; the page is drawn again as each sentence starts, to move its highlight.
     */
    public synchronized void redrawPages() {
        pageLoader.startSpeaking(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                curPage = pageLoader.getCurPageBitmap();
                nextPage = pageLoader.getNextPageBitmap();
                postInvalidate();
                return null;
            }
        });
        EventBus.getDefault().post(new ReadEvent(3, 0));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pageLoader != null) pageLoader.recycleBitmaps();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onMenuHidden fires once per gesture, on the first pointer going down; every event still
        // goes to handleTouch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            readListener.onMenuHidden();
        }
        return handleTouch(event);
    }

    public void restartReading() {
        MLog.e("===========>>>");
        // Called by the timer when it runs out: speech stops, both bitmaps are re-read and
        // redrawn, and the timer is removed.
        pageLoader.stopSpeaking();
        curPage = pageLoader.getCurPageBitmap();
        nextPage = pageLoader.getNextPageBitmap();
        postInvalidate();
        // When the timer calls this, stopSpeakTimer has already cleared speakReceiver, so this
        // call does nothing.
        stopSpeakTimer();
    }

    public void releaseReader() {
        this.pageLoader.releaseSpeech();
        stopSpeakTimer();
    }

    void stopSpeakTimer() {
        if (speakReceiver != null) {
            try {
                // Exceptions from unregistering are ignored and the reference is cleared anyway,
                // so a repeated call finds null and does nothing.
                getContext().unregisterReceiver(speakReceiver);
            } catch (Exception e) {
            }
            speakReceiver = null;
        }
    }

    public synchronized void setFontSize(int i) {
        prepareDraw();
        // The size is saved even when pageLoaded is false and no rebuild starts.
        SettingManager.getInstance().saveFontSize(i);
        if (pageLoaded) {
            pageLoaded = false;
            pageLoader.updateTextColors(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    pageLoaded = true;
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }

    public synchronized void setLineSpace(float i) {
        // As with font size, the ratio is saved even when no rebuild starts.
        PrefsManager.setLineSpaceRatio(i);
        prepareDraw();
        if (pageLoaded) {
            pageLoaded = false;
            pageLoader.updateTextColors(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    pageLoaded = true;
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }

    public void setSpeakTimer(int i) {
        // Any running timer is dropped first, so a new value replaces the old one; a value of 0 or
        // less just cancels.
        stopSpeakTimer();
        if (i > 0) {
            IntentFilter intentFilter = new IntentFilter();
            // The system sends TIME_TICK once a minute, so i counts minutes: with i = 2 the second
            // tick brings remainingTime to 0 and reading stops.
            intentFilter.addAction("android.intent.action.TIME_TICK");
            speakReceiver = new SpeakTimerReceiver(i);
            getContext().registerReceiver(speakReceiver, intentFilter);
        }
    }

    public synchronized void setTextColor(int textColor, int titleColor) {
        prepareDraw();
        // The colors reach the loader even when a pending load means no rebuild starts here.
        pageLoader.setTextColors(textColor, titleColor);
        if (pageLoaded) {
            pageLoaded = false;
            pageLoader.updateTextColors(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    pageLoaded = true;
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }

    public abstract void onPageLayout();

    protected abstract boolean isHorizontalMode();

    protected abstract boolean handleTouch(MotionEvent motionEvent);

    public boolean isChapterLoaded() {
        // Reports the loader's speaking state.
        return pageLoader.isSpeaking();
    }

    public void turnPrevPage() {
        pageLoader.updateReadPosition(false, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer code) {
                // Code 0 means the turn went through; any other code goes to onTurnPageFail
                // unchanged, and the bitmaps are left as they were.
                if (code == 0) {
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                } else {
                    readListener.onTurnPageFail(code);
                }
                return null;
            }
        });
    }

    public String getHeadLine() {
        String headLine = pageLoader.getFirstLineText();
        // A null first line comes back as an empty string.
        return headLine == null ? "" : headLine;
    }

    public int getLeftSpeakingTime() {
        // Minutes left on the speak timer, or -1 when none is set.
        return speakReceiver == null ? -1 : speakReceiver.remainingTime;
    }

    public int[] getReadPos() {
        return pageLoader.getTouchedRegion();
    }

    public void turnNextPage() {
        pageLoader.updateReadPosition(true, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer code) {
                if (code == 0) {
                    curPage = pageLoader.getCurPageBitmap();
                    nextPage = pageLoader.getNextPageBitmap();
                    postInvalidate();
                } else {
                    readListener.onTurnPageFail(code);
                }
                return null;
            }
        });
    }

    /** The full-screen menu button while the menu shows: it closes the menu. */
    public void onFullScreenMenuClick() {
        readListener.onMenuHidden();
    }

    public void clearCache() {
        // Asks the loader for the next chapter; nothing is cleared here.
        pageLoader.loadNextChapter();
    }

    protected abstract void prepareDraw();

    public void updateFullScreen() {
        // Read again on each loadPosition, so a change to the setting applies from the next load.
        fullScreen = SettingManager.getInstance().isFullScreenEnable();
    }

    public void setBattery(int battery) {
        pageLoader.setBattery(battery);
    }

    public void setPosition(int[] position) {
        // Expects {chapter, page, third value}. position[1] becomes pageData[0], the only entry
        // loadPosition reads, so {5, 3, 0} opens chapter 5 at page 3. An array shorter than three
        // throws here, outside loadPosition's catch.
        loadPosition(position[0], new int[]{position[1], position[2]});
    }

    /**
     * Lets the loader report changed bitmaps; the constructor's listener re-reads both and
     * redraws.
     */
    public interface PageUpdateListener {
        void onPageUpdate();
    }

    // Counts the speak timer down once per minute and stops reading when it runs out
    class SpeakTimerReceiver extends BroadcastReceiver {
        public int remainingTime;

        SpeakTimerReceiver(int i) {
            this.remainingTime = i;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if ("android.intent.action.TIME_TICK".equals(intent.getAction())) {
                int i = this.remainingTime - 1;
                this.remainingTime = i;
                // The test is <= 0 rather than == 0, so a count that goes below zero also stops
                // reading. stopSpeakTimer unregisters this receiver before restartReading stops
                // speech.
                if (i <= 0) {
                    stopSpeakTimer();
                    restartReading();
                }
            }
        }
    }
}
