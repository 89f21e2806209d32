/*
 * Binds a user-profile screen to a MineViewModel. It shows either a profile area or a menu area
 * depending on the login state, fills in the user id, nickname and avatar, and attaches click and
 * view-reply commands to many item views. setViewModel, or a change in one of four
 * ObservableFields, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits under the lock, re-reads only what they cover and updates only the dependent
 * views. The four fields are registered again under local ids 0 to 3 on each read, so
 * onFieldChange can turn a later change into its bit.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;
import com.zalratec.vmnovel.utils.CircleView;

import command.BindingCommand;
import image.ImageTextAdapter;

public class MineFragmentBinding3 extends MineFragmentBinding2  {

    /**
     * No included layouts are declared, so only this layout's own views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * llMine and titleView have ids but no binding expressions and take array slots 17 and 18. The
     * second id is resolved from a different R class than the first.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llMine, 17);
        sViewsWithIds.put(com.wenquge.media.red.R.id.titleView, 18);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final MineItemView itemFirst;
    @NonNull
    private final MineItemView itemSecond;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvNickname;
    @NonNull
    private final TextView tvPhone;
    @NonNull
    private final MineItemView itemThird;
    @NonNull
    private final MineItemView itemFourth;

    /**
     * mapBindings fills a 19-slot array (indices 0 to 18) from root, which the private constructor
     * then unpacks.
     */
    public MineFragmentBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 tells the superclass how many observable fields may be tracked, which matches local
     * ids 0 to 3 in onFieldChange.
     */
    private MineFragmentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[17]
            , (CircleView) bindings[1]
            , (TitleView) bindings[18]
            , (LinearLayout) bindings[2]
            , (MineItemView) bindings[12]
            , (MineItemView) bindings[11]
            , (MineItemView) bindings[15]
            , (MineItemView) bindings[8]
            , (MineItemView) bindings[14]
            );
        // Each bound view's binding tag is cleared once the view has been mapped.
        this.backgroundImage.setTag(null);
        this.profileLayout.setTag(null);
        // Bound views that the superclass does not hold are kept in this class's own fields; the
        // root is in slot 0.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemFirst = (MineItemView) bindings[10];
        this.itemFirst.setTag(null);
        this.itemSecond = (MineItemView) bindings[13];
        this.itemSecond.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvName.setTag(null);
        this.tvNickname = (TextView) bindings[5];
        this.tvNickname.setTag(null);
        this.tvPhone = (TextView) bindings[6];
        this.tvPhone.setTag(null);
        this.itemThird = (MineItemView) bindings[7];
        this.itemThird.setTag(null);
        this.itemFourth = (MineItemView) bindings[9];
        this.itemFourth.setTag(null);
        this.avatarView.setTag(null);
        this.menuLayout.setTag(null);
        this.itemOne.setTag(null);
        this.itemTwo.setTag(null);
        this.itemThree.setTag(null);
        this.itemFour.setTag(null);
        this.itemFive.setTag(null);
        // setRootTag links root to this binding before the first full bind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nothing else sets 0x20, and every mask in executeBindings includes it, so the
                // next pass refreshes every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any bit is still set; executeBindings is the only place that clears the
        // bits.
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
        // Only variable id 2, the view model, is accepted; any other id returns false without
        // changing state.
        if (2 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        // Bit 0x10 makes every block in executeBindings re-read from the new view model, including
        // the commands, which are read nowhere else.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration slots: 0 title, 1 userInfo, 2 isLogined, 3
        // userId. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeUserInfoField((ObservableField<UserInfoResp.UserInfo>) object, fieldId);
            case 2 :
                return onChangeLoadingField((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeMobileField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set reports, marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoField(ObservableField<UserInfoResp.UserInfo> UserInfoField, int fieldId) {
        // The user info field records bit 0x2, which refreshes the nickname and avatar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingField(ObservableField<Boolean> LoadingField, int fieldId) {
        // Local id 2 is the isLogined field, and it records bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMobileField(ObservableField<String> MobileField, int fieldId) {
        // Local id 3 is the userId field, and it records bit 0x8.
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
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUserInfoPic = null;
        String viewModelNickname = null;
        MineViewModel viewModel = this.viewModel;
        String viewModelUserIdJavaLangString = null;
        int viewModelIsLoginedViewVISIBLEViewGONE = 0;
        int viewModelIsLoginedViewGONEViewVISIBLE = 0;
        Boolean viewModelIsLoginedJavaLangBoolean = null;
        boolean viewModelIsLoginedGet = false;
        BindingCommand<View> viewModelViewCache = null;
        BindingCommand<View> viewModelCommandClearCache = null;
        BindingCommand<Object> viewModelCommandSet = null;
        BindingCommand<View> viewModelViewStore = null;
        BindingCommand<Object> viewModelCommandLogin = null;
        BindingCommand<View> viewModelCommandInviteTab = null;
        BindingCommand<View> viewModelCommandJoinGroup = null;
        BindingCommand<Object> viewModelCommandAudioHistory = null;
        BindingCommand<View> viewModelViewXWGame = null;
        ObservableField<UserInfoResp.UserInfo> viewModelUserInfo2 = null;
        UserInfoResp.UserInfo viewModelUserInfo2Get = null;
        BindingCommand<View> viewModelViewInvite = null;
        BindingCommand<Object> viewModelCommandHistory = null;
        BindingCommand<View> viewModelCommandPraise = null;
        BindingCommand<Object> viewModelCommandXWGame = null;
        BindingCommand<Object> viewModelCommandFeedback = null;
        String viewModelTitleJavaLangStringViewTag = null;
        ObservableField<Boolean> viewModelIsLogined = null;
        BindingCommand<Object> viewModelCommandBookCache = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelUserId = null;

        // 0x3f covers all bits: 0x1 title, 0x2 user info, 0x4 login state, 0x8 user id, 0x10 view
        // model, 0x20 full invalidate.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 groups the title with four commands because the title string is passed to those
            // four click bindings, so a title change re-applies them.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getSelfView();
                        // read viewModel.commandClearCache
                        viewModelCommandClearCache = viewModel.getOnClearCatchClickCommand();
                        // read viewModel.commandPraise
                        viewModelCommandPraise = viewModel.getCommandPraiseDg();
                        // read viewModel.commandInviteTab
                        viewModelCommandInviteTab = viewModel.getCommandCodeDg();
                        // read viewModel.commandJoinGroup
                        viewModelCommandJoinGroup = viewModel.getCommandQQGroup();
                    }


                    // Registering null when there is no view model drops the listener on the old
                    // title field.
                    updateRegistration(0, viewModelTitle);



                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleJavaLangStringViewTag = viewModelTitle.get();
                    }
            }
            // 0x30: these commands are read only for a new view model or a full invalidate,
            // because none of them is registered for changes.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.commandSet
                        viewModelCommandSet = viewModel.getCommandSet();
                        // read viewModel.viewStore
                        viewModelViewStore = viewModel.getViewPraise();
                        // read viewModel.commandAudioHistory
                        viewModelCommandAudioHistory = viewModel.getCommandAudioHistory();
                        // read viewModel.viewXWGame
                        viewModelViewXWGame = viewModel.getViewXWGame();
                        // read viewModel.viewCache
                        viewModelViewCache = viewModel.getViewCache();
                        // read viewModel.commandLogin
                        viewModelCommandLogin = viewModel.getCommandLogin();
                        // read viewModel.viewInvite
                        viewModelViewInvite = viewModel.getViewCode();
                        // read viewModel.commandHistory
                        viewModelCommandHistory = viewModel.getCommandHistory();
                        // read viewModel.commandBookCache
                        viewModelCommandBookCache = viewModel.getCommandBookCache();
                        // read viewModel.commandXWGame
                        viewModelCommandXWGame = viewModel.getCommandXWGame();
                        // read viewModel.commandFeedback
                        viewModelCommandFeedback = viewModel.getCommandFeedback();
                    }
            }
            // Example: a user-info change sets only 0x2. The 0x32 test passes but 0x31, 0x30, 0x34
            // and 0x38 fail, so only the nickname and avatar are refreshed.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userInfo2
                        viewModelUserInfo2 = viewModel.getUserInfo();
                    }


                    updateRegistration(1, viewModelUserInfo2);


                    if (viewModelUserInfo2 != null) {
                        // read viewModel.userInfo2.get()
                        viewModelUserInfo2Get = viewModelUserInfo2.get();
                    }


                    // A null user info leaves pic and nickname null, and those nulls are passed on
                    // to the views.
                    if (viewModelUserInfo2Get != null) {
                        // read viewModel.userInfo2.get().pic
                        viewModelUserInfoPic = viewModelUserInfo2Get.getPic();
                        // read viewModel.userInfo2.get().nickname
                        viewModelNickname = viewModelUserInfo2Get.getNickname();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isLogined
                        viewModelIsLogined = viewModel.getIslogined();
                    }


                    updateRegistration(2, viewModelIsLogined);


                    // A null field or a null value unboxes to false, so before the login state is
                    // known the screen takes the logged-out branch.
                    if (viewModelIsLogined != null) {
                        // read viewModel.isLogined.get()
                        viewModelIsLoginedJavaLangBoolean = viewModelIsLogined.get();
                    }
                    // a missing value counts as false
                    viewModelIsLoginedGet = ViewDataBinding.safeUnbox(viewModelIsLoginedJavaLangBoolean);


                    // read viewModel.isLogined.get() ? VISIBLE : GONE
                    viewModelIsLoginedViewVISIBLEViewGONE = ((viewModelIsLoginedGet) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.isLogined.get() ? GONE : VISIBLE
                    viewModelIsLoginedViewGONEViewVISIBLE = ((viewModelIsLoginedGet) ? (View.GONE) : (View.VISIBLE));
            }
            // The same userId string is read once and written to two text views below.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userId
                        viewModelUserId = viewModel.getUserId();
                    }


                    updateRegistration(3, viewModelUserId);


                    if (viewModelUserId != null) {
                        // read viewModel.userId.get()
                        viewModelUserIdJavaLangString = viewModelUserId.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // backgroundImage, itemFirst, itemSecond and itemThree get their commands with the
            // current title text as the fourth argument; with no view model every command here is
            // null.
            ViewBindingAdapter2.onClickCommand(this.backgroundImage, viewModelCommandJoinGroup, false, viewModelTitleJavaLangStringViewTag);
            ViewBindingAdapter2.onClickCommand(this.itemFirst, viewModelCommandInviteTab, false, viewModelTitleJavaLangStringViewTag);
            ViewBindingAdapter2.onClickCommand(this.itemSecond, viewModelCommandClearCache, false, viewModelTitleJavaLangStringViewTag);
            ViewBindingAdapter2.onClickCommand(this.itemThree, viewModelCommandPraise, false, viewModelTitleJavaLangStringViewTag);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Both visibilities come from one boolean, so exactly one of the two areas shows: true
            // gives profile VISIBLE and menu GONE, false gives the reverse.
            this.profileLayout.setVisibility(viewModelIsLoginedViewVISIBLEViewGONE);
            this.menuLayout.setVisibility(viewModelIsLoginedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The login command is bound to profileLayout, avatarView and menuLayout alike.
            // replyCurrentView pairs itemFirst, itemSecond, itemThird and itemThree with their
            // View-typed commands, alongside the click commands some of them also receive.
            ViewBindingAdapter2.onClickCommand(this.profileLayout, viewModelCommandLogin, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemFirst, viewModelViewInvite);
            ViewBindingAdapter2.replyCurrentView(this.itemSecond, viewModelViewCache);
            ViewBindingAdapter2.replyCurrentView(this.itemThird, viewModelViewXWGame);
            ViewBindingAdapter2.onClickCommand(this.itemThird, viewModelCommandXWGame, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemFourth, viewModelCommandAudioHistory, false, null);
            ViewBindingAdapter2.onClickCommand(this.avatarView, viewModelCommandLogin, false, null);
            ViewBindingAdapter2.onClickCommand(this.menuLayout, viewModelCommandLogin, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemOne, viewModelCommandBookCache, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemTwo, viewModelCommandFeedback, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemThree, viewModelViewStore);
            ViewBindingAdapter2.onClickCommand(this.itemFour, viewModelCommandHistory, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemFive, viewModelCommandSet, false, null);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // tvName and tvPhone both show the user id string.
            TextViewBindingAdapter.setText(this.tvName, viewModelUserIdJavaLangString);
            TextViewBindingAdapter.setText(this.tvPhone, viewModelUserIdJavaLangString);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.tvNickname, viewModelNickname);
            // The avatar picture string is passed to loadImage with 0 as the third argument.
            ImageTextAdapter.loadImage(this.avatarView, viewModelUserInfoPic, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
