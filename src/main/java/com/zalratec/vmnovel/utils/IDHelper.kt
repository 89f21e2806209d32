package com.zalratec.vmnovel.utils

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * Reads the device's OAID through the MSA SDK and hands it to the updater.
 */
class IDHelper(private val appIdsUpdater: AppIdsUpdater?) : IIdentifierListener {

    fun getDeviceIds(context: Context) {
        MdidSdkHelper.InitSdk(context, false, this)
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        // Nothing is reported when the SDK gives no supplier.
        val oaid = supplier?.oaid ?: return
        appIdsUpdater?.OnIdsAvalid(oaid)
    }

    interface AppIdsUpdater {
        fun OnIdsAvalid(ids: String)
    }
}
