/*
 * Drives the shelf grid. setViewModel flags the view model and requests a rebind; executeBindings
 * then pulls the view model's items and item binding and hands them to recyclerView through the
 * binding-collection adapter. The item list is observed in slot 0, so its edits flag the binding
 * again. The no-network include is a contained binding whose invalidation, lifecycle owner and
 * execution follow this binding's. Every method that touches the dirty flags does so inside a lock
 * on this binding.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding for layout fg_book_rack_3, the shelf grid under a title bar (toolbar): binds the view
 * model's books to recyclerView; noNet is the included no-network view. Dirty bits: 0x1 the list,
 * 0x2 the included binding, 0x4 the view model, 0x8 a full rebind.
 */
public class FragmentBookRackGridBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (a FrameLayout) includes vw_no_net, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"vw_no_net"}, new int[] {2}, new int[] {R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivEditManager, 4);
        sViewsWithIds.put(R.id.framelayout, 5);
        sViewsWithIds.put(R.id.ivBanner, 6);
        sViewsWithIds.put(R.id.flBannerContainer, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
    }

    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView ivEditManager;
    @Nullable
    public final NoNetBinding noNet;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout flBannerContainer;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final RefreshLoadLayout refreshLayout;
    @Nullable
    private BookRackVM viewModel;
    private long mDirtyFlags = -1L;

    public FragmentBookRackGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, filled by mapBindings from the include table and the id map before the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBookRackGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots that onFieldChange can report: 0 and 1.
        super(bindingComponent, root, 2);
        this.toolbar = (View) bindings[3];
        this.ivEditManager = (TextView) bindings[4];
        this.noNet = (NoNetBinding) bindings[2];
        this.recyclerView = (RecyclerView) bindings[9];
        this.flBannerContainer = (LinearLayout) bindings[7];
        this.ivBanner = (ImageView) bindings[6];
        this.loadingFrame = (FrameLayout) bindings[5];
        this.refreshLayout = (RefreshLoadLayout) bindings[8];
        ((View) bindings[1]).setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.noNet);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: the full-rebind bit replaces any pending bits, and it lies
            // inside the 0xd mask that executeBindings tests, so the adapter is rebuilt.
            mDirtyFlags = 0x8L;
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
        // With its own flags clear, the answer depends only on the included layout.
        return noNet.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((BookRackVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BookRackVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noNet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) on slots 0 or 1 count; slot 0 maps to 0x1 and slot
        // 1 to 0x2.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xd is 0x1 | 0x4 | 0x8 and leaves out 0x2. With flags 0x2 the test gives 0, so only the
        // include is executed. With 0x4 after setViewModel, the adapter is rebuilt.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableList items = viewModel != null ? viewModel.getItems() : null;
            ItemBinding itemBinding = viewModel != null ? viewModel.getItemBinding() : null;
            // Registering slot 0 on each pass keeps the observation on whichever list the view
            // model now returns; a null view model passes null for both values.
            updateRegistration(0, items);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
        }
        // Runs on every pass, so the include's own pending changes are applied even when the grid
        // is untouched.
        executeBindingsOn(noNet);
    }
}
