/*
 * Drives a ranking screen. On create it logs a tracking event and subscribes to RankChangeEvent on
 * the bus, and each event reloads classification data for the sex stored in preferences.
 * loadClassify picks request type 4 or 40 from a stored channel check, caches each successful
 * response and falls back to that cache on failure. showResult branches on FunUtils.tmp_rank: "1"
 * fills observableList with block cards, "2" fills it with title rows each followed by its book
 * rows, and any other value publishes the raw block lists to boyRankData or girlRankData.
 * buildItemBinding and setupGridLayout read the same mode and item-type strings to choose layouts
 * and grid spans.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import command.BindingAction
import command.BindingCommand
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.entity.RankChangeEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.NetworkUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding

class RankViewModel(application: Application) : BaseViewModel<BaseModel>(application) {


    /**
     * Set to false on create, then updated after every result from the emptiness of the list or
     * block data that was just shown.
     */
    var noData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    //是否首次加载，首次加载成功后置为 false
    var isFirstLoad = true

    /**
     * Filled only when tmp_rank is neither "1" nor "2" and the requested sex is 1; girlRankData
     * takes every other sex value.
     */
    val boyRankData = SingleLiveEvent<List<BlockBean>>()
    val girlRankData = SingleLiveEvent<List<BlockBean>>()

    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().trackEvent("排行页")
        observeRankChange()
        noData.value = false
    }

    private fun observeRankChange() {
        // Results are moved to the main thread because onRankChanged goes on to show a dialog and
        // set LiveData values.
        addSubscribe(RxBus.getDefault().toObservable(RankChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onRankChanged(it) })
    }

    private fun onRankChanged(it: RankChangeEvent) {
        // The event's contents are ignored; the sex to load always comes from PrefsManager.
        loadClassify(PrefsManager.getCateSex())
    }

    /**
     * Example: if "is_channel" is stored and NetworkUtils.isChannel rejects it against the
     * manifest channel, type 40 is requested; if nothing is stored, type 4 is used.
     */
    fun loadClassify(cate_sex: Int) {
        showDialog()
        var ab: String? = SPUtils.getInstance().getString("is_channel");
        // 渠道与当前包渠道不一致时请求类型改为 40
        var abType = 4
        if (!TextUtils.isEmpty(ab)) {
            if (!NetworkUtils.isChannel(ab, getChannel(), XsApp.getInstance())) {
                abType = 40;
            }
        }
        BookApi.getInstanceStatic().getClassify(abType, cate_sex)
            .subscribe(object : SimpleSubscriber<ClassifyResp>(){
                override fun onFinish(success: Boolean, resp: ClassifyResp?, error: Throwable?) {
                    // dismissDialog runs here whatever the success argument is, so the dialog from
                    // showDialog is closed on both the success and the failure path.
                    super.onFinish(success, resp, error)
                    dismissDialog()
                }

                override fun onSuccess(resp: ClassifyResp) {
                    super.onSuccess(resp)
                    isFirstLoad = false
                    // The cache key always uses 4, even when the request used type 40, and onFail
                    // reads back that same key.
                    PrefsManager.setClassifyCache(resp, cate_sex, 4)
                    showResult(resp, cate_sex)
                }

                override fun onFail(reason: String) {
                    super.onFail(reason)
                    // On failure the cached response for this sex is shown instead, and
                    // isFirstLoad stays true.
                    showResult(PrefsManager.getClassifyCache(cate_sex, 4), cate_sex)
                }

                override fun getClassType(): Class<ClassifyResp> {
                    return ClassifyResp::class.java
                }
            })
    }

    /**
     * 显示结果
     */
    private fun showResult(resp: ClassifyResp, cate_sex: Int = 1) {
        // The mode string decides both what is built here and which layouts buildItemBinding
        // returns, so the two branches must stay in step.
        if (FunUtils.tmp_rank == "1") {
            observableList.clear()
            resp.result?.forEach { blockBean ->
                observableList.add(BookBlockItem(this@RankViewModel, blockBean))
            }
            noData.value = observableList.isEmpty()
        } else if(FunUtils.tmp_rank == "2"){
            observableList.clear()
            resp.result?.let { result ->
                result.forEach { blockBean ->
                    val item = TitleItem(this@RankViewModel,blockBean.block_name,blockBean.block_id)
                    // The type tag is what buildItemBinding and the span lookup compare against,
                    // so every row added in this mode needs it.
                    item.setItemType(item_title)
                    observableList.add(item)
                    blockBean.book_list?.forEach {
                        // Example: block_id 12 gives the log tag LOG_RANK + "-0-12".
                        var bookItem = BookItemViewModel(this@RankViewModel,it, LogUpUtils.LOG_RANK+"-"+0+"-"+blockBean.block_id)
                        bookItem.showExtra(true)
                        bookItem.setJumpAction("detail")
                        bookItem.setItemType(item_book)
                        observableList.add(bookItem)
                    }
                }
                // This runs inside let, so when result is null the list has already been cleared
                // but noData keeps its previous value.
                noData.value = observableList.isEmpty()
            }
        } else{
            if (cate_sex == 1) {
                boyRankData.value = resp.result
            } else {
                girlRankData.value = resp.result
            }
            // A null result counts as empty, so noData becomes true.
            noData.value = resp.result?.isEmpty() ?: true
        }
    }


    /**
     * Reads the MTA_CHANNEL manifest meta-data of this app and returns "guan" only when the
     * package lookup throws NameNotFoundException.
     */
    fun getChannel(): String? {
        val packageName = XsApp.getInstance().packageName
        try {
            val mApplicationInfo = XsApp.getInstance().packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            return mApplicationInfo.metaData.getString("MTA_CHANNEL")
        } catch (e1: PackageManager.NameNotFoundException) {
            return "guan"
        }
    }





    /**
     * Card for one ranking block, exposing its first three book covers for the it_rank layout.
     */
    inner class BookBlockItem(model: RankViewModel, bean: BlockBean): ItemViewModel<RankViewModel>(model) {
        var block: BlockBean = bean
        val books: List<Books.Book> = bean.book_list ?: arrayListOf()
        /**
         * Example: with two books, firstCover and secondCover hold their covers and thirdCover is
         * "".
         */
        var firstCover: String? = if (books.isNotEmpty()) bean.book_list?.get(0)?.book_cover else ""
        var secondCover: String? = if (books.size > 1) bean.book_list?.get(1)?.book_cover else ""
        var thirdCover: String? = if (books.size > 2) bean.book_list?.get(2)?.book_cover else ""
        /**
         * A click opens ColumnAt with this block's id and the rank exposure tag.
         */
        var clickCommand: BindingCommand<BindingAction> = BindingCommand(BindingAction { openColumn(bean, this@RankViewModel) })

        private fun openColumn(block: BlockBean, model: RankViewModel) {
            val bundle = Bundle()
            bundle.putInt("blockId", block.block_id)
            bundle.putString("exposureTag", LogUpUtils.LOG_RANK)
            model.startActivity(ColumnAt::class.java, bundle)
        }

    }

    /**
     * Header row for a block in mode "2"; a click opens the same column screen as BookBlockItem,
     * keyed by blockId.
     */
    inner class TitleItem(model: RankViewModel,blockTitle: String,blockId:Int): ItemViewModel<RankViewModel>(model) {
        val title = MutableLiveData<String>()
        var clickCommand: BindingCommand<BindingAction> = BindingCommand(BindingAction { openColumn(blockId, this@RankViewModel) })
        init {
            title.value = blockTitle
        }
        private fun openColumn(blockId: Int, model: RankViewModel) {
            val bundle = Bundle()
            bundle.putInt("blockId", blockId)
            bundle.putString("exposureTag", LogUpUtils.LOG_RANK)
            model.startActivity(ColumnAt::class.java, bundle)
        }


    }

    /**
     * The layout is chosen per item by the companion's buildItemBinding, which reads the current
     * tmp_rank value.
     */
    var itemBinding: ItemBinding<ItemViewModel<*>> = ItemBinding.of<ItemViewModel<*>> { itemBinding, position, item -> buildItemBinding(this@RankViewModel,itemBinding,position,item) }
    var observableList: ObservableList<ItemViewModel<*>> = ObservableArrayList()
    /**
     * Item types are matched by string equality against these two values.
     */
    val item_title = "item_title"
    val item_book = "item_book"


    companion object{
        /**
         * Variable id 2 is bound for each item; in mode "1" every item uses it_rank and item types
         * are not read.
         */
        private fun buildItemBinding(model:RankViewModel,itemBinding: ItemBinding<*>, position: Int, item: ItemViewModel<*>) {
                if (FunUtils.tmp_rank == "1") {
                    itemBinding.set(2, R.layout.it_rank)
                } else {
                    val type = item.getItemType()
                    if (type == model.item_title) {
                        itemBinding.set(2, R.layout.it_rank_title)
                    } else if (type == model.item_book) {
                        itemBinding.set(2, R.layout.it_book_mode_2)
                    }
                }
        }

    }


    fun setupGridLayout(rv: RecyclerView) {
        // Three spans per row.
        val lm = GridLayoutManager(rv.context, 3)
        // 标题项占满一行，其余每项占一列
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: a title followed by five books fills one full row with the title, then
                // one row of three books and a row holding the last two.
                return if ((observableList[position] as ItemViewModel<*>).getItemType() == item_title) {
                    3
                } else 1
            }
        }
        rv.layoutManager = lm
    }
}
