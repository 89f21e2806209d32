/*
 * Binds a category page of two tag grids under a title bar, with the no-network layout included.
 * Setting the ClassifyViewModel marks a dirty bit and requests a pass; each pass clears the flags
 * and executes the included binding. No value is observed, so onFieldChange never flags anything.
 * The include's invalidation, pending state and lifecycle owner follow this binding's.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binds fg_classify_3: the title bar, the male and female tag blocks, and the included no-network
 * layout.
 */
public class FragmentClassifyBlockBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 is the root, 1 to 3 are the title bar and the two grids, and 4 is the
        // vw_no_net binding included in the root.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"vw_no_net"}, new int[]{4}, new int[]{R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.firstBlockLayout, 2);
        sViewsWithIds.put(R.id.secondBlockLayout, 3);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TitleView titleBar;
    @NonNull
    public final GridLayout firstBlockLayout;
    @NonNull
    public final GridLayout secondBlockLayout;
    @NonNull
    public final NoNetBinding includeNoNet;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public FragmentClassifyBlockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentClassifyBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.titleBar = (TitleView) bindings[1];
        this.firstBlockLayout = (GridLayout) bindings[2];
        this.secondBlockLayout = (GridLayout) bindings[3];
        this.includeNoNet = (NoNetBinding) bindings[4];
        setContainedBinding(this.includeNoNet);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last because it calls includeNoNet.invalidateAll, which needs the field already
        // assigned. It also replaces the -1 start value with bit 1.
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 2, the id setVariable accepts, before asking for a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the pending bits; bit 1 alone stands for a full pass.
            mDirtyFlags = 0x2L;
        }
        includeNoNet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include keeps this binding reported as pending even when its own flags are
        // zero.
        if (includeNoNet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeNoNet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are snapshotted and cleared under the lock. No bit changes what is bound here,
            // so every pass does the same work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel = this.viewModel;
        // Executes the include on each pass so its own changes reach its views.
        executeBindingsOn(includeNoNet);
    }
}
