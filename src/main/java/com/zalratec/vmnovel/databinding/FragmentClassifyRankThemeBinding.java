/*
 * Binds a themed gender-switch page: a background view, a title bar with a back icon and two
 * checked text views, and a container, with CommonVM as the only variable. Its sole binding sets
 * the back icon to call the view model's finish, redone whenever the view model is set or the
 * binding is invalidated. Nothing is observed or included, so the dirty flags alone decide whether
 * work is pending.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalratec.vmnovel.R;

/**
 * Binds fg_classifyrank_5: the background, the title bar with the back icon and the male/female
 * switch, over the page container.
 */
public class FragmentClassifyRankThemeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes; seven slots, 0 for the root and 1 to 6 for the id-mapped views below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewBg, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.rbMale, 4);
        sViewsWithIds.put(R.id.rbFemale, 5);
        sViewsWithIds.put(R.id.flContainer, 6);
    }

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final View viewBg;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CheckedTextView rbMale;
    @NonNull
    public final CheckedTextView rbFemale;
    @NonNull
    public final FrameLayout flContainer;
    @Nullable
    protected com.zalratec.vmnovel.ui.commonvm.CommonVM viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public FragmentClassifyRankThemeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentClassifyRankThemeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, so onFieldChange has nothing to report and returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.viewBg = (View) bindings[1];
        this.titleBar = (RelativeLayout) bindings[2];
        this.ivBack = (ImageView) bindings[3];
        this.rbMale = (CheckedTextView) bindings[4];
        this.rbFemale = (CheckedTextView) bindings[5];
        this.flContainer = (FrameLayout) bindings[6];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with bit 1, so the first pass sets the back icon's listener.
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.commonvm.CommonVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 2, the one setVariable accepts, before the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.commonvm.CommonVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone marks a full pass; earlier bits are overwritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a change arriving mid-pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click lambda captures this local copy, so each pass wires the view model current at
        // that pass.
        com.zalratec.vmnovel.ui.commonvm.CommonVM viewModel = this.viewModel;
        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the listener
        // is rebuilt. A null view model clears it.
        if ((dirtyFlags & 0x3L) != 0) {
            // The back icon closes the host screen.
            ivBack.setOnClickListener(viewModel == null ? null : v -> viewModel.finish());
        }
    }
}
