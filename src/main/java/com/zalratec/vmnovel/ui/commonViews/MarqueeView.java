/*
 * Cycles through a list of single-line texts in a ViewFlipper, fading each one in for a fixed
 * interval, and reports taps and the item now on screen through two optional listeners.
 * startWithList rebuilds the children each time it is called. The flipper steps through
 * setDisplayedChild, which is where the show listener hears of each new item.
 */
package com.zalratec.vmnovel.ui.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/** One line of text at a time, scrolling up to the next every few seconds. */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private OnItemClickListener onItemClickListener;
    private OnItemShowListener onItemShowListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public interface OnItemShowListener {
        void onItemShow(int position);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /** Shows the items' texts in turn, starting over with the first. */
    public <T> void startWithList(List<T> items) {
        // Stopping and clearing first lets the same view be reloaded with a new list, with no old
        // items or old flip timer left running.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so that each click listener reports the index of its own
            // item.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(items.get(i)));
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, (TextView) v);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one item nothing flips; an empty list leaves the view blank.
        if (items.size() > 1) {
            startFlipping();
        }
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        // The child-count check keeps the listener from being called while there are no items.
        if (onItemShowListener != null && getChildCount() > 0) {
            onItemShowListener.onItemShow(getDisplayedChild());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Told of the item shown now, and of each item as it comes. */
    public void setOnItemShowListener(OnItemShowListener listener) {
        onItemShowListener = listener;
        if (listener != null && getChildCount() > 0) {
            listener.onItemShow(getDisplayedChild());
        }
    }
}
