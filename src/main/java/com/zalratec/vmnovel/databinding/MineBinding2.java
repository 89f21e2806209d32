/*
 * Binds a MineViewModel to the views of the mine screen. The constructor looks up every view
 * through mapBindings, clears the view tags and schedules a full bind. Changes come from three
 * places: invalidateAll, setViewModel or setVariable, and the nine observable fields that
 * executeBindings registers in slots 0 to 8. Each of these only sets a bit in mDirtyFlags while
 * holding the object lock. executeBindings then takes a snapshot of those bits, clears them, reads
 * only the view-model values whose bits are set, and pushes text, visibility, images and click
 * commands onto the matching views.
 */
package com.zalratec.vmnovel.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;

import command.Command;
import image.ImageTextAdapter;

/**
 * Extends FragmentMineThreeBinding, which holds the views passed to super and the viewModel field.
 * Views that only this class touches are kept in the final fields below.
 */
public class MineBinding2 extends FragmentMineThreeBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that carry an id but no binding expression. mapBindings stores each one at the
     * index given here, so rl_userInfo lands at 27.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Views at binding indexes the superclass does not hold. Each one is fetched in the private
     * constructor and afterwards written only from executeBindings.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemAccount;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemWallet;
    @NonNull
    private final android.widget.TextView vipText;
    @NonNull
    private final android.widget.TextView levelText;
    @NonNull
    private final android.widget.TextView itemBookmark;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemHistory;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemSettings;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemAbout;
    @NonNull
    private final android.widget.ImageView vipIcon;

    @NonNull
    private final android.widget.TextView bookCountText;
    @NonNull
    private final android.widget.TextView coinText;
    @NonNull
    private final android.widget.TextView subCountText;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.RelativeLayout headerLayout;


    /**
     * Bits 0x1 to 0x100 mark observable slots 0 to 8 as changed, with slot n setting bit 1 << n.
     * Bit 0x200 marks a new view model and 0x400 marks invalidateAll. Starting at -1 makes
     * hasPendingBindings return true until the constructor's invalidateAll narrows the value to
     * 0x400.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_userInfo, 27);
    }

    public MineBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the length of the bindings array, one entry for each index from 0 to 27.
        // mapBindings fills it from the tagged views and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private MineBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 tells the base class how many observable slots to track, matching the
        // updateRegistration indexes 0 to 8 used in executeBindings. Each array index must match
        // the index the layout assigns to that view, so a wrong index casts the wrong view or
        // fails the cast.
        super(bindingComponent, root, 9
                , (android.widget.ImageView) bindings[9] //vipBadge
                , (android.widget.LinearLayout) bindings[4] //editLayout
                , (com.zalratec.vmnovel.utils.CircleView) bindings[1] //avatar

                , (android.widget.RelativeLayout) bindings[27] //rl_userInfo

                , (android.widget.LinearLayout) bindings[2] //normalLayout
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[22] //itemBookCache
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[23] //itemClearCache
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[21] //itemFeedback
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[25] //itemPraise
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[19] //itemWorks
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[18] //itemHistoryLink
                , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[24] //itemSet

        );
        // Clears the tags that mapBindings used to find each view by index. rl_userInfo at index
        // 27 is found by its id instead, so its tag is left unchanged.
        this.vipBadge.setTag(null);
        this.editLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[10];
        this.nameText.setTag(null);
        this.itemAccount = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[11];
        this.itemAccount.setTag(null);
        this.itemWallet = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[12];
        this.itemWallet.setTag(null);
        this.vipText = (android.widget.TextView) bindings[13];
        this.vipText.setTag(null);
        this.levelText = (android.widget.TextView) bindings[14];
        this.levelText.setTag(null);
        this.itemBookmark = (android.widget.TextView) bindings[15];
        this.itemBookmark.setTag(null);
        this.itemHistory = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[16];
        this.itemHistory.setTag(null);
        this.itemSettings = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[17];
        this.itemSettings.setTag(null);
        this.itemAbout = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[20];
        this.itemAbout.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[26];
        this.vipIcon.setTag(null);
        this.bookCountText = (android.widget.TextView) bindings[3];
        this.bookCountText.setTag(null);
        this.coinText = (android.widget.TextView) bindings[5];
        this.coinText.setTag(null);
        this.subCountText = (android.widget.TextView) bindings[6];
        this.subCountText.setTag(null);
        this.divider = (android.view.View) bindings[7];
        this.divider.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[8];
        this.headerLayout.setTag(null);

        this.avatar.setTag(null);

        this.normalLayout.setTag(null);
        this.itemBookCache.setTag(null);
        this.itemClearCache.setTag(null);
        this.itemFeedback.setTag(null);
        this.itemPraise.setTag(null);
        this.itemWorks.setTag(null);
        this.itemHistoryLink.setTag(null);
        this.itemSet.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then queues the first
        // full bind with bit 0x400, so every view is written once even if no view model has been
        // set yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means executeBindings still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed: 0x400 alone already selects every block,
            // because every mask in executeBindings includes it.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2, the view model, belongs to this layout. Any other id leaves the
        // binding unchanged and returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every mask in executeBindings contains 0x200, so a new model re-reads all fields,
            // re-registers all nine observables and rebinds every command.
            mDirtyFlags |= 0x200L;
        }
        // Tells property-change listeners on this binding that variable id 2 changed.
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration, and each case maps one
        // slot to one dirty bit. A slot not listed returns false, and the framework requests a
        // rebind only when this method returns true.
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the field returned by getVip_expire, so bit 0x1 refreshes nameText.
                return onNickNameChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onVipChanged((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onLevelChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onUserInfoChanged((ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo>) object, fieldId);
            case 5:
                return onEditModeChanged((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onBookCountChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onLevelNameChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onCoinChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onNickNameChanged(ObservableField<String> ObservableField, int fieldId) {
        // A fieldId of 0 means the whole ObservableField value was replaced. Only then is the bit
        // set and true returned, which makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipChanged(ObservableField<Boolean> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onLevelChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the user-info field. Its bit 0x10 makes executeBindings reload the avatar
     * image.
     */
    private boolean onUserInfoChanged(ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onEditModeChanged(ObservableField<Boolean> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onBookCountChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onLevelNameChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onCoinChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A field that changes while binding is
        // running therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every block of this pass uses the same model
        // object.
        MineViewModel viewModel = this.viewModel;
        Command<View> accountViewCommand = null;
        Command<Object> vipClickCommand = null;
        Command<Object> setClickCommand = null;
        Command<Object> walletClickCommand = null;
        Command<View> settingsViewCommand = null;
        Command<View> clearCacheViewCommand = null;
        Command<Object> dividerClickCommand = null;
        Command<View> headerViewCommand = null;
        Command<Object> aboutClickCommand = null;
        Command<View> praiseViewCommand = null;
        Command<Object> historyLinkClickCommand = null;
        Command<Object> settingsClickCommand = null;
        Command<Object> feedbackClickCommand = null;
        Command<Object> worksClickCommand = null;
        Command<Object> accountClickCommand = null;
        Command<Object> bookCacheClickCommand = null;
        Command<View> clearCacheCommand = null;
        Command<View> praiseCommand = null;
        Command<View> joinGroupCommand = null;
        Command<View> inviteCodeCommand = null;
        String viewTag = null;
        String vipExpire = null;
        Drawable vipDrawable = null;
        String adStatus = null;
        String avatarUrl = null;
        int editVisibility = 0;
        int normalVisibility = 0;
        String userId = null;
        String inviteText = null;
        String userAccount = null;

        // 0x7ff covers all eleven bits this class sets in mDirtyFlags: nine slots, the new-model
        // bit and the invalidateAll bit.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Commands are fetched only when the model is replaced or everything is invalidated. A
            // change to a single observable field leaves them bound as they are. With a null model
            // every command stays null, and that null is passed to the adapters.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                accountViewCommand = viewModel.getViewVip();
                vipClickCommand = viewModel.getCommandVip();
                setClickCommand = viewModel.getCommandSet();
                walletClickCommand = viewModel.getCommandAudioHistory();
                settingsViewCommand = viewModel.getViewXWGame();
                clearCacheViewCommand = viewModel.getViewCache();
                dividerClickCommand = viewModel.getCommandLogin();
                // Uses the same getter as accountViewCommand. The result is bound as a view
                // command on both vipBadge and headerLayout.
                headerViewCommand = viewModel.getViewVip();
                aboutClickCommand = viewModel.getCommandPrefs();
                praiseViewCommand = viewModel.getViewPraise();
                historyLinkClickCommand = viewModel.getCommandHistory();
                settingsClickCommand = viewModel.getCommandXWGame();
                feedbackClickCommand = viewModel.getCommandFeedback();
                worksClickCommand = viewModel.getCommandWorks();
                accountClickCommand = viewModel.getCommandVip();
                bookCacheClickCommand = viewModel.getCommandBookCache();
            }
            // Runs on slot-1 bit 0x2 as well as on a model change. The tag string and the five
            // commands that are bound with it are therefore always refreshed together.
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<String> tagObservableField = null;
                if (viewModel != null) {
                    clearCacheCommand = viewModel.getOnClearCatchClickCommand();
                    praiseCommand = viewModel.getCommandPraiseDg();
                    joinGroupCommand = viewModel.getCommandQQGroup();
                    tagObservableField = viewModel.getSelfView();
                    inviteCodeCommand = viewModel.getCommandShareDg();
                }
                // Moves the slot-1 listener onto this field, or drops it when the field is null.
                // Later set calls on the field come back through onFieldChange as localFieldId 1.
                updateRegistration(1, tagObservableField);
                if (tagObservableField != null) {
                    viewTag = tagObservableField.get();
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<String> vipExpireObservableField = null;
                if (viewModel != null) {
                    vipExpireObservableField = viewModel.getVip_expire();
                }
                updateRegistration(0, vipExpireObservableField);
                if (vipExpireObservableField != null) {
                    vipExpire = vipExpireObservableField.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<Boolean> vipObservableField = null;
                if (viewModel != null) {
                    vipObservableField = viewModel.isVip();
                }
                updateRegistration(2, vipObservableField);
                // safeUnbox turns a null Boolean into false. A missing model or an unset field
                // therefore shows ic_mine_vip3, and only true selects ic_mine_vip3_1.
                boolean isVip = ViewDataBinding.safeUnbox(vipObservableField != null ? vipObservableField.get() : null);
                if ((dirtyFlags & 0x604L) != 0) {
                    if (isVip) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                vipDrawable = AppCompatResources.getDrawable(this.vipBadge.getContext(),
                        isVip ? R.drawable.ic_mine_vip3_1 : R.drawable.ic_mine_vip3);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<String> adObservableField = null;
                if (viewModel != null) {
                    adObservableField = viewModel.getMadstr();
                }
                updateRegistration(3, adObservableField);
                if (adObservableField != null) {
                    adStatus = adObservableField.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableField<UserInfoResp.UserInfo> userInfoObservableField = null;
                if (viewModel != null) {
                    userInfoObservableField = viewModel.getUserInfo();
                }
                updateRegistration(4, userInfoObservableField);
                UserInfoResp.UserInfo userInfo = null;
                if (userInfoObservableField != null) {
                    userInfo = userInfoObservableField.get();
                }
                // If user info is unset, avatarUrl stays null, and that null is still passed to
                // loadImage below.
                if (userInfo != null) {
                    avatarUrl = userInfo.getPic();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableField<Boolean> editModeObservableField = null;
                if (viewModel != null) {
                    editModeObservableField = viewModel.getIslogined();
                }
                updateRegistration(5, editModeObservableField);
                // Null counts as false here as well, so a missing getIslogined value shows
                // normalLayout.
                boolean isEditMode = ViewDataBinding.safeUnbox(editModeObservableField != null ? editModeObservableField.get() : null);
                if ((dirtyFlags & 0x620L) != 0) {
                    if (isEditMode) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // The two visibilities are always opposite. True gives editLayout VISIBLE and
                // normalLayout GONE, and false gives the reverse.
                editVisibility = isEditMode ? View.VISIBLE : View.GONE;
                normalVisibility = isEditMode ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<String> userIdObservableField = null;
                if (viewModel != null) {
                    userIdObservableField = viewModel.getUserId();
                }
                updateRegistration(6, userIdObservableField);
                if (userIdObservableField != null) {
                    userId = userIdObservableField.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<String> inviteTextObservableField = null;
                if (viewModel != null) {
                    inviteTextObservableField = viewModel.getCodenumer();
                }
                updateRegistration(7, inviteTextObservableField);
                if (inviteTextObservableField != null) {
                    inviteText = inviteTextObservableField.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<String> userAccountObservableField = null;
                if (viewModel != null) {
                    userAccountObservableField = viewModel.getUserAccount();
                }
                updateRegistration(8, userAccountObservableField);
                if (userAccountObservableField != null) {
                    userAccount = userAccountObservableField.get();
                }
            }
        }
        // In the apply phase a view is touched only when its slot bit or 0x600 is set. For
        // example, if only slot 8 changed, dirtyFlags is 0x100, so only the 0x700 block runs and
        // coinText is the only view updated.
        if ((dirtyFlags & 0x604L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.vipBadge, vipDrawable);
        }
        // Commands are bound under the same 0x600 condition used when they were read, so a null
        // command is never applied on a pass that skipped reading commands.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewBindingAdapter2.bindViewCommand(this.vipBadge, headerViewCommand);
            ViewBindingAdapter2.bindClickCommand(this.vipBadge, vipClickCommand, false, null);
            ViewBindingAdapter2.bindViewCommand(this.itemAccount, accountViewCommand);
            ViewBindingAdapter2.bindClickCommand(this.itemAccount, accountClickCommand, false, null);
            ViewBindingAdapter2.bindClickCommand(this.itemWallet, walletClickCommand, false, null);
            ViewBindingAdapter2.bindViewCommand(this.itemSettings, settingsViewCommand);
            ViewBindingAdapter2.bindClickCommand(this.itemSettings, settingsClickCommand, false, null);
            ViewBindingAdapter2.bindClickCommand(this.itemAbout, aboutClickCommand, false, null);
            ViewBindingAdapter2.bindClickCommand(this.divider, dividerClickCommand, false, null);
            ViewBindingAdapter2.bindViewCommand(this.headerLayout, headerViewCommand);
            ViewBindingAdapter2.bindClickCommand(this.itemBookCache, bookCacheClickCommand, false, null);
            ViewBindingAdapter2.bindViewCommand(this.itemClearCache, clearCacheViewCommand);
            ViewBindingAdapter2.bindClickCommand(this.itemFeedback, feedbackClickCommand, false, null);
            ViewBindingAdapter2.bindViewCommand(this.itemPraise, praiseViewCommand);
            ViewBindingAdapter2.bindClickCommand(this.itemWorks, worksClickCommand, false, null);
            ViewBindingAdapter2.bindClickCommand(this.itemHistoryLink, historyLinkClickCommand, false, null);
            ViewBindingAdapter2.bindClickCommand(this.itemSet, setClickCommand, false, null);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.editLayout.setVisibility(editVisibility);
            this.normalLayout.setVisibility(normalVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // nameText shows the getVip_expire value from slot 0.
            TextViewBindingAdapter.setText(this.nameText, vipExpire);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // vipText shows the getMadstr value from slot 3.
            TextViewBindingAdapter.setText(this.vipText, adStatus);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.levelText, inviteText);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // The five commands read in the slot-1 block are bound with viewTag as the last
            // argument. itemBookmark and itemHistory share inviteCodeCommand, and itemClearCache
            // and itemPraise also received view commands above.
            ViewBindingAdapter2.bindClickCommand(this.itemBookmark, inviteCodeCommand, false, viewTag);
            ViewBindingAdapter2.bindClickCommand(this.itemHistory, inviteCodeCommand, false, viewTag);
            ViewBindingAdapter2.bindClickCommand(this.vipIcon, joinGroupCommand, false, viewTag);
            ViewBindingAdapter2.bindClickCommand(this.itemClearCache, clearCacheCommand, false, viewTag);
            ViewBindingAdapter2.bindClickCommand(this.itemPraise, praiseCommand, false, viewTag);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // bookCountText and subCountText both show the same getUserId value from slot 6.
            TextViewBindingAdapter.setText(this.bookCountText, userId);
            TextViewBindingAdapter.setText(this.subCountText, userId);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // coinText shows the getUserAccount value from slot 8.
            TextViewBindingAdapter.setText(this.coinText, userAccount);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // Reloads the avatar whenever slot 4 or the model changes. avatarUrl may be null at
            // this point.
            ImageTextAdapter.loadImage(this.avatar, avatarUrl, 0);
        }
    }



}
