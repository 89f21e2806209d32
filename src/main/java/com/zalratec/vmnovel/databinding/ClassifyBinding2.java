/*
 * Binds the classify screen layout: a root RelativeLayout that includes the vw_no_net layout, with
 * a tab layout and a view pager found by id. It has no expressions of its own. It only holds a
 * ClassifyViewModel reference and forwards invalidation, lifecycle owner and pending-binding
 * checks to the included NoNetBinding in tipsBinding. When the included binding reports a change,
 * a dirty flag is set, and executeBindings clears the flags and runs the included binding's own
 * bindings.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

public class ClassifyBinding2 extends ClassifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        includes.setIncludes(0, new String[] {"vw_no_net"}, new int[] {1}, new int[] {R.layout.vw_no_net});
        // Views without expressions are found by id into slots 2 and 3, which match the tab layout
        // and view pager casts below.
        viewIdMap.put(com.wenquge.media.red.R.id.tabLayout, 2);
        viewIdMap.put(com.wenquge.media.red.R.id.viewPager, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ClassifyBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private ClassifyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which onFieldChange treats as the included
        // NoNetBinding.
        super(bindingComponent, root, 1
            , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding as the container of tipsBinding, so rebind requests from it go
        // through this binding.
        setContainedBinding(this.tipsBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well; otherwise it would keep stale values after
        // a full invalidation.
        tipsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (tipsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is vm; any other id returns false, so the caller knows it was not handled.
        if (2 == variableId) {
            setVm((ClassifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ClassifyViewModel vm) {
        // Only stores the reference: no flag is set and no rebind is requested, since
        // executeBindings reads nothing from vm.
        this.vm = vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tipsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNoNetChanged((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNoNetChanged(com.zalratec.vmnovel.databinding.NoNetBinding NoNet, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 means a change to the whole included binding; other field ids
                        // are ignored and return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so a change that arrives
            // during the run sets them again for another pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending bindings now, in the same pass.
        ViewDataBinding.executeBindingsOn(tipsBinding);
    }
    // dirty flag: 0x1 included layout changed, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
