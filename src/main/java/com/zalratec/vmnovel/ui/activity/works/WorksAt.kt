/*
 * Collects a work's name, author and either a web link or a chosen file, checks them, and hands
 * them to the view model to submit. A tab strip switches between file mode and link mode by
 * setting index, and submitWorks reads index to decide which field must be filled and whether a
 * File is sent. The file path arrives through an RxBus WorksFileUrlEvent subscription set up in
 * initData and removed in onDestroy. A cover image goes from the album, after a storage permission
 * check, through compression to viewModel.upload.
 */
package com.zalratec.vmnovel.ui.activity.works

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.WorksFileUrlEvent
import com.zalratec.vmnovel.databinding.AtWorkslistBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.mvvmhabit.bus.RxSubscriptions
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.CropImageUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class WorksAt: BaseAt<AtWorkslistBinding, WorksViewModel>() {

    // 申请的权限请求码
    private val PERMISSION_STORAGE = 1

    var img_url: String? = null
    /**
     * Holds the title of the latest WorksFileUrlEvent, which submitWorks turns into a File path in
     * file mode.
     */
    var file_url: String? = null
    var file_url_sb: String? = null

    /**
     * Mode flag: 1 means file mode and 0 means web-link mode, the reverse of the tab positions
     * that set it; any other value skips both source checks.
     */
    var index: Int? = 1
    /**
     * Last image picked from the album, shown in ivImg and passed to compressAndUpload.
     */
    var file: File? = null
    var page_index: Int = 0

    /**
     * Registered with RxSubscriptions so onDestroy can remove it by the same reference.
     */
    private var mSubscription: Disposable? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WorksAt::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Records a tracking event on every call, not once per page.
     */
    override fun getPageName(): String {
        XsApp.instance.trackEvent("意见反馈页")
        return "意见反馈页"
    }

    override fun initVariableId(): Int = 2
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.at_workslist

    /**
     * Listeners are wired before the event subscription, and both only after the base class has
     * set up the binding and view model.
     */
    override fun initData() {
        super.initData()
        initListeners()
        subscribeFileUrlEvents()
    }

    override fun initStatusBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else {
            ImmersionBar.with(this).reset().navigationBarEnable(false).statusBarColor(R.color._6964f8).fitsSystemWindows(true).statusBarDarkFont(true).init()
        }
    }

    /**
     * Checks run in order name, author, then the mode's source field, and the first failure shows
     * a toast and stops without calling the view model.
     */
    private fun submitWorks() {
        val etBookName = findViewById<EditText>(R.id.et_works_name).text.toString()
        val etBookAuthor = findViewById<EditText>(R.id.et_works_author).text.toString()
        val etBookWebUrl = findViewById<EditText>(R.id.et_works_tab1).text.toString()
        val etBookUrl = findViewById<TextView>(R.id.et_works_tab2).text.toString()

        if (TextUtils.isEmpty(etBookName)) {
            com.blankj.utilcode.util.ToastUtils.showShort("作品名称不能为空")
            return
        }
        if (TextUtils.isEmpty(etBookAuthor)) {
            com.blankj.utilcode.util.ToastUtils.showShort("作者名称不能为空")
            return
        }
        if (index == 0) {
            if (TextUtils.isEmpty(etBookWebUrl) || isValidUrl(etBookWebUrl) == false) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入正确的网址")
                return
            }
        } else if (index == 1) {
            if (TextUtils.isEmpty(etBookUrl)) {
                com.blankj.utilcode.util.ToastUtils.showShort("请选择文件")
                return
            }
        }

        val m = HashMap<String, String>()
        m["book_name"] = etBookName
        m["author_name"] = etBookAuthor
        // web_url is always sent, so in file mode it is the empty string that was cleared when the
        // tab switched; the chosen file goes with it.
        m["web_url"] = etBookWebUrl
        if (img_url != null) {
            m["img_url"] = img_url!!
        }

        // A File goes only in file mode; if no event has set file_url yet, null is passed even
        // though the text check passed.
        viewModel.submit(if (index == 1) file_url?.let { File(it) } else null, m, this)
        hideKeyboard()
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // 验证网址的函数
    fun isValidUrl(url: String?): Boolean? {
        val urlPattern = Regex("^https?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?\$")

        // Returns null for a null url, and submitWorks treats null as not false, so it relies on
        // the empty check before it.
        return url?.let { urlPattern.matches(it) }
    }

    fun initListeners() {
        findViewById<TitleView>(R.id.titleView).setOnClickLeftListener { finish() }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            submitWorks()
        }
        findViewById<ImageView>(R.id.ivImg).setOnClickListener {
            openAlbumWithPermission()
        }
        // This runs before the tab listener is registered, so it doesn't fire, and index keeps its
        // initial 1 (file mode, matching tab 0) until the user switches tabs.
        findViewById<TabLayout>(R.id.tab_tabLayout).getTabAt(0)?.select()

        findViewById<TextView>(R.id.et_works_tab2).setOnClickListener {}

        // Tab 0 shows the file field and sets index to 1, and tab 1 shows the link field and sets
        // index to 0; each switch clears the hidden field so a stale value is not checked or sent.
        findViewById<TabLayout>(R.id.tab_tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        index = 1
                        hideKeyboard()
                        findViewById<EditText>(R.id.et_works_tab1).visibility = View.GONE
                        findViewById<TextView>(R.id.et_works_tab2).visibility = View.VISIBLE
                        findViewById<EditText>(R.id.et_works_tab1).setText(null)
                    }

                    1 -> {
                        index = 0
                        findViewById<EditText>(R.id.et_works_tab1).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.et_works_tab2).visibility = View.GONE
                        findViewById<TextView>(R.id.et_works_tab2).text = null
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Without the permission this returns after requesting it, and onRequestPermissionsResult
     * opens the album once it is granted.
     */
    fun openAlbumWithPermission() {
        // 检查是否具有读取存储的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 请求读取存储权限
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_STORAGE)
            return
        }

        // 权限已经被授予，直接打开相册
        CropImageUtils.getInstance().openAlbum(this)
    }

    /**
     * Compression runs on the io scheduler and the upload is started on the main thread.
     */
    fun compressAndUpload(imageFile: File) {
        Compressor(this)
            .compressToFileAsFlowable(imageFile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.upload(it, this)
            }, {
                // 压缩失败时上传原图
                MLog.e("=======>>> ${it.message}")
                // On a compression error the uncompressed file is uploaded, so one upload is still
                // attempted per pick.
                viewModel.upload(imageFile, this)
            })
    }

    fun subscribeFileUrlEvents() {
        mSubscription = RxBus.getDefault().toObservable(WorksFileUrlEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data ->
                if (data?.title != null) {
                    findViewById<TextView>(R.id.et_works_tab2).text = data.title
                    file_url = data.title
                }
            }
        RxSubscriptions.add(mSubscription)
    }

    override fun onDestroy() {
        // Removed before super so no event updates views of a destroyed activity.
        RxSubscriptions.remove(mSubscription)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result handling is left to CropImageUtils; only an album selection with a non-null path
        // is acted on, by previewing and uploading it.
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, object : CropImageUtils.OnResultListener {
            override fun selectPictureFinish(filePath: String?) {
                filePath?.let {
                    file = File(it)
                    ImgLoader.loadImgFile(findViewById<ImageView>(R.id.ivImg), file!!)
                    compressAndUpload(file!!)
                }
            }

            override fun cropPictureFinish(filePath: String?) {
            }

            override fun takePhotoFinish(filePath: String?) {
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_STORAGE -> {
                // 通过requestCode来识别是否同一个请求
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropImageUtils.getInstance().openAlbum(this)
                } else {
                    // 权限被拒绝
                    ToastUtils.showSingleToast("手机sd卡权限授予失败")
                }
            }
        }
    }
}
