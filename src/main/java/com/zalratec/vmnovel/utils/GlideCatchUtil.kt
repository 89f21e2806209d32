package com.zalratec.vmnovel.utils

import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import com.blankj.utilcode.util.FileUtils as FileSizes

/** Sizes and cleaning of the app's caches: Glide's image cache, and the whole cache folder. */
class GlideCatchUtil private constructor() {

    /** Glide's disk cache, e.g. "1.25MB". */
    val cacheSize: String
        get() = size(File(Utils.getApp().cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR))

    /** The whole internal cache: images and downloaded files (APKs). */
    val cacheApkSize: String
        get() = size(Utils.getApp().cacheDir)

    fun cleanCacheApkDisk() {
        CleanUtils.cleanInternalCache()
    }

    private fun size(dir: File) = if (dir.exists()) FileSizes.getSize(dir) else "0B"

    companion object {
        private val instance = GlideCatchUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
