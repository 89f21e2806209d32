/*
 * Binds the it_bookrack_list layout to a BookItemViewModel and keeps typed references to eleven of
 * its views for code that adjusts them directly. The model is stored in a bindable field through
 * the abstract setter. Each public factory delegates to a deprecated overload with
 * DataBindingUtil.getDefaultComponent(), and ViewDataBinding then inflates or binds with the
 * layout id.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

public abstract class BookRackItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView lastReadText;
    @NonNull
    public final View divider;

    /**
     * Shares its type with BookInfoItemBinding's model, so the same BookItemViewModel type is
     * accepted by either item layout.
     */
    @Bindable
    protected BookItemViewModel viewModel;

    /**
     * The first three arguments go to ViewDataBinding and the rest are assigned in order. A
     * swapped pair of same-typed views, such as two TextViews, would compile but wire the wrong
     * view.
     */
    protected BookRackItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, TextView titleText, ImageView coverImage, ImageView badgeImage, ImageView deleteIcon, TextView authorText, TextView progressText, TextView timeText, TextView categoryText, TextView lastReadText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.deleteIcon = deleteIcon;
        this.authorText = authorText;
        this.progressText = progressText;
        this.timeText = timeText;
        this.categoryText = categoryText;
        this.lastReadText = lastReadText;
        this.divider = divider;
    }

    /**
     * Concrete subclasses implement this, and getViewModel returns whatever was last stored, or
     * null.
     */
    public abstract void setViewModel(@Nullable BookItemViewModel viewModel);

    @Nullable
    public BookItemViewModel getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static BookRackItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is inflated detached because the parent is null and attachToParent is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.it_bookrack_list, null, false, component);
    }

    @NonNull
    public static BookRackItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BookRackItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The parent is used for layout params even when attachToParent is false, which is how
        // list items get correct sizing.
        return ViewDataBinding.<BookRackItemBinding>inflateInternal(inflater, R.layout.it_bookrack_list, parent, attachToParent, component);
    }

    @NonNull
    public static BookRackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BookRackItemBinding bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        // Casts bind's result for it_bookrack_list to this type.
        return (BookRackItemBinding)bind(component, view, com.zalratec.vmnovel.R.layout.it_bookrack_list);
    }

    public static BookRackItemBinding bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
