/*
 * Gathers the app's dialog entry points in one singleton, so any screen can open promotional,
 * privacy, VIP, invite, feedback, reading or account dialogs with a single call. Most methods only
 * build a dialog class and show it. The few with logic read the app-wide sys init data and SPUtils
 * preferences to decide whether a dialog appears and which one, and they write per-day or one-time
 * flags so later calls stay quiet. showPrivacyDialog either shows the privacy dialog or records
 * agreement and posts a PrivateEvent on RxBus. showCommonDialog and showReplaceAccountDialog build
 * AlertDialogs directly and run actions that the caller passes in.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.PrivateEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.feedback.BookFeedbackDg
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackDialog
import com.zalratec.vmnovel.ui.activity.main.PraiseDialog
import com.zalratec.vmnovel.ui.activity.read.changesource.ReadChangeSourceDg
import com.zalratec.vmnovel.ui.dialog.AutoTurnPageDialog
import com.zalratec.vmnovel.ui.dialog.BannerDialog
import com.zalratec.vmnovel.ui.dialog.BookCommendDialog
import com.zalratec.vmnovel.ui.dialog.BookInfoDialog
import com.zalratec.vmnovel.ui.dialog.CommentDialog
import com.zalratec.vmnovel.ui.dialog.ExitAppDialog
import com.zalratec.vmnovel.ui.dialog.HomeReadCommendDg
import com.zalratec.vmnovel.ui.dialog.InviteCodeBindDialog
import com.zalratec.vmnovel.ui.dialog.InviteCodeBindDialog2
import com.zalratec.vmnovel.ui.dialog.InviteCodeDialog
import com.zalratec.vmnovel.ui.dialog.InviteCodeSimpleDialog
import com.zalratec.vmnovel.ui.dialog.PrivacyDialog
import com.zalratec.vmnovel.ui.dialog.ReadRecommendDg
import com.zalratec.vmnovel.ui.dialog.ReadStartAdDialog
import com.zalratec.vmnovel.ui.dialog.RestDialog
import com.zalratec.vmnovel.ui.dialog.VipDialog
import com.zalratec.vmnovel.ui.dialog.VipInviteDialog
import com.zalratec.vmnovel.ui.dialog.VipPaySureDialog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager

object DialogUtils {


    private var replaceCallBack: ReplaceCallBack? = null


    /**
     * Shows at most one dialog, taken from the pos_info map in the sys init data, and shows
     * nothing when that data or the map is null.
     */
    fun showShuJiaCommendDialog(activity: Activity) {
        val sysInitBean = XsApp.getInstance().getSysInitBean()
        if (sysInitBean != null) {
            val mPosInfo = sysInitBean.getPos_info()
            if (mPosInfo != null) {
                var pos: String = ""
                // Position "5" wins whenever it is present and has no time gate, so "8" is only
                // considered when "5" is missing.
                if (mPosInfo.containsKey("5")) {
                    pos = "5"
                }
                else if (mPosInfo.containsKey("8")) {
                    pos = "8"
                    // Position 8 is only used once a day has passed since the first launch
                    if (System.currentTimeMillis() - 24 * 3600 * 1000 > SPUtils.getInstance().getLong("firstLaunchTime", System.currentTimeMillis())) {
                    } else {
                        // A missing firstLaunchTime defaults to the current time, so the 24-hour
                        // test fails and pos is cleared. For example, a first launch recorded 20
                        // hours ago also clears pos.
                        pos = ""
                    }
                }
                MLog.e("========>>>> showShuJiaCommendDialog->$pos")
                // An empty pos means no position qualified, and the method ends without a dialog.
                if (!TextUtils.isEmpty(pos)) {
                    val ad = mPosInfo[pos]
                    if (ad != null) {
                        // jump_id picks the dialog: 1 opens a book recommendation, 13 opens a
                        // banner only under a coin limit, and any other value opens the banner
                        // unconditionally.
                        if (ad.jump_id == 1) {

                            // The key combines today's date with the book id, so each book is
                            // recommended once per day. The default of true lets the first call
                            // through, and the write of false below blocks repeats until the date
                            // part changes.
                            val todayKey = "mainRecommendDialog${AppPrefKeys.getTodayDate()}${ad.book_id}"
                            val todayRecommendShow = SPUtils.getInstance().getBoolean(todayKey, true)
                            if (todayRecommendShow) {
                                SPUtils.getInstance().put(todayKey, false)
                                BookCommendDialog(activity, ad.book_id, ad.content, ad.img_url).show()
                            }
                        } else if (ad.jump_id == 13) {
                            val coin2 = XsApp.getInstance().getCoin2()
                            // With coin2 at 999999 the banner shows; at 1000000 or more it is
                            // skipped.
                            if (coin2 < 1000000) {
                                BannerDialog(activity, ad.img_url, ad.jump_url, ad.jump_id, ad.content).show()
                            }
                        } else {
                            BannerDialog(activity, ad.img_url, ad.jump_url, ad.jump_id, ad.content).show()
                        }
                    }
                }

            }
        }
    }

    fun showPraiseDialog(activity: Context, isUserClick: Boolean = true) {
        PraiseDialog(activity).show()
    }

    fun showFreeadVipInviteDialog(context: Context, bookId: Int) {
        VipInviteDialog(context, bookId).show()
    }


    fun showPrivacyDialog(activity: Activity) {
        val channel = XsApp.getInstance().getChannel()
        // Only the listed channel names get the interactive privacy dialog; every other channel
        // value falls to the else branch.
        var isFitChannel = when (channel) {
            "vivo", "oppo", "baidu", "anzhi", "huawei", "mz", "cpa01", "cpa04" ,"meizu","sanxing","yyb","sougou","xiaomi","qihu360","lenovo","cpa02","cpa03","share"-> {
                true
            }
            else -> {
                false
            }
        }
        if (!isFitChannel) {
            // For unlisted channels, agreement is stored as true and a PrivateEvent is posted, so
            // RxBus subscribers continue as if the user had agreed, without any dialog.
            SPUtils.getInstance().put("AGREE_PRIVATE", true)
            RxBus.getDefault().post(PrivateEvent())
        } else {
            // On listed channels this method only reads AGREE_PRIVATE, and the dialog appears on
            // every call while the flag is still false.
            val agreed = SPUtils.getInstance().getBoolean("AGREE_PRIVATE", false)
            if (agreed == false) {
                PrivacyDialog(activity).show()
            } else {
            }
        }
    }


    fun showVipDialog(activity: Activity, bookId: Int) {
        VipDialog(activity, bookId).show()

    }

    fun showVipOpenSureDialog(context: Context) {
        VipPaySureDialog(context).show()
    }

    fun showExitDialog(activity: Activity) {
        ExitAppDialog(activity).show()
    }

    fun showReadReCommendDialog(activity: Context, books: MutableList<Books.Book>, isJoin: Boolean) {
        ReadRecommendDg(activity, books, isJoin).show()

    }

    fun showHomeReadCommendDialog(activity: Context, books: MutableList<Books.Book>) {
        // The flag is written before the dialog is shown, so it is set even if showing fails
        // afterwards.
        SPUtils.getInstance().put(AppPrefKeys.readCommendShowCountKey, true)
        HomeReadCommendDg(activity, books).show()
    }

    fun showReadVideoDialog(activity: Activity, bookId: Int, action: String = "18") {
            RestDialog(activity, bookId, action).show()
    }

    fun showReadStartAdDialog(context: Context, bookId: Int) {
        ReadStartAdDialog(context,bookId).show()
    }

    fun showCommentDialog(activity: Context, bookId: Int, score: Int = 10) {
        CommentDialog(activity, bookId, score).show()
    }

    /**
     * postOnClick runs on the positive button and may be null. With showCancel false the dialog
     * has no negative button, and the negative button only dismisses the dialog.
     */
    fun showCommonDialog(activity: Context, title: String = "提示", content: String = "确认移除书架？", postOnClick: DialogInterface.OnClickListener?, showCancel: Boolean = true) {
        if (showCancel) {
            AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton("确定", postOnClick).setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create().show()
        } else {
            AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton("确定", postOnClick).create().show()
        }
    }

    private var removeBindCallBack: RemoveBindCallBack? = null


    fun showShareDialog(context: Context, url: String = "", title: String = "", des: String = "", img_url: String = "") {
        // The system share sheet carries the text; the cover is not attached.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, "$title\n$des\n$url")
        // context may be any Context rather than an Activity, and starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The title doubles as the chooser
        // heading.
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun showInviteSuccess(context: Context, code: String) {
        // The theme check only picks which of the two bound-code dialog classes to use; both
        // receive the same code.
        if (FunUtils.isDarkTheme()) {
            InviteCodeBindDialog(context, code).show()
        } else {
            InviteCodeBindDialog2(context, code).show()
        }
    }

    interface RemoveBindCallBack {
        fun success()
    }

    fun showInviteCode(context: Context) {
        // getString returns an empty string when no code is stored, which routes to a code entry
        // dialog. A stored code goes straight to the success dialog.
        var invateCode = SPUtils.getInstance().getString("inviteCode")
        if (TextUtils.isEmpty(invateCode)) {
            if (FunUtils.isDarkTheme()) {
                InviteCodeDialog(context).show()
            } else {
                InviteCodeSimpleDialog(context).show()
            }
        } else {
            showInviteSuccess(context, invateCode)
        }
    }


    interface ReplaceCallBack {
        fun replace()
    }

    fun showPasswordDialog(activity: Context, mBook: Books.Book, chapterId: String) {
        BookInfoDialog(activity, mBook, chapterId).show()
    }

    fun showChangeSourceDialog(activity: Activity, bookName: String) {

        ReadChangeSourceDg(activity, bookName).show()
    }

    /**
     * The callback runs only from the confirm button; cancel and close just dismiss the dialog.
     */
    fun showReplaceAccountDialog(activity: Activity, callBack: DialogUtils.ReplaceCallBack) {
        replaceCallBack = callBack
        val builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(activity)
        var view = inflater.inflate(R.layout.dg_chang_account, null)
        val dialog = builder.create()
        // The dialog is shown before its window content is replaced, so the custom layout and the
        // transparent background take the place of what the builder installed.
        dialog.show()
        dialog.window?.setContentView(view)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The window attributes are forced non-null here, which relies on the dialog having a
        // window once show() has run. The size is given in dp and converted to pixels.
        val layoutParams = dialog.window?.attributes!!
        layoutParams.width = SizeUtils.dp2px(315f)
        layoutParams.height = SizeUtils.dp2px(327f)
        layoutParams.gravity = Gravity.CENTER
        dialog.window?.attributes = layoutParams
        // The avatar, user name and platform label all come from the last stored login info.
        val lastLoginInfo = PrefsManager.getLastLoginInfo()
        ImgLoader.loadAvatar(view.findViewById<ImageView>(R.id.mHeadIv), lastLoginInfo.userAvater)

        // Only the two exact platform names get their own label; any other value, including an
        // empty one, falls back to the phone-number label.
        val to = if (lastLoginInfo.platName == "QQ") {
            "QQ号？"
        } else if (lastLoginInfo.platName == "WeChat") {
            "微信号？"
        } else {
            "手机号？"
        }
        view.findViewById<TextView>(R.id.mContentTv).text = "是否要更换绑定的$to"
        view.findViewById<TextView>(R.id.mNameTv).text = lastLoginInfo.userName
        view.findViewById<TextView>(com.wenquge.media.red.R.id.tv_cancelTv).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<RelativeLayout>(com.wenquge.media.red.R.id.rl_closeBtn).setOnClickListener {
            dialog.dismiss()
        }
        // replace() is called before dismiss(), so the caller's action runs while the dialog is
        // still on screen.
        view.findViewById<TextView>(R.id.mSureTv).setOnClickListener {
            callBack.replace()
            dialog.dismiss()
        }

    }

    fun showAutoTurnPageDialog(activity: Activity) {
        AutoTurnPageDialog(activity).show()
    }

    /**
     * Every argument except activity has a default of zero or empty, so callers can open general
     * feedback without choosing a book or chapter.
     */
    fun showFeedbackDialog(activity: Activity, book_id: Int = 0, chapters_id: Int = 0, chapters_name: String = "") {
        FeedbackDialog(activity, book_id, chapters_id, chapters_name).show()
    }

    fun showBookFeedbackDialog(activity: Activity, bookMap: HashMap<String, String>) {
        BookFeedbackDg(activity, bookMap).show()
    }
}
