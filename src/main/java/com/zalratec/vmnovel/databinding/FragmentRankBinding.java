/*
 * Binds the ranking layout. mapBindings walks the root and returns four objects, the root, the tab
 * indicator, the pager and the included no-network binding, which the private constructor casts
 * into fields. Setting the RankViewModel marks bit 0 dirty and schedules a rebind, but
 * executeBindings writes no view from it. Each pass only flushes the included layout.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to layoutNoData, so it
 * follows this binding.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.zalratec.vmnovel.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds fg_rank_5: the ranking blocks as indicator tabs over their pages, and the included no-
 * network layout.
 */
public class FragmentRankBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four positions in total. Index 0 is the root, and the include is declared under it and
        // lands at index 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"vw_no_net"}, new int[]{3}, new int[]{R.layout.vw_no_net});
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to indices 1 and 2 of the bindings array, matching the casts in the
        // constructor.
        sViewsWithIds.put(com.wenquge.media.red.R.id.magicIndicator, 1);
        sViewsWithIds.put(com.wenquge.media.red.R.id.viewPager, 2);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final NoNetBinding layoutNoData;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public FragmentRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the bindings array size, one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because this binding observes no fields; that is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.magicIndicator = (MagicIndicator) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        this.layoutNoData = (NoNetBinding) bindings[3];
        // Registers the include as a child of this binding, so its pending work is run by this
        // binding's passes.
        setContainedBinding(this.layoutNoData);
        // Clearing the tag on the root drops its layout marker now that the view is mapped to a
        // field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Flags are written under this object's lock, the same lock executeBindings takes to
            // read and clear them.
            mDirtyFlags |= 0x1L;
        }
        // The 2 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: 0x2 replaces any pending bits but stays nonzero,
            // so hasPendingBindings returns true until the next pass.
            mDirtyFlags = 0x2L;
        }
        layoutNoData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included layout counts even when this binding's own flags are clear.
        if (layoutNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen together under the lock, so a flag set during the pass
            // waits for the next one.
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel viewModel = this.viewModel;
        // Runs the included layout's pending bindings now, inside this pass.
        executeBindingsOn(layoutNoData);
    }
}
