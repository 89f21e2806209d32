/*
 * Loads a book's catalog from the server into `ReadAt`. The server list replaces the in-memory one
 * and the cache only when the chapter counts differ. On failure it falls back to cached catalogs
 * or shows the load-fail view. Either way it tracks the outcome under a user or non-user event and
 * hides loading.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.manager.CacheManager
import com.zalratec.vmnovel.utils.manager.PrefsManager

class CatalogLoadCallback(
    private val readAt: ReadAt,
    private val fromUser: Boolean
) : SimpleSubscriber<BookCatalogs>() {

    override fun getClassType(): Class<BookCatalogs> {
        return BookCatalogs::class.java
    }

    override fun onSuccess(bean: BookCatalogs) {
        // A reply with no result changes nothing; `onFinish` still runs its tracking.
        val result = bean.result ?: return
        val localCatalogs = ReadAt.getCatalogs(readAt)
        // Only the size is compared, so a same-length list with changed titles is ignored.
        // Example: 120 local and 121 remote chapters triggers set and save.
        if (localCatalogs.size != result.size) {
            readAt.setCatalogs(result)
            CacheManager.getInstance().saveCatalogs(readAt.getBook().book_id, result)
        }
    }

    override fun onFinish(isSuccess: Boolean, bean: BookCatalogs?, e: Throwable?) {
        super.onFinish(isSuccess, bean, e)
        // A failed request tries the cached catalog before showing any error.
        if (!isSuccess) {
            val catalogs = CacheManager.getInstance().getCatalogs(readAt.getBook().book_id)
            when {
                catalogs.size != 0 -> readAt.setCatalogs(catalogs)
                // Flip style 3 never shows `llLoadFail`, even when no catalog is available.
                PrefsManager.getFlipStyle() != 3 -> readAt.findViewById<View>(R.id.llLoadFail).visibility = View.VISIBLE
            }
            // `fromUser` picks the event name, and the error message or a fixed label becomes the
            // event label.
            if (fromUser) {
                XsApp.getInstance().trackEventWithLabel(AppConstants.CATALOG_LOAD_USER, e?.message ?: "获取失败")
            } else {
                XsApp.getInstance().trackEventWithLabel(AppConstants.CATALOG_LOAD, e?.message ?: "获取失败")
            }
        } else {
            if (fromUser) {
                XsApp.getInstance().trackEventWithLabel(AppConstants.CATALOG_LOAD_USER, "目录正常获取")
            } else {
                XsApp.getInstance().trackEventWithLabel(AppConstants.CATALOG_LOAD, "目录正常获取")
            }
        }
        // Loading is hidden on every outcome.
        readAt.hideLoading()
    }
}
