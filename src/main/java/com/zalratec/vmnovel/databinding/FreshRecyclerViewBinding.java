/*
 * Binds a pull-to-refresh list layout to a FreshRecyclerViewVM. A new view model or a change to
 * its ListItems list sets bits in mDirtyFlags and requests a rebind, and executeBindings rereads
 * only what those bits cover. The list and the view model's item binding feed the RecyclerView
 * adapter, and the refresh command goes to the refresh layout. An included no-network layout is a
 * child binding that receives every invalidation, the lifecycle owner and each execution pass.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;

import command.BindingCommand;

public class FreshRecyclerViewBinding extends RecyclerViewRefreshBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include's binding lands in slot 3, under the root view in slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"vw_no_net"},
            new int[] {3},
            new int[] {R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        // Only the header is found by id, in slot 4; the other views come from binding tags.
        sViewsWithIds.put(R.id.header, 4);
    }
    /**
     * Dirty bits are 0x1 ListItems changed, 0x2 included binding changed, 0x8 view model replaced
     * and 0x10 full invalidation. All bits are set until the constructor's invalidateAll narrows
     * them to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FreshRecyclerViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FreshRecyclerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: ListItems at 0 and the included binding at 1, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.scwang.smartrefresh.header.WaterDropHeader) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.container.setTag(null);
        setContainedBinding(this.noNet);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind of the adapter and refresh command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks tested by executeBindings, so the next pass rebuilds the
                // adapter and reattaches the refresh command.
                mDirtyFlags = 0x10L;
        }
        // The child's flags are separate, so it is invalidated on its own.
        noNet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the item binding and id 2 the view model; any other id returns false.
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        // Only stores the field, without a dirty bit or a rebind.
        this.itemBinding = ItemBinding;
    }
    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of both masks, so a new view model refreshes the adapter and the refresh
            // command.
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
        // Slot 0 is the registered ListItems and slot 1 the included binding; unknown slots return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListItems((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeIncludedBinding((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItems(androidx.databinding.ObservableList ListItems, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the list dirty; a true result makes
        // the base class rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedBinding(com.zalratec.vmnovel.databinding.NoNetBinding IncludedBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the lock, so changes that arrive mid-pass set new bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList viewModelListItems = null;
        com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewVM viewModel = this.viewModel;
        BindingCommand<View> viewModelRefreshLayoutCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        // Example: a list change alone gives dirtyFlags 0x1. 0x19 matches, so the list and item
        // binding are reread and the adapter is reset. The nested 0x18 test fails, so the refresh
        // command is left alone.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.ListItems
                    viewModelListItems = viewModel.getListItems();
                    // read viewModel.ItemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Runs after each reread so that slot 0 watches the list object the view model
                // returns now.
                updateRegistration(0, viewModelListItems);


                if ((dirtyFlags & 0x18L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.refreshLayoutCommand
                            viewModelRefreshLayoutCommand = viewModel.getRefreshLayoutCommand();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The adapter uses the view model's ItemBinding, not the stored itemBinding variable;
            // the null arguments leave the optional settings unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelListItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Reattached only on a new view model or a full invalidation, because this command is
            // not observable.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.refreshLayout, viewModelRefreshLayoutCommand);
        }
        // The child's pending bindings run at the end of every pass.
        executeBindingsOn(noNet);
    }
}
