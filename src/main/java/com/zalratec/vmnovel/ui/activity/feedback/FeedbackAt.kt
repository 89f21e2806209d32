/*
 * Shows the user's feedback threads in a pull-to-refresh list, opens a feedback dialog from
 * DialogUtils, and lets the user pick a picture from the album. initData builds the views through
 * initViews and then asks the view model for the first page. A refresh gesture goes to
 * fetchFeedbackList, while loadFeedback passes its flags to loadFeedbackList. Picking a picture
 * runs through openAlbumWithPermission, the permission callback and onActivityResult, which hands
 * the chosen file to RxBus subscribers as a FeedbackFileEvent instead of using it here. The inner
 * adapter draws each entry as an optional user message plus an optional service reply, and stores
 * each row's original margins so that reused rows can restore them.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.FeedBackListResp
import com.zalratec.vmnovel.data.entity.FeedbackFileEvent
import com.zalratec.vmnovel.databinding.FeedbackListBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.photoview.PhotoViewAt
import com.blankj.utilcode.util.ClipboardUtils
import com.zalratec.vmnovel.utils.CropImageUtils
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.EventManager
import kotlinx.android.synthetic.main.at_feedbacklist.*
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.File

class FeedbackAt : BaseAt<FeedbackListBinding, FeedbackViewModel>() {

    var page_index: Int = 0

    /**
     * Each call also sends a tracking event, so reading the page name has a side effect beyond
     * returning the string.
     */
    override fun getPageName(): String {
        XsApp.getInstance().trackEvent("意见反馈页")
        return "意见反馈页"
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.at_feedbacklist
    }

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, FeedbackAt::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
            // context such as an Application or Service, so the flag is added only in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getTitleType(): Int {
        return 2
    }


    /**
     * Uses the synthetic view references from at_feedbacklist, so it must run after the layout is
     * set; initData calls it before the first load.
     */
    fun initViews() {
        if (FunUtils.isDarkTheme()) {
            rlLayout.setBackgroundResource(R.color._21272E)
            titleView.setLeftSrc(R.drawable.ic_login_back)
            titleView.setBackgroundColor(getResColor(R.color._2A313A))
            // In dark theme the title bar is pushed below the status bar by a top margin equal to
            // its height, while the light branch of initImmersionBar uses fitsSystemWindows
            // instead.
            val params = titleView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = BarUtils.getStatusBarHeight()
        }
        titleView.setOnClickLeftListener {
            finish()
        }
        feedbackImg.setOnClickListener {
            LogUpUtils.Factory.userAction("反馈", "用户反馈-写反馈", "无", "点击写反馈按钮")
            DialogUtils.showFeedbackDialog(this)
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_FEEDBACK, AppConstants.LABEL_WRITE_FEEDBACK)
        }

        // The adapter shows this view in place of rows whenever its list is empty, so a user with
        // no feedback sees the image and hint text instead of a blank list.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.vw_no_data, null)
        emptyView.findViewById<ImageView>(R.id.rl_img).setImageResource(R.drawable.ic_not_feedback)
        emptyView.findViewById<TextView>(R.id.tv_no_data).text = "暂时还没有反馈哦~"
        feedBackAdapter.emptyView = emptyView
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        feedBackAdapter.bindToRecyclerView(mRecyclerView)
        // Child clicks come only from views registered with addOnClickListener in convert, which
        // is ivImg. That view is visible only when bean.img is non-empty, which is what the
        // non-null assertion relies on.
        feedBackAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as FeedBackListResp.FeedBackListResult.FeedBackListBean
            PhotoViewAt.start(this@FeedbackAt, bean.img!!)
        }
        // Only onRefresh starts a fetch, passing false to fetchFeedbackList. onLoadMore is left empty.
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.fetchFeedbackList(this@FeedbackAt, false)
            }
        })
        // Runs once during setup, so each opening of this page posts the red-dot flag for key "9"
        // as false.
        EventManager.postRedDotFlagEvent("9", false)
    }


    /**
     * Holds the last picture chosen in the album, set in selectPictureFinish just before it is
     * posted on RxBus.
     */
    var file: File? = null
    /**
     * Request code that onRequestPermissionsResult checks, so that only this storage request opens
     * the album.
     */
    private val PERMISSION_STORAGE = 1
    /**
     * If read access is already granted the album opens at once. Otherwise the album opens later
     * from onRequestPermissionsResult, and only if the user grants access.
     */
    fun openAlbumWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_STORAGE)
        } else {
            CropImageUtils.getInstance().openAlbum(this)
        }
    }

    /**
     * The order matters: the base setup runs first, then the views and adapter are wired, and only
     * then is the first page requested with isRefresh and isFirst both true.
     */
    override fun initData() {
        super.initData()
        initViews()
        viewModel.loadFeedbackList(this, true, true)
    }

    /**
     * Dark theme uses light status-bar icons on a dark bar. Light theme uses dark icons on a white
     * bar and turns on fitsSystemWindows, which the dark branch leaves off.
     */
    override fun initImmersionBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else {
            ImmersionBar.with(this).reset().navigationBarEnable(false)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true).init()
        }
    }

    /**
     * CropImageUtils picks the callback from requestCode. Only selectPictureFinish acts here, and
     * it ignores a null path, so a cancelled pick posts nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, object : CropImageUtils.OnResultListener {
            override fun takePhotoFinish(photoPath: String?) {

            }

            override fun cropPictureFinish(veritalCutsPath: String?) {
            }

            override fun selectPictureFinish(veritalCutsPath: String?) {
                if (veritalCutsPath == null) {
                    return
                }
                file = File(veritalCutsPath)
                RxBus.getDefault().post(FeedbackFileEvent(file!!))
            }


        })
    }

    /**
     * Android delivers an empty grantResults when the request is cancelled, so the size check
     * stops that case from being read as a grant. Other request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_STORAGE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请成功，可以执行操作了
                CropImageUtils.getInstance().openAlbum(this)
            } else {
                ToastUtils.showSingleToast("手机sd卡权限授予失败");
            }
        }
    }

    /**
     * isFirst defaults to false, so a call such as loadFeedback(true) refreshes without the
     * first-load handling that initData asks for.
     */
    fun loadFeedback(isRefresh: Boolean, isFirst: Boolean = false) {
        viewModel.loadFeedbackList(this, isRefresh, isFirst)
    }


    /**
     * Created with the activity so that initViews can attach the empty view and bind it to
     * mRecyclerView.
     */
    val feedBackAdapter = FeedBackAdapter()

    inner class FeedBackAdapter : BaseQuickAdapter<FeedBackListResp.FeedBackListResult.FeedBackListBean, BaseViewHolder>(R.layout.it_feedback) {
        // Rows are reused, so every branch below sets visibility, text and margins explicitly
        // rather than relying on what a previous entry left behind.
        override fun convert(helper: BaseViewHolder, bean: FeedBackListResp.FeedBackListResult.FeedBackListBean) {
            // The user block is shown only for entries with content. A reply-only entry hides it,
            // and the reply section below then also zeroes its top margins.
            if (!TextUtils.isEmpty(bean.content)) {
                helper.setGone(R.id.rl_user, true)
                helper.setText(R.id.user_content, bean.content)
                helper.setText(R.id.user_tel, bean.contact)
                helper.setText(R.id.user_time, FunUtils.timeStampToString(bean.create_at))
                helper.addOnLongClickListener(R.id.user_content)
                // A View keeps only one long-click listener, so this one replaces whatever the
                // adapter registration set on user_content, and a long press copies the content.
                helper.getView<TextView>(R.id.user_content).setOnLongClickListener {
                    copyContent(bean, it)
                }
                if (!TextUtils.isEmpty(bean.img)) {
                    helper.setGone(com.wenquge.media.red.R.id.ivImg, true)
                    ImgLoader.loadBookCover(helper.getView(com.wenquge.media.red.R.id.ivImg), bean.img);
                    helper.addOnClickListener(com.wenquge.media.red.R.id.ivImg);
                } else {
                    helper.setGone(com.wenquge.media.red.R.id.ivImg, false)
                }
                ImgLoader.loadAvatar(helper.getView(R.id.iv_user_avatar), bean.user_avatar)
            } else {
                helper.setGone(R.id.rl_user, false)
            }
            val llService = helper.getView<LinearLayout>(R.id.ll_service)
            val topLayout = helper.getView<LinearLayout>(R.id.topLayout)
            // With no reply the service block is hidden and topLayout is shown; with a reply it is
            // the other way round.
            if (TextUtils.isEmpty(bean.reply)) {
                llService.visibility = View.GONE
                topLayout.visibility = View.VISIBLE
            } else {
                llService.visibility = View.VISIBLE
                topLayout.visibility = View.GONE
                val llSeverContent = helper.getView<LinearLayout>(R.id.llSeverContent)
                val layoutParams1 = llService.layoutParams as LinearLayout.LayoutParams
                val layoutParams = llSeverContent.layoutParams as LinearLayout.LayoutParams
                // The first time a view shows a reply, its layout margin is saved in a tag. For
                // example, if a row first holds a reply-only entry, both margins are set to 0.
                // When that row is later reused for an entry with content, it gets the saved
                // values back from the tags rather than keeping 0.
                if (llService.getTag(R.id.ll_service) == null) llService.setTag(R.id.ll_service, layoutParams1.topMargin)
                if (llSeverContent.getTag(R.id.llSeverContent) == null) llSeverContent.setTag(R.id.llSeverContent, layoutParams.topMargin)
                if (TextUtils.isEmpty(bean.content)) {
                    helper.setGone(R.id.serverLine, false)
                    layoutParams1.topMargin = 0
                    layoutParams.topMargin = 0
                } else {
                    helper.setGone(R.id.serverLine, true)
                    layoutParams1.topMargin = llService.getTag(R.id.ll_service) as Int
                    layoutParams.topMargin = llSeverContent.getTag(R.id.llSeverContent) as Int
                }
                ImgLoader.loadAvatar(helper.getView(R.id.iv_service_avatar), bean.service_avatar)
                helper.setText(R.id.tv_service_content, bean.reply)
                helper.getView<TextView>(R.id.tv_service_content).setOnLongClickListener {
                    copyReply(bean, it)
                }
                helper.setText(R.id.tv_service_time, FunUtils.timeStampToString(bean.reply_at))
                // This is the same LayoutParams object as layoutParams1, so the 15dp bottom margin
                // is applied to llService on every bind that shows a reply.
                val params = llService.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = SizeUtils.dp2px(15f)
            }
            // The hint background is set on every bind so that reused rows follow the current
            // theme.
            if (FunUtils.isDarkTheme()) {
                helper.getView<TextView>(R.id.tvHint).setBackgroundColor(getResColor(R.color._2A313A))
            } else {
                helper.getView<TextView>(R.id.tvHint).setBackgroundColor(getResColor(R.color.common_divider))
            }
        }


        // Returning true consumes the long press, so no further long-click handling runs after the
        // copy and toast.
        private fun copyContent(item: FeedBackListResp.FeedBackListResult.FeedBackListBean, it: View?): Boolean {
            ClipboardUtils.copyText(item.content)
            ToastUtils.showLongToast("已复制到剪切板")
            return true
        }


        // Same as copyContent but copies the service reply, and it also consumes the long press.
        private fun copyReply(item: FeedBackListResp.FeedBackListResult.FeedBackListBean, it: View?): Boolean {
            ClipboardUtils.copyText(item.reply)
            ToastUtils.showLongToast("已复制到剪切板")
            return true
        }
    }


}
