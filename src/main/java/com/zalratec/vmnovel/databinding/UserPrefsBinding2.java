/*
 * Binds the user preference screen to a UserPrefsVM. An ObservableBoolean from the view model
 * picks which of the boy and girl icons shows its checked drawable. Click and view-reply commands
 * from the view model are attached to the icons, the sex text and the title view. Changes to the
 * boolean and calls to setViewModel OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears the bits and refreshes the drawables on any bit, but refreshes the
 * commands only when the view model or a full rebind is involved.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

import command.BindingCommand;

public class UserPrefsBinding2 extends UserPrefsBinding {
  /**
   * There are no included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 5 to 7 are found by resource id; slots 0 to 4 carry binding tags, which the constructor
   * clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.mSexSelectTitleView, 5);
    sViewsWithIds.put(R.id.mSexSelectDesc, 6);
    sViewsWithIds.put(R.id.checkLayout, 7);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final ImageView ivBoy;

  @NonNull
  private final ImageView ivGirl;

  @NonNull
  private final TextView tvSex;

  // 0x1: sex flag, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public UserPrefsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private UserPrefsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is declared, used for the sex flag as localFieldId 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TitleView) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.ivBoy = (ImageView) bindings[2];
    this.ivBoy.setTag(null);
    this.ivGirl = (ImageView) bindings[3];
    this.ivGirl.setTag(null);
    this.tvSex = (TextView) bindings[4];
    this.tvSex.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone satisfies both the 0x7 and 0x6 masks, so a full rebind refreshes the drawables
      // and the commands.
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
    // Only id 2 is accepted, matching the id notified in setViewModel; anything else returns
    // false.
    if (2 == variableId) {
      setViewModel((com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x2 falls inside both masks, so a new view model refetches the flag and every command.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSexFlagChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onSexFlagChanged(ObservableBoolean SexFlag, int fieldId) {
    // Only fieldId 0 marks the flag dirty; other ids are ignored and return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot then clear under the lock, so a flag change during the pass sets a new bit and
      // schedules another pass.
      mDirtyFlags = 0;
    }
    boolean sexFlagGet = false;
    BindingCommand<Object> viewModelIvGirlClick = null;
    BindingCommand<View> viewModelTvSexTextCommand = null;
    com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM viewModel = this.viewModel;
    android.graphics.drawable.Drawable ivBoyAndroidDrawableIcPrefBoyCheckTrueIvBoyContextGetDrawableR_drawable_ic_pref_boy_check_false = null;
    android.graphics.drawable.Drawable ivGirlAndroidDrawableIcPrefGirlCheckFalseIvGirlContextGetDrawableR_drawable_ic_pref_girl_check_true = null;
    BindingCommand<Object> viewModelIvBoyClick = null;
    BindingCommand<View> viewModelTvSexTvInFocusBack = null;
    BindingCommand<Object> viewModelTvSexClick = null;
    androidx.databinding.ObservableBoolean SexFlag = null;

    // Runs for any dirty bit: the flag is refetched and slot 0 re-registered to it, which also
    // drops the listener when there is no flag.
    if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
              SexFlag = viewModel.getSexFlag();
            }
        updateRegistration(0, SexFlag);

        if ((dirtyFlags & 0x7L) != 0) {
          if(SexFlag != null) {
            // With no view model or no flag, sexFlagGet stays false and the girl icon ends up
            // checked.
            sexFlagGet = SexFlag.get();
          }
          if((dirtyFlags & 0x7L) != 0) {
            if(sexFlagGet) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
            }
          }

          // Example: sexFlagGet true gives ivBoy ic_pref_boy_check_true and ivGirl
          // ic_pref_girl_check_false; false swaps both, so exactly one icon shows checked. Each
          // drawable is loaded with its own view's context.
          ivBoyAndroidDrawableIcPrefBoyCheckTrueIvBoyContextGetDrawableR_drawable_ic_pref_boy_check_false = (sexFlagGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivBoy.getContext(), R.drawable.ic_pref_boy_check_true)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivBoy.getContext(), R.drawable.ic_pref_boy_check_false));
          ivGirlAndroidDrawableIcPrefGirlCheckFalseIvGirlContextGetDrawableR_drawable_ic_pref_girl_check_true = (sexFlagGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivGirl.getContext(), R.drawable.ic_pref_girl_check_false)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivGirl.getContext(), R.drawable.ic_pref_girl_check_true));
        }
    }
    // Example: toggling the flag sets only 0x1, which fails 0x6, so only the two icons are redrawn
    // and the click bindings stay as they were.
    if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
              viewModelIvBoyClick = viewModel.getIvBoyClick();
              viewModelIvGirlClick = viewModel.getIvGirlClick();
              viewModelTvSexTextCommand = viewModel.getTvSexTextCommand();
              viewModelTvSexTvInFocusBack = viewModel.getTvSexTvInFocusBack();
              viewModelTvSexClick = viewModel.getTvSexClick();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivBoy, viewModelIvBoyClick, false, null);
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivGirl, viewModelIvGirlClick, false, null);
      // tvSex receives both a view-reply command and a click command from the view model.
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.tvSex, viewModelTvSexTextCommand);
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.tvSex, viewModelTvSexClick, false, null);
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.titleView, viewModelTvSexTvInFocusBack);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivBoy, ivBoyAndroidDrawableIcPrefBoyCheckTrueIvBoyContextGetDrawableR_drawable_ic_pref_boy_check_false);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivGirl, ivGirlAndroidDrawableIcPrefGirlCheckFalseIvGirlContextGetDrawableR_drawable_ic_pref_girl_check_true);
    }
  }
}
