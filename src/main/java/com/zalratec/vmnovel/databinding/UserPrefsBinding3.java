/*
 * Binds a sex-preference screen to a UserPrefsVM. Two check images show which option is selected,
 * and the check images, label and title view receive the view model's commands. An
 * ObservableBoolean from the view model drives the images. Its changes, a view-model swap and
 * invalidateAll each set a bit in dirtyFlags, and executeBindings reads those bits to decide
 * whether to swap the drawables only or rebind the commands too.
 */
package com.zalratec.vmnovel.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import command.ActionCommand;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

public class UserPrefsBinding3 extends UserPrefsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits: 0x1 sex flag changed, 0x2 view model replaced, 0x4 full refresh. It starts at -1 until
     * invalidateAll in the constructor sets it to 0x4.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final TextView tvSexLabel;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivBoyCheck;
    @NonNull
    private final ImageView ivGirlCheck;
    static {
        INCLUDES = null;
        // Only slots 5 and 6 are found by id; slots 0 to 4 hold the views that carry binding
        // expressions.
        viewIdMap.put(R.id.mSexSelectTitleView, 5);
        viewIdMap.put(R.id.checkLayout, 6);
    }

    public UserPrefsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, viewIdMap));
    }

    /**
     * Local field 0 is the sex-flag ObservableBoolean. fieldId 0 (the whole object) sets 0x1; any
     * other id is ignored and returns false.
     */
    private boolean onBooleanChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a flag change during this pass schedules
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final UserPrefsVM viewModel = mViewModel;
        // Any of the three bits causes both drawables to be recomputed.
        long changedFlags = dirtyFlags & 0x7L;
        ActionCommand<Object> viewModelGirlClickCommand;
        ActionCommand<View> viewModelLabelViewCommand;
        ActionCommand<Object> viewModelBoyClickCommand;
        Drawable boyCheckDrawable;
        Drawable girlCheckDrawable;
        ActionCommand<Object> viewModelLabelClickCommand;
        ActionCommand<View> viewModelTitleViewCommand;
        if (changedFlags != 0) {
            // Commands are not observable, so they are fetched only on a view-model change or a
            // full refresh (0x6). A flag change alone keeps the existing listeners.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelGirlClickCommand = viewModel.getIvGirlClick();
                viewModelLabelViewCommand = viewModel.getTvSexTextCommand();
                viewModelBoyClickCommand = viewModel.getIvBoyClick();
                viewModelLabelClickCommand = viewModel.getTvSexClick();
                viewModelTitleViewCommand = viewModel.getTvSexTvInFocusBack();
            } else {
                viewModelGirlClickCommand = null;
                viewModelLabelViewCommand = null;
                viewModelBoyClickCommand = null;
                viewModelLabelClickCommand = null;
                viewModelTitleViewCommand = null;
            }
            ObservableBoolean viewModelBoySelected;
            if (viewModel != null) {
                viewModelBoySelected = viewModel.getSexFlag();
            } else {
                viewModelBoySelected = null;
            }
            // Re-registering on every pass keeps the listener attached to the current view model's
            // flag, or drops it when there is no view model.
            updateRegistration(0, viewModelBoySelected);
            boolean boySelected;
            if (viewModelBoySelected != null) {
                boySelected = viewModelBoySelected.get();
            } else {
                // Without a view model or flag, the value counts as false, so the girl check
                // drawable is the selected one.
                boySelected = false;
            }
            if (changedFlags != 0) {
                if (boySelected) {
                    dirtyFlags |= 0x10L | 0x40L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }
            // Example: true picks ic_pref_boy_check_true and ic_pref_girl_check_false; false picks
            // the boy false and girl true drawables. The two images therefore always take opposite
            // states.
            boyCheckDrawable = AppCompatResources.getDrawable(this.ivBoyCheck.getContext(),
                    boySelected ? R.drawable.ic_pref_boy_check_true : R.drawable.ic_pref_boy_check_false);
            girlCheckDrawable = AppCompatResources.getDrawable(this.ivGirlCheck.getContext(),
                    boySelected ? R.drawable.ic_pref_girl_check_false : R.drawable.ic_pref_girl_check_true);
        } else {
            girlCheckDrawable = null;
            boyCheckDrawable = null;
            viewModelLabelClickCommand = null;
            viewModelGirlClickCommand = null;
            viewModelLabelViewCommand = null;
            viewModelBoyClickCommand = null;
            viewModelTitleViewCommand = null;
        }

        // Same mask as changedFlags. When it is zero, both drawables are null but this block does
        // not run, so the images are left as they were.
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivBoyCheck, boyCheckDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.ivGirlCheck, girlCheckDrawable);
        }
        // Example: toggling the flag sets only 0x1, so this block is skipped and only the images
        // change.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter2.setOnClickCommand(this.ivBoyCheck, viewModelBoyClickCommand, false, null);
            ViewBindingAdapter2.setOnClickCommand(this.ivGirlCheck, viewModelGirlClickCommand, false, null);
            ViewBindingAdapter2.setViewCommand(this.tvSexLabel, viewModelLabelViewCommand);
            ViewBindingAdapter2.setOnClickCommand(this.tvSexLabel, viewModelLabelClickCommand, false, null);
            ViewBindingAdapter2.setViewCommand(this.titleView, viewModelTitleViewCommand);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 falls in both masks that executeBindings tests, so
            // drawables and commands are all reapplied.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserPrefsVM viewModel) {
        // Marks 0x2 and notifies property id 2, the id setVariable maps to the view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private UserPrefsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of local field ids, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[6]
                , (TextView) bindings[5]
                , (TitleView) bindings[1]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivBoyCheck = (ImageView) bindings[2];
        this.ivBoyCheck.setTag(null);
        this.ivGirlCheck = (ImageView) bindings[3];
        this.ivGirlCheck.setTag(null);
        this.tvSexLabel = (TextView) bindings[4];
        this.tvSexLabel.setTag(null);
        this.titleView.setTag(null);

        // invalidateAll sets 0x4, so the first pass applies both the drawables and the commands.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onBooleanChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((UserPrefsVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
