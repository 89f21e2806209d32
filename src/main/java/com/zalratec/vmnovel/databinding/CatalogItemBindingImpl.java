/*
 * Binds a catalog row's chapter name, tip text and root click command, and rewrites only the parts
 * a change affects. Observable changes and setViewModel set bits in mDirtyFlags. executeBindings
 * snapshots and clears those bits under the lock, then tests three masks, each of which combines
 * one part's own bit with the view-model bit 0x4 and the full-invalidation bit 0x8.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

/**
 * Binds it_catalog to a DetailViewModel.CatalogItem. Dirty bits: 0x1 chapter, 0x2 tip (observable
 * slots 0 and 1), 0x4 view model, 0x8 full invalidation.
 */
public class CatalogItemBindingImpl extends CatalogItemBinding {

    /**
     * Views that have an id but no binding expression get fixed indexes 1 to 3 from this map;
     * index 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstText, 1);
        sViewsWithIds.put(R.id.secondText, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    @NonNull
    private final View mboundView0;
    private long mDirtyFlags = -1L;

    public CatalogItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CatalogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots: 0 for the catalog field, 1 for the tip.
        super(bindingComponent, root, 2, (TextView) bindings[1], (TextView) bindings[2], (View) bindings[3]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 sits in all three masks, so a full invalidation rewrites every part.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((DetailViewModel.CatalogItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DetailViewModel.CatalogItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot 0 sets 0x1 and slot 1 sets 0x2; this works because only those two slots are
            // registered, and a third slot would land on the view-model bit 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a change that arrives while views are
            // written sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel.CatalogItem viewModel = this.viewModel;
        // A chapter change sets 0x1: 0x1 & 0xd is nonzero, so this block runs, while 0x1 & 0xe and
        // 0x1 & 0xc are zero, which leaves the tip and the click alone.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<BookCatalogs.BookCatalog> catalog = viewModel != null ? viewModel.getCatalog() : null;
            // With a null view model, catalog is null, so the slot's listener is dropped and the
            // text is cleared.
            updateRegistration(0, catalog);
            BookCatalogs.BookCatalog c = catalog != null ? catalog.get() : null;
            TextViewBindingAdapter.setText(this.firstText, c != null ? c.chapter_name : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> tip = viewModel != null ? viewModel.getTipText() : null;
            updateRegistration(1, tip);
            TextViewBindingAdapter.setText(this.secondText, tip != null ? tip.get() : null);
        }
        // The click command is not observed, so it is rebound only for a new view model or a full
        // invalidation.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter2.onClickCommand(this.mboundView0, viewModel != null ? viewModel.getClickCommand() : null, false, null);
        }
    }
}
