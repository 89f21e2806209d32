/*
 * Keeps the ranking list in step with a RankViewModel. setViewModel marks a dirty bit and requests
 * a rebind; executeBindings then reads the view model's observable list and item binding and gives
 * both to rvRank through the binding-collection adapter. The list is observed in slot 0, so its
 * edits dirty the binding again through onFieldChange. The no-network include is a contained
 * binding that is invalidated, given the lifecycle owner and executed along with this one. Every
 * method that touches the dirty flags does so inside a lock on this binding.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalratec.vmnovel.R;

/**
 * Binds fg_rank: the ranking blocks of RankViewModel as cards, and the included no-network layout.
 */
public class FgRankBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the root, 1 is rvRank, and 2 receives the vw_no_net binding included
        // inside the root.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"vw_no_net"}, new int[]{2}, new int[]{R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvRank, 1);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView rvRank;
    @NonNull
    public final NoNetBinding emptyExceptionLayout;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel;
    // bits 0..0: the observed values; bit 1: the view model; bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    public FgRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a three-element array by slot, and the
        // private constructor casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FgRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed values: the list registered in slot 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rvRank = (RecyclerView) bindings[1];
        this.emptyExceptionLayout = (NoNetBinding) bindings[2];
        // The include is linked and assigned before invalidateAll, which calls into it. setRootTag
        // lets this binding be found from its view.
        setContainedBinding(this.emptyExceptionLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Variable id 2 is the id setVariable accepts, so property listeners hear of the change
        // before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        emptyExceptionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyExceptionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyExceptionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed value marks its own bit; only fieldId 0, the whole value, counts.
        if (localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared in one locked step, so a change arriving mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel = this.viewModel;
        // 0x7 covers the list, the view model and a full invalidate, so any of them rebuilds the
        // adapter. Example: after setViewModel the flags are 0x2, and 0x2 & 0x7 is nonzero. With a
        // null view model both values stay null.
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
            androidx.databinding.ObservableList items = null;
            if (viewModel != null) {
                items = viewModel.getObservableList();
                itemBinding = viewModel.getItemBinding();
            }
            // Re-registering slot 0 moves the observation to the list the view model now returns.
            updateRegistration(0, items);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(rvRank, itemBinding, items, null, null, null, null);
        }
        // The include is executed on every pass, even when none of this binding's bits were set.
        executeBindingsOn(emptyExceptionLayout);
    }
}
