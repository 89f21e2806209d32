/*
 * Binds the it_book_info layout to a BookItemViewModel. The constructor keeps direct references to
 * fourteen of the layout's views, and the model sits in a bindable field. Static factories either
 * inflate the layout or attach to a view that already exists. Each public factory forwards to its
 * deprecated twin with DataBindingUtil.getDefaultComponent(), and that twin calls
 * ViewDataBinding.inflateInternal or bind with the layout id.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

public abstract class BookInfoItemBinding extends ViewDataBinding {

    /**
     * View fields are final and set once in the constructor, so callers reach the views without
     * findViewById lookups.
     */
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView wordCountText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView updateText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final View bottomLine;

    /**
     * Stays null until setViewModel runs, and getViewModel returns it unchanged.
     */
    @Bindable
    protected BookItemViewModel viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. The views must arrive in the order of the fields they fill.
     */
    protected BookInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, ImageView shareIcon, LinearLayout infoLayout, ImageView favoriteIcon, TextView titleText, TextView authorText, TextView categoryText, TextView statusText, TextView wordCountText, TextView ratingText, TextView updateText, CardView cardView, View divider, View bottomLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.shareIcon = shareIcon;
        this.infoLayout = infoLayout;
        this.favoriteIcon = favoriteIcon;
        this.titleText = titleText;
        this.authorText = authorText;
        this.categoryText = categoryText;
        this.statusText = statusText;
        this.wordCountText = wordCountText;
        this.ratingText = ratingText;
        this.updateText = updateText;
        this.cardView = cardView;
        this.divider = divider;
        this.bottomLine = bottomLine;
    }

    public abstract void setViewModel(@Nullable BookItemViewModel viewModel);

    @Nullable
    public BookItemViewModel getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static BookInfoItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToParent false inflates the root detached, so layout params it
        // declares are not resolved against any parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.it_book_info, null, false, component);
    }

    @NonNull
    public static BookInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BookInfoItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<BookInfoItemBinding>inflateInternal(inflater, R.layout.it_book_info, parent, attachToParent, component);
    }

    @NonNull
    public static BookInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent at once. A RecyclerView item has to
        // use false because RecyclerView attaches the item itself.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BookInfoItemBinding bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view came from it_book_info, because bind looks up the binding for
        // that layout id.
        return (BookInfoItemBinding)bind(component, view, com.zalratec.vmnovel.R.layout.it_book_info);
    }

    public static BookInfoItemBinding bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
