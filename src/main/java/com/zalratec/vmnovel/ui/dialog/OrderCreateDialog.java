/*
 * Modal dialog that shows an animated image from dg_order_create while an order is being created.
 * The create factory builds it with the content view already set and with cancelling turned off,
 * so only a later dismiss call closes it.
 */
package com.zalratec.vmnovel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.base.BaseApplication;

public class OrderCreateDialog extends Dialog {

    public OrderCreateDialog(Context context) {
        // A theme id of 0 uses the default dialog theme of the context.
        this(context, 0);
    }

    public OrderCreateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static OrderCreateDialog create(Context context) {
        View view = View.inflate(context, R.layout.dg_order_create, null);
        ImageView ivGif = view.findViewById(R.id.ivGif);
        // Glide is bound to the application instance, so the image load follows the application
        // lifecycle instead of the caller's context.
        Glide.with(BaseApplication.getInstance()).load(R.mipmap.bg_order_create).into(ivGif);

        OrderCreateDialog dialog = new OrderCreateDialog(context);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Neither an outside touch nor the back key closes the dialog, so the caller must dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

}
