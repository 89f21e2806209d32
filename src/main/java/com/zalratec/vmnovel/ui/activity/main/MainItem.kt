/*
 * List row model for a multi-type adapter: TYPE_BOOK rows carry book, TYPE_AD rows carry a feed
 * ad, plus display flags and position.
 */
package com.zalratec.vmnovel.ui.activity.main

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.vmnovel.data.entity.Books

class MainItem(private val itemType:Int): MultiItemEntity {
    override fun getItemType() = itemType

    companion object{
        const val TYPE_BOOK=1
        const val TYPE_AD=2
    }

    var book:Books.Book?=null
    var ad: TTFeedAd?=null
    var visible=true
    var enabled=true
    var position=0
}
