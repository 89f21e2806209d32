/*
 * Refreshes a book's catalog from the server. Every non-null result is cached, but `ReadAt` gets
 * it only when the chapter count differs. Errors go to `ReadAt.onCatalogError` with `fromUser`. On
 * success the loading indicator is hidden and a user-started refresh is tracked.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.manager.CacheManager

class CatalogRefreshCallback(
    private val readAt: ReadAt,
    private val fromUser: Boolean
) : SimpleSubscriber<BookCatalogs>() {

    override fun getClassType(): Class<BookCatalogs> {
        return BookCatalogs::class.java
    }

    override fun onSuccess(bean: BookCatalogs) {
        val result = bean.result ?: return
        // Unlike `CatalogLoadCallback`, the cache is written even when the sizes match.
        CacheManager.getInstance().saveCatalogs(readAt.getBook().book_id, result)
        val localCatalogs = ReadAt.getCatalogs(readAt)
        if (localCatalogs.size != result.size) {
            readAt.setCatalogs(result)
        }
    }

    /**
     * Error handling is left to `ReadAt.onCatalogError`, which gets whether the user started the
     * load.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        ReadAt.onCatalogError(readAt, fromUser)
    }

    override fun onFinish(isSuccess: Boolean, bean: BookCatalogs?, e: Throwable?) {
        super.onFinish(isSuccess, bean, e)
        // Loading is only hidden here on success; failure takes the `onError` path.
        if (isSuccess) {
            readAt.hideLoading()
            if (fromUser) {
                XsApp.getInstance().trackEventWithLabel(AppConstants.CATALOG_LOAD_USER, "目录正常获取->静态")
            }
        }
    }
}
