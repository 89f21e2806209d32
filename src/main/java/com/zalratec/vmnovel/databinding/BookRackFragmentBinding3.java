/*
 * Declares the view references and bindable variables for the fg_book_rack_2 layout, plus static
 * factories that inflate or bind that layout through ViewDataBinding. A concrete subclass supplies
 * the two abstract setters and executeBindings, and the getters return whatever those setters
 * stored in the protected fields. Each overload without a component delegates to one that passes
 * DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal or bind with the
 * same layout id.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;

public abstract class BookRackFragmentBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final ImageView backgroundImage;
    /**
     * Holds the binding of an included layout rather than a View, so the toolbar's own views are
     * reached through that NoNetBinding.
     */
    @NonNull
    public final NoNetBinding toolbar;
    @NonNull
    public final RefreshLoadLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final ImageView coverImage;

    @Bindable
    protected BookRackVM viewModel;
    @Bindable
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding;

    /**
     * localFieldCount goes straight to ViewDataBinding, where it sizes the table of observable
     * listener slots that the subclass fills through updateRegistration.
     */
    protected BookRackFragmentBinding3(Object bindingComponent, View root, int localFieldCount
            , LinearLayout contentLayout
            , FrameLayout loadingFrame
            , ImageView backgroundImage
            , NoNetBinding toolbar
            , RefreshLoadLayout refreshLayout
            , RecyclerView recyclerView
            , TextView titleText
            , TextView moreText
            , ImageView coverImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.loadingFrame = loadingFrame;
        this.backgroundImage = backgroundImage;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.moreText = moreText;
        this.coverImage = coverImage;
    }

    public abstract void setViewModel(@Nullable BookRackVM viewModel);

    @Nullable
    public BookRackVM getViewModel() {
        return viewModel;
    }

    public abstract void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding);

    @Nullable
    public me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter getItemBinding() {
        return itemBinding;
    }

    @NonNull
    public static BookRackFragmentBinding3 inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookRackFragmentBinding3 inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object bindingComponent) {
        // inflateInternal inflates fg_book_rack_2 under root, attaching only when attachToRoot is
        // true, and returns the binding created for it as this type.
        return ViewDataBinding.<BookRackFragmentBinding3>inflateInternal(inflater, R.layout.fg_book_rack_2, root, attachToRoot, bindingComponent);
    }

    public static BookRackFragmentBinding3 bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookRackFragmentBinding3 bind(@NonNull View view,
                                                @Nullable Object bindingComponent) {
        // Looks up the binding for an already inflated fg_book_rack_2 view; the cast relies on
        // that layout mapping to this class.
        return (BookRackFragmentBinding3) ViewDataBinding.bind(bindingComponent, view, R.layout.fg_book_rack_2);
    }

    @NonNull
    @Deprecated
    public static BookRackFragmentBinding3 inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false inflates a detached tree, so the caller must add
        // the root to a hierarchy itself.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static BookRackFragmentBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
