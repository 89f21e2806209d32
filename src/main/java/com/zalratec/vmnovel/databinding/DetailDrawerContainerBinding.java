/*
 * Binds the catalog drawer to a DetailViewModel: the chapter info and sort label texts, the
 * arrow's rotation, a RecyclerView adapter fed by the catalog list, and the sort click, scroll and
 * view-reply commands. Each of the four observables owns one slot and one dirty bit. A change to
 * one observable rewrites only its view, while setViewModel (0x10) or invalidateAll (0x20)
 * rewrites all of them. executeBindings snapshots and clears the flags under the lock before any
 * view is touched, so changes made during a pass schedule another.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds detail_drawer_container, the catalog drawer, to a DetailViewModel. Dirty bits: 0x1 chapter
 * info, 0x2 sort label, 0x4 arrow rotation, 0x8 catalog (observable slots 0 to 3), 0x10 view model,
 * 0x20 full invalidation.
 */
public class DetailDrawerContainerBinding extends ViewDataBinding {
    /**
     * The five bound children, fixed at binding indexes 1 to 5; the root at index 0 is not kept.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final RecyclerView mboundView5;
    @Bindable
    protected DetailViewModel viewModel;
    private long mDirtyFlags = -1L;

    public DetailDrawerContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private DetailDrawerContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots: chapter info, sort label, rotation and catalog list.
        super(bindingComponent, root, 4);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public DetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every mask below, so a new view model rewrites all views and rebinds the
            // commands.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
            setViewModel((DetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot n sets bit 1 << n; for example, slot 3, the catalog list, sets 0x8.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableField<String> chapterInfo = viewModel != null ? viewModel.getChapterInfo() : null;
            updateRegistration(0, chapterInfo);
            TextViewBindingAdapter.setText(this.mboundView1, chapterInfo != null ? chapterInfo.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> sortTxt = viewModel != null ? viewModel.getSortTxt() : null;
            updateRegistration(1, sortTxt);
            TextViewBindingAdapter.setText(this.mboundView3, sortTxt != null ? sortTxt.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<Float> rotation = viewModel != null ? viewModel.getRotation() : null;
            updateRegistration(2, rotation);
            // safeUnbox turns a missing rotation into 0f, so the arrow resets to no rotation when
            // the field or its value is null.
            this.mboundView4.setRotation(safeUnbox(rotation != null ? rotation.get() : null));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The ObservableList is registered like the fields; a change reported on slot 3 with
            // fieldId 0 sets 0x8, and this block then calls setAdapter again.
            ObservableList list = viewModel != null ? viewModel.getCatalogObservableList() : null;
            updateRegistration(3, list);
            // The item binding comes from the view model directly, not from a registered slot, so
            // it is reread only when this block runs.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView5, viewModel != null ? viewModel.getItemBinding() : null, list, null, null, null, null);
        }
        // Commands are not observed; they are bound only for a new view model or a full
        // invalidation, and left in place when the model is null.
        if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
            ViewBindingAdapter2.onClickCommand(this.mboundView2, viewModel.getSortListenerCommand(), false, null);
            ViewBindingAdapter2.replyCurrentView(this.mboundView5, viewModel.getViewCatalogRv());
            RecyclerViewBindingAdapter.onScrollChangeCommand(this.mboundView5, viewModel.getScrollCommand());
        }
    }
}
