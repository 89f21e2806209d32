/*
 * Binds a player layout to a PlayerFgViewModel. It feeds the view model's item list and item
 * binding into a RecyclerView and hosts an included no-network layout. The bits in mDirtyFlags are
 * 0x1 for list contents, 0x2 for the included layout, 0x8 for the view model and 0x10 for a full
 * invalidate. Setters and change callbacks set these bits and request a rebind. executeBindings
 * snapshots the bits, resets the adapter when any bit in 0x19 is set, then runs the included
 * binding. The list is watched through updateRegistration, so adding or removing items also
 * triggers a pass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PlayerFgBinding extends FgPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is llRoot, 1 is the inner RelativeLayout, 2 is the RecyclerView, 3 is the
        // included binding inside slot 1, and 4 to 6 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"vw_no_net"},
                new int[]{3},
                new int[]{R.layout.vw_no_net});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(com.wenquge.media.red.R.id.mRefresh, 5);
        sViewsWithIds.put(R.id.header, 6);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public PlayerFgBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PlayerFgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked observables: local field 0 is the item list and local field 1 is the
        // included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (com.scwang.smartrefresh.header.WaterDropHeader) bindings[6]
                , (LinearLayout) bindings[0]
                , (NoNetBinding) bindings[3]
                , (RecyclerView) bindings[2]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
                , (TitleView) bindings[4]
        );
        this.llRoot.setTag(null);
        setContainedBinding(this.noNet);
        this.recyclerView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in the 0x19 mask, so the first pass reads the view model and sets the
            // adapter even when nothing else changed.
            mDirtyFlags = 0x10L;
        }
        noNet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noNet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.player.PlayerFgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        // Only stores the value and sets no dirty bit. executeBindings takes its item binding from
        // the view model, not from this field.
        this.itemBinding = ItemBinding;
    }

    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.player.PlayerFgViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noNet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItems((androidx.databinding.ObservableList) object, fieldId);
            case 1:
                return onChangeNoNetBinding((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(androidx.databinding.ObservableList Items, int fieldId) {
        // A list change is reported with field id 0. It sets 0x1, so the adapter is refreshed on
        // the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoNetBinding(com.zalratec.vmnovel.databinding.NoNetBinding NoNetBinding, int fieldId) {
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
        // Snapshot and clear under the lock, so bits set during this pass start a new one instead
        // of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        androidx.databinding.ObservableList viewModelItems = null;
        com.zalratec.vmnovel.ui.activity.main.player.PlayerFgViewModel viewModel = this.viewModel;
        ItemBinding viewModelItemsItem = null;


        // Example: a list change alone gives 0x1, and 0x1 & 0x19 is nonzero, so the list and item
        // binding are read again. An included-layout change alone gives 0x2, which skips this
        // block and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.getItems();
                // read viewModel.itemBinding
                viewModelItemsItem = viewModel.getItemBinding();
            }
            // Runs even when the view model is null. Registering a null list replaces the previous
            // registration, so the old list stops triggering passes.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The item binding and the list are passed together; with a null view model, both are
            // null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemsItem, viewModelItems, null, null, null, null);
        }
        executeBindingsOn(noNet);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
