/*
 * Binds a classify layout rooted in a ScrollView to a ClassifyViewModel and to an included
 * no-network layout. The constructor maps the inflated tree into an eight-slot array and passes
 * the typed views to the superclass. It then forces a full first bind through invalidateAll. The
 * setter and the included binding's change callback OR bits into mDirtyFlags: 0x1 for the included
 * layout, 0x2 for the view model and 0x4 for everything. executeBindings reads and clears these
 * bits, rebinds the click command if needed, and always forwards to the included binding.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;

import command.BindingCommand;

public class ClassifyBinding3 extends FgClassify4Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root ScrollView, 1 and 2 are tagged views, and 4 to 7 are views
        // found by id. The include sits inside the view at slot 1, and its binding lands in slot
        // 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"vw_no_net"},
                new int[]{3},
                new int[]{R.layout.vw_no_net});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTop, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.wenquge.media.red.R.id.rvMale, 6);
        sViewsWithIds.put(com.wenquge.media.red.R.id.rvFemale, 7);
    }

    // views
    @NonNull
    private final ScrollView rootScrollView;

    public ClassifyBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ClassifyBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observables this binding tracks, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (NoNetBinding) bindings[3]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[5]
        );
        // Clears the layout tags that mapBindings used to find these views.
        this.ivRightIcon.setTag(null);
        this.rlContent.setTag(null);
        // Links the included binding to this one, so its rebinds are driven by this binding's
        // passes.
        setContainedBinding(this.noNet);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 lies in the 0x6 mask, so the next pass rebinds the
            // click command. The included binding keeps its own flags, so it is invalidated
            // separately.
            mDirtyFlags = 0x4L;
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
        if (noNet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 2 changes nothing and returns false, which tells the caller that this
        // layout has no such variable.
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noNet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNoNetBinding((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNoNetBinding(com.zalratec.vmnovel.databinding.NoNetBinding NoNetBinding, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and causes no
        // rebind.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        BindingCommand rightIconViewModelOnRightIconClickAndroidViewViewOnClickListenerCommand = null;
        com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel viewModel = this.viewModel;


        // 0x6 covers a new view model or a full invalidate. A change of the included layout alone
        // gives 0x1, and 0x1 & 0x6 is zero, so the click binding is skipped. With a null model the
        // command stays null and is still passed on.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            rightIconViewModelOnRightIconClickAndroidViewViewOnClickListenerCommand = viewModel.getBackCommand();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivRightIcon, rightIconViewModelOnRightIconClickAndroidViewViewOnClickListenerCommand, false, null);
        }
        executeBindingsOn(noNet);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
