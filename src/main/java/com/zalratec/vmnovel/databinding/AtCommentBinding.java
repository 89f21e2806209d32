/*
 * Binds a CommentListVM to eight tagged views (slots 0 to 7) and to refreshLayout, found by id in
 * slot 8. setViewModel and observable changes set dirty bits and schedule a rebind.
 * executeBindings takes and clears the bits, then updates each part whose own bit, the model bit
 * or the full-invalidation bit is set. Each part re-registers its observable first, so later
 * changes call onFieldChange and set that part's bit again.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.comment.CommentListVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding for at_comment, a book's comments, bound to a CommentListVM. Dirty bits: 0x1 title,
 * 0x2 book name, 0x4 score, 0x8 empty hint, 0x10 comments (observable slots 0 to 4), 0x20 view
 * model, 0x40 full invalidation.
 */
public class AtCommentBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refreshLayout, 8);
    }

    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * By index: 1 back click, 2 title, 3 book name, 4 score, 5 write-comment click, 6 the
     * RecyclerView, 7 the empty view.
     */
    @NonNull
    private final View[] mboundViews = new View[8];
    @Bindable
    protected CommentListVM viewModel;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public AtCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the eight tagged views plus refreshLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AtCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, 0 to 4, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5);
        this.refreshLayout = (SmartRefreshLayout) bindings[8];
        for (int i = 0; i < 8; i++) {
            this.mboundViews[i] = (View) bindings[i];
            this.mboundViews[i].setTag(null);
        }
        setRootTag(root);
        // Forces a full bind on the first pass, so every view gets its value before anything
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing; this is enough because every part's mask includes 0x40.
            mDirtyFlags = 0x40L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 means the whole observable changed, which is how field and list changes arrive
        // here; changes to single properties are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The slot maps straight to its bit: a change on slot 3, the empty visibility, sets 1
            // << 3 = 0x8.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the id of viewModel, the same one passed to notifyPropertyChanged. Any other id
        // returns false.
        if (2 == variableId) {
            setViewModel((CommentListVM) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public CommentListVM getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable CommentListVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 makes every part rebind against the new model's observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings instead of binding at once, so several changes in a row
        // collapse into one pass.
        super.requestRebind();
    }

    /**
     * slot is the observable registration slot and view the mboundViews index. With dirty bits
     * 0x2, the title call tests 0x2 & 0x61 = 0 and skips, while the book-name call tests 0x2 &
     * 0x62 and runs.
     */
    private void text(long dirtyFlags, long bit, int slot, int view, ObservableField<String> field) {
        if ((dirtyFlags & (bit | 0x60L)) != 0) {
            // Registering before reading means the next change to this field calls onFieldChange;
            // a null field unregisters the slot.
            updateRegistration(slot, field);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[view], field != null ? field.get() : null);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives mid-bind sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentListVM viewModel = this.viewModel;
        text(dirtyFlags, 0x1L, 0, 2, viewModel != null ? viewModel.getTitle() : null);
        text(dirtyFlags, 0x2L, 1, 3, viewModel != null ? viewModel.getBookName() : null);
        text(dirtyFlags, 0x4L, 2, 4, viewModel != null ? viewModel.getBookLevel() : null);
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableField<Integer> empty = viewModel != null ? viewModel.getEmptyVisibility() : null;
            updateRegistration(3, empty);
            Integer visibility = empty != null ? empty.get() : null;
            // Falls back to GONE when there is no model or the field holds null.
            this.mboundViews[7].setVisibility(visibility != null ? visibility : View.GONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableList items = viewModel != null ? viewModel.getItems() : null;
            updateRegistration(4, items);
            // With no model, both the item binding and the list are null.
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) this.mboundViews[6], viewModel != null ? viewModel.getItemBinding() : null, items, null, null, null, null);
        }
        // Clicks are bound only on a full or model change, and only with a non-null model; a null
        // model leaves earlier listeners in place.
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            ViewBindingAdapter2.onClickCommand(this.mboundViews[1], viewModel.getBackCommand(), false, null);
            // getSelfView() is read once here and never registered, so later changes to it don't
            // rebind this click.
            ViewBindingAdapter2.onClickCommand(this.mboundViews[5], viewModel.getWriteCommentCommand(), false, viewModel.getSelfView().get());
        }
    }
}
