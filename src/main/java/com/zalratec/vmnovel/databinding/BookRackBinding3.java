/*
 * Connects a book-rack screen layout to a BookRackVM by mapping the inflated views into fields,
 * watching the view model's list and two string fields, and pushing their values and click
 * commands into the views. Calls to setViewModel and invalidateAll, and the onFieldChange
 * callbacks for registered observables, set bits in mDirtyFlags. executeBindings then takes those
 * bits and reruns only the blocks whose masks they hit. The contained toolbar binding shares the
 * lifecycle owner, invalidation and pending-binding checks, and runs last in each pass.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;

public class BookRackBinding3 extends BookRackFragmentBinding3  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills 14 slots; the view at slot 6 includes the vw_no_net layout, whose
        // binding lands in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(6, 
            new String[] {"vw_no_net"},
            new int[] {9},
            new int[] {com.zalratec.vmnovel.R.layout.vw_no_net});
        // These views are found by id rather than by binding tag, and go to slots 10 to 13, which
        // the constructor hands to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout, 10);
        sViewsWithIds.put(R.id.ivBanner, 11);
        sViewsWithIds.put(R.id.flBannerContainer, 12);
        sViewsWithIds.put(com.wenquge.media.red.R.id.refreshLayout, 13);
    }
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.FrameLayout flContainer;
    @NonNull
    private final ImageView ivBackground;
    // dirty bits: 0x1 list, 0x2 title field, 0x4 subtitle field, 0x8 no-net binding, 0x20 view model, 0x40 full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that guards every write to mDirtyFlags; any set bit means
        // executeBindings still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with this binding's own flags clear, the toolbar's unfinished work keeps the whole
        // binding pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in every mask executeBindings tests, so the next pass redoes every
                // block, including the grid layout manager that only this bit triggers.
                mDirtyFlags = 64L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 1 and 2 leave variableSet false, telling the caller this binding has no
        // such variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else if (2 == variableId) {
            setViewModel((BookRackVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter) {
        // Stores the adapter without setting a dirty bit or requesting a rebind.
        this.itemBinding = adapter;
    }

    @Override
    public void setViewModel(@Nullable BookRackVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every mask except the bare 0x40 one, so the next pass rereads all values
            // and commands from the new view model but leaves the layout manager alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public BookRackBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects the tagged views, the included binding and the
        // views with ids into one 14-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BookRackBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, 0 to 3, that onFieldChange dispatches; the
        // remaining arguments give the superclass its views by slot.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.zalratec.vmnovel.databinding.NoNetBinding) bindings[9]
            , (com.zalratec.vmnovel.commonViews.RefreshLoadLayout) bindings[13]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            );
        // Links the toolbar binding to this one so it is treated as part of this binding.
        setContainedBinding(this.toolbar);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.containerLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.flContainer = (android.widget.FrameLayout) bindings[6];
        this.flContainer.setTag(null);
        this.ivBackground = (android.widget.ImageView) bindings[8];
        this.ivBackground.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.moreText.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1 with every bit set; invalidateAll narrows it to 0x40, which
        // still forces a full first pass, and schedules that pass.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the list, 1 the view model's
        // getTitle field, 2 its getSubtitle field and 3 a NoNetBinding.
        switch (localFieldId) {
            case 0 :
                return onListChanged((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onNoNetChanged((com.zalratec.vmnovel.databinding.NoNetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNoNetChanged(com.zalratec.vmnovel.databinding.NoNetBinding NoNet, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onListChanged(androidx.databinding.ObservableList List, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 1 holds the getTitle field, so a title change sets 0x2 and reruns only
                    // the 0x62 blocks, which reread the commands and the title and rebind the six
                    // click commands.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 2 holds the getSubtitle field; 0x4 hits only the 0x64 blocks, so a
                    // subtitle change updates just moreText's text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same owner so its LiveData-backed bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList list = null;
        java.lang.String subtitleGet = null;
        com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> subtitle = null;
        java.lang.String titleGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
        command.Command<android.view.View> recyclerViewClick = null;
        command.Command<android.view.View> backgroundClick = null;
        command.Command<android.view.View> subtitleClick = null;
        command.Command<android.view.View> coverClick = null;
        command.Command<android.view.View> backgroundItemClick = null;
        androidx.databinding.ObservableField<java.lang.String> title = null;
        command.Command<android.view.View> titleClick = null;
        command.Command<android.view.View> titleTextClick = null;
        command.Command<android.view.View> moreClick = null;

        // With a null view model every command and the title stay null, so the views get null
        // commands and text.
        if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel != null ? viewModel.getTitleClick : null
                titleClick = ((viewModel != null) ? viewModel.getTitleClick() : null);
                // read viewModel != null ? viewModel.getTitleTextClick : null
                titleTextClick = ((viewModel != null) ? viewModel.getTitleTextClick() : null);
                // read viewModel != null ? viewModel.getMoreClick : null
                moreClick = ((viewModel != null) ? viewModel.getMoreClick() : null);
                // read viewModel != null ? viewModel.getTitle : null
                title = ((viewModel != null) ? viewModel.getTitle() : null);
                // read viewModel != null ? viewModel.getCoverClick : null
                coverClick = ((viewModel != null) ? viewModel.getCoverClick() : null);
                // read viewModel != null ? viewModel.getSubtitleClick : null
                subtitleClick = ((viewModel != null) ? viewModel.getSubtitleClick() : null);
                // read viewModel != null ? viewModel.getBackgroundClick : null
                backgroundClick = ((viewModel != null) ? viewModel.getBackgroundClick() : null);
                // Moves slot 1's listener to the current title field, so its later changes reach
                // onFieldChange.
                updateRegistration(1, title);
                if (title != null) {
                    titleGet = title.get();
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // Unlike the block above, this one reads nothing when viewModel is null, leaving
                // both commands null.
                if (viewModel != null) {
                    // read viewModel.getRecyclerViewClick
                    recyclerViewClick = viewModel.getRecyclerViewClick();
                    // read viewModel.getBackgroundItemClick
                    backgroundItemClick = viewModel.getBackgroundItemClick();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getItemBinding
                    itemBinding = viewModel.getItemBinding();
                    // read viewModel.getList
                    list = viewModel.getList();
                }
                // Registration runs even when list is still null, so slot 1's partner slot 0
                // always tracks the current view model's list.
                updateRegistration(0, list);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSubtitle
                    subtitle = viewModel.getSubtitle();
                }
                // Slot 2 now watches the current subtitle field; a null field yields null text for
                // moreText.
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    subtitleGet = subtitle.get();
                }
        }

        if ((dirtyFlags & 0x62L) != 0) {
            // Each of the six views gets its own command, and every one also receives titleGet as
            // the last argument, including subtitleView.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.titleView, titleClick, false, titleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.subtitleView, subtitleClick, false, titleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivBackground, backgroundClick, false, titleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.titleText, titleTextClick, false, titleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.moreText, moreClick, false, titleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.coverImage, coverClick, false, titleGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // ivBackground also gets a second command here, through bindCommand rather than
            // bindClickCommand.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCommand(this.ivBackground, backgroundItemClick);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCommand(this.recyclerView, recyclerViewClick);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // A three-column grid is set only on a full rebind, not when the view model or list
            // changes.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter.setLayoutManager(this.recyclerView, com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagerFactory.grid(3));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Runs when the list or the view model changes; if viewModel is null, both itemBinding
            // and list are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, list, null, null, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // moreText shows the subtitle value, not the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreText, subtitleGet);
        }
        // The toolbar's pending bindings run after this binding's, on every pass.
        executeBindingsOn(toolbar);
    }
}
