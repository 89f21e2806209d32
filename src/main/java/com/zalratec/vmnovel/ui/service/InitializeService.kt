package com.zalratec.vmnovel.ui.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus

/**
 * Loads the ad config when home starts, so ads need not wait for XsApp's timer: the stored
 * config while it is less than a day old, else a fresh one from the server.
 */
class InitializeService : IntentService("InitializeService") {

    override fun onHandleIntent(intent: Intent?) {
        val cached = PrefsManager.getAdConfig()
        if (cached?.result != null && !PrefsManager.isAdTimeInterval()) {
            apply(cached)
            return
        }
        fetch()
    }

    companion object {
        fun start(context: Context) {
            context.startService(Intent(context, InitializeService::class.java))
        }

        /** A fresh ad config from the server (the launch's splash, an ad-free grant); then onDone. */
        fun fetch(onDone: (() -> Unit)? = null) {
            BookApi.getInstance().getAdInfo().subscribe(object : SimpleSubscriber<AdInfoResp>() {
                override fun onSuccess(t: AdInfoResp) {
                    if (FunUtils.isSuccess(t.code) && t.result != null) {
                        FunUtils.adConfigMd5Compare(XsApp.getInstance().adConfigs, t.result)
                        apply(t)
                        PrefsManager.setAdConfig(t)
                    }
                }

                override fun onFinish(isSuc: Boolean, t: AdInfoResp?, e: Throwable?) {
                    super.onFinish(isSuc, t, e)
                    onDone?.invoke()
                }

                override fun getClassType() = AdInfoResp::class.java
            })
        }

        private fun apply(config: AdInfoResp) {
            XsApp.getInstance().adConfigs = config.result
            EventBus.getDefault().post(AdBeanRefreshEvent())
        }
    }
}
