/*
 * Renders the html extra in the shared at_website layout's WebView with JavaScript on, under a
 * fixed title and a back arrow that just finishes.
 */
package com.zalratec.vmnovel.ui.activity.website

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import kotlinx.android.synthetic.main.at_website.*

/**
 * The pay page: shows the HTML that the pay server answered to the order's POST.
 */
class PayWebsiteAt : BaseActivity() {

    companion object {
        fun start(context: Context, html: String?) {
            val intent = Intent(context, PayWebsiteAt::class.java).putExtra("html", html)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.at_website

    override fun getPageName(): String = "支付页"

    override fun initView() {
        titleView.setTitle("支付")
        titleView.setOnClickLeftListener { finish() }
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser.
        webView.webViewClient = WebViewClient()
        // A null base URL loads the markup as given; a missing extra shows a blank page.
        webView.loadDataWithBaseURL(null, intent.getStringExtra("html") ?: "", "text/html", "utf-8", null)
    }
}
