/*
 * Holds the views of a file-picking screen (the list, its empty state and a submit bar) and the
 * FileSelectionViewModel variable named vm. The constructor only stores views, and setting the
 * view model is left to a concrete subclass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.ui.activity.works.FileSelectionViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binding of the file selection layout: the list, the empty state (vw_no_file) and the submit bar.
 */
public abstract class FileSelectionBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final NoFileBinding noFile;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tvFile;
    @NonNull
    public final TextView tvSubmit;
    @Bindable
    protected FileSelectionViewModel vm;

    /**
     * Each view is passed in already resolved and kept in a final field. noFile is the binding of
     * the empty-state layout rather than a plain view.
     */
    protected FileSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlRoot, NoFileBinding noFile, RecyclerView recyclerView, TitleView titleView,
            TextView tvFile, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlRoot = rlRoot;
        this.noFile = noFile;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.tvFile = tvFile;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Abstract; a null view model is allowed.
     */
    public abstract void setViewModel(@Nullable FileSelectionViewModel viewModel);
}
