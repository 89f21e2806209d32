/*
 * Binds the rank screen layout, whose only bound content is an included no-network layout. Views
 * are found once into fields, and every rebind pass clears the local dirty bits and then runs the
 * included binding. The view model setter stores the reference without marking anything dirty, and
 * executeBindings reads no view model data.
 */
package com.zalratec.vmnovel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel;

public class RankBindingImpl extends FgRank3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the vw_no_net include sits inside slot 1, the inner RelativeLayout, and its
        // binding takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[]{"vw_no_net"}
                , new int[]{2}
                , new int[]{R.layout.vw_no_net});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 are found by id: the title view, the two checked text views and the
        // FrameLayout container.
        sViewsWithIds.put(com.wenquge.media.red.R.id.titleView, 3);
        sViewsWithIds.put(com.wenquge.media.red.R.id.tvBoy, 4);
        sViewsWithIds.put(com.wenquge.media.red.R.id.tvGirl, 5);
        sViewsWithIds.put(R.id.flFragment, 6);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // ViewDataBinding constructor
    public RankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There is one observable local field, id 0, the included binding; the remaining arguments
        // are passed to the base class in the order its constructor declares.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[6]
                , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[2]
                , (com.zalratec.vmnovel.ui.commonViews.TitleView) bindings[3]
                , (android.widget.CheckedTextView) bindings[4]
                , (android.widget.CheckedTextView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
        );
        setContainedBinding(this.noNetBinding);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full invalidation; 0x1 is the bit set when the included binding reports
            // a change.
            mDirtyFlags = 0x4L;
        }
        noNetBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noNetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted here, so id 1, which the classify layout uses for its
        // item binding, returns false.
        if (2 == variableId) {
            setRankViewModel((RankViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRankViewModel(@Nullable RankViewModel RankViewModel) {
        this.mRankViewModel = RankViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the included binding observe lifecycle-aware data as well.
        super.setLifecycleOwner(lifecycleOwner);
        noNetBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNoNetChanged((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNoNetChanged(com.zalratec.vmnovel.databinding.NoNetBinding NoNet, int fieldId) {
        // Only the catch-all fieldId 0 counts as a change, and it sets bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing every bit, 0x4 included, is this layout's whole pass; the real view work
        // happens in the included binding.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(noNetBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
