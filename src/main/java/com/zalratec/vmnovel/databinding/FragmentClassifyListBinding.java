/*
 * Keeps a pull-to-refresh category list in step with a ClassifyViewModel. setViewModel sets a
 * dirty bit and requests a rebind; executeBindings then reads the view model's observable list and
 * item binding and gives them to mRecyclerView through the binding-collection adapter. Observing
 * the list in slot 0 makes its edits dirty the binding again. The no-network include is a
 * contained binding that is invalidated, given the lifecycle owner and executed along with this
 * one. Every method that touches the dirty flags does so inside a lock on this binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binds fg_classify_5: the title bar and the category list, with pull to refresh, and the included
 * no-network layout.
 */
public class FragmentClassifyListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 is the root, 1 to 3 are the title bar, refresh layout and list, and 4 is
        // the vw_no_net binding included in the root.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"vw_no_net"}, new int[]{4}, new int[]{R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.mRecyclerView, 3);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TitleView titleBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final NoNetBinding includeNoNet;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel;
    // bits 0..0: the observed values; bit 1: the view model; bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    public FragmentClassifyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentClassifyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: the list registered in executeBindings.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.titleBar = (TitleView) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.mRecyclerView = (RecyclerView) bindings[3];
        this.includeNoNet = (NoNetBinding) bindings[4];
        // The include is linked before invalidateAll, which calls into it. The root tag lets this
        // binding be found from its view.
        setContainedBinding(this.includeNoNet);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Variable id 2 matches setVariable, so property listeners hear of the change before the
        // rebind is scheduled.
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
            // Sets bit 2 alone; it lies inside the 0x7 mask, so the next pass rebuilds the
            // adapter.
            mDirtyFlags = 0x4L;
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
        // Each observed value marks its own bit; only fieldId 0, the whole value, counts.
        if (localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                // Slot 0, the only one that passes the test, yields 1L << 0 = 0x1.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a change made during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel = this.viewModel;
        // Example: setViewModel leaves 0x2, and 0x2 & 0x7 = 0x2, so the adapter is rebuilt. With a
        // null view model both values stay null.
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
            androidx.databinding.ObservableList items = null;
            if (viewModel != null) {
                items = viewModel.getObservableList();
                itemBinding = viewModel.getItemBinding();
            }
            // Re-registering slot 0 on each pass moves the observation to the list the view model
            // now returns.
            updateRegistration(0, items);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(mRecyclerView, itemBinding, items, null, null, null, null);
        }
        // Runs on every pass, so the include binds even when this binding had no bits set.
        executeBindingsOn(includeNoNet);
    }
}
