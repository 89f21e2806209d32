/*
 * Binds the user preference screen. The root RelativeLayout holds a title view, two clickable
 * rows, a font label, a boy icon and a girl icon, along with several views found by id that carry
 * no expressions. The vm variable supplies five BindingCommand objects, which ViewBindingAdapter2
 * attaches as click or view commands. It also supplies an ObservableBoolean whose value picks each
 * icon's drawable. setVm and changes to that observable set dirty bits and request a rebind.
 * executeBindings then takes the bits and redoes only the work they select: the commands when vm
 * is set or on full invalidation, and the icons for any of the three bits.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.zalratec.vmnovel.R;

import command.BindingCommand;

/**
 * Concrete binding for the user preference screen. It fills the view fields of UserPrefsBinding4,
 * binds the vm click commands, and swaps the two icons from vm.getSexFlag().
 */
public class UserPrefsBinding5 extends UserPrefsBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.mSexSelectTitleView, 7);
        viewIdMap.put(R.id.mSexSelectDesc, 8);
        viewIdMap.put(R.id.checkLayout, 9);
        viewIdMap.put(R.id.iv_boy, 10);
        viewIdMap.put(R.id.tvPrefsBoy, 11);
        viewIdMap.put(R.id.iv_girl, 12);
        viewIdMap.put(R.id.tvPrefsGirl, 13);
        viewIdMap.put(R.id.gifLayout, 14);
        viewIdMap.put(R.id.mGifImg, 15);
        viewIdMap.put(R.id.gifBoy, 16);
        viewIdMap.put(R.id.gifGirl, 17);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView boyIcon;
    @NonNull
    private final android.widget.ImageView girlIcon;

    public UserPrefsBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the 7 tagged views plus the 11 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIdMap));
    }
    private UserPrefsBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields. Slot 0 is the ObservableBoolean from
        // vm.getSexFlag().
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.zalratec.vmnovel.ui.commonViews.TitleView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Binding tags are cleared once mapBindings has found the views, which leaves the tags
        // free again.
        this.rlNightMode.setTag(null);
        this.rlAutoBuy.setTag(null);
        this.tvFontLabel.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boyIcon = (android.widget.ImageView) bindings[3];
        this.boyIcon.setTag(null);
        this.girlIcon = (android.widget.ImageView) bindings[5];
        this.girlIcon.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because every block in executeBindings tests a mask that
                // includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is vm; other ids are refused with false.
        if (2 == variableId) {
            setVm((com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM vm) {
        this.vm = vm;
        synchronized(this) {
            // 0x2 reruns both the command block and the icon block, since both read vm.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that vm changed before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        switch (fieldId) {
            // Field id 0 covers any change of the observable's value; it sets bit 0x1, which only
            // the icon blocks test.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the run
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable boyIconDrawable = null;
        com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM vm = this.vm;
        androidx.databinding.ObservableBoolean vmSelected = null;
        boolean vmSelectedBool = false;
        BindingCommand<Object> vmNightModeClick = null;
        android.graphics.drawable.Drawable girlIconDrawable = null;
        BindingCommand<View> vmFontLabelViewCommand = null;
        BindingCommand<View> vmTitleViewCommand = null;
        BindingCommand<Object> vmAutoBuyClick = null;
        BindingCommand<Object> vmFontLabelClick = null;

        // The commands depend only on vm, so an observable change alone (0x1) skips this read.
        if ((dirtyFlags & 0x6L) != 0) {

                // With vm null, all five commands stay null and are still applied below.
                if (vm != null) {
                    vmAutoBuyClick = vm.getIvGirlClick();
                    vmFontLabelViewCommand = vm.getTvSexTextCommand();
                    vmNightModeClick = vm.getIvBoyClick();
                    vmTitleViewCommand = vm.getTvSexTvInFocusBack();
                    vmFontLabelClick = vm.getTvSexClick();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    vmSelected = vm.getSexFlag();
                }
                // Registers an observer in slot 0 for the current ObservableBoolean and replaces
                // any earlier one; with null, the old registration is dropped, so a replaced vm's
                // flag stops triggering rebinds.
                updateRegistration(0, vmSelected);

                if (vmSelected != null) {
                    // A null observable leaves the value false, so the girl icon shows selected.
                    vmSelectedBool = vmSelected.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmSelectedBool) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // the two icons always show opposite states
                boyIconDrawable = vmSelectedBool ? AppCompatResources.getDrawable(boyIcon.getContext(), R.drawable.ic_pref_selected) : AppCompatResources.getDrawable(boyIcon.getContext(), R.drawable.ic_pref_normal);
                // For false, the boy icon gets ic_pref_normal and the girl icon gets
                // ic_pref_selected, the reverse of the true case.
                girlIconDrawable = vmSelectedBool ? AppCompatResources.getDrawable(girlIcon.getContext(), R.drawable.ic_pref_normal) : AppCompatResources.getDrawable(girlIcon.getContext(), R.drawable.ic_pref_selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The rows and the label take click commands, and the label and the title also take
            // view commands through bindViewCommand.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.rlNightMode, vmNightModeClick, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.rlAutoBuy, vmAutoBuyClick, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.tvFontLabel, vmFontLabelViewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.tvFontLabel, vmFontLabelClick, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.titleView, vmTitleViewCommand);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setting vm.getSexFlag() to true fires onSelectedChanged, which gives flags
            // 0x1; this block runs but the command block does not, so only the drawables change.
            ImageViewBindingAdapter.setImageDrawable(this.boyIcon, boyIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.girlIcon, girlIconDrawable);
        }
    }
    // dirty flag: 0x1 selected changed, 0x2 vm set, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
