/*
 * Dialog that slides a caller-supplied layout up from the bottom of the screen at full width.
 * Clicks on any of the given view ids dismiss it and are passed to an OnMenuClickListener. The
 * listener is set after construction, and the click handlers are bound when the dialog is created.
 */
package com.zalratec.vmnovel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalratec.vmnovel.R;

public class BottomMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Ids of the views in the layout that act as menu items. Each one must exist in the layout,
     * because onCreate calls setOnClickListener on findViewById's result without a null check.
     */
    private int[] viewIds;
    private int layoutId;
    private Context context;
    private OnMenuClickListener listener;

    public BottomMenuDialog(Context context, int layoutId, int[] viewIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the callback sees a dialog that is already closing.
        // setListener must have been called before any item is clicked, because listener is used
        // without a null check.
        dismiss();
        listener.onItemClick(this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        // setContentView must come before setLayout and the findViewById loop, because both act on
        // the inflated content.
        setContentView(layoutId);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    public interface OnMenuClickListener {
        void onItemClick(BottomMenuDialog dialog, View view);
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }
}
