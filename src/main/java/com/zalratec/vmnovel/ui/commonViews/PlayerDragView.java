/*
 * Lets a floating panel be dragged with the finger while keeping it fully inside its parent.
 * Touches pass to the children until the finger moves farther than the system touch slop. From
 * then on this view takes the gesture and moves itself.
 */
package com.zalratec.vmnovel.ui.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** The floating player: it follows a drag within its parent; a tap still reaches its children. */
public class PlayerDragView extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public PlayerDragView(Context context) {
        this(context, null);
    }

    public PlayerDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // downX and downY are reset after each step, so each move adds only the distance
                // since the last event. For example, a raw x going from 100 to 112 moves the view
                // 12 pixels.
                float x = getX() + ev.getRawX() - downX;
                float y = getY() + ev.getRawY() - downY;
                // Clamped to the range from 0 to the parent's width minus this view's width; if
                // the view is wider than its parent, max keeps it at 0.
                setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
