/*
 * Implements the settings screen binding: it locates fourteen views in the inflated layout, then
 * wires click and long-click commands from a SettingViewModel into the setting items and two text
 * views. Changes arrive two ways, a new view model through setViewModel or a change of the view
 * model's observable click tag through onFieldChange; both set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock and reapplies only the
 * handler groups those bits require. invalidateAll marks everything dirty, and the constructor
 * calls it so the first pass binds all handlers.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.moqi.sdk.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.settings.SettingViewModel;
import com.zalratec.vmnovel.ui.activity.settings.SettingsItemView;

import command.BindingCommand;

public class SettingBindingImpl extends SettingBinding {
  /**
   * No included layouts are used, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives binding slots to views that are looked up by id rather than by layout tag; filled once
   * in the static block below.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // 1: click tag field changed, 2: view model changed, 4: full rebind
  private long mDirtyFlags = -1L;

  /**
   * Not among the base class's views, so this class keeps its own reference from slot 7.
   */
  @NonNull
  private final SettingsItemView itemNotify;

  @NonNull
  private final SettingsItemView itemVolume;

  /**
   * mapBindings walks the root and returns an array of fourteen slots, indices 0 to 13, which the
   * private constructor casts into typed views.
   */
  public SettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  static  {
    // The title bar and both checkboxes get slots 11, 12 and 13, which is where the constructor
    // reads them from.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 11);
    sViewsWithIds.put(com.wenquge.media.red.R.id.cb_setting_notify, 12);
    sViewsWithIds.put(com.wenquge.media.red.R.id.cbVolumePage, 13);
  }

  private SettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields; slot 0 is the field registered later by
    // updateRegistration in executeBindings.
    super(bindingComponent, root, 1,
        (android.widget.CheckBox) bindings[12],
        (android.widget.CheckBox) bindings[13],
        (android.widget.TextView) bindings[10],
        (android.widget.LinearLayout) bindings[0],
        (com.zalratec.vmnovel.ui.commonViews.TitleView) bindings[11],
        (android.widget.TextView) bindings[9],
        (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[5],
        (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[6],
        (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[4],
        (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[3],
        (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[1],
        (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[2]);
    // Clearing each tag removes the marker used to find the view during mapping, so the tag is
    // free for other use.
    this.bottomText.setTag(null);
    this.rootLayout.setTag(null);
    // Slots 7 and 8 hold the notify and volume items, which the base class does not declare.
    this.itemNotify = (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[7];
    this.itemNotify.setTag(null);
    this.itemVolume = (com.zalratec.vmnovel.ui.activity.settings.SettingsItemView) bindings[8];
    this.itemVolume.setTag(null);
    this.footerText.setTag(null);
    this.fifthItem.setTag(null);
    this.sixthItem.setTag(null);
    this.fourthItem.setTag(null);
    this.thirdItem.setTag(null);
    this.firstItem.setTag(null);
    this.secondItem.setTag(null);
    // Stores this binding on the root so bind and DataBindingUtil lookups for this view return the
    // same instance.
    setRootTag(root);
    // Must come last: all views are assigned before the first bind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than adds bits; 4 alone is enough because both the 0x7 and 0x6 checks
        // in executeBindings match it.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any remaining bit, including the initial -1, means a pass is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is handled here; any other id returns false so the caller knows the
    // variable was ignored.
    if (2 == variableId) {
      setViewModel((SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SettingViewModel ViewModel) {
    // Stored before the lock and the flag, so a pass that sees bit 2 also sees the new model.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    // Informs listeners on this binding that the viewModel property changed, then schedules
    // executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is observed, matching the single registration made in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onTextFieldChange((ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onTextFieldChange(ObservableField<java.lang.String> Field, int fieldId) {
    // Only a fieldId of 0 sets bit 1 and returns true, which marks the binding dirty; other
    // property ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together under the lock means a change arriving mid-pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Copied once so the whole pass uses one view model even if setViewModel runs meanwhile.
    SettingViewModel ViewModel = viewModel;
    BindingCommand<View> footerTextCommand = null;
    BindingCommand<View> fifthItemCommand = null;
    ObservableField<java.lang.String> clickTagField = null;
    boolean bottomTextFlag = false;
    BindingCommand<View> notifyItemCommand = null;
    BindingCommand<View> firstItemCommand = null;
    BindingCommand<View> thirdItemCommand = null;
    BindingCommand<View> secondItemCommand = null;
    BindingCommand<View> bottomTextCommand = null;
    BindingCommand<View> sixthItemCommand = null;
    BindingCommand<View> fourthItemCommand = null;
    BindingCommand<View> volumeItemCommand = null;
    String clickTag = null;
    BindingCommand<View> thirdItemLongCommand = null;
    BindingCommand<View> secondItemLongCommand = null;
    BindingCommand<View> firstItemLongCommand = null;

    // Any of bits 1, 2 or 4 refreshes the click commands; with a null view model every command
    // stays null, bottomTextFlag false and clickTag null.
    if ((dirtyFlags & 0x7L) != 0) {

        if (ViewModel != null) {
            footerTextCommand = ViewModel.getFooterTextCommand();
            fifthItemCommand = ViewModel.getFifthItemCommand();
            notifyItemCommand = ViewModel.getNotifyItemCommand();
            firstItemCommand = ViewModel.getFirstItemCommand();
            thirdItemCommand = ViewModel.getThirdItemCommand();
            secondItemCommand = ViewModel.getSecondItemCommand();
            bottomTextCommand = ViewModel.getBottomTextCommand();
            clickTagField = ViewModel.getClickTag();
            sixthItemCommand = ViewModel.getSixthItemCommand();
            fourthItemCommand = ViewModel.getFourthItemCommand();
            bottomTextFlag = ViewModel.getBottomTextFlag();
            volumeItemCommand = ViewModel.getVolumeItemCommand();
        }
        // Moves the field 0 listener to the current model's click tag field, so later changes to
        // it reach onFieldChange.
        updateRegistration(0, clickTagField);


        if (clickTagField != null) {
            clickTag = clickTagField.get();
        }
        // Long-click commands are fetched only for bits 2 or 4; a click tag change alone (bit 1, 1
        // & 6 == 0) leaves them untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                if (ViewModel != null) {
                    thirdItemLongCommand = ViewModel.getThirdItemLongCommand();
                    secondItemLongCommand = ViewModel.getSecondItemLongCommand();
                    firstItemLongCommand = ViewModel.getFirstItemLongCommand();
                }
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // bottomText alone receives the view model's bottomTextFlag; every other view gets false,
        // and all share the same clickTag.
        ViewBindingAdapter2.onClickCommand(this.bottomText, bottomTextCommand, bottomTextFlag, clickTag);
        ViewBindingAdapter2.onClickCommand(this.itemNotify, notifyItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.itemVolume, volumeItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.footerText, footerTextCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.fifthItem, fifthItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.sixthItem, sixthItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.fourthItem, fourthItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.thirdItem, thirdItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.firstItem, firstItemCommand, false, clickTag);
        ViewBindingAdapter2.onClickCommand(this.secondItem, secondItemCommand, false, clickTag);
    }
    // Example: after setViewModel the flags are 2, so 2 & 7 and 2 & 6 are both non-zero and clicks
    // and long clicks are rebound; a click tag change gives flags 1, so only clicks are rebound.
    if ((dirtyFlags & 0x6L) != 0) {

        ViewBindingAdapter2.onLongClickCommand(this.thirdItem, thirdItemLongCommand);
        ViewBindingAdapter2.onLongClickCommand(this.firstItem, firstItemLongCommand);
        ViewBindingAdapter2.onLongClickCommand(this.secondItem, secondItemLongCommand);
    }
  }
}
