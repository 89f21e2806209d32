/*
 * Binds the file selection screen, whose root RelativeLayout includes the vw_no_file layout as a
 * nested NoFileBinding. Most of the class keeps that child in step: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to noFile, and a
 * change reported by the child sets dirty bit 0x1. The screen's own views carry no expressions, so
 * executeBindings writes nothing itself beyond clearing the flags and running the child.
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
import com.zalratec.vmnovel.ui.activity.works.FileSelectionViewModel;

public class FileSelectionBindingImpl extends FileSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six matches the bindings array size. Slot 0, the root, holds one include, vw_no_file,
        // which is stored at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"vw_no_file"}, new int[] {1}, new int[] {R.layout.vw_no_file});
        sViewsWithIds = new SparseIntArray();
        // titleView, mRecyclerView, tvSubmit and tvFile are reached by id and fill slots 2 to 5.
        sViewsWithIds.put(com.wenquge.media.red.R.id.titleView, 2);
        sViewsWithIds.put(com.wenquge.media.red.R.id.mRecyclerView, 3);
        sViewsWithIds.put(com.wenquge.media.red.R.id.tvSubmit, 4);
        sViewsWithIds.put(R.id.tvFile, 5);
    }

    public FileSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FileSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, is used for the noFile child binding.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zalratec.vmnovel.databinding.NoFileBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zalratec.vmnovel.ui.commonViews.TitleView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rlRoot.setTag(null);
        // Registers noFile as a contained binding so its change notifications come back here as
        // local field 0.
        setContainedBinding(this.noFile);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so both layouts rebind on the next pass.
        noFile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // clear.
        if (noFile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as this one.
        noFile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 selects the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((FileSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FileSelectionViewModel ViewModel) {
        this.vm = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNoFileChanged((com.zalratec.vmnovel.databinding.NoFileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNoFileChanged(NoFileBinding BindingNoFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings right after this binding's, so one pass updates both
        // layouts.
        executeBindingsOn(noFile);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noFile
        flag 2 (0x4L): null
    flag mapping end*/
}
