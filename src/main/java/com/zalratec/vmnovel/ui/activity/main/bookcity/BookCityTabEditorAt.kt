/*
 * Lets the user edit their book-city channel tabs in two four-column grids: their own channels,
 * which can be reordered by dragging, and recommended channels. Tapping a recommended tab moves it
 * into the user's grid, and tapping a channel's delete icon moves it back. Both lists come from
 * the app's startup data, or else from the network, or else from the preference cache. The
 * `canEditor` flag is shared by the edit button, the drag listener and the draggable adapter, and
 * it controls whether delete icons are shown. When the screen is destroyed, the final channel
 * order is posted as an event and sent to the server.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.ChannelBean
import com.zalratec.vmnovel.data.entity.MyChannelResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_tab_editor.*
import rx.Subscriber

class BookCityTabEditorAt : BaseActivity() {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, BookCityTabEditorAt::class.java))
        }
    }

    /**
     * Stays null until the user's channel list has loaded, so onDestroy only saves and posts when
     * a list was actually shown.
     */
    private var itemDragAdp: ItemDragAdp? = null
    private var tabAdapter: TabAdapter? = null
    private var normalTabList: List<ChannelBean>? = null

    /**
     * `ItemDragAdp.convert` reads this flag, so every change to it must be followed by a rebind to
     * show or hide the delete icons.
     */
    private var canEditor = false

    override fun getLayoutId(): Int = R.layout.at_tab_editor

    override fun initView() {
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        tabAdapter = TabAdapter()
        commendTabRv.layoutManager = GridLayoutManager(this, 4)
        tabAdapter?.bindToRecyclerView(commendTabRv)

        editorTv.setOnClickListener { onEditorClick(it) }
        title_bar.setOnClickRightListener { onTitleRightClick() }
    }

    private fun onEditorClick(view: View) {
        // The button's current text decides the mode, so the drag listener must set the same text
        // when it turns editing on, or the toggle would get out of step.
        if (editorTv.text == "编辑") {
            canEditor = true
            editorTv.text = "完成"
        } else {
            canEditor = false
            editorTv.text = "编辑"
        }

        // Rebinds every item so `convert` shows or hides the delete icons for the new mode.
        itemDragAdp?.notifyDataSetChanged()
    }

    private fun onTitleRightClick() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the adapter's current data, which reflects both drag reordering and items moved in
        // or out.
        itemDragAdp?.data?.let {
            EventManager.postUpdateTabEvent(it)
            saveChannelOrder(it)
        }
    }

    // Sends the channel ids in their current order as a comma-separated list
    private fun saveChannelOrder(list: List<ChannelBean>) {
        // For example, channels with ids 3, 7 and 9 build "3,7,9,", and the trailing comma is then
        // removed to give "3,7,9". An empty list gives an empty string.
        val idBuilder = StringBuilder()
        for (i in 0 until list.size) {
            val channelId = list[i].channel_id.toString()
            idBuilder.append(channelId).append(",")
        }
        var ids = idBuilder.toString().removeSuffix(",")
        // The request is fire-and-forget: its result is ignored and only errors are logged.
        BookApi.getInstance().editChannel(ids).subscribe(EditChannelSubscriber())
    }

    override fun initData() {
        loadChannels()
    }

    private fun loadChannels() {
        // Startup data takes priority, and the network is queried only when it has no nav_info. A
        // list that is null in the startup data leaves its grid empty without falling back.
        val navInfo = XsApp.getInstance().getSysInitBean().nav_info
        if (navInfo != null) {
            val my_channel = navInfo.my_channel
            if (my_channel != null) {
                normalTabList = my_channel
                initMyChannelList(my_channel)
            }

            val default_channel = navInfo.default_channel
            if (default_channel != null) {
                tabAdapter?.replaceData(default_channel)
            }

        } else {
            // This call is paired with dismissLoading in onFinish, which runs on both success and
            // error.
            showLoading()
            BookApi.getInstance().getChannel()
                .subscribe(object : SimpleSubscriber<MyChannelResp>() {
                    override fun getClassType(): Class<MyChannelResp> {
                        return MyChannelResp::class.java
                    }

                    override fun onSuccess(t: MyChannelResp) {
                        super.onSuccess(t)

                        val my_channel: List<ChannelBean>? = t.result?.my_channel
                        if (my_channel != null) {
                            normalTabList = my_channel
                            initMyChannelList(my_channel)
                        }

                        val commendTabList = t.result?.default_channel
                        if (commendTabList != null) {
                            tabAdapter?.replaceData(commendTabList)
                        }
                    }

                    override fun onError(error: Throwable?) {
                        super.onError(error)
                        // On a network failure both grids are filled from the cached book-city
                        // title response. Any list missing from the cache leaves its grid
                        // untouched.
                        val cacheBean = PrefsManager.getBookCityTitleCache();
                        val my_channel: List<ChannelBean>? = cacheBean?.result?.my_channel
                        if (my_channel != null) {
                            normalTabList = my_channel
                            initMyChannelList(my_channel)
                        }

                        val defaultTabList: List<ChannelBean>? = cacheBean?.result?.default_channel
                        if (defaultTabList != null) {
                            tabAdapter?.replaceData(defaultTabList)
                        }
                    }

                    override fun onFinish(success: Boolean, resp: MyChannelResp?, error: Throwable?) {
                        super.onFinish(success, resp, error)
                        dismissLoading()
                    }
                })

        }
    }

    /**
     * Builds a new draggable adapter each time it is called. The ItemTouchHelper must be attached
     * to the RecyclerView and passed to enableDragItem for drag to work.
     */
    private fun initMyChannelList(channelList: List<ChannelBean>) {
        itemDragAdp = ItemDragAdp(channelList)
        myTabRv.layoutManager = GridLayoutManager(this, 4)
        val callback = ItemDragAndSwipeCallback(itemDragAdp)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(myTabRv)
        itemDragAdp?.enableDragItem(helper)
        itemDragAdp?.setOnItemDragListener(dragListener)
        myTabRv.adapter = itemDragAdp
    }

    override fun getPageName(): String = "全部频道页面"

    private val dragListener: OnItemDragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {}
        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int) { }

        // The first drag made outside edit mode switches into edit mode, just as tapping the edit
        // button would. Drags made while already editing change nothing here.
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if(canEditor){
                return
            }else {
                canEditor = true
                itemDragAdp?.notifyDataSetChanged()
                editorTv.text = "完成"
            }
        }
    }

    inner class TabAdapter : BaseQuickAdapter<ChannelBean, BaseViewHolder>(R.layout.it_tab_editor) {
        override fun convert(helper: BaseViewHolder, item: ChannelBean) {
            helper.setText(R.id.tabTv, item.channel_name)
            helper.getView<TextView>(R.id.tabTv).setOnClickListener { onTabClick(helper, item, it) }
        }

        private fun onTabClick(helper: BaseViewHolder, item: ChannelBean, view: View) {
            // An adapter position of -1 means the holder is no longer bound to a row, so the tap
            // is ignored.
            if (helper.layoutPosition >= 0) {
                itemDragAdp?.addData(item)
                remove(helper.layoutPosition)
                // Disabling clicks stops a quick second tap from moving the item twice. Rebinding
                // calls setOnClickListener, which makes the view clickable again.
                view.isClickable = false

                XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_CHANNEL_ADD, item.channel_name)
            }
        }
    }

    inner class ItemDragAdp(data: List<ChannelBean>) :
        BaseItemDraggableAdapter<ChannelBean, BaseViewHolder>(R.layout.it_tab_editor, data) {
        override fun convert(helper: BaseViewHolder, item: ChannelBean) {
            helper.setText(R.id.tabTv, item.channel_name)
            val ivDelete = helper.getView<ImageView>(R.id.deleteIv)
            // Visibility is recomputed on every bind, so recycled views pick up the current edit
            // mode.
            ivDelete.visibility = if (canEditor) View.VISIBLE else View.GONE
            ivDelete.setOnClickListener { onDeleteClick(helper, item, ivDelete, it) }
        }

        private fun onDeleteClick(
            helper: BaseViewHolder,
            item: ChannelBean,
            ivDelete: ImageView,
            view: View
        ) {
            // At least one channel must remain. When only one is left, a toast is shown instead
            // and nothing is moved.
            if (data.size > 1 && helper.layoutPosition >= 0) {
                tabAdapter?.addData(item)
                remove(helper.layoutPosition)
                // This blocks repeat taps on the same icon until the row is rebound.
                ivDelete.isClickable = false
                XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_CHANNEL_DELETE, item.channel_name)
            } else {
                ToastUtils.showSingleToast("手下留情，已经是最后一个频道了~")
            }
        }
    }

    /**
     * Receives the save request's result. Success and completion are ignored, and only the error
     * message is logged.
     */
    class EditChannelSubscriber : Subscriber<Any?>() {
        override fun onNext(t: Any?) {}
        override fun onCompleted() {}
        override fun onError(e: Throwable?) {
            MLog.e(e?.message)
        }
    }

}
