/*
 * Opens the url extra in a WebView under the title extra. The title's back arrow and the system
 * back both go through onBackPressed, which steps back through the page history before closing the
 * screen.
 */
package com.zalratec.vmnovel.ui.activity.website

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils
import kotlinx.android.synthetic.main.at_website.*

/**
 * A web page (agreements, privacy policy, pushed links) under a title bar.
 */
class WebsiteAt : BaseActivity() {

    companion object {
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebsiteAt::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
            // Starting an activity from a non-Activity context needs a new task, or startActivity
            // throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.at_website

    override fun getPageName(): String = "网页"

    override fun initView() {
        titleView.setTitle(intent.getStringExtra("title") ?: "")
        titleView.setOnClickLeftListener { onBackPressed() }
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps navigation inside this WebView instead of opening a browser.
        webView.webViewClient = WebViewClient()
        // A path such as "/protocol/user" gets the host_main_api value from SpUtils put in front
        // of it; full URLs load unchanged.
        val url = intent.getStringExtra("url") ?: ""
        // The app's own pages (agreements) are given as paths on its server.
        webView.loadUrl(if (url.startsWith("/")) SpUtils.getInstance().getString("host_main_api") + url else url)
    }

    override fun onBackPressed() {
        // Back leaves the screen only once the WebView has no earlier page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
