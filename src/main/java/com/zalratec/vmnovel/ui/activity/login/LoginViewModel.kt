/*
 * Drives the login screen's account flow: it validates the typed username and password, then
 * either logs in or registers through BookApi, depending on a stored "is_channel" value and the
 * app's channel meta-data. Every request shows the loading indicator and hides it again in the
 * subscriber's onFinish. A successful login or registration stores the login info in UserManager
 * and then runs afterLogin. afterLogin announces the login on RxBus and fetches the ad-free time.
 * Only once that fetch finishes does the screen close.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.RegexUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.FreeTimeResp
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.RegisterResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.NetworkUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.UserManager

class LoginViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Set to true whenever the server answers with a non-success code, so the observing screen can
     * clear its input fields; it is never set back to false here.
     */
    var clearInput = MutableLiveData<Boolean>()

    /**
     * Takes the same credential map for both endpoints, because the channel branch can pass it
     * straight to register2 instead of logging in.
     */
    fun login2(map: HashMap<String, String>) {
        val msg = SPUtils.getInstance().getString("is_channel")
        // An empty or missing "is_channel" skips the channel check and goes straight to a plain
        // login in the else branch.
        if(!TextUtils.isEmpty(msg)){
            getChannel()
            // The stored value is compared with the MTA_CHANNEL meta-data from getChannel; only a
            // match sends the request to the login endpoint.
            if(NetworkUtils.isChannel(msg, getChannel(), XsApp.getInstance())){
                showLoading()
                BookApi.getInstance().login(map)
                        .subscribe(object : SimpleSubscriber<RegisterResp>() {
                            override fun onSuccess(resp: RegisterResp) {
                                // Only a success code counts as a login; the server's own message
                                // is shown otherwise.
                                if (FunUtils.isSuccess(resp.code)) {
                                    UserManager.userLogin(resp.result?.login_info)
                                    afterLogin()
                                    ToastUtils.showToast("登录成功")
                                } else {
                                    clearInput.postValue(true)
                                    ToastUtils.showSingleToast(resp.message)
                                }
                            }

                            override fun onFail(msg: String) {
                                ToastUtils.showSingleToast("登录失败")
                            }

                            // Runs after both onSuccess and onFail, so the loading indicator shown
                            // before the request is always hidden.
                            override fun onFinish(isSuccess: Boolean, resp: RegisterResp?, throwable: Throwable?) {
                                hideLoading()
                            }

                            override fun getClassType(): Class<RegisterResp> {
                                return RegisterResp::class.java
                            }
                        })
            }else{
                // A channel mismatch sends the same credentials to the register endpoint instead
                // of login.
                register2(map)
            }
        }else{
            // Same login request and callbacks as the channel branch, used when no channel value
            // is stored.
            showLoading()
            BookApi.getInstance().login(map)
                    .subscribe(object : SimpleSubscriber<RegisterResp>() {
                        override fun onSuccess(resp: RegisterResp) {
                            if (FunUtils.isSuccess(resp.code)) {
                                UserManager.userLogin(resp.result?.login_info)
                                afterLogin()
                                ToastUtils.showToast("登录成功")
                            } else {
                                clearInput.postValue(true)
                                ToastUtils.showSingleToast(resp.message)
                            }
                        }

                        override fun onFail(msg: String) {
                            ToastUtils.showSingleToast("登录失败")
                        }

                        override fun onFinish(isSuccess: Boolean, resp: RegisterResp?, throwable: Throwable?) {
                            hideLoading()
                        }

                        override fun getClassType(): Class<RegisterResp> {
                            return RegisterResp::class.java
                        }
                    })
        }

    }

    /**
     * Mirrors login2's success and failure handling, but it calls the register endpoint and shows
     * bind-specific toasts.
     */
    fun register2(map: HashMap<String, String>) {
        showLoading()
        BookApi.getInstance().register(map)
                .subscribe(object : SimpleSubscriber<RegisterResp>() {
                    override fun onSuccess(resp: RegisterResp) {
                        if (FunUtils.isSuccess(resp.code)) {
                            UserManager.userLogin(resp.result?.login_info)
                            afterLogin()
                            ToastUtils.showToast("绑定成功")
                        } else {
                            clearInput.postValue(true)
                            ToastUtils.showSingleToast(resp.message)
                        }
                    }


                    override fun onFail(msg: String) {
                        ToastUtils.showSingleToast("绑定失败")
                    }

                    override fun onFinish(isSuccess: Boolean, resp: RegisterResp?, throwable: Throwable?) {
                        hideLoading()
                    }

                    override fun getClassType(): Class<RegisterResp> {
                        return RegisterResp::class.java
                    }
                })
    }

    /**
     * Runs only after a successful login or registration, once UserManager holds the new login
     * info, so listeners to the LoginInOrOutEvent see the logged-in user.
     */
    fun afterLogin() {
        FunUtils.apiGetCostChapters()
        RxBus.getInstance().post(LoginInOrOutEvent(true))
        showLoading()
        // This second loading indicator belongs to the free-time request and is hidden in its
        // onFinish.
        BookApi.getInstance().freeTime
                .subscribe(object : SimpleSubscriber<FreeTimeResp>() {
                    override fun onFinish(isSuccess: Boolean, resp: FreeTimeResp?, throwable: Throwable?) {
                        super.onFinish(isSuccess, resp, throwable)
                        hideLoading()
                        // Called from onFinish rather than onSuccess, so the screen closes even
                        // when the free-time request fails.
                        onFreeTimeLoaded()
                    }

                    override fun onSuccess(resp: FreeTimeResp) {
                        super.onSuccess(resp)
                        if (FunUtils.isSuccess(resp.code))
                            // The ad-free end time is updated only for a success code; on failure
                            // the previously stored value stays.
                            XsApp.getInstance().setAdFreeEndTime(resp.result!!.free_expire)

                    }

                    override fun getClassType(): Class<FreeTimeResp> {
                        return FreeTimeResp::class.java
                    }
                })
    }

    /** The login is done once the ad-free time is known: the login screen closes. */
    fun onFreeTimeLoaded() {
        finish()
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: username
     * length, password length, network, then Chinese characters.
     */
    fun checkInput(mTelEt: EditText, mCodeEt: EditText): Boolean {
        if (TextUtils.isEmpty(mTelEt.text.toString())
                || (mTelEt.text.toString().length < 6 || mTelEt.text.toString().length >= 21)) {
            // Length must be 6 to 20 characters inclusive: "abcde" (5) fails, a 20-character name
            // passes, and a 21-character one fails the >= 21 test.
            ToastUtils.showSingleToast("用户名位数为6~20以内")
            return false
        }

        if (TextUtils.isEmpty(mCodeEt.text.toString())
                || (mCodeEt.text.toString().length < 6 || mCodeEt.text.toString().length >= 21)) {
            ToastUtils.showSingleToast("密码位数为6~20以内")
            return false
        }

        // Only after both lengths pass is connectivity checked, so a malformed entry is reported
        // even while offline.
        if (!NetworkUtils.isConnected(XsApp.getInstance())) {
            ToastUtils.showSingleToast("请检查您的网络")
            return false
        }

        // Passes only if neither field is flagged by RegexUtils.isZh.
        return if (!RegexUtils.isZh(mTelEt.text.toString())
                && !RegexUtils.isZh(mCodeEt.text.toString())) true
        else {
            ToastUtils.showSingleToast("请不要输入中文字符");
            false
        }


    }

    /**
     * Reads the MTA_CHANNEL entry from the application's manifest meta-data.
     */
    fun getChannel(): String? {
        try {
            var appInfo: ApplicationInfo = XsApp.getInstance().packageManager
                    .getApplicationInfo(XsApp.getInstance().packageName, PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("MTA_CHANNEL");
        } catch (e: PackageManager.NameNotFoundException) {
            // When the package lookup throws NameNotFoundException, the fixed value "guan" is
            // returned in place of the channel, so the comparison in login2 still gets a string.
            return "guan";
        }
    }

}
