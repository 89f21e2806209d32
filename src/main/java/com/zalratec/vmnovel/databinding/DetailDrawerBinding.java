/*
 * Binds a DrawerLayout whose two included layouts each have their own binding, and keeps those
 * child bindings in step with one DetailViewModel. A dirty-bit word, guarded by this object's
 * lock, records what changed. setViewModel, invalidateAll and the child change callbacks set bits,
 * and executeBindings takes and clears them. It then installs the model's drawer listener command
 * and hands the model to both children before running their pending bindings. Invalidation,
 * pending checks and the lifecycle owner all cascade from this binding to both children.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalratec.vmnovel.R;

public class DetailDrawerBinding extends DetailDrawerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Root slot 0 includes two layouts at binding indexes 1 and 2, so mapBindings fills a
        // three-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"detail_main_container", "detail_drawer_container"},
            new int[] {1, 2},
            new int[] {R.layout.detail_main_container, R.layout.detail_drawer_container});
        sViewsWithIds = null;
    }
    
    // 0x1: main container, 0x2: drawer container, 0x4: view model, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    public DetailDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    private DetailDrawerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Index 1 holds the main container binding and index 2 the drawer one. Both are observed,
        // the main container as local field 0 and the drawer container as 1.
        super(bindingComponent, root, 2
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0], (com.zalratec.vmnovel.databinding.DetailDrawerContainerBinding) bindings[2], (com.zalratec.vmnovel.databinding.DetailMainContainerBinding) bindings[1]
            );
        this.drawerLayout.setTag(null);
        // Marks each child as contained here, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.drawerContainer);
        setContainedBinding(this.mainContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any pending 0x1 or 0x2 bit, which is harmless because 0x8 alone
                // passes the 0xc test in executeBindings.
                mDirtyFlags = 0x8L;
        }
        mainContainer.invalidateAll();
        drawerContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mainContainer.hasPendingBindings()) {
            return true;
        }
        if (drawerContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the id setViewModel notifies with, and any other id returns false.
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.detail.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.detail.DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMainContainerChanged((com.zalratec.vmnovel.databinding.DetailMainContainerBinding) object, fieldId);
            case 1 :
                return onDrawerContainerChanged((com.zalratec.vmnovel.databinding.DetailDrawerContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onMainContainerChanged(com.zalratec.vmnovel.databinding.DetailMainContainerBinding MainContainer, int fieldId) {
        // Only fieldId 0, the child changing as a whole, marks it dirty. Returning true makes the
        // base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDrawerContainerChanged(com.zalratec.vmnovel.databinding.DetailDrawerContainerBinding DrawerContainer, int fieldId) {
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
        synchronized(this) {
            // The flags are read and cleared under the lock, so changes made during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.detail.DetailViewModel viewModel = this.viewModel;
        command.BindingCommand drawerListenerCommand = null;

        // 0xc is the view model bit plus the invalidate-all bit. A drawer-container change alone
        // gives 0x2 & 0xc = 0, so only the children's own bindings run.
        if ((dirtyFlags & 0xcL) != 0) {
                // A null model leaves the command null for bindDrawerListener and passes null to
                // both children.
                if (viewModel != null) {
                    drawerListenerCommand = viewModel.getDrawerListenerCommand();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.drawerlayout.DrawerLayoutViewAdapter.bindDrawerListener(this.drawerLayout, drawerListenerCommand);
            this.drawerContainer.setViewModel(viewModel);
            this.mainContainer.setViewModel(viewModel);
        }
        // Children run after receiving the model, so their pass sees it.
        executeBindingsOn(mainContainer);
        executeBindingsOn(drawerContainer);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mainContainer.setLifecycleOwner(lifecycleOwner);
        this.drawerContainer.setLifecycleOwner(lifecycleOwner);
    }
}
