/*
 * Keeps a "readers also read" row in step with one GuessLikeItem. Setting the item, or a change in
 * its observed title or book list, sets dirty bits and asks for a rebind. executeBindings later
 * reads and clears those bits under the object's lock and refreshes only the views they affect.
 * The title goes to the first text, the list and its item binding go to the unnamed RecyclerView
 * through the collection adapter library, and the item's refresh command becomes the second text's
 * click.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds it_detail_like, it_detail_like_2 and it_detail_like_3 ("readers also read") to a
 * DetailViewModel.GuessLikeItem. Dirty bits: 0x1 title, 0x2 books (observable slots 0 and 1),
 * 0x4 the item, 0x8 full invalidation.
 */
public class DetailLikeBindingImpl extends DetailLikeBinding {

    /**
     * Maps the two named view ids to their slots in the bindings array; slot 0 is the root and
     * slot 3 is the RecyclerView without an id entry, which gives the 4 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstText, 1);
        sViewsWithIds.put(R.id.secondText, 2);
    }

    @NonNull
    private final RecyclerView mboundView3;
    /**
     * Starts as -1 with every bit set; the constructor's invalidateAll overwrites it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public DetailLikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DetailLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 falls inside all three masks in executeBindings, so any
            // earlier pending bits are covered anyway.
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
        // Only variable id 2 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (2 == variableId) {
            setLikeViewModel((DetailViewModel.GuessLikeItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding) {
        // Only stored: no dirty bit is set and no rebind is requested.
        this.itemBinding = itemBinding;
    }

    @Override
    public void setLikeViewModel(@Nullable DetailViewModel.GuessLikeItem likeViewModel) {
        this.likeViewModel = likeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, counts; localFieldId 0 (title)
        // sets 0x1 and localFieldId 1 (books) sets 0x2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives while
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel.GuessLikeItem item = this.likeViewModel;
        // 0xd is a title change, a new item or full invalidation; for example a title change alone
        // gives 0x1, so only this block runs and the list adapter is left untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> title = item != null ? item.getTitle() : null;
            // Re-points slot 0 at the current item's title so its later changes reach
            // onFieldChange; a new item moves the listener to that item's field.
            updateRegistration(0, title);
            TextViewBindingAdapter.setText(this.firstText, title != null ? title.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableList list = item != null ? item.getItems() : null;
            updateRegistration(1, list);
            BindingRecyclerViewAdapters.setAdapter(this.mboundView3, item != null ? item.getItemBinding() : null, list, null, null, null, null);
        }
        // 0xc is a new item or full invalidation only: the refresh command is not observed, so
        // replacing it inside the item takes effect only after setLikeViewModel or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter2.onClickCommand(this.secondText, item != null ? item.getRefreshCommand() : null, false, null);
        }
    }
}
