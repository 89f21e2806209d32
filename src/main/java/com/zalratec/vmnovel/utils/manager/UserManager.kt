/*
 * Builds and keeps a per-device user alias and login state, and stores everything through
 * PrefsManager. The alias is "a_" plus a source tag and the first non-empty telephony, settings or
 * Wi-Fi identifier, with a random UUID as the last resort. init writes the alias only when none is
 * stored. Login stores the token and login bean, saveUserInfo stores the profile and uid, and
 * logout blanks the token and clears user data through DbHelper. Readers fall back to defaults
 * when nothing is stored: an empty token, a uid of -100 and a new UserInfo.
 */
package com.zalratec.vmnovel.utils.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.db.DbHelper
import com.zalratec.vmnovel.data.entity.LoginBean
import com.zalratec.vmnovel.data.entity.UserInfoResp
import java.util.UUID

object UserManager {

    // Tries IMEI, SIM serial, Android ID, MAC address and finally a random UUID.
    @SuppressLint("MissingPermission")
    private fun getDeviceId(): String {
        // Every result begins with "a_", then a source tag such as "imei" or "sn", then the raw
        // identifier.
        val stringBuilder = StringBuilder()
        stringBuilder.append("a_")

        try {
            val tm = XsApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // A failure reading the IMEI, such as a SecurityException without phone permission, is
            // swallowed so the SIM serial is tried next.
            try {
                val deviceId: String?

                deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tm.imei
                } else {
                    tm.getDeviceId()
                }

                if (!TextUtils.isEmpty(deviceId)) {
                    stringBuilder.append("imei")
                    stringBuilder.append(deviceId)
                    return stringBuilder.toString()
                }
            } catch (ignored: Exception) {
            }

            try {
                val sn = tm.simSerialNumber

                if (!TextUtils.isEmpty(sn)) {
                    stringBuilder.append("sn")
                    stringBuilder.append(sn)
                    return stringBuilder.toString()
                }
            } catch (ignored: Exception) {
            }

            // The steps from here on have no inner try, so an exception from them skips straight
            // to the outer catch and its UUID fallback.
            val androidId = Settings.Secure.getString(XsApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)

            if (!TextUtils.isEmpty(androidId)) {
                stringBuilder.append("aId")
                stringBuilder.append(androidId)
                return stringBuilder.toString()
            }

            val wifi = XsApp.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val info = wifi.connectionInfo

            val wifiMac = info.macAddress

            if (!TextUtils.isEmpty(wifiMac)) {
                stringBuilder.append("mac")
                stringBuilder.append(wifiMac)
                return stringBuilder.toString()
            }

            val uuid = getUUID()

            if (!TextUtils.isEmpty(uuid)) {
                stringBuilder.append("_id")
                stringBuilder.append(uuid)
                return stringBuilder.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()

            // The builder still holds only "a_" here, because each earlier append is followed
            // directly by a return.
            stringBuilder.append("_id")
            stringBuilder.append(getUUID())

            // Hyphens and colons are removed, so "a_" + "_id" + "123e4567-e89b-..." becomes
            // "a__id123e4567e89b...".
            return stringBuilder.toString().replace("-", "").replace(":", "")
        }

        return stringBuilder.toString().replace("-", "").replace(":", "")
    }

    /**
     * Returns the raw IMEI with no prefix, or the literal "android" when it is empty or cannot be
     * read.
     */
    @SuppressLint("MissingPermission")
    fun getImei(): String {
        val stringBuilder = StringBuilder()
        try {
            val tm = XsApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val deviceId: String?

            deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.imei
            } else {
                tm.getDeviceId()
            }

            if (!TextUtils.isEmpty(deviceId)) {
                stringBuilder.append(deviceId)
                return stringBuilder.toString()
            }
        } catch (ignored: Exception) {
        }

        return "android"
    }

    /**
     * Generates an alias when none is saved and removes hyphens from a saved one. It then rereads
     * the stored value so the caller gets what was persisted; for example, "a__id12-34" is saved
     * back as "a__id1234".
     */
    fun getUserAlias(): String {
        var userAlias = PrefsManager.getUserAlias()
        if (TextUtils.isEmpty(userAlias)) {
            PrefsManager.setUserAlias(getDeviceId())
        } else {
            if (userAlias!!.contains('-')) {
                PrefsManager.setUserAlias(userAlias.replace("-", ""))
            }
        }

        userAlias = PrefsManager.getUserAlias()
        return userAlias
    }

    /**
     * Unlike getUserAlias, this leaves an existing alias untouched, hyphens included.
     */
    fun init() {
        if (!TextUtils.isEmpty(PrefsManager.getUserAlias()))
            return
        PrefsManager.setUserAlias(getDeviceId())
    }

    /**
     * Blanking the token makes isLogin false; this method does not reset the login info, uid or
     * profile kept in PrefsManager.
     */
    fun logout() {
        PrefsManager.setUserToken("")
        DbHelper.instance.clearUserData()
    }

    /**
     * Null input is ignored; otherwise the profile is stored, and its user_id is stored as the
     * uid.
     */
    fun saveUserInfo(userInfo: UserInfoResp.UserInfo?) {
        userInfo?.let {
            PrefsManager.setUserInfo(it)
            PrefsManager.setUid(userInfo.user_id)
            userInfo.user_id
        }
    }

    /**
     * Null input is ignored; the token saved here is the one isLogin checks.
     */
    fun userLogin(dataBean: LoginBean?) {
        dataBean?.let {
            PrefsManager.setUserToken(dataBean.token)
            PrefsManager.setLoginInfo(dataBean)
        }
    }

    private fun getUUID(): String = UUID.randomUUID().toString()

    fun getLoginInfo(): LoginBean = PrefsManager.getLoginInfo()
    /**
     * Returns -100 when PrefsManager has no uid.
     */
    val uid: Long get() = PrefsManager.getUserUid() ?: -100L

    /**
     * Returns a new default UserInfo, never null, when none is stored.
     */
    fun getUserInfo(): UserInfoResp.UserInfo = PrefsManager.getUserInfo() ?: UserInfoResp.UserInfo()

    fun getUserToken(): String = PrefsManager.getUserToken() ?: ""

    /**
     * True for any non-empty token, so the blank token left by logout counts as logged out.
     */
    fun isLogin(): Boolean {
        return !TextUtils.isEmpty(getUserToken())
    }

    /**
     * Elvis binds tighter than ==, so this reads (login_type ?: -1) == 2: true only for login type
     * 2, and false when no login info is stored.
     */
    fun isPsdLogin(): Boolean = PrefsManager.getLoginInfo()?.login_type ?: -1 == 2
}
