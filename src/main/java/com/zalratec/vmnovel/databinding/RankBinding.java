/*
 * Binds the rank screen layout, whose only binding work is the included vw_no_net layout. That
 * child binding is tracked in observable slot 0, and the parent forwards invalidation,
 * pending-binding checks and the lifecycle owner to it. executeBindings only clears the parent's
 * flags and runs the child's bindings. The list, refresh and header views are located by id, and
 * nothing here reads the view model.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel;

public class RankBinding extends RankBaseBinding {

    /**
     * Filled in the static block: view index 1 (container) includes vw_no_net, whose binding goes
     * into index 2 of the 7-entry array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout rootLayout;


    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[]{"vw_no_net"}
                , new int[]{2}
                , new int[]{R.layout.vw_no_net});
        // These four views have ids but no binding tags, so mapBindings places them at indexes 3
        // to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvRankTab, 3);
        sViewsWithIds.put(com.wenquge.media.red.R.id.mRefresh, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(com.wenquge.media.red.R.id.mRecyclerView, 6);
    }

    public RankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tracks 1 observable slot; slot 0 is the included noNet binding.
        super(bindingComponent, root, 1
                , (com.scwang.smartrefresh.header.WaterDropHeader) bindings[5] //header
                , (android.widget.RelativeLayout) bindings[1] //container
                , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[2] //no_net
                , (androidx.recyclerview.widget.RecyclerView) bindings[6] //mRecyclerView
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4] //mRefresh
                , (androidx.recyclerview.widget.RecyclerView) bindings[3] //rvRankTab

        );
        this.container.setTag(null);
        // Registers noNet as a child binding, so a rebind it requests goes through this binding.
        setContainedBinding(this.noNet);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work for this binding too.
        if (noNet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full invalidation. The child is invalidated as well, so both rebind
            // together.
            mDirtyFlags = 0x4L;
        }
        noNet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((RankViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RankViewModel viewModel) {
        // Only stores the model. No dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the included binding.
        noNet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNoNetChanged((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNoNetChanged(com.zalratec.vmnovel.databinding.NoNetBinding NoNet, int fieldId) {
        // A fieldId of 0 marks the child as changed with bit 0x1 and returns true, so a rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, since no view here depends on them. The only
        // remaining work is running noNet's pending bindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(noNet);
    }



}
