/*
 * Shows the signed-in user's profile (nickname, gender, avatar, id) and sends changes to the
 * server. initView wires the click listeners and starts with the confirm button disabled. initData
 * loads the profile, which sets both the on-screen values and the nickName/gender baseline. The
 * nickname editor result and the gender picker each call updateSureButton to compare the views
 * with that baseline. The avatar path runs from the bottom menu through a permission check, camera
 * or album, cropping in onActivityResult, then compressImage and uploadAvatar, and ends in
 * submitUserInfo with the uploaded URL.
 */
package com.zalratec.vmnovel.ui.activity.userinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.baidu.tts.tools.FileTools
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.UploadImgResp
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.dialog.BottomMenuDialog
import com.zalratec.vmnovel.utils.CropImageUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.UserManager

import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.at_userinfo.*

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * nickName and gender hold the last values confirmed by the server. They are set by loadUserInfo
 * and by a successful submitUserInfo, and are the baseline that decides whether the confirm button
 * is enabled.
 */
class UserInfoAt : BaseActivity(), View.OnClickListener, BottomMenuDialog.OnMenuClickListener {
    var nickName = ""
    /**
     * Holds a display label ("男", "女" or "未设置"), not the numeric server code.
     */
    var gender = ""
    /**
     * Path of the most recent cropped image, set in cropPictureFinish.
     */
    private var imgUrl: String? = null
    /**
     * The two request codes must stay distinct because onRequestPermissionsResult tells the camera
     * and gallery flows apart by them.
     */
    private val permissionStorage = 1
    private val permissionCamera = 2

    /**
     * The default empty avatarUrl means the confirm button sends only nickname and gender.
     * uploadAvatar passes the uploaded URL, so an avatar change also re-sends the nickname and
     * gender currently shown.
     */
    private fun submitUserInfo(avatarUrl: String = "") {
        MLog.e("===============>>> " + mSureBtn.isClickable())
        val map = HashMap<String, String>()

        // An empty nickname stops here with a toast, before any loading indicator is shown.
        if (TextUtils.isEmpty(mNickNameTv.desc)) {
            com.blankj.utilcode.util.ToastUtils.showShort("昵称不能为空")
            return
        } else {
            map["nickname"] = mNickNameTv.desc
        }

        // The "pic" key is only added when an avatar URL was supplied.
        if (!TextUtils.isEmpty(avatarUrl)) {
            map["pic"] = avatarUrl
        }

        // Maps the label back to the server code, so "女" becomes "2". Any other label leaves the
        // "gender" key out of the map.
        when (mSexTv.desc) {
            "男" -> map["gender"] = "1"
            "女" -> map["gender"] = "2"
            "未设置" -> map["gender"] = "0"
        }

        // Hidden again in onFinish below.
        showLoading()
        BookApi.getInstance().updateUserInfo(map)
                .subscribe(object : SimpleSubscriber<UserInfoResp>() {
                    override fun onSuccess(t_form: UserInfoResp) {
                        // The server message is only toasted when result is non-null.
                        if (t_form.result != null) {
                            if (FunUtils.isSuccess(t_form.code)) {
                                // The baseline is refreshed from the server's reply, not from the
                                // views. The updateSureButton call below then greys the button
                                // when they match.
                                nickName = t_form.result?.nickname ?: "未设置"
                                gender = when (t_form.result?.gender) {
                                    1 -> "男"
                                    2 -> "女"
                                    else -> "未设置"
                                }
                                com.blankj.utilcode.util.ToastUtils.showShort("修改成功")
                                updateSureButton()
                                UserManager.saveUserInfo(t_form.result!!)
                                if (!TextUtils.isEmpty(avatarUrl))
                                    // The avatar change event is only posted when this submission
                                    // carried an avatar URL.
                                    EventManager.postAccChangeEvent(avatarUrl)
                            } else {
                                com.blankj.utilcode.util.ToastUtils.showShort(t_form.message)
                            }
                        }
                    }

                    // Hides the loading indicator shown before the request, whatever the success
                    // flag is.
                    override fun onFinish(success: Boolean, resp: UserInfoResp?, error: Throwable?) {
                        super.onFinish(success, resp, error)
                        this@UserInfoAt.hideLoading()
                    }

                    // Supplies the response class to SimpleSubscriber.
                    override fun getClassType() = UserInfoResp::class.java

                })
    }

    /**
     * The check covers only CAMERA, but the request asks for both CAMERA and READ_EXTERNAL_STORAGE
     * under permissionCamera.
     */
    private fun takePhotoWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), permissionCamera)
        } else {
            CropImageUtils.getInstance().takePhoto(this)
        }
    }

    private fun openGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), permissionStorage)
        } else {
            CropImageUtils.getInstance().openAlbum(this)
        }
    }

    /**
     * Enables the button only when the nickname or gender differs from the baseline; the avatar is
     * not compared. For example, with baseline "男", picking "男" keeps it grey and picking "女"
     * enables it.
     */
    private fun updateSureButton() {
        if (mNickNameTv.desc == nickName && gender == mSexTv.desc) {
            // A non-clickable view does not deliver taps to onClick, so this blocks submitUserInfo
            // from the button.
            mSureBtn.isClickable = false
            mSureBtn.setBackgroundResource(R.drawable.sp_corner_grey)
        } else {
            mSureBtn.isClickable = true
            mSureBtn.setBackgroundResource(R.drawable.sp_primary_corner)
        }
    }

    /**
     * Only two options are offered, so "未设置" cannot be chosen here.
     */
    private fun showSexPicker() {
        KeyboardUtils.hideSoftInput(this)
        val mOptionsItems: ArrayList<String> = ArrayList()
        mOptionsItems.clear()
        mOptionsItems.add("男")
        mOptionsItems.add("女")

        val pvOptions = OptionsPickerView.Builder(this) { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx = mOptionsItems[options1]
            mSexTv.desc = tx
            updateSureButton()
        }
                .setTitleText("请选择性别")
                .setSubmitColor(getResColor(R.color.colorPrimary))
                .setCancelColor(getResColor(R.color.colorPrimary))
                .setSubCalSize(15)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .build()
        pvOptions.setPicker(mOptionsItems)
        pvOptions.show()
    }

    /**
     * Compresses on the io scheduler and uploads from the main thread. If compression fails, it
     * uploads the original file instead. The loading shown here is hidden by uploadAvatar's
     * onFinish.
     */
    @SuppressLint("CheckResult")
    fun compressImage(file: File) {
        showLoading()
        Compressor(this)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    uploadAvatar(file)
                }, {
                    MLog.e("=======>>> ${it.message}")
                    uploadAvatar(file)
                })
    }

    @SuppressLint("CheckResult")
    fun uploadAvatar(file: File) {
        BookApi.getInstance().uploadImg(file, 2)
                .subscribe(object : SimpleSubscriber<UploadImgResp>() {
                    override fun onSuccess(t_form: UploadImgResp) {
                        if (FunUtils.isSuccess(t_form.code)) {
                            val uploadResult = t_form.result
                            uploadResult?.apply {
                                // If the upload succeeds but result or url is null, nothing
                                // further happens.
                                url?.let {
                                    submitUserInfo(it)
                                }
                            }
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(t_form.message)
                        }
                    }

                    // Hides the loading indicator started in compressImage.
                    override fun onFinish(success: Boolean, resp: UploadImgResp?, error: Throwable?) {
                        this@UserInfoAt.hideLoading()
                    }

                    // Shows a fixed upload-failed toast instead of the given reason.
                    override fun onFail(reason: String) {
                        com.blankj.utilcode.util.ToastUtils.showShort("头像上传失败")
                    }

                    override fun getClassType() = UploadImgResp::class.java
                })
    }

    /**
     * Choosing camera or gallery leaves the dialog open; only the close item dismisses it.
     */
    override fun onItemClick(dialog: BottomMenuDialog?, v: View?) {
        when (v?.id) {
            R.id.tv_open_phone -> takePhotoWithPermission()
            R.id.tv_open_gallery -> openGallery()
            // The close id comes from a different R class than the other two items.
            com.wenquge.media.red.R.id.tv_close -> dialog?.dismiss()
        }
    }

    /**
     * In dark theme, the title bar also gets a top margin equal to the status bar height.
     */
    override fun initView() {
        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundResource(R.color._21272E)
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
            mTitleBar.setBackgroundColor(getResColor(R.color._2A313A))
            (mTitleBar.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        }
        mSexTv.setOnClickListener(this@UserInfoAt)
        mNickNameTv.setOnClickListener(this@UserInfoAt)
        mSureBtn.setOnClickListener(this@UserInfoAt)
        // This must come after setOnClickListener, because setting a listener makes an Android
        // view clickable again.
        mSureBtn.isClickable = false
        mHeadLayout.setOnClickListener(this)
        mTitleBar.setOnClickLeftListener { finish() }
    }

    override fun initData() {
        loadUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.at_userinfo
    }

    override fun getTitleText(): String {
        return "个人资料页面"
    }

    /**
     * Every result goes to CropImageUtils first. A finished photo or album pick is sent to
     * cropping, and a finished crop leads to compression and upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, object : CropImageUtils.OnResultListener {
            override fun takePhotoFinish(photoPath: String?) {
                CropImageUtils.getInstance().cropPicture(this@UserInfoAt, photoPath)
            }

            override fun selectPictureFinish(srcPath: String?) {
                CropImageUtils.getInstance().cropPicture(this@UserInfoAt, srcPath)
            }

            override fun cropPictureFinish(imageFileUrl: String?) {
                imgUrl = imageFileUrl
                val file = File(imgUrl)
                // A missing file stops the avatar flow silently. The preview is loaded only for a
                // non-empty existing path, and compression runs whenever the File exists.
                if (file.exists()) {
                    if (!TextUtils.isEmpty(imgUrl) && FileTools.isFileExist(imgUrl)) {
                        ImgLoader.loadAvatar(mHeadImg, imgUrl)
                    }
                    compressImage(file)
                }
            }
        })

        // Result of the nickname editor
        if (requestCode == 11 && resultCode == 11) {
            // This local shadows the nickName field, so the baseline is unchanged and
            // updateSureButton can detect the edit.
            var nickName = data?.getStringExtra("content")
            mNickNameTv.desc = nickName
            updateSureButton()
        }
    }

    override fun onClick(v: View?) {
        // Compares view identity to tell which control was tapped.
        when (v) {
            mNickNameTv -> {
                var nick = mNickNameTv.desc
                // Request code 11 must match the check in onActivityResult; the editor is expected
                // to reply with result code 11 and a "content" extra.
                ChangeNickNameAt.start(this, 11, nick)
            }
            mSexTv -> {
                showSexPicker()
            }
            mSureBtn -> {
                // Submits without an avatar URL, so only the nickname and gender are sent.
                submitUserInfo()
            }
            mHeadLayout -> {
                // The three ids become the menu items handled in onItemClick.
                var cameraDialog = BottomMenuDialog(this, R.layout.dg_bottom_layout, intArrayOf(R.id.tv_open_phone, R.id.tv_open_gallery, com.wenquge.media.red.R.id.tv_close))
                cameraDialog.setListener(this)
                cameraDialog.show()
            }
        }
    }

    /**
     * Writes the same values into the baseline fields and the views, so the confirm button stays
     * disabled after loading. A null nickname shows "未设置" in both.
     */
    private fun loadUserInfo() {
        BookApi.getInstance().userInfo
                .subscribe(object : SimpleSubscriber<UserInfoResp>() {
                    override fun onSuccess(t_form: UserInfoResp) {
                        if (t_form.result != null) {
                            if (FunUtils.isSuccess(t_form.code)) {
                                nickName = t_form.result?.nickname ?: "未设置"
                                mNickNameTv.desc = t_form.result?.nickname ?: "未设置"

                                // user_id is converted with toString, so a null id shows as the
                                // text "null".
                                sivId.desc = t_form.result?.user_id.toString()
                                gender = when (t_form.result?.gender) {
                                    1 -> "男"
                                    2 -> "女"
                                    else -> "未设置"
                                }
                                mSexTv.desc = gender
                                ImgLoader.loadAvatar(mHeadImg, t_form.result?.pic)
                            }
                        }
                    }

                    override fun getClassType() = UserInfoResp::class.java

                })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request codes used by takePhotoWithPermission and openGallery. An empty grantResults
        // counts as denied.
        if (requestCode == permissionCamera) {
            // grantResults[0] is CAMERA, the first permission in takePhotoWithPermission's
            // request, so the storage result is not checked here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImageUtils.getInstance().takePhoto(this)
            } else {
                ToastUtils.showSingleToast("打开相机权限授予失败")
            }
        } else if (requestCode == permissionStorage) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImageUtils.getInstance().openAlbum(this)
            } else {
                ToastUtils.showSingleToast("手机sd卡权限授予失败")
            }
        }
    }

    /**
     * Dark theme uses light status bar icons on the dark title bar colour. Light theme uses a
     * white bar with dark icons and fitsSystemWindows.
     */
    override fun initStatusBar() {
        if (FunUtils.isDarkTheme()) ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)
                .init()
        else ImmersionBar.with(this)
                .reset()
                .navigationBarEnable(false)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Sends the user to LoginAt instead when UserManager.isPsdLogin() is false, so this screen
     * opens only in that login state.
     */
    companion object Launcher {
        fun start(context: Context) {
            if (!UserManager.isPsdLogin()) {
                context.startActivity(Intent(context, LoginAt::class.java))
                return
            }
            context.startActivity(Intent(context, UserInfoAt::class.java))
        }
    }
}
