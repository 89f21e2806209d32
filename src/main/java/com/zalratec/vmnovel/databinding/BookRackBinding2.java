/*
 * Connects a bookshelf screen layout to a BookRackVM. It maps the layout's 21 views into fields,
 * watches four observables from the view model plus an included no-network binding, and pushes
 * their values and click commands onto the views. Each observable change or view-model swap ORs a
 * bit into dirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and refreshes only the views whose bits are set. The included binding is
 * invalidated, rebound and given the lifecycle owner together with this one.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import command.ActionCommand;
import image.ImageBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;
import com.zalratec.vmnovel.ui.commonViews.MarqueeView;
import com.zalratec.vmnovel.utils.CircleView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class BookRackBinding2 extends BookRackBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit set of pending updates: 0x1 items list, 0x2 avatar URL, 0x4 author, 0x8 subtitle, 0x10
     * the included binding, 0x40 view model replaced, 0x80 full refresh. It starts at -1 (all
     * bits) until the constructor's invalidateAll replaces it with 0x80.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ImageView ivOverlay;
    static {
        // Slot 4 (the frame layout) hosts the included vw_no_net layout, whose binding is stored
        // in slot 7 of the 21-entry bindings array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(21);
        INCLUDES.setIncludes(4, new String[] {"vw_no_net"},
            new int[] {7},
            new int[] {R.layout.vw_no_net});
        // Views that carry no binding expressions are found by id and stored in slots 8 to 20; the
        // private constructor casts these slots to the base-class view fields.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivTopBg, 8);
        viewIdMap.put(R.id.ivVip2, 9);
        viewIdMap.put(R.id.tvAudioHistory, 10);
        viewIdMap.put(R.id.tvReadHistory, 11);
        viewIdMap.put(com.wenquge.media.red.R.id.ivEditManager, 12);
        viewIdMap.put(R.id.ll_wcd, 13);
        viewIdMap.put(R.id.llTodayRecommend, 14);
        viewIdMap.put(R.id.marqueeView, 15);
        viewIdMap.put(R.id.divider, 16);
        viewIdMap.put(R.id.framelayout, 17);
        viewIdMap.put(R.id.ivBanner, 18);
        viewIdMap.put(R.id.flBannerContainer, 19);
        viewIdMap.put(com.wenquge.media.red.R.id.refreshLayout, 20);
    }

    public BookRackBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 21-slot array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, viewIdMap));
    }

    /**
     * Listener for local field 4. fieldId 0 is the library's whole-object id and is the only
     * change accepted here; any other property id returns false.
     */
    private boolean onNoNetChanged(NoNetBinding bookshelfBookTag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for local field 0, the items list registered in executeBindings. It sets 0x1 so the
     * next pass re-applies the RecyclerView adapter.
     */
    private boolean onItemsChanged(ObservableList object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * onFieldChange routes local field 1 here, and executeBindings registers that field to the
     * avatar URL observable. Bit 0x2 makes the next pass reload ivTopBg from that URL.
     */
    private boolean onNameChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, the subtitle observable. Bit 0x8 makes the next pass re-set the text of
     * tvName.
     */
    private boolean onSubtitleChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, the author observable. Bit 0x4 re-reads the author and rebinds the three
     * click commands that receive it.
     */
    private boolean onAuthorChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final BookRackVM viewModel = mViewModel;
        ActionCommand<View> viewModelListViewCommand;
        ActionCommand<View> viewModelNameClickCommand;
        ActionCommand<View> viewModelAuthorClickCommand;
        String viewModelAuthor;
        String viewModelAvatarUrl;
        String viewModelSubtitle;
        ObservableList viewModelItems;
        ActionCommand<Object> viewModelAvatarClickCommand;
        ActionCommand<View> viewModelOverlayViewCommand;
        ItemBinding viewModelItemBinding;
        ActionCommand<View> viewModelOverlayClickCommand;

        // 0xcf covers every bit read below except 0x10. When none of these bits is set, all values
        // stay null and every setter block below is skipped too, because each block's mask lies
        // inside 0xcf.
        if ((dirtyFlags & 0xcfL) != 0) {
            // These commands are not observable, so they change only with the view model (0x40) or
            // a full refresh (0x80).
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelListViewCommand = viewModel.getListViewCommand();
                viewModelAvatarClickCommand = viewModel.getAvatarClickCommand();
                viewModelOverlayViewCommand = viewModel.getOverlayViewCommand();
            } else {
                viewModelListViewCommand = null;
                viewModelAvatarClickCommand = null;
                viewModelOverlayViewCommand = null;
            }

            // 0xc1 is the items bit plus the two view-model bits. updateRegistration(0, ...) moves
            // the list listener to the current list, or drops it when the list is null, so later
            // list edits reach onItemsChanged.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelItemBinding = viewModel.getBookItemBinding();
                    viewModelItems = viewModel.getItems();
                } else {
                    viewModelItems = null;
                    viewModelItemBinding = null;
                }
                updateRegistration(0, viewModelItems);
            } else {
                viewModelItems = null;
                viewModelItemBinding = null;
            }

            // The author observable and the name, author and overlay click commands share mask
            // 0xc4. An author change therefore also re-applies those three commands with the new
            // author string.
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> observable;
                if (viewModel != null) {
                    viewModelNameClickCommand = viewModel.getNameClickCommand();
                    observable = viewModel.getAuthor();
                    viewModelAuthorClickCommand = viewModel.getAuthorClickCommand();
                    viewModelOverlayClickCommand = viewModel.getOverlayClickCommand();
                } else {
                    observable = null;
                    viewModelAuthorClickCommand = null;
                    viewModelNameClickCommand = null;
                    viewModelOverlayClickCommand = null;
                }
                // With a null view model the author reads as null. Registering here keeps
                // onAuthorChanged wired to whichever observable is current.
                updateRegistration(2, observable);
                if (observable != null) {
                    viewModelAuthor = observable.get();
                } else {
                    viewModelAuthor = null;
                }
            } else {
                viewModelAuthor = null;
                viewModelAuthorClickCommand = null;
                viewModelNameClickCommand = null;
                viewModelOverlayClickCommand = null;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> observable;
                if (viewModel != null) {
                    observable = viewModel.getAvatarUrl();
                } else {
                    observable = null;
                }
                // Field 1 is the avatar URL, so its listener sets 0x2, the bit tested in this
                // block.
                updateRegistration(1, observable);
                if (observable != null) {
                    viewModelAvatarUrl = observable.get();
                } else {
                    viewModelAvatarUrl = null;
                }
            } else {
                viewModelAvatarUrl = null;
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> observable;
                if (viewModel != null) {
                    observable = viewModel.getSubtitle();
                } else {
                    observable = null;
                }
                updateRegistration(3, observable);
                if (observable != null) {
                    viewModelSubtitle = observable.get();
                } else {
                    viewModelSubtitle = null;
                }
            } else {
                viewModelSubtitle = null;
            }
        } else {
            viewModelSubtitle = null;
            viewModelListViewCommand = null;
            viewModelAuthor = null;
            viewModelAvatarUrl = null;
            viewModelAuthorClickCommand = null;
            viewModelAvatarClickCommand = null;
            viewModelNameClickCommand = null;
            viewModelOverlayViewCommand = null;
            viewModelOverlayClickCommand = null;
            viewModelItemBinding = null;
            viewModelItems = null;
        }

        // Example: after setViewModel, dirtyFlags is 0x40, and every mask below contains 0x40, so
        // all views are refreshed. An author change alone (0x4) runs only the 0xc4 block.
        if ((dirtyFlags & 0xc0L) != 0) {
            ViewBindingAdapter2.setOnClickCommand(this.ivTopBg, viewModelAvatarClickCommand
                    , false, null);
            ViewBindingAdapter2.setViewCommand(this.ivOverlay, viewModelOverlayViewCommand);
            ViewBindingAdapter2.setViewCommand(this.rvBooks, viewModelListViewCommand);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Reloads the top image from the avatar URL; with no view model, a null URL is passed.
            ImageBindingAdapter.loadImage(this.ivTopBg, viewModelAvatarUrl, 0);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // All three of these views pass the current author string along with their command.
            ViewBindingAdapter2.setOnClickCommand(this.ivOverlay, viewModelOverlayClickCommand
                    , false, viewModelAuthor);
            ViewBindingAdapter2.setOnClickCommand(this.tvName, viewModelNameClickCommand
                    , false, viewModelAuthor);
            ViewBindingAdapter2.setOnClickCommand(this.tvAuthor, viewModelAuthorClickCommand
                    , false, viewModelAuthor);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The item binding and the list both come from the view model; the remaining adapter
            // arguments are left null.
            BindingRecyclerViewAdapters.setAdapter(this.rvBooks, viewModelItemBinding, viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // tvName shows the subtitle value.
            TextViewBindingAdapter.setText(this.tvName, viewModelSubtitle);
        }
        // Runs any pending bindings of the included no-network layout within the same pass.
        executeBindingsOn(noNetBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending bindings exist if this binding has dirty bits or the included binding reports
        // pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (noNetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: a full refresh replaces any pending bits, since 0x80 is part of
            // every mask that executeBindings tests.
            dirtyFlags = 0x80L;
        }
        noNetBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout's bindings use the same lifecycle.
        noNetBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 maps to the item binding and id 2 to the view model; any other id returns
        // false, telling the caller the variable was not accepted.
        if (1 == variableId) {
            setItemBinding((BindingRecyclerViewAdapter) variable);
        } else if (2 == variableId) {
            setViewModel((BookRackVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookRackVM viewModel) {
        // Marks 0x40 and notifies property id 2, the same id setVariable uses for the view model,
        // before scheduling a rebind.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration indices in executeBindings (0 items, 1
        // avatar URL, 2 author, 3 subtitle), plus 4 for the included binding. Unknown ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ObservableList) object, fieldId);
            case 1:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onAuthorChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onNoNetChanged((NoNetBinding) object, fieldId);
        }
        return false;
    }
    private BookRackBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local field ids that onFieldChange handles. Each array slot is cast
        // to the type of the matching base-class field.
        super(bindingComponent, root, 5
                , (View) bindings[16]
                , (LinearLayout) bindings[19]
                , (FrameLayout) bindings[17]
                , (ImageView) bindings[18]
                , (TextView) bindings[12]
                , (ImageView) bindings[8]
                , (CircleView) bindings[1]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (NoNetBinding) bindings[7]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[13]
                , (MarqueeView) bindings[15]
                , (RefreshLoadLayout) bindings[20]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
        );

        // Clearing the tags removes the layout-time markers that mapBindings used to locate these
        // views.
        this.ivTopBg.setTag(null);
        this.ivBanner.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.noNetBinding);

        this.frameLayout = (FrameLayout) bindings[4];
        this.frameLayout.setTag(null);
        this.ivOverlay = (ImageView) bindings[6];
        this.ivOverlay.setTag(null);
        this.rvBooks.setTag(null);
        this.tvName.setTag(null);
        this.tvAuthor.setTag(null);

        // Tags the root with this binding so the binding can be found from the view. invalidateAll
        // then sets 0x80, so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItemBinding(@Nullable BindingRecyclerViewAdapter ItemBinding) {
        this.mItemBinding = ItemBinding;

    }

}
