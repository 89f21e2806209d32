/*
 * Gives typed access to a screen's header buttons, empty-state layout, refresh container and
 * RecyclerView. The caller supplies the view model and the list adapter through separate abstract
 * setters. Inflating and binding to an existing view both go through the deprecated
 * component-taking methods, which the public ones call with DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Base binding for the fg_book_rack_5 layout. It holds the layout's views plus two bindable
 * variables: the BookRackVM and a BindingRecyclerViewAdapter adapter.
 */
public abstract class BookRackFragmentBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView addButton;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final ConstraintLayout headerLayout;
    /**
     * searchBar is a NoNetBinding for an included layout, not a View, so its own views are reached
     * through that binding's fields.
     */
    @NonNull
    public final NoNetBinding searchBar;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RefreshLoadLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView moreButton;

    /**
     * Both bindable fields start null and the getters return them unchanged, and setting one does
     * not touch the other.
     */
    @Bindable
    protected BookRackVM viewModel;
    @Bindable
    protected BindingRecyclerViewAdapter adapter;

    /**
     * _localFieldCount sizes the base class's observed-field table. The eleven references after it
     * must match the field order above.
     */
    protected BookRackFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, FrameLayout contentFrame, ImageView addButton, ImageView searchButton, ConstraintLayout headerLayout, NoNetBinding searchBar, LinearLayout emptyLayout, RefreshLoadLayout refreshLayout, RecyclerView recyclerView, TextView titleText, ImageView moreButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentFrame = contentFrame;
        this.addButton = addButton;
        this.searchButton = searchButton;
        this.headerLayout = headerLayout;
        this.searchBar = searchBar;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.moreButton = moreButton;
    }

    /**
     * The adapter is a raw BindingRecyclerViewAdapter, so its item type is not checked at compile
     * time.
     */
    public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);

    public abstract void setViewModel(@Nullable BookRackVM viewModel);

    @Nullable
    public BindingRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    public BookRackVM getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static BookRackFragmentBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToParent false, so the caller must add
        // the root to a container, for example by returning it from a fragment's onCreateView.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fg_book_rack_5, null, false, component);
    }

    @NonNull
    public static BookRackFragmentBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BookRackFragmentBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The explicit type argument fixes inflateInternal's generic result to this binding type.
        return ViewDataBinding.<BookRackFragmentBinding2>inflateInternal(inflater, R.layout.fg_book_rack_5, parent, attachToParent, component);
    }

    @NonNull
    public static BookRackFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BookRackFragmentBinding2 bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fg_book_rack_5.
        return (BookRackFragmentBinding2)bind(component, view, com.zalratec.vmnovel.R.layout.fg_book_rack_5);
    }

    /**
     * Attaches this binding to a view that already exists, without inflating again.
     */
    public static BookRackFragmentBinding2 bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
