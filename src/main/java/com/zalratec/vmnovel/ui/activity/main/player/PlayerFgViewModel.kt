/*
 * Holds the paged list of audiobook items for the player tab and fetches pages from BookApi. On a
 * refresh, loadPlayerBooks resets pn to 1 and shows a dialog. On success it passes the response to
 * applyBooks, which wraps each book in a BookItemViewModel, appends it to items and advances pn.
 * If the request for the first page fails, it shows the last refreshed response saved in
 * PrefsManager instead. Every applyBooks call updates noData and noMoreData so the fragment can
 * toggle the empty view and load-more, and isFirstLoad stays true until a request succeeds.
 */
package com.zalratec.vmnovel.ui.activity.main.player

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.MultiItemViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel
import com.zalratec.vmnovel.utils.manager.PrefsManager
import java.util.ArrayList
import me.tatarka.bindingcollectionadapter2.ItemBinding

class PlayerFgViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    var noData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var noMoreData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Only onSuccess clears this flag, and the fragment reads it to decide whether to retry when
     * the tab is shown again.
     */
    var isFirstLoad = true
    /**
     * The next page number to request; a refresh resets it to 1, and it only advances when a
     * response carries a result list.
     */
    var pn = 1

    companion object {
        private const val TOPIC_TYPE = "Topic"
    }

    var items: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()

    var itemBinding: ItemBinding<MultiItemViewModel<*>> =
        ItemBinding.of<MultiItemViewModel<*>> { itemBinding, i, item -> bindItem(itemBinding, i, item) }

    /**
     * Every item, Topic or not, is bound with layout it_sc_topic under binding variable id 2.
     */
    private fun bindItem(itemBinding: ItemBinding<*>, i: Int, item: MultiItemViewModel<*>) {
        if (item.itemType == TOPIC_TYPE) {
            itemBinding.set(2, R.layout.it_sc_topic)
        } else {
            itemBinding.set(2, R.layout.it_sc_topic)
        }
    }

    private fun applyBooks(resp: MultiBooksResp?, isRefresh: Boolean) {
        // A null response or null result leaves items and pn untouched, but the flags below are
        // still set.
        if (resp?.result != null) {
            if (isRefresh) {
                items.clear()
                // Only refreshed pages are cached, so the cache holds the most recent first page
                // loaded through this method.
                PrefsManager.setPlayerCache(resp)
            }
            pn++
            val list = ArrayList<MultiItemViewModel<*>>()
            var i = 0
            val size = resp.result.size
            while (i < size) {
                val book = resp.result[i]
                // The index is 1-based within each page and restarts per response; on page 2 the
                // first book again gets "1".
                book.index = (i + 1).toString()
                val vm = BookItemViewModel(this, book, "")
                vm.setJumpAction("detail")
                vm.collectLogAction = TOPIC_TYPE
                list.add(vm)
                i++
            }
            items.addAll(list)
        }

        // Fewer than 10 results, including none or a null response, count as the last page; for
        // example, 7 books sets noMoreData to true.
        val lessResult = (resp?.result?.size ?: 0) < 10
        noMoreData.value = lessResult
        noData.value = items.isEmpty()
    }

    fun setupGrid(rv: RecyclerView){
        // Every position spans all 12 columns, so the grid shows one item per row.
        rv.layoutManager = GridLayoutManager(rv.context, 12).apply {
            this.spanSizeLookup =object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return if(items[position].itemType==TOPIC_TYPE){
                        12
                    }else{
                        12
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Logs a fixed event name once, when the view model is created.
        XsApp.getInstance().trackEvent("有声听书")
    }

    fun loadPlayerBooks(isRefresh: Boolean = true) {

        if (isRefresh) {
            pn = 1
        }

        showDialog()

        BookApi.getInstance().getPlayerBooks(pn).subscribe(object : SimpleSubscriber<MultiBooksResp>() {
            override fun onFinish(success: Boolean, resp: MultiBooksResp?, error: Throwable?) {
                super.onFinish(success, resp, error)
                dismissDialog()
            }

            override fun onSuccess(models: MultiBooksResp) {
                super.onSuccess(models)
                isFirstLoad = false
                applyBooks(models, isRefresh)
            }

            override fun onFail(msg: String) {
                super.onFail(msg)
                // The cache is used only when the failed request was for page 1, and it is applied
                // as a refresh that replaces the current items; a failed later page leaves the
                // list unchanged.
                if (pn == 1) {
                    applyBooks(PrefsManager.getPlayerCache(), true)
                }
            }

            override fun getClassType(): Class<MultiBooksResp> {
                return MultiBooksResp::class.java
            }
        })

    }
}
