/*
 * Plays an audiobook's chapters through one lazily created player and reports state through four
 * LiveData streams: the chapter that changed, progress, paused and loading. PlayingInfoManager
 * holds the book, the chapter list and the current index. playAudio saves that index, stops the
 * player, fetches the chapter and passes its trimmed content to startPlayer as the audio source. A
 * load number drops replies for chapters that are no longer wanted. Progress is pushed from a
 * main-thread Handler once a second while playing, and playback moves to the next chapter on
 * completion until the last one.
 */
package com.zalratec.vmnovel.utils.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.ChapterWrapper;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.player.contract.IServiceNotifier;
import com.zalratec.vmnovel.utils.player.dto.ChangeBook;
import com.zalratec.vmnovel.utils.player.dto.PlayingBook;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

/**
 * 播放控制: plays the chapters of one audiobook in order. A chapter's content, fetched like a text
 * chapter's, is the address of its audio; DKPlayer's Android MediaPlayer plays it.
 */
public class PlayerController {

    /**
     * The source of the current book, the chapter list and the index for every getter below.
     */
    private final PlayingInfoManager mPlayingInfoManager = new PlayingInfoManager();
    private final MutableLiveData<ChangeBook> changeMusicLiveData = new MutableLiveData<>();
    private final MutableLiveData<PlayingBook> playingMusicLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pauseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * The Handler runs on the main looper, so the progress task can call LiveData.setValue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IServiceNotifier mNotifier;
    private AbstractPlayer mPlayer;
    private boolean mPrepared;
    private boolean mIsPaused = true;
    private boolean mIsChangingPlayingMusic;
    private float mSpeed = 1f;
    // Each load gets a number; a chapter that arrives after another was asked for is dropped.
    private int mLoadId;

    /**
     * Progress is pushed only while prepared. The task reposts itself every 1000 ms until paused;
     * once paused it runs one last time and stops.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared) {
                int position = (int) mPlayer.getCurrentPosition();
                int duration = (int) mPlayer.getDuration();
                playingMusicLiveData.setValue(new PlayingBook(position, duration, getTrackTime(position), getTrackTime(duration)));
            }
            if (!mIsPaused) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Stores the notifier and sets up PlayingInfoManager, which isInited reports on.
     */
    public void init(Context context, List<String> extraFormatList, IServiceNotifier notifier) {
        mNotifier = notifier;
        mPlayingInfoManager.init(context);
    }

    public boolean isInited() {
        return mPlayingInfoManager.isInited();
    }

    /** Starts at the chapter last played of this book (PlayerChaptersDg keeps the same record). */
    public void loadAlbum(Context context, Books.Book book) {
        // The saved index is read under "record_current_index_" plus the book id, with 0 when none
        // is saved.
        loadAlbum(context, book, SPUtils.getInstance().getInt("record_current_index_" + book.book_id, 0));
    }

    public void loadAlbum(Context context, Books.Book book, int albumIndex) {
        setAlbum(context, book, albumIndex);
        playAudio(context);
    }

    public void setAlbum(Context context, Books.Book book, int albumIndex) {
        mPlayingInfoManager.setMusicAlbum(book);
        // The check uses book.chapters. An index outside it becomes 0; for example, 12 with 10
        // chapters starts at chapter 0.
        if (albumIndex < 0 || albumIndex >= book.chapters.size()) {
            albumIndex = 0;
        }
        mPlayingInfoManager.setAlbumIndex(albumIndex);
        setChangingPlayingMusic(context, true);
    }

    public void playAudio(Context context, int albumIndex) {
        // Unlike setAlbum, an out-of-range index is ignored here rather than reset to 0.
        if (!isInited() || albumIndex < 0 || albumIndex >= getAlbumMusics().size()) {
            return;
        }
        mPlayingInfoManager.setAlbumIndex(albumIndex);
        setChangingPlayingMusic(context, true);
        playAudio(context);
    }

    public void playAudio(Context context) {
        final BookCatalogs.BookCatalog chapter = getCurrentPlayingMusic();
        if (chapter == null) {
            return;
        }
        final Books.Book book = getAlbum();
        // Each fetch gets the next number. If chapter 3 is asked for (load 5) and then chapter 4
        // (load 6), the reply for chapter 3 sees 5 ≠ 6 and is dropped.
        final int loadId = ++mLoadId;
        // The index is saved before the fetch, so loadAlbum resumes at this chapter even if the
        // fetch fails.
        SPUtils.getInstance().put("record_current_index_" + book.book_id, getAlbumIndex());
        // Resetting stops the old chapter's audio while the new one loads and marks the player
        // unprepared.
        stopPlayer();
        loadingLiveData.setValue(true);
        HashMap<String, Integer> params = new HashMap<>();
        params.put("book_id", book.book_id);
        params.put("chapter_id", chapter._id);
        params.put("is_free", chapter.is_free);
        BookApi.getInstance().getChapterAsync(params).subscribe(new Subscriber<ChapterWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A stale error is ignored, so it cannot pause a newer chapter that is loading.
                if (loadId == mLoadId) {
                    onPlayError();
                }
            }

            @Override
            public void onNext(ChapterWrapper wrapper) {
                if (loadId != mLoadId) {
                    return;
                }
                // A missing wrapper, row or content counts as a playback error.
                if (wrapper == null || wrapper.rows == null || wrapper.rows.content == null) {
                    onPlayError();
                } else {
                    // The chapter text, trimmed of surrounding whitespace, is used as the audio
                    // address.
                    startPlayer(context, wrapper.rows.content.trim());
                }
            }
        });
    }

    private void startPlayer(Context context, String url) {
        // The player and its listener are created once and reused across chapters, so the listener
        // keeps the context of the first start.
        if (mPlayer == null) {
            mPlayer = AndroidMediaPlayerFactory.create().createPlayer(context);
            mPlayer.initPlayer();
            mPlayer.setPlayerEventListener(new AbstractPlayer.PlayerEventListener() {
                @Override
                public void onError() {
                    onPlayError();
                }

                @Override
                public void onCompletion() {
                    mPrepared = false;
                    // Moves on unless this is the last chapter. With 10 chapters, index 8 plays
                    // index 9, and index 9 pauses.
                    if (getAlbumIndex() < getAlbumMusics().size() - 1) {
                        playNext(context);
                    } else {
                        setPaused(true);
                    }
                }

                @Override
                public void onInfo(int what, int extra) {
                }

                @Override
                public void onPrepared() {
                    mPrepared = true;
                    // mSpeed outlives chapters, so a speed set earlier is applied to each newly
                    // prepared chapter before it starts.
                    if (mSpeed != 1f) {
                        mPlayer.setSpeed(mSpeed);
                    }
                    mPlayer.start();
                    loadingLiveData.setValue(false);
                    // setPaused(false) also restarts the progress task.
                    setPaused(false);
                    if (mNotifier != null) {
                        mNotifier.notifyService(true);
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                }
            });
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Linux; Android) AppleWebKit/533.1 (KHTML, like Gecko) Mobile Safari/533.1");
        mPlayer.setDataSource(url, headers);
        // Preparation is asynchronous; playback starts in onPrepared.
        mPlayer.prepareAsync();
    }

    private void onPlayError() {
        MLog.e("========>>> 播放失败 " + getAlbumIndex());
        mPrepared = false;
        loadingLiveData.setValue(false);
        setPaused(true);
    }

    private void stopPlayer() {
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    private void setPaused(boolean paused) {
        mIsPaused = paused;
        pauseLiveData.setValue(paused);
        // Removing before posting keeps one progress chain running; the post also pushes the
        // current state right away.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    public void playNext(Context context) {
        mPlayingInfoManager.countNextIndex();
        setChangingPlayingMusic(context, true);
        playAudio(context);
    }

    public void playPrevious(Context context) {
        mPlayingInfoManager.countPreviousIndex();
        setChangingPlayingMusic(context, true);
        playAudio(context);
    }

    public void playAgain(Context context) {
        // Fetches the current chapter again from the network rather than seeking to 0.
        playAudio(context);
    }

    public void pauseAudio() {
        if (mPlayer != null && mPrepared) {
            mPlayer.pause();
        }
        // Marked paused even when the player is not prepared, for example while a chapter is still
        // loading.
        setPaused(true);
    }

    public void resumeAudio() {
        // Does nothing before preparation, so the paused state is left as it is.
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            setPaused(false);
        }
    }

    public void togglePlay(Context context) {
        // A prepared but paused player is resumed in place; with no prepared player the current
        // chapter is loaded again.
        if (isPlaying()) {
            pauseAudio();
        } else if (mPlayer != null && mPrepared) {
            resumeAudio();
        } else {
            playAudio(context);
        }
    }

    public void clear(Context context) {
        // Bumping the load number makes any in-flight chapter reply stale, so it cannot start
        // audio after clear.
        mLoadId++;
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            // The player is released and nulled, so the next start builds a new one.
            mPlayer = null;
        }
        setPaused(true);
        mPlayingInfoManager.clear(context);
        if (mNotifier != null) {
            mNotifier.notifyService(false);
        }
    }

    /** Sends the chapter and progress again, for a screen that starts observing now. */
    public void requestLastPlayingInfo() {
        if (isInited()) {
            // Sends the current values again so a new observer gets the chapter, the last progress
            // and the paused state.
            changeMusicLiveData.setValue(new ChangeBook(getAlbum(), getCurrentPlayingMusic(), getAlbumIndex()));
        }
        if (playingMusicLiveData.getValue() != null) {
            playingMusicLiveData.setValue(playingMusicLiveData.getValue());
        }
        pauseLiveData.setValue(mIsPaused);
    }

    public void setChangingPlayingMusic(Context context, boolean changingPlayingMusic) {
        mIsChangingPlayingMusic = changingPlayingMusic;
        if (mIsChangingPlayingMusic && isInited()) {
            // Announces the chapter and resets progress to 0 with "00:00" labels until the new
            // audio is prepared.
            changeMusicLiveData.setValue(new ChangeBook(getAlbum(), getCurrentPlayingMusic(), getAlbumIndex()));
            playingMusicLiveData.setValue(new PlayingBook(0, 0, getTrackTime(0), getTrackTime(0)));
        }
    }

    public void setSeek(int seek) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(seek);
            // Pushes progress at once so the shown position follows the seek without waiting a
            // second.
            mHandler.post(mProgressTask);
        }
    }

    public void setSpeed(float speed) {
        // Stored even when nothing is prepared, and applied in onPrepared.
        mSpeed = speed;
        if (mPlayer != null && mPrepared) {
            mPlayer.setSpeed(speed);
        }
    }

    /** 毫秒转为 mm:ss (an hour or more: h:mm:ss). */
    public String getTrackTime(int times) {
        // Negative input counts as 0. For example, 3725000 ms is 3725 s, which is h 1, m 2, s 5,
        // giving "1:02:05"; 65000 ms gives "01:05".
        int seconds = Math.max(times, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public Books.Book getAlbum() {
        return mPlayingInfoManager.getMusicAlbum();
    }

    public int getAlbumIndex() {
        return mPlayingInfoManager.getAlbumIndex();
    }

    public List<BookCatalogs.BookCatalog> getAlbumMusics() {
        return mPlayingInfoManager.getOriginPlayingList();
    }

    public BookCatalogs.BookCatalog getCurrentPlayingMusic() {
        return mPlayingInfoManager.getCurrentPlayingMusic();
    }

    public MutableLiveData<ChangeBook> getChangeMusicLiveData() {
        return changeMusicLiveData;
    }

    public MutableLiveData<PlayingBook> getPlayingMusicLiveData() {
        return playingMusicLiveData;
    }

    public MutableLiveData<Boolean> getPauseLiveData() {
        return pauseLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public boolean isPlaying() {
        // True only while a prepared player is running and not paused.
        return mPlayer != null && mPrepared && !mIsPaused;
    }

    public boolean isPaused() {
        return mIsPaused;
    }
}
