/*
 * Backs the "mine" profile screen with observable fields and click commands for data binding. On
 * create it shows the locally stored user at once; on each resume it fetches fresh user info and
 * the invite count. With no token, or when the user-info call returns code 3000, it falls back to
 * a login with an empty parameter map. Every successful fetch or login saves the user through
 * UserManager and then calls refreshData, which copies that stored user into the bound fields and
 * into XsApp's shared coin and VIP state. The View-consumer commands show or hide entries by
 * open-status flags or fill in cache sizes.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.audioHistory.AudioHistoryAt
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.InviteCodeResp
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.entity.RegisterResp
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.bookcache.BookCacheManageAt
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.history.HistoryAt
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt
import com.zalratec.vmnovel.ui.activity.login.Login2At
import com.zalratec.vmnovel.ui.activity.login.Login4At
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.order.MineOrderAt
import com.zalratec.vmnovel.ui.activity.settings.SettingAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.ui.activity.works.WorksAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import command.BindingAction
import command.BindingCommand
import command.BindingConsumer

class MineViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
  var initGame = false

  override fun onCreate() {
    super.onCreate()
    // Shows whatever user is already stored before any network call, so the screen is not blank
    // while onResume's requests are in flight.
    refreshData()
  }

  var islogined = ObservableField<Boolean>(false)
  /**
   * Holds a View visibility constant rather than a Boolean, so the layout can bind it directly;
   * refreshData sets VISIBLE only when the coin count exceeds 1,000,000.
   */
  var coinVip = ObservableField<Int>(View.GONE)
  var isVip = ObservableField<Boolean>()
  var userId = ObservableField<String>("")
  var madstr = ObservableField<String>("")
  var codenumer = ObservableField<String>("")
  var userAccount = ObservableField<String>("")
  var vip_expire = ObservableField<String>("")
  var mineCoin = ObservableField<String>()
  var userInfo = ObservableField<UserInfoResp.UserInfo>()

  override fun onResume() {
    super.onResume()
    loadUserInfo()
    loadInviteCount()
  }

  fun loadUserInfo() {
    // TextUtils.isEmpty is true for both null and "", so either case logs in first; loginSilently
    // then calls refreshData itself, and no user-info request is made on this pass.
    if (TextUtils.isEmpty(PrefsManager.getUserToken())) {
      loginSilently()
    } else {
      BookApi.getInstance().userInfo
          .subscribe(object : SimpleSubscriber<UserInfoResp>() {
            override fun getClassType(): Class<UserInfoResp> {
              return UserInfoResp::class.java
            }

            override fun onSuccess(t: UserInfoResp) {
              // Code 3000 takes the same path as a missing token, a fresh login. Any other
              // non-success code is ignored and leaves the fields showing the previous data.
              if (FunUtils.isSuccess(t.code)) {
                // Saves before refreshing because refreshData reads the user back from
                // UserManager, not from this response; a null result skips both steps.
                t.result?.let { UserManager.saveUserInfo(it);refreshData() }
              } else if (t.code == 3000) {
                loginSilently()
              }
            }
          })
    }
  }

  fun refreshData() {
    // login_type 2 counts as logged in here, while commandLogin treats 1 as the case that needs a
    // login screen.
    val isLogin = PrefsManager.getLoginInfo().login_type == 2
    islogined.set(isLogin)
    UserManager.getUserInfo().let {
      userInfo.set(it)
      // Posts the avatar picture on every refresh, even when it has not changed, so listeners must
      // tolerate repeats.
      EventManager.postAccChangeEvent(it.pic)
      userId.set("ID: " + it.user_id)
      userAccount.set("账号:" + it.account)
      XsApp.getInstance().setCoin(it.coin)
      // Both values are in seconds, so the privilege text shows only when the end time is positive
      // and still ahead. For example, end 1,700,000,100 against now 1,700,000,000 shows it; an end
      // time of 0 never does.
      madstr.set(if (XsApp.getInstance().adFreeEndTime > System.currentTimeMillis() / 1000 && XsApp.getInstance().adFreeEndTime > 0) "已享受免广告特权" else "暂未享受免广告特权")
      // The test is strict: 1,000,001 coins shows the "永久VIP" label with the badge visible, while
      // exactly 1,000,000 shows the numeric balance with the badge hidden.
      if (it.coin > 1000000) {
        coinVip.set(View.VISIBLE)
        mineCoin.set("永久VIP")
      } else {
        coinVip.set(View.GONE)
        mineCoin.set("我的书币：" + it.coin)
      }
      // Writes the app-wide flag, so other screens see the VIP state of the last refresh and not
      // just this view model.
      XsApp.isVip = it.is_vip == 1
      if (XsApp.isVip) {
        isVip.set(true)
        // The expiry comes from the system init data, not from the fetched user, so it stays null
        // when sysInitBean or its user_info is absent.
        vip_expire.set(XsApp.getInstance().sysInitBean?.user_info?.vip_expire)
      } else {
        isVip.set(false)
        // For non-VIP users the expiry line is reused as a promotional text only when the mine
        // template is "4"; otherwise it is cleared.
        vip_expire.set(if (FunUtils.getTmp_mine() == "4") "会员全场免广告" else "")
      }
    }
  }

  fun loginSilently() {
    BookApi.getInstance().login(HashMap<String, Any>())
        .subscribe(object : SimpleSubscriber<RegisterResp>() {
          override fun getClassType(): Class<RegisterResp> {
            return RegisterResp::class.java
          }

          override fun onSuccess(t: RegisterResp) {
            if (FunUtils.isSuccess(t.code)) {
              // Stores the login info first so the token exists before listeners react to the
              // login event. The user info is saved before refreshData reads it back; a failed
              // login changes nothing.
              UserManager.userLogin(t.result?.login_info)
              RxBus.getDefault().post(LoginInOrOutEvent(true))
              UserManager.saveUserInfo(
                  t.result?.user_info)
              refreshData()
            }
          }
        })
  }

  var commandXWGame: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
    if (SPUtils.getInstance().contains("xw_appid") && SPUtils.getInstance().contains("xw_appsecret")) {
    }
  })

  fun loadInviteCount() {
    BookApi.getInstance().inviteCode
        .subscribe(object : SimpleSubscriber<InviteCodeResp>() {
          override fun getClassType(): Class<InviteCodeResp> {
            return InviteCodeResp::class.java
          }

          override fun onFinish(isSuccess: Boolean, resp: InviteCodeResp?, e: Throwable?) {
            super.onFinish(isSuccess, resp, e)
          }

          override fun onSuccess(t: InviteCodeResp) {
            super.onSuccess(t)
            // Leaves the previous text in place when the result is null, so the field starts as ""
            // until the first successful response.
            t.result?.let { codenumer.set("已推广" + it.invite_num + "人") }
          }
        })
  }

  var commandInvite = BindingCommand<Any>(BindingAction {
    startActivity(InviteCodeAt::class.java)
  })

  var commandHistory = BindingCommand<Any>(BindingAction {
    startActivity(HistoryAt::class.java)
  })

  var commandWorks = BindingCommand<Any>(BindingAction {
    startActivity(WorksAt::class.java)
  })

  var commandAudioHistory = BindingCommand<Any>(BindingAction {
    startActivity(AudioHistoryAt::class.java)
  })

  var commandBookCache = BindingCommand<Any>(BindingAction {
    startActivity(BookCacheManageAt::class.java)
  })
  var commandOrder = BindingCommand<Any>(BindingAction {
    startActivity(MineOrderAt::class.java)
  })
  var commandSet = BindingCommand<Any>(BindingAction {
    startActivity(SettingAt::class.java)
  })
  var commandLogin = BindingCommand<Any>(BindingAction {
    // Only login_type 1 leads to a login screen; any other type opens the user info page.
    if (PrefsManager.getLoginInfo().login_type == 1) {
      // A missing pay type defaults to 1, so only an explicit pay type of 4 suppresses the login
      // screen and the tap does nothing.
      if ((XsApp.getInstance().sysInitBean?.sys_conf?.app_pay_type ?: 1) == 4) {
        return@BindingAction
      }
      // The login template picks one of three login screens; any value other than "1" or "2",
      // including null, falls through to Login4At.
      when (FunUtils.getTmp_login()) {
        "1" -> startActivity(LoginAt::class.java)
        "2" -> startActivity(Login2At::class.java)
        else -> startActivity(Login4At::class.java)
      }
    } else {
      startActivity(UserInfoAt::class.java)
    }
  })
  var commandFeedback = BindingCommand<Any>(BindingAction {
    LogUpUtils.userAction("反馈", "用户反馈-我的", "无", "点击我的")
    startActivity(FeedbackAt::class.java)
  })
  var commandVip = BindingCommand<Any>(BindingAction {
    startActivity(VipAt::class.java)
  })
  var selfView = ObservableField<String>("view")

  var commandShareDg = BindingCommand<View>(BindingConsumer {
    startActivity(InviteCodeAt::class.java)
  })

  var commandCodeDg = BindingCommand<View>(BindingConsumer {
    // For this one app id the tap switches the home tab by posting a bus event instead of opening
    // the invite screen.
    if (FunUtils.getAppID() == "bqgmfxs") {
      RxBus.getDefault().post(
          HomeTabEvent(HomeTabEvent.TAB_PUSH)
      )
    } else {
      startActivity(InviteCodeAt::class.java)
    }
  })

  var commandPraiseDg = BindingCommand<View>(BindingConsumer {
    DialogUtils.showPraiseDialog(it.context)
  })

  var commandQQGroup = BindingCommand<View>(BindingConsumer {
    HomeAt.contactQQ(it.context)
  })

  var commandPrefs = BindingCommand<Any>(BindingAction {
    startActivity(UserPrefsAt::class.java)
  })

  /**
   * These consumers receive the bound View itself and set its visibility when the binding fires,
   * so each entry's shown state follows the open-status flags at that moment.
   */
  var viewXWGame = BindingCommand<View>(BindingConsumer { checkGameSDK(it) })
  var viewCoin = BindingCommand<View>(BindingConsumer { checkCoin(it) })
  var viewOrder = BindingCommand<View>(BindingConsumer { checkOrder(it) })
  var viewVip = BindingCommand<View>(BindingConsumer { checkVip(it) })
  /**
   * Uses the same VIP check as viewVip, so two separate VIP entries can be bound and toggled
   * together.
   */
  var viewVip2 = BindingCommand<View>(BindingConsumer { checkVip(it) })
  var viewCode = BindingCommand<View>(BindingConsumer { checkInvite(it) })
  var viewShare = BindingCommand<View>(BindingConsumer { checkShare(it) })
  var viewPraise = BindingCommand<View>(BindingConsumer { checkStore(it) })
  var viewCache = BindingCommand<View>(BindingConsumer { checkCache(it) })

  var onClearCatchClickCommand: BindingCommand<View> = BindingCommand(BindingConsumer {
    // The dialog needs an Activity; a view whose context is a wrapper or the application context
    // makes the tap return without showing anything.
    val activity = when (it.context) {
      is Activity -> it.context as Activity
      else -> return@BindingConsumer
    }
    DialogUtils.showCommonDialog(activity, "提示", "确认清除缓存？", { di, _ ->
      GlideCatchUtil.getInstance().cleanCacheApkDisk()
      // Only a MineItemView shows a size label, so other clicked views just get the toast and the
      // dismissal.
      if (it is MineItemView) {
        it.setDesc("0kb")
      }
      ToastUtils.showToast("缓存已清理")
      di.dismiss()
    })
  })

  private fun checkGameSDK(view: View) {
    view.visibility = if (FunUtils.checkOpenStatus(OpenStatus.XIANWAN_GAME)) View.VISIBLE else View.GONE
  }

  private fun checkCoin(view: View) {
    view.visibility = if (FunUtils.checkOpenStatus(OpenStatus.MINE_COIN)) View.VISIBLE else View.GONE
  }

  private fun checkOrder(view: View) {
    view.visibility = if (FunUtils.checkOpenStatus(OpenStatus.ORDER)) View.VISIBLE else View.GONE
  }

  private fun checkVip(view: View) {
    view.visibility = if (FunUtils.checkOpenStatus(OpenStatus.VIP)) View.VISIBLE else View.GONE
  }

  private fun checkInvite(view: View) {
    view.visibility = if (FunUtils.checkOpenStatus(OpenStatus.INVITE)) View.VISIBLE else View.GONE
  }

  private fun checkShare(view: View) {
    view.visibility = if (FunUtils.checkOpenStatus(OpenStatus.SHARE)) View.VISIBLE else View.GONE
  }

  private fun checkStore(view: View) {
    // Shows the praise entry only when FunUtils reports that a store channel exists.
    val isVisible = FunUtils.isStoreChannelExist()
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  private fun checkCache(viewItem: View) {
    // Fills the label with the current cache size each time the binding fires; other view types
    // are left unchanged.
    if (viewItem is MineItemView) {
      viewItem.setDesc(GlideCatchUtil.getInstance().cacheApkSize)
    }
  }
}
