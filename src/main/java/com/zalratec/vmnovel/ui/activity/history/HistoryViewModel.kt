/*
 * Publishes the locally stored history and pushes new and deleted records to the server. It
 * publishes again after the sync, whether the sync worked or not.
 */
package com.zalratec.vmnovel.ui.activity.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalratec.vmnovel.data.entity.History
import com.zalratec.vmnovel.data.entity.HistoryResp
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.utils.manager.HistoryManager

/**
 * 阅读历史: the local records, sent to the server with the ones deleted since the last sync.
 */
class HistoryViewModel(application: Application) : BaseViewModel<Nothing>(application) {

    val histories = MutableLiveData<List<History>>()

    fun loadHistory() {
        histories.value = HistoryManager.getAll()
        // Captured before the request, so that only the records actually sent are purged on
        // success.
        val deleted = HistoryManager.getDeleted()
        HistoryManager.syncWithServer(HistoryManager.getNew(), deleted).subscribe(object : SimpleSubscriber<HistoryResp>() {
            override fun onSuccess(t: HistoryResp) {
                // Records without a book id are dropped by mapNotNull, so they stay stored.
                HistoryManager.deleteSome(deleted.mapNotNull { it.book_id })
            }

            override fun onFinish(isSuc: Boolean, t: HistoryResp?, e: Throwable?) {
                histories.value = HistoryManager.getAll()
            }

            override fun getClassType(): Class<HistoryResp> = HistoryResp::class.java
        })
    }

    fun clearHistory() {
        // The records are marked, not removed: loadHistory later reads them through getDeleted and
        // sends them with the sync.
        HistoryManager.softDeleteAll()
        histories.value = HistoryManager.getAll()
    }
}
