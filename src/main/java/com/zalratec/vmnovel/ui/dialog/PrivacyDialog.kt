/*
 * Shows a modal privacy consent prompt that the user cannot leave without choosing. Back is
 * swallowed and outside touches do nothing, so only the two buttons end it. Agreeing stores
 * AGREE_PRIVATE=true through SPUtils, posts a PrivateEvent on RxBus for any subscribers and
 * dismisses. Refusing shows a toast and calls AppManager's exitApp. The body is a fixed notice in
 * which the two bracketed document titles become red, bold, underlined links that open WebsiteAt
 * with URLs read from string resources.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.PrivateEvent
import com.zalratec.vmnovel.mvvmhabit.base.AppManager
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.FunUtils

class PrivacyDialog(mContext: Context) : Dialog(mContext) {

    val ownerContext: Context = mContext

    /**
     * Shows the toast from the view's context first and then exits the app; the dialog itself is
     * not dismissed here.
     */
    private fun rejectPrivacy(view: View) {
        Toast.makeText(view.context, "您需要点击同意，才能使用我们的产品和服务", Toast.LENGTH_LONG).show()
        AppManager.getInstance().exitApp()
    }

    /**
     * Persists the agreement, notifies RxBus subscribers with a PrivateEvent, and only then closes
     * the dialog.
     */
    private fun acceptPrivacy(view: View) {
        SPUtils.getInstance().put("AGREE_PRIVATE", true)
        RxBus.getDefault().post(PrivateEvent())
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_privacy)

        window?.let {window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.dimAmount = 0.6f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Together with onKeyDown consuming Back, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tvNotAgree).setOnClickListener {
            rejectPrivacy(it)
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            acceptPrivacy(it)
        }

        buildPrivacyText()
    }

    private fun buildPrivacyText() {
        val clickedText = "1、您可以查看完整版《用户协议》和《隐私保护政策》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n\n" +
                "2、在浏览使用时，我们会收集、使用设备标识信息用户推荐。\n\n" +
                "3、我们可能会申请位置权限，用于丰富信息推荐维度。我们可能会基于IP地址对应的城市想您展示、推荐您所在地区的本地相关信息或内容，城市位置无需使用位置权限，仅通过IP地址确定城市及相关信息，不会收集精准位置信息。\n\n" +
                "4、我们可能会申请相册（存储）权限，以实现设置、更换头像、完成应用升级、实现相关图片和小说的下载功能。\n\n" +
                "5、我们可能会申请电话权限，以保障软件服务的安全运营及效率、完成广告和信息的推送和统计、并实现在APP内直接拨打电话的功能。请您放心，我们不会通过该权限获取您的电话号码、通话内容，也不会在您不知情的情况下拨打电话。\n\n" +
                "6、为实现信息分析、参加相关活动、综合统计分析等目的所必需，我们可能会调用剪切板并使用与功能相关的最小必要信息（口令、链接、统计参数等）。\n\n" +
                "如果您同意请点击下面的按钮以接受我们的服务。"


        // Spans are attached by character index into this exact string, so both bracketed titles
        // must stay in clickedText verbatim. If either were missing, indexOf would return -1 and
        // setSpan would throw.
        val span = SpannableString(clickedText)

        val userProtocol = FunUtils.getResourceString(R.string.protocol_user)
        val userLinkTitle = "用户协议"
        val userSpan = LinkSpan(userProtocol, userLinkTitle)

        val privateUrl = FunUtils.getResourceString(R.string.protocol_private)
        val privateTitle = "隐私保护政策"
        val privateSpan = LinkSpan(privateUrl, privateTitle)

        val userProtocolStr = "《用户协议》"
        val userProtocolColorSpan = ForegroundColorSpan(ContextCompat.getColor(ownerContext, R.color.red))
        val privateProtocolStr = "《隐私保护政策》"
        val privateProtocolColorSpan = ForegroundColorSpan(ContextCompat.getColor(ownerContext, R.color.red))
        // Only the first occurrence of each title is styled. For example, "《用户协议》" comes after the
        // ten characters "1、您可以查看完整版", so it covers indices 10 to 16 (length 6). "《隐私保护政策》" starts
        // one character later and covers 17 to 25 (length 8). Both ranges include the brackets.
        val userProtocolStartIndex = clickedText.indexOf(userProtocolStr)
        val userProtocolEndIndex = userProtocolStartIndex + userProtocolStr.length
        val privateProtocolStartIndex = clickedText.indexOf(privateProtocolStr)
        val privateProtocolEndIndex = privateProtocolStartIndex + privateProtocolStr.length

        span.setSpan(userProtocolColorSpan, userProtocolStartIndex, userProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(privateProtocolColorSpan, privateProtocolStartIndex, privateProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        span.setSpan(userSpan, userProtocolStartIndex, userProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(privateSpan, privateProtocolStartIndex, privateProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The visible underline comes from these spans, because LinkSpan turns off the underline a
        // ClickableSpan would otherwise draw.
        span.setSpan(UnderlineSpan(), privateProtocolStartIndex, privateProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(UnderlineSpan(), userProtocolStartIndex, userProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val userBoldSpan = StyleSpan(Typeface.BOLD)
        val privateBoldSpan = StyleSpan(Typeface.BOLD)
        span.setSpan(userBoldSpan, userProtocolStartIndex, userProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(privateBoldSpan, privateProtocolStartIndex, privateProtocolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod routes taps to the ClickableSpans, and without it the links would
        // show but do nothing. highlightColor sets the tint drawn behind a link while it is
        // pressed.
        findViewById<TextView>(R.id.tvTip).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvTip).highlightColor = Color.parseColor("#36969696")
        findViewById<TextView>(R.id.tvTip).text = span
    }

    /**
     * Returning true for Back consumes the key so the dialog stays up; every other key gets the
     * default Dialog handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // the back key is consumed so the dialog cannot be closed without a choice
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return true
    }

    /**
     * A tap opens WebsiteAt with this span's URL and title. The updateDrawState override skips the
     * default link styling, leaving color to the ForegroundColorSpan and the underline to the
     * UnderlineSpan.
     */
    inner class LinkSpan(private val url: String, private val title: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebsiteAt.start(widget.context, url, title)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
