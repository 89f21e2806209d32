/*
 * Binds a MineViewModel to the views of its layout: text views, an avatar image, two layouts whose
 * visibility follows the login state, and click commands on the menu items. Setting the view
 * model, or a change in any of the six observable fields it registers, ORs a bit into mDirtyFlags
 * and schedules a rebind. executeBindings then takes those flags under the lock and clears them.
 * It re-reads and re-applies only the groups whose mask overlaps the taken bits. The constructor
 * maps all 29 views once and ends with invalidateAll, so the first pass applies every value.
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

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

import command.ViewCommand;
import image.ImageAdapter;

/**
 * Bound views that the superclass does not hold are kept here as private fields. The rest go to
 * the superclass constructor as arguments.
 */
public class MineBindingImpl extends FragmentMineFourBinding  {

    /**
     * No included layout has a binding of its own, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        // Gives slots 23 to 28 of the 29-slot bindings array to views that have ids but no binding
        // expressions, so mapBindings finds them by id. The bound views fill slots 0 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headLayout, 23);
        sViewsWithIds.put(R.id.rl_userInfo, 24);
        sViewsWithIds.put(R.id.ivVip2, 25);
        sViewsWithIds.put(R.id.divider_top, 26);
        sViewsWithIds.put(R.id.ivInvite, 27);
        sViewsWithIds.put(com.wenquge.media.red.R.id.tvInvite, 28);
    }

    // views
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvEdit;
    @NonNull
    private final MineItemView itemAbout;
    @NonNull
    private final MineItemView itemFeedback;
    @NonNull
    private final TextView tvSummary;
    @NonNull
    private final TextView tvNickname;
    @NonNull
    private final TextView tvSummaryBottom;
    @NonNull
    private final LinearLayout layoutVip;
    @NonNull
    private final TextView tvSubtitle;

    /**
     * Bits 0x1 to 0x20 stand for the six registered observables, local field ids 0 to 5 as 1 <<
     * id. 0x40 marks a new view model and 0x80 a full invalidate. The field starts with every bit
     * set, and the constructor's invalidateAll replaces that with 0x80. Every read and write of it
     * happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public MineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills an array of 29 entries. The
        // count must be one more than the highest slot used, which is 28.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds)
        );
    }

    private MineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots this binding can register, matching ids 0 to 5
        // in updateRegistration and onFieldChange. Each cast takes the view at its slot, and the
        // argument order must follow the superclass constructor's parameters.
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
            , (MineItemView) bindings[21]
            );
        // Each bound view's tag only served mapBindings to locate it, so it is reset to null once
        // the view is held in a field.
        this.ivJoinGroup.setTag(null);
        this.layoutLoggedIn.setTag(null);
        this.tvTitle = (TextView) bindings[10];
        this.tvTitle.setTag(null);
        this.tvEdit = (TextView) bindings[11];
        this.tvEdit.setTag(null);
        this.itemAbout = (MineItemView) bindings[12];
        this.itemAbout.setTag(null);
        this.itemFeedback = (MineItemView) bindings[14];
        this.itemFeedback.setTag(null);
        this.tvSummary = (TextView) bindings[3];
        this.tvSummary.setTag(null);
        this.tvNickname = (TextView) bindings[5];
        this.tvNickname.setTag(null);
        this.tvSummaryBottom = (TextView) bindings[6];
        this.tvSummaryBottom.setTag(null);
        this.layoutVip = (LinearLayout) bindings[8];
        this.layoutVip.setTag(null);
        this.tvSubtitle = (TextView) bindings[9];
        this.tvSubtitle.setTag(null);
        this.ivAvatar.setTag(null);
        this.scrollView.setTag(null);
        this.layoutLoggedOut.setTag(null);
        this.viewLogin.setTag(null);
        this.itemBookCache.setTag(null);
        this.itemClearCache.setTag(null);
        this.itemUserFeedback.setTag(null);
        this.itemPraise.setTag(null);
        this.itemWorks.setTag(null);
        this.itemHistory.setTag(null);
        this.itemPrefs.setTag(null);
        this.itemSettings.setTag(null);
        // Stores this binding on the root view so the data-binding library can find it from that
        // view. invalidateAll comes last because the pass it schedules reads every view field
        // assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside every mask executeBindings tests, so the next pass redoes
                // everything. For example, 0x80 & 0xd0 = 0x80, which is nonzero.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. This binding has no included child bindings,
            // so its own flags are the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it routes to setViewModel. Any other id returns
        // false, telling the caller this layout has no such variable. A non-MineViewModel passed
        // with id 2 fails the cast with ClassCastException.
        if (2 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 lies inside every group mask, so a new model makes every command and observable
            // be read again and re-registered. The rebind is only requested here and runs later in
            // executeBindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 holds getSelfView(), 1
        // getMadstr(), 2 getUserInfo(), 3 getIslogined(), 4 getUserId() and 5 getCodenumer(). Each
        // handler ORs bit 1 << slot. An unknown slot returns false, so it causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeUserInfoField((ObservableField<UserInfoResp.UserInfo>) object, fieldId);
            case 3 :
                return onChangeIsLoginField((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeSummaryField((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        // ObservableField reports a set() with property id 0, so only that dirties bit 0x20, which
        // is slot 5. Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleField(ObservableField<String> SubtitleField, int fieldId) {
        // Slot 1 sets bit 0x2, which feeds the 0xc2 group that writes tvSubtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoField(ObservableField<UserInfoResp.UserInfo> UserInfoField, int fieldId) {
        // Slot 2 sets bit 0x4, so the nickname and avatar are refreshed through the 0xc4 group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoginField(ObservableField<Boolean> IsLoginField, int fieldId) {
        // Slot 3 sets bit 0x8, which only the 0xc8 visibility group tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryField(ObservableField<String> SummaryField, int fieldId) {
        // Slot 4 sets bit 0x10, which reaches both summary text views through mask 0xd0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderField(ObservableField<String> HeaderField, int fieldId) {
        // Slot 0 sets bit 0x1, which re-runs the 0xc1 group: five click commands and the string
        // passed with them.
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
        // Copying and clearing inside one lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass. Clearing at the end instead would lose such a
        // change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGetViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedVIEWVISIBLEViewGONE = 0;
        java.lang.String viewModelInviteTextGet = null;
        java.lang.String viewModelViewTagGet = null;
        java.lang.String viewModelUserIdGet = null;
        java.lang.String viewModelAdStatusGet = null;
        java.lang.String viewModelUserInfo2Nickname = null;
        java.lang.String viewModelUserInfo2Header = null;
        java.lang.Boolean viewModelIsLoginedGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelViewTag = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAdStatus = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLogined = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelInviteText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserId = null;
        androidx.databinding.ObservableField<UserInfoResp.UserInfo> viewModelUserInfo2 = null;
        UserInfoResp.UserInfo viewModelUserInfo2Get = null;
        // The model is read once, so the whole pass works on the same instance even if
        // setViewModel runs meanwhile. Locals of groups that are skipped stay null, and the
        // matching apply blocks use the same masks, so those nulls never reach a view.
        MineViewModel viewModel = this.viewModel;
        ViewCommand<View> viewModelCommandClearCache = null;
        ViewCommand<View> viewModelCommandPraise = null;
        ViewCommand<View> viewModelInviteTab = null;
        ViewCommand<View> viewModelCommandJoinGroup = null;
        ViewCommand<View> viewModelCommandInviteCode = null;
        ViewCommand<Object> viewModelCommandSet = null;
        ViewCommand<Object> viewModelCommandPrefs = null;
        ViewCommand<View> viewModelViewXWGame = null;
        ViewCommand<View> viewModelViewCache = null;
        ViewCommand<Object> viewModelCommandLogin = null;
        ViewCommand<Object> viewModelCommandAudioHistory = null;
        ViewCommand<View> viewModelViewStore = null;
        ViewCommand<Object> viewModelCommandHistory = null;
        ViewCommand<Object> viewModelCommandXWGame = null;
        ViewCommand<Object> viewModelCommandFeedback = null;
        ViewCommand<Object> viewModelCommandWorks = null;
        ViewCommand<View> viewModelViewInvite = null;
        ViewCommand<Object> viewModelCommandBookCache = null;

        // 0xff is the union of the eight flag bits. With none set, there is nothing to read.
        if((dirtyFlags & 0xffL) != 0) {


            // Reads the five click commands that are later applied together with the getSelfView()
            // string, and that string itself. All six are redone when slot 0 fires, when the model
            // changes or after invalidateAll.
            if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.commandClearCache
                        viewModelCommandClearCache = viewModel.getOnClearCatchClickCommand();
                        // read viewModel.commandPraise
                        viewModelCommandPraise = viewModel.getCommandPraiseDg();
                        // read viewModel.commandInviteTab
                        viewModelInviteTab = viewModel.getCommandCodeDg();
                        // read viewModel.commandJoinGroup
                        viewModelCommandJoinGroup = viewModel.getCommandQQGroup();
                        // read viewModel.viewTag
                        viewModelViewTag = viewModel.getSelfView();
                        // read viewModel.commandInviteCode
                        viewModelCommandInviteCode = viewModel.getCommandShareDg();
                    }
                    // This call runs even when the model or the field is null. Registering null
                    // drops the listener on the previous field, so a replaced model's field no
                    // longer dirties this binding.
                    updateRegistration(0, viewModelViewTag);


                    if (viewModelViewTag != null) {
                        // read viewModel.viewTag.get()
                        viewModelViewTagGet = viewModelViewTag.get();
                    }
            }
            // These commands have no observable behind them. They are read again only when the
            // model is replaced (0x40) or on invalidateAll (0x80).
            if((dirtyFlags & 0xc0L) != 0) {



                    if(viewModel != null) {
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
                        // read viewModel.commandWorks
                        viewModelCommandWorks = viewModel.getCommandWorks();
                        // read viewModel.viewInvite
                        viewModelViewInvite = viewModel.getViewCode();
                        // read viewModel.commandBookCache
                        viewModelCommandBookCache = viewModel.getCommandBookCache();
                    }
            }
            // Slot 1 holds getMadstr(). Its current string ends up in tvSubtitle.
            if((dirtyFlags & 0xc2L) != 0) {
            if(viewModel != null) {
                // read viewModel.adStatus
                viewModelAdStatus = viewModel.getMadstr();
            }
                updateRegistration(1, viewModelAdStatus);


                if (viewModelAdStatus != null) {
                    // read viewModel.adStatus.get()
                    viewModelAdStatusGet = viewModelAdStatus.get();
                }
            }
            // getPic() and getNickname() are read only when the field holds a user. Otherwise both
            // stay null and are passed to the views as null.
            if((dirtyFlags & 0xc4L) != 0) {
            if(viewModel != null) {
                // read viewModel.userInfo2
                viewModelUserInfo2 = viewModel.getUserInfo();
            }
                updateRegistration(2, viewModelUserInfo2);


                if (viewModelUserInfo2 != null) {
                    // read viewModel.userInfo2.get()
                    viewModelUserInfo2Get = viewModelUserInfo2.get();
                }


                if (viewModelUserInfo2Get != null) {
                    // read viewModel.userInfo2.get().pic
                    viewModelUserInfo2Header = viewModelUserInfo2Get.getPic();
                    // read viewModel.userInfo2.get().nickname
                    viewModelUserInfo2Nickname = viewModelUserInfo2Get.getNickname();
                }
            }
            // safeUnbox turns a null Boolean into false. For example, if get() returns null, the
            // flag becomes false, layoutLoggedIn gets GONE and layoutLoggedOut gets VISIBLE.
            if((dirtyFlags & 0xc8L) != 0) {



            if(viewModel != null) {
                // read viewModel.isLogined
                viewModelIsLogined = viewModel.getIslogined();
            }
            updateRegistration(3, viewModelIsLogined);


                if (viewModelIsLogined != null) {
                    // read viewModel.isLogined.get()
                    viewModelIsLoginedGet = viewModelIsLogined.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLogined.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoginedGet);
            if((dirtyFlags & 0xc8L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLogined.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedVIEWVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLogined.get()) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGetViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Slot 4 holds getUserId(). Its string is shared by two text views below.
            if((dirtyFlags & 0xd0L) != 0) {
            if(viewModel != null) {
                // read viewModel.userId
                viewModelUserId = viewModel.getUserId();
            }
                updateRegistration(4, viewModelUserId);


                if (viewModelUserId != null) {
                    // read viewModel.userId.get()
                    viewModelUserIdGet = viewModelUserId.get();
                }
            }
            // Slot 5 holds getCodenumer(). Its string is written to tvTitle.
            if((dirtyFlags & 0xe0L) != 0) {
            if(viewModel != null) {
                // read viewModel.inviteText
                viewModelInviteText = viewModel.getCodenumer();
            }
                updateRegistration(5, viewModelInviteText);


                if (viewModelInviteText != null) {
                    // read viewModel.inviteText.get()
                    viewModelInviteTextGet = viewModelInviteText.get();
                }
            }
        }
        // Only these five clickers receive the getSelfView() value as their last argument, so they
        // are rebound when that field changes. The onClickCommand calls in the 0xc0 block pass
        // null instead.
        if ((dirtyFlags & 0xc1L) != 0) {

            ViewBindingAdapter2.onClickCommand(this.ivJoinGroup, viewModelCommandJoinGroup, false, viewModelViewTagGet);
            ViewBindingAdapter2.onClickCommand(this.tvEdit, viewModelCommandInviteCode, false, viewModelViewTagGet);
            ViewBindingAdapter2.onClickCommand(this.layoutVip, viewModelInviteTab, false, viewModelViewTagGet);
            ViewBindingAdapter2.onClickCommand(this.itemClearCache, viewModelCommandClearCache, false, viewModelViewTagGet);
            ViewBindingAdapter2.onClickCommand(this.itemPraise, viewModelCommandPraise, false, viewModelViewTagGet);
        }
        // The two layouts always get opposite values, so exactly one of them is shown. GONE also
        // removes a layout from the measuring pass.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.layoutLoggedIn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedVIEWVISIBLEViewGONE);
            this.layoutLoggedOut.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoginedGetViewGONEViewVISIBLE);
        }
        // TextViewBindingAdapter.setText skips the write when the new text equals the current one.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelInviteTextGet);
        }
        // Runs only for a new model or a full invalidate, since none of these values is observed.
        if ((dirtyFlags & 0xc0L) != 0) {

            // Within each view the adapter calls keep this order. itemAbout, layoutVip,
            // itemClearCache and itemPraise each receive two adapters.
            ViewBindingAdapter2.replyCurrentView(this.itemAbout, viewModelViewXWGame);
            ViewBindingAdapter2.onClickCommand(this.itemAbout, viewModelCommandXWGame, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemFeedback, viewModelCommandAudioHistory, false, null);
            ViewBindingAdapter2.replyCurrentView(this.layoutVip, viewModelViewInvite);
            ViewBindingAdapter2.onClickCommand(this.viewLogin, viewModelCommandLogin, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemBookCache, viewModelCommandBookCache, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemClearCache, viewModelViewCache);
            ViewBindingAdapter2.onClickCommand(this.itemUserFeedback, viewModelCommandFeedback, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemPraise, viewModelViewStore);
            ViewBindingAdapter2.onClickCommand(this.itemWorks, viewModelCommandWorks, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemHistory, viewModelCommandHistory, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemPrefs, viewModelCommandPrefs, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemSettings, viewModelCommandSet, false, null);
        }
        // Example: with only bit 0x10 set, 0x10 & 0xd0 is nonzero while 0x10 & 0xc1 is zero, so
        // only these two summaries change.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSummary, viewModelUserIdGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSummaryBottom, viewModelUserIdGet);
        }
        // The avatar is loaded from getPic(), which may be null, with 0 as the third argument. How
        // ImageAdapter handles that happens inside ImageAdapter.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelUserInfo2Nickname);
            ImageAdapter.loadImage(this.ivAvatar, viewModelUserInfo2Header, 0);
        }
        // This is the last group. Once it finishes, the flags taken at the start of the pass have
        // all been served.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelAdStatusGet);
        }
    }
}
