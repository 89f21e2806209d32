/*
 * Binds a screen's views to a MineViewModel: it shows user id, nickname, avatar and two text
 * fields, switches two layouts by a login flag, and attaches click commands to items. Each of six
 * observable fields is registered in a numbered slot, and a change in one sets a matching bit in
 * mDirtyFlags through onFieldChange. executeBindings takes and clears those bits, then re-reads
 * only the view-model values whose masks match and writes them to the views. Setting the view
 * model or calling invalidateAll sets a bit that every mask includes, so the next pass refreshes
 * everything.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

import command.BindingCommand;

public class MineFragmentBinding4 extends FgMineBinding {

    /**
     * No included layouts, so mapBindings gets null here and only resolves views from the layout
     * itself.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Views that are looked up but not bound go to indices 23 to 28 of the 29-slot array that
        // mapBindings fills; the private constructor reads exactly these indices into base-class
        // fields.
        VIEWS_WITH_IDS.put(R.id.headLayout, 23);
        VIEWS_WITH_IDS.put(R.id.rl_userInfo, 24);
        VIEWS_WITH_IDS.put(R.id.ivVip2, 25);
        VIEWS_WITH_IDS.put(R.id.divider_top, 26);
        VIEWS_WITH_IDS.put(R.id.ivInvite, 27);
        VIEWS_WITH_IDS.put(com.wenquge.media.red.R.id.tvInvite, 28);
    }

    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final MineItemView firstItemView;
    @NonNull
    private final MineItemView secondItemView;
    @NonNull
    private final TextView userNameText;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView idText;
    @NonNull
    private final LinearLayout inviteLayout;
    @NonNull
    private final TextView vipText;
    // bits 0..5: observed fields viewTag, adStatus, userInfo, isLogined, userId, inviteText;
    // bit 6: viewModel; bit 7: invalidateAll
    private long mDirtyFlags = -1L;

    public MineFragmentBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an Object array of 29 slots, indices
        // 0 to 28, which the private constructor casts into typed view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        // index is the slot given to updateRegistration in executeBindings: 0 viewTag, 1 adStatus,
        // 2 userInfo, 3 isLogined, 4 userId, 5 inviteText; the handler for each slot sets bit (1
        // << slot).
        switch (index) {
            case 0:
                return onChangeField0((ObservableField<String>) observable, fieldId);
            case 1:
                return onChangeField2((ObservableField<String>) observable, fieldId);
            case 2:
                return onChangeUserInfo((ObservableField<UserInfoResp.UserInfo>) observable, fieldId);
            case 3:
                return onChangeField3((ObservableField<Boolean>) observable, fieldId);
            case 4:
                return onChangeField4((ObservableField<String>) observable, fieldId);
            case 5:
                return onChangeField5((ObservableField<String>) observable, fieldId);
        }
        // An unknown slot marks nothing dirty and returns false, so no rebind follows.
        return false;
    }

    /**
     * Every onChange handler keeps one rule: fieldId 0 means the whole field value changed, so the
     * bit is set under the binding's lock and true is returned to ask for a rebind; any other
     * fieldId leaves the flags alone and returns false.
     */
    private boolean onChangeField5(ObservableField<String> oField5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 5;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField3(ObservableField<Boolean> oField3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 3;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves slot 1, the adStatus field, so it sets bit 1 (value 0x2) even though its name
     * differs.
     */
    private boolean onChangeField2(ObservableField<String> oField2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField0(ObservableField<String> oField0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 0;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField4(ObservableField<String> oField4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserInfo(ObservableField<UserInfoResp.UserInfo> oUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the listeners use, so a change that
        // arrives during this pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every local below keeps its null or 0 default, and those defaults
        // are what reach the views and updateRegistration.
        com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel viewModel = mViewModel;
        String field0 = null;
        ObservableField<String> viewTag = null;
        ObservableField<Boolean> isLogined = null;
        UserInfoResp.UserInfo field2 = null;
        String field1 = null;
        ObservableField<String> inviteText = null;
        String inviteTextViewModelGetInviteText = null;
        int loginedVisibility = 0;
        int notLoginedVisibility = 0;
        ObservableField<UserInfoResp.UserInfo> userInfo = null;
        String field3 = null;
        String field5 = null;
        ObservableField<String> field4 = null;
        String userIdField4 = null;
        ObservableField<String> adStatus = null;
        BindingCommand<View> commandClearCache = null;
        BindingCommand<View> commandPraise = null;
        BindingCommand<View> inviteTab = null;
        BindingCommand<View> commandJoinGroup = null;
        BindingCommand<View> commandInviteCode = null;
        BindingCommand<Object> commandSet = null;
        BindingCommand<Object> commandPrefs = null;
        BindingCommand<View> viewXWGame = null;
        BindingCommand<View> viewCache = null;
        BindingCommand<Object> commandLogin = null;
        BindingCommand<Object> commandAudioHistory = null;
        BindingCommand<View> viewStore = null;
        BindingCommand<Object> commandHistory = null;
        BindingCommand<Object> commandXWGame = null;
        BindingCommand<Object> commandFeedback = null;
        BindingCommand<Object> commandWorks = null;
        BindingCommand<View> viewInvite = null;
        BindingCommand<Object> commandBookCache = null;

        // 0xff covers bits 0 to 7, so this block is skipped only when nothing at all is dirty.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is invalidateAll (0x80), viewModel (0x40) and viewTag (0x01). For example,
            // setting the viewTag field gives dirty 0x01, which matches here but not the 0xc0
            // block below, so these commands are re-read with it because their click bindings also
            // take field0.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.commandClearCache
                    commandClearCache = viewModel.getOnClearCatchClickCommand();
                    // read viewModel.commandPraise
                    commandPraise = viewModel.getCommandPraiseDg();
                    // read viewModel.commandInviteTab
                    inviteTab = viewModel.getCommandCodeDg();
                    // read viewModel.commandJoinGroup
                    commandJoinGroup = viewModel.getCommandQQGroup();
                    // read viewModel.viewTag
                    viewTag = viewModel.getSelfView();
                    // read viewModel.commandInviteCode
                    commandInviteCode = viewModel.getCommandShareDg();
                }
                // Moves slot 0's listener to the current field; it is called even when viewTag is
                // null so that a listener on a replaced view model's field is dropped.
                updateRegistration(0, viewTag);

                if (viewTag != null) {
                    // read viewModel.viewTag.get()
                    field0 = viewTag.get();
                }
            }
            // These commands are plain values, not observables, so they are re-read only when the
            // view model is replaced or all bindings are invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.commandSet
                    commandSet = viewModel.getCommandSet();
                    // read viewModel.commandPrefs
                    commandPrefs = viewModel.getCommandPrefs();
                    // read viewModel.viewXWGame
                    viewXWGame = viewModel.getViewXWGame();
                    // read viewModel.viewCache
                    viewCache = viewModel.getViewCache();
                    // read viewModel.commandLogin
                    commandLogin = viewModel.getCommandLogin();
                    // read viewModel.commandAudioHistory
                    commandAudioHistory = viewModel.getCommandAudioHistory();
                    // read viewModel.viewStore
                    viewStore = viewModel.getViewPraise();
                    // read viewModel.commandHistory
                    commandHistory = viewModel.getCommandHistory();
                    // read viewModel.commandXWGame
                    commandXWGame = viewModel.getCommandXWGame();
                    // read viewModel.commandFeedback
                    commandFeedback = viewModel.getCommandFeedback();
                    // read viewModel.commandWorks
                    commandWorks = viewModel.getCommandWorks();
                    // read viewModel.viewInvite
                    viewInvite = viewModel.getViewCode();
                    // read viewModel.commandBookCache
                    commandBookCache = viewModel.getCommandBookCache();
                }
            }
            // Mask 0xc2 adds bit 1, so a change to adStatus re-reads only this text.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adStatus
                    adStatus = viewModel.getMadstr();
                }
                updateRegistration(1, adStatus);

                if (adStatus != null) {
                    // read viewModel.adStatus.get()
                    field1 = adStatus.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userInfo
                    userInfo = viewModel.getUserInfo();
                }
                updateRegistration(2, userInfo);

                if (userInfo != null) {
                    // read viewModel.userInfo.get()
                    field2 = userInfo.get();
                }

                // A null user object leaves picture and nickname null, and those nulls are written
                // to the avatar and nickname views.
                if (field2 != null) {
                    // read viewModel.userInfo.get().getPic()
                    field5 = field2.getPic();
                    // read viewModel.userInfo.get().getNickname()
                    field3 = field2.getNickname();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLogined
                    isLogined = viewModel.getIslogined();
                }
                updateRegistration(3, isLogined);

                // safeUnbox turns a missing field or a null value into false, so either case
                // counts as not logged in.
                boolean isLoginedGet = ViewDataBinding.safeUnbox(isLogined != null ? isLogined.get() : null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (isLoginedGet) {
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }

                // The two visibilities are always opposite, so exactly one of llLogined and
                // llNotLogined is shown; when isLoginedGet is false, llNotLogined is VISIBLE and
                // llLogined is GONE.
                loginedVisibility = isLoginedGet ? View.VISIBLE : View.GONE;
                notLoginedVisibility = isLoginedGet ? View.GONE : View.VISIBLE;
            }
            // Mask 0xd0 adds bit 4 (0x10) for the userId field registered in slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userId
                    field4 = viewModel.getUserId();
                }
                updateRegistration(4, field4);

                if (field4 != null) {
                    // read viewModel.userId.get()
                    userIdField4 = field4.get();
                }
            }
            // Mask 0xe0 adds bit 5 (0x20); its value is written only to titleText.
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.inviteText
                    inviteText = viewModel.getCodenumer();
                }
                updateRegistration(5, inviteText);

                if (inviteText != null) {
                    // read viewModel.inviteText.get()
                    inviteTextViewModelGetInviteText = inviteText.get();
                }
            }
        }
        // This group passes field0 as the last argument, so it is re-applied whenever the viewTag
        // value changes as well as when the view model changes.
        if ((dirtyFlags & 0xc1L) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(ivJoinGroup, commandJoinGroup, false, field0);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(subtitleText, commandInviteCode, false, field0);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(inviteLayout, inviteTab, false, field0);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemClearCache, commandClearCache, false, field0);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemPraise, commandPraise, false, field0);
        }
        // Uses the two visibilities computed from isLogined under the same 0xc8 mask, so they are
        // never applied from stale defaults.
        if ((dirtyFlags & 0xc8L) != 0) {
            llLogined.setVisibility(loginedVisibility);
            llNotLogined.setVisibility(notLoginedVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(titleText, inviteTextViewModelGetInviteText);
        }
        // The replyCurrentView and onClickCommand calls here use only values read in the 0xc0
        // block, and the click calls pass null as the last argument.
        if ((dirtyFlags & 0xc0L) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(firstItemView, viewXWGame);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(firstItemView, commandXWGame, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(secondItemView, commandAudioHistory, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(inviteLayout, viewInvite);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(viewLogin, commandLogin, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemBookCache, commandBookCache, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(itemClearCache, viewCache);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemFeedback, commandFeedback, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.replyCurrentView(itemPraise, viewStore);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemWorks, commandWorks, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemHistory, commandHistory, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemPrefs, commandPrefs, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(itemSet, commandSet, false, null);
        }
        // The same userId string is written to both userNameText and idText.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(userNameText, userIdField4);
            TextViewBindingAdapter.setText(idText, userIdField4);
        }
        // Nickname and avatar share bit 2, so any change to the userInfo field refreshes both
        // together.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(nicknameText, field3);
            image.ImageViewAdapter.setImageUrl(ivAvatar, field5, 0);
        }
        // vipText shows the adStatus value read under the same 0xc2 mask.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(vipText, field1);
        }
    }

    /**
     * Any set bit counts, including bits set by listeners after the last executeBindings pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false so the caller can tell the
        // value was not applied.
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 6 (64) is in every mask in executeBindings (0xc0, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0,
            // 0xe0), so a new view model causes every value to be re-read and every observable
            // slot to be re-registered.
            mDirtyFlags |= 64L;
        }
        // Property id 2 is reported to listeners before requestRebind schedules the next
        // executeBindings pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 128 replaces the bits that were pending, which loses nothing because bit 7
            // is in every mask, so the next pass runs every block.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    private MineFragmentBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching indices 0 to 5 handled in onFieldChange;
        // the other arguments hand views to the base class by their mapped indices.
        super(bindingComponent, root, 6
                , (View) bindings[26]
                , (RelativeLayout) bindings[23]
                , (ImageView) bindings[27]
                , (ImageView) bindings[22]
                , (ImageView) bindings[25]
                , (LinearLayout) bindings[4]
                , (CircleView) bindings[1]
                , (RelativeLayout) bindings[24]
                , (ScrollView) bindings[0]
                , (TextView) bindings[28]
                , (LinearLayout) bindings[2]
                , (View) bindings[7]
                , (MineItemView) bindings[15]
                , (MineItemView) bindings[16]
                , (MineItemView) bindings[19]
                , (MineItemView) bindings[20]
                , (MineItemView) bindings[18]
                , (MineItemView) bindings[13]
                , (MineItemView) bindings[17]
                , (MineItemView) bindings[21]);
        // setTag(null) clears the tags that mapBindings used to locate each view, so the views
        // keep no lookup tags.
        this.ivJoinGroup.setTag(null);
        this.llLogined.setTag(null);
        // These fields are final and set from their mapped indices, so a view missing at index 3,
        // 5, 6 or 8 to 12 or 14 fails here on the setTag call rather than later.
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.firstItemView = (MineItemView) bindings[12];
        this.firstItemView.setTag(null);
        this.secondItemView = (MineItemView) bindings[14];
        this.secondItemView.setTag(null);
        this.userNameText = (TextView) bindings[3];
        this.userNameText.setTag(null);
        this.nicknameText = (TextView) bindings[5];
        this.nicknameText.setTag(null);
        this.idText = (TextView) bindings[6];
        this.idText.setTag(null);
        this.inviteLayout = (LinearLayout) bindings[8];
        this.inviteLayout.setTag(null);
        this.vipText = (TextView) bindings[9];
        this.vipText.setTag(null);
        this.ivAvatar.setTag(null);
        this.scrollView.setTag(null);
        this.llNotLogined.setTag(null);
        this.viewLogin.setTag(null);
        this.itemBookCache.setTag(null);
        this.itemClearCache.setTag(null);
        this.itemFeedback.setTag(null);
        this.itemPraise.setTag(null);
        this.itemWorks.setTag(null);
        this.itemHistory.setTag(null);
        this.itemPrefs.setTag(null);
        this.itemSet.setTag(null);

        // Links the root view to this binding before the first binding pass is requested.
        setRootTag(root);
        // Replaces the initial -1 flags with 128, so the first executeBindings pass runs every
        // block once the pass that requestRebind schedules takes place.
        invalidateAll();
    }
}
