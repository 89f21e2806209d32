package com.zalratec.vmnovel.ui.activity.invitecode

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.main.push.InviteCodeFg
import com.zalratec.vmnovel.ui.commonViews.TitleView

/**
 * The invite page as a screen of its own: hosts the invite tab's fragment, whose title bar's back
 * arrow closes it.
 */
class InviteCodeAt : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteCodeAt::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.at_invite_code

    override fun getPageName(): String = "邀请码页"

    override fun initView() {
        val fragment = InviteCodeFg()
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNow()
        fragment.viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner != null) {
                fragment.view?.findViewById<TitleView>(R.id.titleView)?.setOnClickLeftListener { finish() }
            }
        }
    }
}
