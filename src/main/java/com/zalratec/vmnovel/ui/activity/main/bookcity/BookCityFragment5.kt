/*
 * Resolves the list of book-city channels, either regular or audio, and publishes it through
 * channelsLiveData. loadData first takes the list from the app's init data, swapping in a built-in
 * list when a stored channel value fails NetworkUtils.isChannel against the MTA_CHANNEL meta-data,
 * and only when that list is null does it show loading on HomeAt and request channels from
 * BookApi. ChannelCallback caches a successful response in PrefsManager and, on failure, falls
 * back to the last cached response. Lists found are also kept in companion fields shared by every
 * instance, and clearing needsLoad stops onHiddenChanged from loading again.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.ChannelBean
import com.zalratec.vmnovel.data.entity.MyChannelResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.utils.NetworkUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus

open class BookCityFragment5 : Fragment() {
    var needsLoad = true
    var channelsLiveData: MutableLiveData<List<ChannelBean>> = MutableLiveData()

    /**
     * Reads the MTA_CHANNEL entry from the application's manifest meta-data; if the package lookup
     * throws NameNotFoundException, it returns the literal "guan".
     */
    fun getMtaChannel() : String? {
        try {
            val appInfo = XsApp.getInstance().packageManager
                .getApplicationInfo(XsApp.getInstance().packageName, PackageManager.GET_META_DATA)
            return appInfo.metaData.getString("MTA_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            return "guan"
        }
    }

    /**
     * Resets the companion lists, which are shared across instances, so a later fragment starts
     * without the previous channels or results.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        myChannels = arrayListOf()
        bookCityResults.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads each time the fragment becomes visible until a channel list has been stored and
        // needsLoad cleared.
        if (!hidden && needsLoad) {
            loadData()
        }
    }

    /**
     * Builds three channels by pairing ids and names at the same index, so both arrays must keep
     * equal length and order.
     */
    fun buildDefaultChannels(): List<ChannelBean>? {
        val channels = mutableListOf<ChannelBean>()
        val ids = intArrayOf(288, 287, 286)
        val names = arrayOf("言情乐园", "玄幻家园", "都市人间")
        for (i in ids.indices) {
            val channel = ChannelBean()
            channel.channel_id = ids[i]
            channel.channel_name = names[i]
            channels.add(channel)
        }
        return channels
    }

    fun loadData(isAudio: Boolean = false) {
        if (isAudio) {
            // Any missing link in the init-data chain yields null, which falls through to the
            // network request.
            val channels = XsApp.getInstance().getSysInitBean()?.nav_info?.audio_channel
            if (channels != null) {
                audioChannels = channels
                channelsLiveData.value = channels
                needsLoad = false
                return
            }
        } else {
            var channels = XsApp.getInstance().getSysInitBean()?.nav_info?.my_channel

            // use the built-in channels when the install channel does not match
            val isChannel = SPUtils.getInstance().getString("is_channel")
            // The check runs only when a non-empty is_channel value is stored; context!! requires
            // the fragment to be attached here.
            if (!TextUtils.isEmpty(isChannel)) {
                val mta = getMtaChannel()
                if (!NetworkUtils.isChannel(isChannel, mta, context!!)) {
                    channels = buildDefaultChannels()
                }
            }

            if (channels != null) {
                myChannels = channels
                channelsLiveData.value = channels
                needsLoad = false
                return
            }
        }

        (activity as? HomeAt)?.showLoading()
        BookApi.getInstance()
            .getChannel()
            .subscribe(ChannelCallback(isAudio, this))
    }

    /**
     * Holds the requested mode and the fragment, so results go to the audio or regular list that
     * loadData asked for.
     */
    private class ChannelCallback(
        private val isAudio: Boolean,
        private val host: BookCityFragment5
    ) : SimpleSubscriber<MyChannelResp>() {

        override fun getClassType(): Class<MyChannelResp> = MyChannelResp::class.java

        override fun onFinish(success: Boolean, resp: MyChannelResp?, error: Throwable?) {
            super.onFinish(success, resp, error)
            (host.activity as? HomeAt)?.dismissLoading()
            if (success) {
                XsApp.getInstance().trackEventWithLabel(AppConstants.CHANNEL_LOAD_EVENT, "正常 展示数${resp?.result?.my_channel?.size ?: 0}")
            } else {
                // On failure, uses the cached response for the same mode; if none exists,
                // observers still receive null and needsLoad stays true, so the next show retries.
                val cached = PrefsManager.getBookCityTitleCache()
                var fallback: List<ChannelBean>? = null
                if (isAudio) {
                    fallback = cached?.result?.audio_channel
                    if (fallback != null) {
                        audioChannels = fallback
                        host.needsLoad = false
                    }
                    host.channelsLiveData.value = fallback
                } else {
                    fallback = cached?.result?.my_channel
                    if (fallback != null) {
                        myChannels = fallback
                        host.needsLoad = false
                    }
                    host.channelsLiveData.value = fallback
                }
                XsApp.getInstance().trackEventWithLabel(AppConstants.CHANNEL_LOAD_EVENT, error?.message ?: "未知错误")
            }
        }

        override fun onSuccess(t: MyChannelResp) {
            super.onSuccess(t)
            // Stores the whole response so a later failed request in either mode can fall back to
            // it.
            PrefsManager.setBookCityTitleCache(t)
            if (isAudio) {
                t.result?.audio_channel?.let { audioChannels = it }
                host.channelsLiveData.value = t.result?.audio_channel
            } else {
                t.result?.my_channel?.let { myChannels = it }
                host.channelsLiveData.value = t.result?.my_channel
            }
            // Cleared even when the response has no list for the requested mode, so
            // onHiddenChanged will not retry.
            host.needsLoad = false
        }
    }

    open fun getColorCompat(colorRes: Int): Int {
        return ContextCompat.getColor(context!!, colorRes)
    }

    companion object BookCityCompanion{
        var myChannels: List<ChannelBean> = mutableListOf()
        var audioChannels: List<ChannelBean> = mutableListOf()
        var bookCityResults: HashMap<Int, List<BookCityResult>> = HashMap()
    }
}
