/*
 * Binds the book rack screen's views to a BookRackVM. Three kinds of change set bits in
 * mDirtyFlags and request a rebind: a new view model, a change to its Title field, or a change to
 * its ListItems list. executeBindings takes a snapshot of those bits and rereads only the
 * view-model values the set bits cover. It then pushes them into click and view commands on the
 * header views and into the RecyclerView adapter. The included no-network layout is a child
 * binding, and invalidation, pending checks, the lifecycle owner and each execution pass are
 * forwarded to it.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;

import command.BindingCommand;

public class BookRackFragmentBinding extends FgBookRack4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The included vw_no_net layout sits under the view in slot 3, and its binding is placed
        // in slot 6 of the 14-slot array; both indices must agree with the casts in the private
        // constructor.
        sIncludes.setIncludes(3, 
            new String[] {"vw_no_net"},
            new int[] {6},
            new int[] {R.layout.vw_no_net});
        // Views with an id but no binding expression are found by id and put in slots 7 to 13,
        // which the superclass constructor then reads for those widgets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTopBg, 7);
        sViewsWithIds.put(com.wenquge.media.red.R.id.ivEditManager, 8);
        sViewsWithIds.put(R.id.tvReadHistory, 9);
        sViewsWithIds.put(R.id.framelayout, 10);
        sViewsWithIds.put(R.id.ivBanner, 11);
        sViewsWithIds.put(R.id.flBannerContainer, 12);
        sViewsWithIds.put(com.wenquge.media.red.R.id.refreshLayout, 13);
    }
    /**
     * Dirty bits are 0x1 ListItems changed, 0x2 Title changed, 0x4 included binding changed, 0x10
     * view model replaced and 0x20 full invalidation. The field starts with every bit set, and the
     * constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public BookRackFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 14-entry array indexed by binding
        // tag or by the positions in sViewsWithIds and sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BookRackFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding may register, matching localFieldId
        // 0 to 2 in onFieldChange; the casts that follow must keep the superclass parameter order.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[6]
            , (com.zalratec.vmnovel.commonViews.RefreshLoadLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            );
        // Tags on bound views were only markers for mapBindings and are cleared once each view is
        // held in a field.
        this.rootLayout.setTag(null);
        // Attaches the no-network binding as a child of this one; executeBindingsOn runs it at the
        // end of each pass.
        setContainedBinding(this.noNetLayout);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        this.tvHeader.setTag(null);
        this.ivHeader.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until executeBindings runs, no view-model value is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask executeBindings tests, so the next pass rereads every
                // value.
                mDirtyFlags = 0x20L;
        }
        // The child keeps its own flags, which this binding's bits never reach, so it has to be
        // invalidated separately.
        noNetLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work counts as pending when this binding has any bit set or when the child has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noNetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the item binding and id 2 the view model; any other id is rejected by
        // returning false.
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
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
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        // Only stores the field: no dirty bit is set and no rebind is requested.
        this.itemBinding = ItemBinding;
    }
    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask, so a new view model rereads all values;
            // notifyPropertyChanged(2) informs listeners of variable 2 before the rebind is
            // scheduled.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noNetLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 ListItems, 1 Title) or the
        // included binding (2); a true result makes the base class rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListItems((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIncludedBinding((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItems(androidx.databinding.ObservableList ListItems, int fieldId) {
        // fieldId 0 is the whole-object notification; other property ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedBinding(com.zalratec.vmnovel.databinding.NoNetBinding IncludedBinding, int fieldId) {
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
        // Reading and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM viewModel = this.viewModel;
        androidx.databinding.ObservableList viewModelListItems = null;
        BindingCommand<View> viewModelReloadOnclick = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        BindingCommand<View> viewModelRefreshState = null;
        BindingCommand<View> viewModelCommandEditBook = null;
        java.lang.String viewModelTitleGet = null;
        BindingCommand<View> viewModelBannerClick = null;
        BindingCommand<View> viewModelCommandTip = null;

        // 0x33 covers full invalidation, the view model, Title and ListItems; bit 0x4 from the
        // included binding plays no part in this section.
        if ((dirtyFlags & 0x33L) != 0) {


            // Example: if only Title changed (dirtyFlags 0x2), this block rereads the commands and
            // title text, the 0x30 and 0x31 blocks are skipped, and only the three onClickCommand
            // calls run.
            if ((dirtyFlags & 0x32L) != 0) {

                    // With a null view model every value stays null and is still passed on to the
                    // views.
                    if (viewModel != null) {
                        // read viewModel.reloadOnclick
                        viewModelReloadOnclick = viewModel.getReloadOnclick();
                        // read viewModel.Title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.refreshState
                        viewModelRefreshState = viewModel.getRefreshState();
                        // read viewModel.bannerClick
                        viewModelBannerClick = viewModel.getBannerClick();
                    }
                    // Registration must follow every reread so that slot 1 tracks the Title object
                    // the view model returns now, and its later changes reach onChangeTitle.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.Title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commandEditBook
                        viewModelCommandEditBook = viewModel.getCommandEditBook();
                        // read viewModel.commandTip
                        viewModelCommandTip = viewModel.getCommandTip();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ListItems
                        viewModelListItems = viewModel.getListItems();
                        // read viewModel.ItemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                    }
                    // Slot 0 follows the current ListItems list; its changes set 0x1 and rerun
                    // only the adapter block.
                    updateRegistration(0, viewModelListItems);
            }
        }
        // These commands are not observable, so they are reattached only on a new view model or a
        // full invalidation.
        if ((dirtyFlags & 0x30L) != 0) {

            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.mboundView5, viewModelCommandTip);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.recyclerView, viewModelCommandEditBook);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The current title text goes with each click binding as its last argument, which is
            // why a Title change reruns this block.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.mboundView5, viewModelBannerClick, false, viewModelTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.tvHeader, viewModelReloadOnclick, false, viewModelTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivHeader, viewModelRefreshState, false, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The adapter takes the view model's ItemBinding and list, not the stored itemBinding
            // variable; the trailing null arguments leave the optional settings unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelListItems, null, null, null, null);
        }
        // Runs the child's pending bindings at the end of every pass, whatever bits were set here.
        executeBindingsOn(noNetLayout);
    }
}
