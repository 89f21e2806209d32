/*
 * Binds the book rack screen's views to a BookRackVM. Click commands from the view model go to the
 * side icons and the more button. View-reply commands go to the right icon and the list, and the
 * book list with its item layout feeds the RecyclerView. Observable changes and setViewModel only
 * OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later takes and
 * clears those bits and reapplies just the groups whose masks they hit. The included binding in
 * searchBar is invalidated, given the lifecycle owner, checked for pending work and executed
 * alongside this one, so both stay in step.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;

import command.BindingCommand;

public class BookRackBinding extends BookRackFragmentBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes.setIncludes(3, new String[] {"vw_no_net"}, new int[] {6}, new int[] {R.layout.vw_no_net});
    // Views in slots 7 to 13 are looked up by resource id rather than by binding tag, which is why
    // the constructor never clears their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llTop, 7);
    sViewsWithIds.put(com.wenquge.media.red.R.id.tvTitle, 8);
    sViewsWithIds.put(com.wenquge.media.red.R.id.ivEditManager, 9);
    sViewsWithIds.put(R.id.framelayout, 10);
    sViewsWithIds.put(R.id.ivBanner, 11);
    sViewsWithIds.put(R.id.flBannerContainer, 12);
    sViewsWithIds.put(com.wenquge.media.red.R.id.refreshLayout, 13);
  }

  @NonNull
  private final ImageView ivLeft;

  @NonNull
  private final FrameLayout flContainer;

  @NonNull
  private final ImageView ivRight;

  // 0x1: list, 0x2: title, 0x4: included layout, 0x10: view model, 0x20: full rebind
  private long mDirtyFlags = -1L;

  public BookRackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns the 14-slot array that the private
    // constructor unpacks by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private BookRackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observable slots, matching cases 0 to 2 in onFieldChange.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[12]
        , (FrameLayout) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (NoNetBinding) bindings[6]
        , (LinearLayout) bindings[7]
        , (RefreshLoadLayout) bindings[13]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[8]
        , (ImageView) bindings[1]
        );
    // The views in slots 0 to 5 were found by binding tag; once they are held in fields, each tag
    // is reset to null, and setRootTag records this binding on the root view.
    this.headerLayout.setTag(null);
    setContainedBinding(this.searchBar);
    this.ivLeft = (ImageView) bindings[2];
    this.ivLeft.setTag(null);
    this.flContainer = (FrameLayout) bindings[3];
    this.flContainer.setTag(null);
    this.ivRight = (ImageView) bindings[5];
    this.ivRight.setTag(null);
    this.recyclerView.setTag(null);
    this.moreButton.setTag(null);
    setRootTag(root);
    // Queues the first full bind; no view model values reach the views until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because the 0x20 bit alone passes every mask in executeBindings,
      // so older bits would add nothing.
      mDirtyFlags = 0x20L;
    }
    searchBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Work pending here or in the included binding both count; the flags are read under the same
      // lock the writers use.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (searchBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    searchBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Variable id 1 routes to setAdapter and 2 to setViewModel; any other id returns false so the
    // caller knows it was not handled.
    boolean variableSet = true;
      if (1 == variableId) {
        setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
      }
      else if (2 == variableId) {
        setViewModel((com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Adapter) {
    this.adapter = Adapter;
  }

  @Override
  public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM viewModel) {
    // The 0x10 bit falls inside the 0x30, 0x31 and 0x32 masks, so every view model group is
    // recomputed on the next pass.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Id 2 is the same id setVariable maps to the view model, so observers of this binding hear
    // about the swap.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 for the book list, 1 for the title,
    // 2 for the included layout; returning true asks for a rebind.
    switch (localFieldId) {
      case 0 :
        return onListChanged((ObservableList) object, fieldId);
      case 1 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onIncludeChanged((NoNetBinding) object, fieldId);
    }
    return false;
  }
  private boolean onListChanged(ObservableList List, int fieldId) {
    // Only a fieldId of 0 marks the slot dirty; any other id returns false and triggers nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onIncludeChanged(NoNetBinding Include, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one locked step means a change that lands mid-pass sets
    // fresh bits and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BindingCommand<View> viewModelMoreCommand = null;
    ObservableList List = null;
    BindingCommand<View> viewModelIvRightViewCommand = null;
    BindingCommand<View> viewModelIvLeftCommand = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemView = null;
    BindingCommand<View> viewModelIvRightLoadCommand = null;
    // The view model is read once, so the whole pass works on one instance; if it is null, every
    // command, list and title stays null and is passed on as null.
    BookRackVM viewModel = this.viewModel;
    String viewModelTitleGet = null;
    ObservableField<String> Title = null;
    BindingCommand<View> viewModelRightViewCommand = null;

    // 0x33 is the union of the three group masks below, so a pass carrying only 0x4 skips every
    // lookup.
    if ((dirtyFlags & 0x33L) != 0) {
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) {
              viewModelRightViewCommand = viewModel.getRightViewCommand();
              viewModelIvRightViewCommand = viewModel.getIvRightViewCommand();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
              viewModelItemView = viewModel.getItemView();
              List = viewModel.getBookList();
            }
            // Runs even with a null view model, so the listener in slot 0 tracks whatever list is
            // current, including none.
            updateRegistration(0, List);
        }
        // Example: a title change sets 0x2; 0x32 matches but 0x30 and 0x31 do not, so only the
        // title and the three click commands are refetched and the list adapter is left alone.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
              viewModelMoreCommand = viewModel.getMoreCommand();
              Title = viewModel.getTitle();
              viewModelIvLeftCommand = viewModel.getIvLeftCommand();
              viewModelIvRightLoadCommand = viewModel.getIvRightLoadCommand();
            }
            updateRegistration(1, Title);
            if(Title != null) {
              viewModelTitleGet = Title.get();
            }
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {
      // The current title text goes along as the last argument of each click binding.
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivLeft, viewModelIvLeftCommand, false, viewModelTitleGet);
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivRight, viewModelIvRightLoadCommand, false, viewModelTitleGet);
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.moreButton, viewModelMoreCommand, false, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.ivRight, viewModelIvRightViewCommand);
      com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.recyclerView, viewModelRightViewCommand);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemView, List, null, null, null, null);
    }
    // The included layout's pending bindings run at the end of the same pass.
    executeBindingsOn(searchBar);
  }
}
