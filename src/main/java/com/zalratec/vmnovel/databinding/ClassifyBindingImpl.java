/*
 * Binds the classify screen layout to a ClassifyViewModel. Views and an included no-network layout
 * are found once in the inflated tree. Changes are recorded as bits in mDirtyFlags, and each
 * rebind pass pushes the view model's observable list and item binding into the RecyclerView
 * adapter. Setters and observable callbacks only set bits and ask for a rebind. executeBindings
 * takes a snapshot of the bits, clears them and updates only the views whose masks overlap the
 * snapshot. The included binding is invalidated, checked for pending work, given the lifecycle
 * owner and executed along with this one.
 */
package com.zalratec.vmnovel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagerFactory;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

public class ClassifyBindingImpl extends FragmentClassifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five binding slots: slot 0, the root, holds the vw_no_net include, and that include's
        // binding goes in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"vw_no_net"}
                , new int[]{2}
                , new int[]{R.layout.vw_no_net});
        // llTop (slot 3) and the title bar (slot 4) are found by id; slot 1, the RecyclerView, is
        // found by its binding tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTop, 3);
        sViewsWithIds.put(com.wenquge.media.red.R.id.mTitleBar, 4);
    }

    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rvClassifyItems;

    // ViewDataBinding constructor
    public ClassifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ClassifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observable local fields: id 0 is the items list and id 1 is the
        // included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (com.zalratec.vmnovel.ui.commonViews.TitleView) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
        );
        setContainedBinding(this.noNetBinding);
        this.rvClassifyItems = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // Clears the binding tags that mapBindings used to locate these views, now that the views
        // are held in fields.
        this.rvClassifyItems.setTag(null);
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, and it replaces the all-ones start value. Because 0x10
            // lies in mask 0x19, the first pass sets both the layout manager and the adapter.
            mDirtyFlags = 0x10L;
        }
        noNetBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any local bit is set or if the included binding still has work of its
        // own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noNetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item binding and id 2 is the view model; any other id returns
        // false, telling the caller this layout has no such variable.
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else if (2 == variableId) {
            setClassifyViewModel((ClassifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        this.itemBinding = ItemBinding;
    }

    @Override
    public void setClassifyViewModel(@Nullable ClassifyViewModel ClassifyViewModel) {
        this.mClassifyViewModel = ClassifyViewModel;
        synchronized (this) {
            // Worked: from a clean state this leaves 0x8. Since 0x8 & 0x19 is non-zero, the
            // adapter is rebuilt; since 0x8 & 0x10 is zero, the layout manager is left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noNetBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemsChanged((androidx.databinding.ObservableList) object, fieldId);
            case 1:
                return onNoNetChanged((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }

    private boolean onItemsChanged(androidx.databinding.ObservableList ClassifyViewModelItems, int fieldId) {
        // Only the catch-all fieldId 0 sets bit 0x1; returning true tells the base class that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNoNetChanged(com.zalratec.vmnovel.databinding.NoNetBinding NoNet, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel classifyViewModel = mClassifyViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding classifyViewModelItemBinding = null;
        androidx.databinding.ObservableList classifyViewModelItems = null;

        if ((dirtyFlags & 0x19L) != 0) {

                // A null view model leaves the list and item binding null, and updateRegistration
                // with null then drops the listener on the previous list.
                if (classifyViewModel != null) {
                    classifyViewModelItems = classifyViewModel.getObservableList();
                    classifyViewModelItemBinding = classifyViewModel.getItemBinding();
                }
            updateRegistration(0, classifyViewModelItems);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The layout manager is installed only on a full invalidation, not when the view model
            // or list changes.
            RecyclerViewBindingAdapter.setLayoutManager(this.rvClassifyItems, LayoutManagerFactory.defaultFactory());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvClassifyItems, classifyViewModelItemBinding, classifyViewModelItems, null, null, null, null);
        }
        // The included no-network binding runs after this layout's own views are updated.
        executeBindingsOn(noNetBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
