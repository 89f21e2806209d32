/*
 * Binds the header_detail_2 layout to a DetailViewModel.BookInfoItem and gives code typed access
 * to its card, cover image, rating bar, divider lines and six text views. The item lives in a
 * bindable field set through an abstract setter. The static factories inflate the layout or attach
 * to an existing view, and each public one delegates with DataBindingUtil.getDefaultComponent() to
 * a deprecated overload that passes the header_detail_2 id.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public abstract class DetailHeaderBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView wordCountText;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView updateTimeText;
    @NonNull
    public final View bottomLine;

    /**
     * Typed as DetailViewModel.BookInfoItem, not BookItemViewModel, so this header does not accept
     * the model type used by the list item bindings.
     */
    @Bindable
    protected DetailViewModel.BookInfoItem header;

    /**
     * Twelve view references are assigned in parameter order. The six TextViews would still
     * compile if swapped, so their order must match the fields.
     */
    protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, View divider, ImageView coverImage, LinearLayout infoLayout, RatingBar ratingBar, TextView titleText, TextView authorText, TextView statusText, TextView wordCountText, TextView categoryText, TextView updateTimeText, View bottomLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.divider = divider;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
        this.authorText = authorText;
        this.statusText = statusText;
        this.wordCountText = wordCountText;
        this.categoryText = categoryText;
        this.updateTimeText = updateTimeText;
        this.bottomLine = bottomLine;
    }

    /**
     * Abstract, and null is allowed by the annotation.
     */
    public abstract void setHeader(@Nullable DetailViewModel.BookInfoItem header);

    /**
     * Returns the stored item, which is null before setHeader runs.
     */
    @Nullable
    public DetailViewModel.BookInfoItem getHeader() {
        return header;
    }

    @Deprecated
    @NonNull
    public static DetailHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and no attaching.
        return ViewDataBinding.inflateInternal(inflater, R.layout.header_detail_2, null, false, component);
    }

    @NonNull
    public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Passing parent gives layout params for the root even without attaching it.
        return ViewDataBinding.<DetailHeaderBinding>inflateInternal(inflater, R.layout.header_detail_2, parent, attachToParent, component);
    }

    @NonNull
    public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DetailHeaderBinding bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        // The cast expects a view inflated from header_detail_2.
        return (DetailHeaderBinding)bind(component, view, com.zalratec.vmnovel.R.layout.header_detail_2);
    }

    /**
     * Binds an existing view instead of inflating a new one.
     */
    public static DetailHeaderBinding bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
