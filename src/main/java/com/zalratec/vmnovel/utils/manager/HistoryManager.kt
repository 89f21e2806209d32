/*
 * Routes reading-history operations either to HistoryDao for local storage or to BookApi for
 * syncing with the server. Local records are read by state: unfinished ones are the live list,
 * finished ones are soft-deleted, and pending ones are new and not yet uploaded. Soft deletes only
 * mark records, while hardDeleteAll and deleteSome remove them.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.db.HistoryDao
import com.zalratec.vmnovel.data.entity.History
import com.zalratec.vmnovel.data.entity.HistoryRequest
import com.zalratec.vmnovel.data.entity.HistoryResp
import com.zalratec.vmnovel.data.network.BookApi
import rx.Observable

/**
 * 浏览历史管理
 */
object HistoryManager {

    /**
     * 与服务器同步
     */
    fun syncWithServer(
            post: List<History>? = null,
            delete: List<History>? = null,
            page: Int? = 1,
            alldel: Int? = null
    ): Observable<HistoryResp> {
        // All four arguments are packed into one HistoryRequest. page defaults to 1 and the others
        // to null, and the map passes each response through unchanged.
        return BookApi.getInstance()
                .syncHistorys(HistoryRequest(post, delete, page, alldel))
                .map { it }
    }

    private fun saveOrUpdateSome(list: List<History>?, state: Int) {
        HistoryDao.setLocalState(list, state)
    }

    /**
     * 彻底删除指定的记录
     */
    fun deleteSome(list: List<Int>?) {
        HistoryDao.deleteByIds(list)
    }

    /**
     * 获取所有，未经删除的
     */
    fun getAll(): List<History> = HistoryDao.getUnfinished()

    /**
     * 获取删除的
     */
    fun getDeleted(): List<History> = HistoryDao.getFinished()

    /**
     * 获取新添加的，未上传的
     */
    fun getNew(): List<History> = HistoryDao.getPending()

    /**
     * 彻底清除
     */
    fun hardDeleteAll() {
        HistoryDao.clearAll()
    }

    /**
     * 保存或更新数据
     */
    fun saveOrUpdate(history: History?) {
        history?.let {
            // The record is stored with its own state_local, so the caller must set that state
            // before saving. A null history does nothing.
            HistoryDao.setLocalState(listOf(it), it.state_local)
        }
    }

    /**
     * 软删除
     */
    fun softDelete(bookId: Int?) {
        HistoryDao.markFinished(bookId)
    }

    /**
     * 软删除全部
     */
    fun softDeleteAll() {
        HistoryDao.markAllFinished()
    }

}
