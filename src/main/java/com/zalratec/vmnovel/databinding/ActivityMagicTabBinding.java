/*
 * Binds a layout that holds an included sub-layout, a tab indicator, a search row and a view
 * pager, and its only real work is keeping the included binding in step with this one. The
 * constructor maps eight views, registers the included binding as contained, then invalidates.
 * Rebinding, the pending check, invalidation and the lifecycle owner are all forwarded to that
 * included binding. The view model is only stored; no binding expression reads it.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.CommonVM;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityMagicTabBinding extends RankFragmentBinding {

    /**
     * Describes the included layout: the view at index 1 holds vw_no_net, and its binding lands in
     * slot 2 of the mapped array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 through 7 of the mapped array, so those views are found by id
     * rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 marks a change in the included binding and 4 marks a full invalidation;
     * executeBindings clears them all.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView1;

    public ActivityMagicTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) 
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityMagicTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // The 1 is the number of observables this binding can register, which matches the single
        // case in onFieldChange.
        super(bindingComponent, root, 1, (NoNetBinding) bindings[2], (LinearLayout) bindings[5]
            , (LinearLayout) bindings[0], (TextView) bindings[6], (ImageView) bindings[3]
            , (MagicIndicator) bindings[4], (ViewPager) bindings[7]);
        // Marks everything dirty at first; invalidateAll just below replaces this with its own
        // bit.
        this.mDirtyFlags = -1L;
        // Registering the included binding as contained lets it be executed and checked together
        // with this one.
        setContainedBinding(this.titleBar);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.tabContainer.setTag((Object) null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeNoNet(NoNetBinding noNet, int fieldId) 
    {
        // Only field id 0, which is the included binding object as a whole, sets bit 1; any other
        // field id is reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() 
    {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The included binding has to be executed explicitly, because this binding has no
        // expressions of its own to run.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }

    @Override
    public boolean hasPendingBindings() 
    {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, even when this
        // binding's own flags are clear.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() 
    {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Invalidates the included binding as well, so both rebind on the next pass.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) 
    {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable CommonVM viewModel) 
    {
        // Sets no dirty bit and requests no rebind, since no view reads the view model.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) 
    {
        boolean variableSet = true;
        // Variable id 2 is the view model; any other id returns false so the caller knows it was
        // not used.
        if (2 == variableId) {
            setViewModel((CommonVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // Local field 0 is the included binding; no other observable is registered.
        switch (localFieldId) {
            case 0:
                return onChangeNoNet((NoNetBinding) object, fieldId);
        }
        return false;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"vw_no_net"}, new int[]{2}, new int[]{R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wenquge.media.red.R.id.mTitleBar, 3);
        sViewsWithIds.put(com.wenquge.media.red.R.id.magicIndicator, 4);
        sViewsWithIds.put(com.wenquge.media.red.R.id.layoutSearch, 5);
        sViewsWithIds.put(com.wenquge.media.red.R.id.mSearchContentEt, 6);
        sViewsWithIds.put(com.wenquge.media.red.R.id.viewPager, 7);
    }
}
