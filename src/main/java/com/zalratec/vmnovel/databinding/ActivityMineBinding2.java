/*
 * Binds a profile-style screen to a MineViewModel: eight observable fields fill texts, an avatar
 * image and an icon and set two containers' visibility, and view-model commands become click
 * handlers on many item views. Each observable field owns one dirty bit (1 through 128), setting
 * the view model owns 256, and a full invalidation owns 512. A change handler or setter sets its
 * bit and requests a rebind. executeBindings then reads and clears the bits, re-fetches only the
 * fields whose mask is hit, re-registers listeners on them, and writes only the affected views.
 * Views passed to the superclass are reached through inherited fields, and the rest are held here.
 */
package com.zalratec.vmnovel.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

import command.BindingCommand;
import imagebinding.ImageTextAdapter;

public class ActivityMineBinding2 extends MineFragmentBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 1 level, 2 vip state, 4 user info, 8 signed state, 16 sign, 32 balance, 64
     * nickname, 128 points, 256 view model, 512 full invalidation. Each mask in executeBindings
     * combines one field bit with 256 and 512; for example 832 = 64 + 256 + 512.
     */
    private long mDirtyFlags;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Views kept here are the ones the superclass does not expose; the constructor takes each from
     * the mapped array by its slot index.
     */
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView levelText;
    @NonNull
    private final MineItemView itemAccount;
    @NonNull
    private final MineItemView itemCoupon;
    @NonNull
    private final MineItemView itemVip;
    @NonNull
    private final MineItemView itemSettings;
    @NonNull
    private final ImageView avatarView2;
    @NonNull
    private final TextView signText;
    @NonNull
    private final TextView balanceText;
    @NonNull
    private final TextView pointsText;
    @NonNull
    private final View dividerTop;
    @NonNull
    private final RelativeLayout userInfoLayout;

    public ActivityMineBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) 
    {
        // Maps 29 slots: slots 26 to 28 are found by id through sViewsWithIds, the others by their
        // binding tags, and there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private ActivityMineBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // The superclass receives the view at each listed slot in its constructor's parameter
        // order, plus 8 as the number of observables this binding can register (local ids 0 to 7
        // in onFieldChange).
        super(bindingComponent, root, 8
            , (View) bindings[28]
            , (ImageView) bindings[27]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[4]
            , (CircleView) bindings[1]
            , (RelativeLayout) bindings[26]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[2]
            , (MineItemView) bindings[21]
            , (MineItemView) bindings[22]
            , (MineItemView) bindings[19]
            , (MineItemView) bindings[23]
            , (MineItemView) bindings[15]
            , (MineItemView) bindings[17]
            , (MineItemView) bindings[24]
            , (MineItemView) bindings[20]);
        // Starts with all bits set; invalidateAll at the end narrows this to 512, which still
        // selects every block in executeBindings.
        this.mDirtyFlags = -1L;
        // Tags on each bound view, both inherited and local, are cleared after mapping so the
        // binding markers do not stay on the views.
        this.messageButton.setTag((Object) null);
        this.profileContainer.setTag((Object) null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.nicknameText = (TextView) bindings[11];
        this.nicknameText.setTag((Object) null);
        this.levelText = (TextView) bindings[12];
        this.levelText.setTag((Object) null);
        this.itemAccount = (MineItemView) bindings[13];
        this.itemAccount.setTag((Object) null);
        this.itemCoupon = (MineItemView) bindings[14];
        this.itemCoupon.setTag((Object) null);
        this.itemVip = (MineItemView) bindings[16];
        this.itemVip.setTag((Object) null);
        this.itemSettings = (MineItemView) bindings[18];
        this.itemSettings.setTag((Object) null);
        this.avatarView2 = (ImageView) bindings[25];
        this.avatarView2.setTag((Object) null);
        this.signText = (TextView) bindings[3];
        this.signText.setTag((Object) null);
        this.balanceText = (TextView) bindings[5];
        this.balanceText.setTag((Object) null);
        this.pointsText = (TextView) bindings[6];
        this.pointsText.setTag((Object) null);
        this.dividerTop = (View) bindings[7];
        this.dividerTop.setTag((Object) null);
        this.userInfoLayout = (RelativeLayout) bindings[9];
        this.userInfoLayout.setTag((Object) null);
        this.avatarView.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.itemContainer.setTag((Object) null);
        this.walletItem.setTag((Object) null);
        this.orderItem.setTag((Object) null);
        this.couponItem.setTag((Object) null);
        this.historyItem.setTag((Object) null);
        this.feedbackItem.setTag((Object) null);
        this.aboutItem.setTag((Object) null);
        this.settingsItem.setTag((Object) null);
        this.logoutItem.setTag((Object) null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeNickname(ObservableField<String> nickname, int fieldId) 
    {
        // Field id 0 means the whole ObservableField value changed. It sets bit 64, whose mask 832
        // makes executeBindings re-read the nickname and rewrite nicknameText only.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVipState(ObservableField<Boolean> vipState, int fieldId) 
    {
        // Sets bit 2, which selects the two 770 blocks: the vip icon drawable is chosen again and
        // placed on messageButton.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSignedState(ObservableField<Boolean> signedState, int fieldId) 
    {
        // Sets bit 8, and the 776 blocks recompute the visibility of profileContainer and
        // itemContainer.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBalance(ObservableField<String> balance, int fieldId) 
    {
        // Sets bit 32; mask 800 re-reads the balance and writes it to nameText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLevel(ObservableField<String> level, int fieldId) 
    {
        // Sets bit 1; mask 769 re-reads the level value and rebinds six click commands that take
        // that value as their last argument.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePoints(ObservableField<String> points, int fieldId) 
    {
        // Sets bit 128; mask 896 re-reads the points and writes them to balanceText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSign(ObservableField<String> sign, int fieldId) 
    {
        // Sets bit 16; mask 784 re-reads the value and writes it to both signText and pointsText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeUserInfo(ObservableField<UserInfoResp.UserInfo> userInfo, int fieldId) 
    {
        // Sets bit 4; mask 772 re-reads the user info and reloads avatarView from its getPic
        // value.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() 
    {
        long dirtyFlags;
        // Takes a snapshot and clears the flags under the lock, so changes that arrive during the
        // rebind set fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so every block below uses the same view model even if
        // setViewModel runs in the meantime.
        MineViewModel viewModel = this.viewModel;
        // Each value starts as null or 0. A block skipped by its mask leaves its defaults unused,
        // because each view write below is gated by the same mask as the block that computes its
        // value.
        BindingCommand<Object> commandBookCache = null;
        String levelText = null;
        int vipViewVisibility = 0;
        UserInfoResp.UserInfo userInfoValue = null;
        String nicknameValue = null;
        BindingCommand<Object> commandPrefs = null;
        BindingCommand<Object> commandHistory = null;
        BindingCommand<View> commandClearCache = null;
        BindingCommand<Object> commandAudioHistory = null;
        BindingCommand<Object> commandFeedback = null;
        BindingCommand<View> commandXWGame = null;
        BindingCommand<Object> commandSet = null;
        BindingCommand<View> commandJoinGroup = null;
        BindingCommand<View> commandOrder = null;
        String balanceValue = null;
        BindingCommand<Object> commandLogin = null;
        BindingCommand<View> commandInviteCode = null;
        BindingCommand<View> commandInviteTab = null;
        BindingCommand<View> commandCoupon = null;
        BindingCommand<View> commandOrderItem = null;
        BindingCommand<View> commandUserInfo = null;
        BindingCommand<Object> commandAccount = null;
        Drawable vipIconDrawable = null;
        String avatarUrl = null;
        ObservableField<Boolean> vipState = null;
        int itemViewVisibility = 0;
        ObservableField<String> level = null;
        BindingCommand<Object> commandPraise = null;
        ObservableField<UserInfoResp.UserInfo> userInfo = null;
        ObservableField<Boolean> signedState = null;
        ObservableField<String> sign = null;
        ObservableField<String> nickname = null;
        String pointsValue = null;
        ObservableField<String> points = null;
        BindingCommand<View> commandSign = null;
        BindingCommand<View> commandWallet = null;
        String levelTextValue = null;
        ObservableField<String> balance = null;
        BindingCommand<Object> commandVip = null;
        // 1023 covers bits 1 through 512, so any set bit means something must be recomputed.
        // Example: if only the balance changed, dirtyFlags is 32, 32 & 768 is 0 so the commands
        // stay null, 32 & 800 is the only field block that runs, and only nameText is written.
        if ((dirtyFlags & 1023L) != 0) {
            // Commands depend only on the view model, so they are fetched only when bit 256 or 512
            // is set. Otherwise they stay null, and the mask 768 write block is skipped as well,
            // so those nulls never reach a view.
            if ((dirtyFlags & 768L) == 0 || viewModel == null) {
                commandOrder = null;
                commandVip = null;
                commandSet = null;
                commandPrefs = null;
                commandXWGame = null;
                commandOrderItem = null;
                commandLogin = null;
                commandUserInfo = null;
                commandCoupon = null;
                commandAudioHistory = null;
                commandWallet = null;
                commandHistory = null;
                commandPraise = null;
                commandFeedback = null;
                commandAccount = null;
                commandBookCache = null;
            } else {
                commandOrder = viewModel.getViewVip();
                commandVip = viewModel.getCommandVip();
                commandSet = viewModel.getCommandSet();
                commandPrefs = viewModel.getCommandPrefs();
                commandXWGame = viewModel.getViewXWGame();
                commandOrderItem = viewModel.getViewCache();
                commandLogin = viewModel.getCommandLogin();
                commandUserInfo = viewModel.getViewCoin();
                commandCoupon = viewModel.getViewOrder();
                commandAudioHistory = viewModel.getCommandAudioHistory();
                commandWallet = viewModel.getViewPraise();
                commandHistory = viewModel.getCommandHistory();
                commandPraise = viewModel.getCommandXWGame();
                commandFeedback = viewModel.getCommandFeedback();
                commandAccount = viewModel.getCommandVip();
                commandBookCache = viewModel.getCommandBookCache();
            }
            // Each field block follows one pattern: fetch the observable from the view model,
            // register it under its local id so its changes reach onFieldChange, then read its
            // value. With a null view model the observable and its value stay null.
            if ((dirtyFlags & 769L) != 0) {
                if (viewModel != null) {
                    commandClearCache = viewModel.getOnClearCatchClickCommand();
                    commandSign = viewModel.getCommandPraiseDg();
                    commandInviteTab = viewModel.getCommandCodeDg();
                    commandJoinGroup = viewModel.getCommandQQGroup();
                    level = viewModel.getSelfView();
                    commandInviteCode = viewModel.getCommandShareDg();
                }
                // Registering a new or null observable under local id 0 replaces or drops the
                // earlier listener, so a field from a replaced view model stops triggering
                // rebinds.
                updateRegistration(0, level);
                if (level != null) {
                    levelText = level.get();
                } else {
                    levelText = null;
                }
            }
            if ((dirtyFlags & 770L) != 0) {
                if (viewModel != null) {
                    vipState = viewModel.isVip();
                }
                updateRegistration(1, vipState);
                // safeUnbox turns a null Boolean into false, so a missing or unset vip state shows
                // the free icon.
                boolean vipStateUnboxed = ViewDataBinding.safeUnbox(vipState != null ? vipState.get() : null);
                if ((dirtyFlags & 770L) != 0) {
                    if (vipStateUnboxed) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
                // The drawable is resolved with messageButton's context, which is the same view it
                // is finally set on.
                Context context = this.messageButton.getContext();
                vipIconDrawable = AppCompatResources.getDrawable(context,
                        vipStateUnboxed ? R.drawable.ic_mine_vip1 : R.drawable.ic_tag_free);
            }
            if ((dirtyFlags & 772L) != 0) {
                if (viewModel != null) {
                    userInfo = viewModel.getUserInfo();
                }
                updateRegistration(2, userInfo);
                if (userInfo != null) {
                    userInfoValue = userInfo.get();
                } else {
                    userInfoValue = null;
                }
                // A null user info leaves avatarUrl null, and loadImage is still called with that
                // null.
                if (userInfoValue != null) {
                    avatarUrl = userInfoValue.getPic();
                }
            }
            if ((dirtyFlags & 776L) != 0) {
                if (viewModel != null) {
                    signedState = viewModel.getIslogined();
                }
                updateRegistration(3, signedState);
                // As with the vip state, a null signed state unboxes to false.
                boolean signedUnboxed = ViewDataBinding.safeUnbox(signedState != null ? signedState.get() : null);
                if ((dirtyFlags & 776L) != 0) {
                    if (signedUnboxed) {
                        dirtyFlags |= 8192L | 32768L;
                    } else {
                        dirtyFlags |= 4096L | 16384L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. When signed in, profileContainer is shown
                // and itemContainer is hidden; when signed out, the reverse applies.
                vipViewVisibility = signedUnboxed ? 0 : 8;
                itemViewVisibility = signedUnboxed ? 8 : 0;
            }
            if ((dirtyFlags & 784L) != 0) {
                if (viewModel != null) {
                    sign = viewModel.getUserId();
                }
                updateRegistration(4, sign);
                if (sign != null) {
                    levelTextValue = sign.get();
                }
            }
            if ((dirtyFlags & 800L) != 0) {
                if (viewModel != null) {
                    balance = viewModel.getMineCoin();
                }
                updateRegistration(5, balance);
                if (balance != null) {
                    balanceValue = balance.get();
                }
            }
            if ((dirtyFlags & 832L) != 0) {
                if (viewModel != null) {
                    nickname = viewModel.getCodenumer();
                }
                updateRegistration(6, nickname);
                if (nickname != null) {
                    nicknameValue = nickname.get();
                }
            }
            if ((dirtyFlags & 896L) != 0) {
                if (viewModel != null) {
                    points = viewModel.getUserAccount();
                }
                updateRegistration(7, points);
                if (points != null) {
                    pointsValue = points.get();
                }
            }
        }
        // Click handlers are rewritten only when the view model changed or everything was
        // invalidated; a field change alone leaves them as they were.
        if ((dirtyFlags & 768L) != 0) {
            ViewBindingAdapter2.bindViewCommand(this.messageButton, commandCoupon);
            ViewBindingAdapter2.bindViewCommand(this.itemAccount, commandOrder);
            ViewBindingAdapter2.bindClickCommand(this.itemAccount, commandAccount, false, null);
            ViewBindingAdapter2.bindViewCommand(this.itemCoupon, commandXWGame);
            ViewBindingAdapter2.bindClickCommand(this.itemCoupon, commandPraise, false, null);
            ViewBindingAdapter2.bindClickCommand(this.itemVip, commandAudioHistory, false, null);
            ViewBindingAdapter2.bindClickCommand(this.dividerTop, commandLogin, false, null);
            ViewBindingAdapter2.bindViewCommand(this.userInfoLayout, commandUserInfo);
            ViewBindingAdapter2.bindClickCommand(this.userInfoLayout, commandVip, false, null);
            ViewBindingAdapter2.bindClickCommand(this.walletItem, commandBookCache, false, null);
            ViewBindingAdapter2.bindViewCommand(this.orderItem, commandOrderItem);
            ViewBindingAdapter2.bindClickCommand(this.couponItem, commandFeedback, false, null);
            ViewBindingAdapter2.bindViewCommand(this.historyItem, commandWallet);
            ViewBindingAdapter2.bindClickCommand(this.feedbackItem, commandHistory, false, null);
            ViewBindingAdapter2.bindClickCommand(this.aboutItem, commandPrefs, false, null);
            ViewBindingAdapter2.bindClickCommand(this.settingsItem, commandSet, false, null);
        }
        if ((dirtyFlags & 770L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.messageButton, vipIconDrawable);
        }
        if ((dirtyFlags & 776L) != 0) {
            this.profileContainer.setVisibility(vipViewVisibility);
            this.itemContainer.setVisibility(itemViewVisibility);
        }
        if ((dirtyFlags & 832L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameText, nicknameValue);
        }
        // These six bindings pass the level value as their last argument, so they are rebound
        // whenever the level field changes, as well as when the view model changes.
        if ((dirtyFlags & 769L) != 0) {
            ViewBindingAdapter2.bindClickCommand(this.levelText, commandInviteCode, false, levelText);
            ViewBindingAdapter2.bindClickCommand(this.itemSettings, commandInviteTab, false, levelText);
            ViewBindingAdapter2.bindClickCommand(this.avatarView2, commandJoinGroup, false, levelText);
            ViewBindingAdapter2.bindClickCommand(this.orderItem, commandClearCache, false, levelText);
            ViewBindingAdapter2.bindClickCommand(this.historyItem, commandSign, false, levelText);
            ViewBindingAdapter2.bindClickCommand(this.logoutItem, commandInviteCode, false, levelText);
        }
        // The same value is written to two different views.
        if ((dirtyFlags & 784L) != 0) {
            TextViewBindingAdapter.setText(this.signText, levelTextValue);
            TextViewBindingAdapter.setText(this.pointsText, levelTextValue);
        }
        if ((dirtyFlags & 896L) != 0) {
            TextViewBindingAdapter.setText(this.balanceText, pointsValue);
        }
        if ((dirtyFlags & 772L) != 0) {
            ImageTextAdapter.loadImage(this.avatarView, avatarUrl, 0);
        }
        if ((dirtyFlags & 800L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, balanceValue);
        }
    }

    @Override
    public boolean hasPendingBindings() 
    {
        synchronized (this) {
            // Only this binding's own flags count, because there is no included binding to ask.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() 
    {
        synchronized (this) {
            // Bit 512 on its own selects every block in executeBindings, since each mask includes
            // it.
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MineViewModel viewModel) 
    {
        // Bit 256 makes the next pass re-fetch every observable and command from the new view
        // model. notifyPropertyChanged(2) tells listeners on this binding that variable 2 changed.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) 
    {
        boolean variableSet = true;
        // Variable id 2 is the view model; other ids are refused with false.
        if (2 == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // Local ids match the updateRegistration calls in executeBindings: 0 level, 1 vip state, 2
        // user info, 3 signed state, 4 sign, 5 balance, 6 nickname, 7 points. Any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeLevel((ObservableField) object, fieldId);
            case 1:
                return onChangeVipState((ObservableField) object, fieldId);
            case 2:
                return onChangeUserInfo((ObservableField) object, fieldId);
            case 3:
                return onChangeSignedState((ObservableField) object, fieldId);
            case 4:
                return onChangeSign((ObservableField) object, fieldId);
            case 5:
                return onChangeBalance((ObservableField) object, fieldId);
            case 6:
                return onChangeNickname((ObservableField) object, fieldId);
            case 7:
                return onChangePoints((ObservableField) object, fieldId);
        }
        return false;
    }

    static {
        // There are no included layouts, and only three views are found by id, at slots 26 to 28.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_userInfo, 26);
        sViewsWithIds.put(R.id.iv_icon, 27);
        sViewsWithIds.put(R.id.divider_top, 28);
    }
}
