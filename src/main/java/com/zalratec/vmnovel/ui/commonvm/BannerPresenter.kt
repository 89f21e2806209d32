/*
 * Fetches the banner list for type, shows it in an XBanner, saves each non-null response in
 * PrefsManager under the same type, and on a failed request shows the saved copy instead. The
 * bound clickListener command starts the fetch, but only when the view it receives is an XBanner.
 * showBanners hides the banner for an empty list, turns on autoplay only for more than one entry,
 * and sends item taps to FunUtils.bannerIntent.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.view.View
import android.widget.ImageView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BannerInfo
import com.zalratec.vmnovel.data.entity.BannerResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.stx.xhb.xbanner.XBanner
import command.BindingCommand

/**
 * Banner列表
 */
class BannerPresenter(val type: Int, viewModel: BaseViewModel<*>) : ItemViewModel<BaseViewModel<*>>(viewModel) {

    var clickListener: BindingCommand<View> = BindingCommand({
        // Any view that is not an XBanner is ignored, so nothing is fetched.
        if (it is XBanner) {
            loadBanners(it)
        }
    })

    fun showBanners(mBanner: XBanner, bannerList: List<BannerInfo>) {
        val size = bannerList.size
        // An empty list hides the banner and returns before any data or listeners are set.
        if (size == 0) {
            mBanner.visibility = View.GONE
            return
        }
        mBanner.visibility = View.VISIBLE
        mBanner.setAutoPlayAble(bannerList.size > 1)
        mBanner.setBannerData(R.layout.it_banner, bannerList)
        mBanner.setOnItemClickListener { _, _, _, position ->
            var jumpType = bannerList[position].jump_id
            // A jump_id of 1 targets a book, so book_id is used; any other value uses block_id.
            // For example, jump_id 1 with book_id 42 calls bannerIntent(context, 1, 42,
            // LOG_BANNER).
            var jumpId: Int? = if (jumpType == 1) bannerList[position].book_id else bannerList[position].block_id
            var url = bannerList[position].jump_url ?: ""
            if (jumpType == 1) {
                // The !! operators throw if the tapped entry has no jump_id or no chosen id. Book
                // jumps pass the log constant, while other jumps pass the entry's jump_url, which
                // becomes an empty string when null.
                FunUtils.bannerIntent(mBanner.context, jumpType!!, jumpId!!, LogUpUtils.LOG_BANNER)
            } else {
                FunUtils.bannerIntent(mBanner.context, jumpType!!, jumpId!!, url)
            }
        }
        mBanner.loadImage { _, model, view, _ ->
            val imageView: ImageView = view.findViewById(R.id.bannerIv)
            ImgLoader.loadBanner(imageView, (model as BannerInfo).banner_pic, 10)
        }
    }

    private fun loadBanners(b: XBanner) {
        BookApi.getInstanceStatic().getBannerList(type)
            .subscribe(object : SimpleSubscriber<BannerResp>() {
                override fun getClassType(): Class<BannerResp> {
                    return BannerResp::class.java
                }

                override fun onSuccess(t: BannerResp) {
                    val bList = t?.result
                    // A null result leaves the banner unchanged and saves nothing.
                    if (bList != null) {
                        showBanners(b, bList)
                        PrefsManager.setBanner(t, type)
                    }
                }

                override fun onFail(reason: String) {
                    super.onFail(reason)
                    // With no saved response, or a saved response with a null result, the banner
                    // is left as it was.
                    val banners = PrefsManager.getBanner(type)
                    if (banners != null) {
                        banners?.result?.let {
                            showBanners(b, banners.result!!)
                        }
                    }
                }
            })
    }

}
