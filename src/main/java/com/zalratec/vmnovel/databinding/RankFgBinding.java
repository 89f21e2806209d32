/*
 * Wraps a root RelativeLayout, a RecyclerView and an included no-network binding, which
 * mapBindings finds once into three slots and the constructor casts into final fields. One
 * dirty-flag word records pending work: setViewModel and invalidateAll set bits and request a
 * rebind, and executeBindings later clears the word and runs the included binding's pending work.
 * Invalidation, the pending-work check and the lifecycle owner are each passed on to the included
 * binding, so parent and child stay in step.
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
 * Binds fg_rank_4: the list of ranking rows, and the included no-network layout.
 */
public class RankFgBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots in all: the include sits inside slot 0, which is the root, and its binding
        // is stored in slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"vw_no_net"}, new int[]{2}, new int[]{R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is looked up by this id and stored in slot 1, the slot the constructor
        // casts to RecyclerView.
        sViewsWithIds.put(com.wenquge.media.red.R.id.recyclerView, 1);
    }

    @NonNull
    public final RelativeLayout layoutContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NoNetBinding layoutNoData;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public RankFgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must match the slots the private constructor reads; a shorter array would
        // throw on bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RankFgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is ever registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        this.layoutContainer = (RelativeLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        this.layoutNoData = (NoNetBinding) bindings[2];
        // Registers the included binding as a child so that it is executed together with this one.
        setContainedBinding(this.layoutNoData);
        this.layoutContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first frame runs executeBindings even if no variable
        // is ever set.
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same variable id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR: the invalidate-all bit replaces any earlier
            // bits, because one full pass covers them.
            mDirtyFlags = 0x2L;
        }
        // Marks the included layout dirty as well, so its next pass also rebinds it fully.
        layoutNoData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending work for this one.
        if (layoutNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        layoutNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass sets its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel = this.viewModel;
        executeBindingsOn(layoutNoData);
    }
}
