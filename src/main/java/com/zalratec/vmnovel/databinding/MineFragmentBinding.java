/*
 * Binds the profile screen's views to a MineViewModel. A new view model, or a change to one of its
 * four observable fields registered in slots 0 to 3, sets bits in mDirtyFlags. executeBindings
 * rereads only the groups those bits cover. It then sets the visibility of the two login panels,
 * the user id and nickname text, the avatar image, and the click and view commands of the menu
 * items. There is no included layout, so invalidation and pending checks cover only this binding's
 * own flags.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;

import command.BindingCommand;
import image.ImageBindingAdapter;

public class MineFragmentBinding extends FragmentMineFiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included; the four views known only by id fill slots 18 to 21 of the
        // 22-slot array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headLayout, 18);
        sViewsWithIds.put(R.id.rl_userInfo, 19);
        sViewsWithIds.put(R.id.ivMore, 20);
        sViewsWithIds.put(R.id.divider_top, 21);
    }
    /**
     * Dirty bits are 0x1 slot 0 field changed, 0x2 userInfo changed, 0x4 isLogined changed, 0x8
     * userId changed, 0x10 view model replaced and 0x20 full invalidation. All bits are set until
     * the constructor's invalidateAll narrows them to 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemOrder;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemHistory;
    @NonNull
    private final android.widget.TextView tvUserId;
    @NonNull
    private final android.widget.TextView tvNickname;
    @NonNull
    private final android.widget.TextView tvUserAccount;
    @NonNull
    private final android.view.View dividerBottom;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemSet;

    public MineFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Tagged views use slots 0 to 17, and the views listed in sViewsWithIds use 18 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MineFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching localFieldId 0 to 3 in onFieldChange;
        // each cast must keep the superclass constructor's parameter order and the slot that
        // mapBindings assigned.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[21]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zalratec.vmnovel.utils.CircleView) bindings[1]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[12]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[13]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[15]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[16]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[9]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[11]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[17]
            );
        // A tag only marks a view for mapBindings, so it is cleared once the view is held in a
        // field.
        this.llLoggedIn.setTag(null);
        // Slot 0 is the root ScrollView.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.itemOrder = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[10];
        this.itemOrder.setTag(null);
        this.itemHistory = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[14];
        this.itemHistory.setTag(null);
        this.tvUserId = (android.widget.TextView) bindings[3];
        this.tvUserId.setTag(null);
        this.tvNickname = (android.widget.TextView) bindings[5];
        this.tvNickname.setTag(null);
        this.tvUserAccount = (android.widget.TextView) bindings[6];
        this.tvUserAccount.setTag(null);
        this.dividerBottom = (android.view.View) bindings[7];
        this.dividerBottom.setTag(null);
        this.itemSet = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[8];
        this.itemSet.setTag(null);
        this.ivAvatar.setTag(null);
        this.llLoggedOut.setTag(null);
        this.itemBookCache.setTag(null);
        this.itemClearCache.setTag(null);
        this.itemFeedback.setTag(null);
        this.itemPraise.setTag(null);
        this.itemReadHistory.setTag(null);
        this.itemPrefs.setTag(null);
        this.itemSettings.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which fills every text, visibility, image and command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls under every mask tested in executeBindings, so the next pass
                // refreshes every view group and reregisters all four slots.
                mDirtyFlags = 0x20L;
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
        // Only variable 2, the view model, is accepted; id 1 and every other id return false.
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask too, so a new view model rereads all values and moves all four
            // registrations to its fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 is viewModel.getSelfView(), handled by
        // onChangeNickname; 1 is userInfo2; 2 is isLogined; 3 is userId.
        switch (localFieldId) {
            case 0 :
                return onChangeNickname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeUserInfo((androidx.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo>) object, fieldId);
            case 2 :
                return onChangeLoggedIn((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSignature((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other three handlers, this one reacts only to fieldId 0, the whole-object
     * notification, by setting its slot's bit, here 0x1. A true return makes the base class
     * request a rebind; any other fieldId returns false.
     */
    private boolean onChangeNickname(androidx.databinding.ObservableField<java.lang.String> Nickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns the block that rereads the UserInfo and updates the nickname and avatar.
     */
    private boolean onChangeUserInfo(androidx.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo> UserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns only the visibility of the two login panels.
     */
    private boolean onChangeLoggedIn(androidx.databinding.ObservableField<java.lang.Boolean> LoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the user id text.
     */
    private boolean onChangeSignature(androidx.databinding.ObservableField<java.lang.String> Signature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a change during the pass sets new bits
        // and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel viewModel = this.viewModel;
        java.lang.String userInfo2PicPlaceholderR3Drawable = null;
        BindingCommand<View> viewModelViewXWGame = null;
        int loggedInVISIBLEVISIBLEGONE = 0;
        java.lang.String viewModelNicknameGet = null;
        BindingCommand<View> viewModelCommandClearCache = null;
        BindingCommand<View> viewModelViewStore = null;
        BindingCommand<View> viewModelCommandPraise = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelViewTag = null;
        java.lang.String viewModelViewTagGet = null;
        BindingCommand<Object> viewModelCommandBookCache = null;
        BindingCommand<View> viewModelViewInvite = null;
        BindingCommand<Object> viewModelCommandSet = null;
        BindingCommand<Object> viewModelCommandXWGame = null;
        boolean viewModelIsLoggedInJavaLangObjectNullFalse = false;
        boolean viewModelIsLoggedInGet = false;
        BindingCommand<Object> viewModelCommandLogin = null;
        BindingCommand<Object> viewModelCommandPrefs = null;
        BindingCommand<Object> viewModelCommandFeedback = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLogined = null;
        BindingCommand<Object> viewModelCommandAudioHistory = null;
        int loggedInGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserId1 = null;
        BindingCommand<View> viewModelViewCache = null;
        BindingCommand<Object> viewModelCommandHistory = null;
        java.lang.String userIdGet = null;
        androidx.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo> viewModelUserInfo2 = null;
        com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo userInfo2Nickname = null;
        BindingCommand<View> viewModelCommandInviteTab = null;

        // 0x3f covers every bit from 0x1 to 0x20, so any recorded change enters here; each inner
        // group then checks its own mask.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 also holds the slot 0 bit, because the three dialog commands are bound together
            // with that field's text and must be rebound when it changes.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commandClearCache
                        viewModelCommandClearCache = viewModel.getOnClearCatchClickCommand();
                        // read viewModel.commandPraise
                        viewModelCommandPraise = viewModel.getCommandPraiseDg();
                        // read viewModel.commandInviteTab
                        viewModelCommandInviteTab = viewModel.getCommandCodeDg();
                        // read viewModel.ViewTag
                        viewModelViewTag = viewModel.getSelfView();
                    }
                    // Watches whichever ObservableField getSelfView returns now, so its later
                    // changes come back as slot 0.
                    updateRegistration(0, viewModelViewTag);


                    if (viewModelViewTag != null) {
                        // read viewModel.ViewTag.get()
                        viewModelViewTagGet = viewModelViewTag.get();
                    }
            }
            // These commands are not observable, so they are reread only on a new view model or a
            // full invalidation (0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commandSet
                        viewModelCommandSet = viewModel.getCommandSet();
                        // read viewModel.commandPrefs
                        viewModelCommandPrefs = viewModel.getCommandPrefs();
                        // read viewModel.viewXWGame
                        viewModelViewXWGame = viewModel.getViewXWGame();
                        // read viewModel.viewCache
                        viewModelViewCache = viewModel.getViewCache();
                        // read viewModel.commandLogin
                        viewModelCommandLogin = viewModel.getCommandLogin();
                        // read viewModel.commandAudioHistory
                        viewModelCommandAudioHistory = viewModel.getCommandAudioHistory();
                        // read viewModel.viewStore
                        viewModelViewStore = viewModel.getViewPraise();
                        // read viewModel.commandHistory
                        viewModelCommandHistory = viewModel.getCommandHistory();
                        // read viewModel.commandXWGame
                        viewModelCommandXWGame = viewModel.getCommandXWGame();
                        // read viewModel.commandFeedback
                        viewModelCommandFeedback = viewModel.getCommandFeedback();
                        // read viewModel.viewInvite
                        viewModelViewInvite = viewModel.getViewCode();
                        // read viewModel.commandBookCache
                        viewModelCommandBookCache = viewModel.getCommandBookCache();
                    }
            }
            // 0x32 means userInfo changed. A null view model, field or UserInfo leaves both
            // picture and nickname null, and those nulls are still passed to the views below.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userInfo2
                        viewModelUserInfo2 = viewModel.getUserInfo();
                    }
                    // Slot 1 follows the current userInfo field, so replacing its UserInfo sets
                    // 0x2 through onChangeUserInfo.
                    updateRegistration(1, viewModelUserInfo2);


                    if (viewModelUserInfo2 != null) {
                        // read viewModel.userInfo2.get()
                        userInfo2Nickname = viewModelUserInfo2.get();
                    }


                    // Picture and nickname both come from the one UserInfo object read above.
                    if (userInfo2Nickname != null) {
                        // read viewModel.userInfo2.get().getPic()
                        userInfo2PicPlaceholderR3Drawable = userInfo2Nickname.getPic();
                        // read viewModel.userInfo2.get().getNickname()
                        viewModelNicknameGet = userInfo2Nickname.getNickname();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogined
                        viewModelIsLogined = viewModel.getIslogined();
                    }
                    // Slot 2 follows the current isLogined field; a change sets 0x4 and reruns
                    // this block and the visibility calls.
                    updateRegistration(2, viewModelIsLogined);


                    if (viewModelIsLogined != null) {
                        // read viewModel.isLogined.get()
                        viewModelIsLoggedInGet = ViewDataBinding.safeUnbox(viewModelIsLogined.get());
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsLoggedInGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // Example: if isLogined holds true, llLoggedIn becomes VISIBLE and llLoggedOut
                    // GONE; false or null gives the reverse, so exactly one of the two panels
                    // shows.
                    viewModelIsLoggedInJavaLangObjectNullFalse = viewModelIsLoggedInGet;
                    // read isLoggedIn ? View.VISIBLE : View.GONE
                    loggedInVISIBLEVISIBLEGONE = ((viewModelIsLoggedInJavaLangObjectNullFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read isLoggedIn ? View.GONE : View.VISIBLE
                    loggedInGONE = ((viewModelIsLoggedInJavaLangObjectNullFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x38 means userId changed; the one string read here feeds both tvUserId and
            // tvUserAccount.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userId
                        viewModelUserId1 = viewModel.getUserId();
                    }
                    // Slot 3 follows the current userId field, whose changes set 0x8.
                    updateRegistration(3, viewModelUserId1);


                    if (viewModelUserId1 != null) {
                        // read viewModel.userId.get()
                        userIdGet = viewModelUserId1.get();
                    }
            }
        }
        // Visibility is applied only when the login bit, the view model bit or full invalidation
        // is set.
        if ((dirtyFlags & 0x34L) != 0) {

            this.llLoggedIn.setVisibility(loggedInVISIBLEVISIBLEGONE);
            this.llLoggedOut.setVisibility(loggedInGONE);
        }
        // Each menu item gets its command only on a new view model or a full invalidation; itemSet
        // receives both a view command and a click command.
        if ((dirtyFlags & 0x30L) != 0) {

            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemOrder, viewModelCommandAudioHistory, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.itemHistory, viewModelViewInvite);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.dividerBottom, viewModelCommandLogin, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.itemSet, viewModelViewXWGame);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemSet, viewModelCommandXWGame, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemBookCache, viewModelCommandBookCache, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.itemClearCache, viewModelViewCache);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemFeedback, viewModelCommandFeedback, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(this.itemPraise, viewModelViewStore);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemReadHistory, viewModelCommandHistory, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemPrefs, viewModelCommandPrefs, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemSettings, viewModelCommandSet, false, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // These three click bindings take the slot 0 text as their last argument, which is why
            // a change in that field reruns them.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemHistory, viewModelCommandInviteTab, false, viewModelViewTagGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemClearCache, viewModelCommandClearCache, false, viewModelViewTagGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.itemPraise, viewModelCommandPraise, false, viewModelViewTagGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserId, userIdGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAccount, userIdGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelNicknameGet);
            // Runs only when 0x32 matches, so the avatar reloads when the UserInfo object changes
            // and not for changes in other slots.
            ImageBindingAdapter.loadImage(this.ivAvatar, userInfo2PicPlaceholderR3Drawable, 0);
        }
    }
}
