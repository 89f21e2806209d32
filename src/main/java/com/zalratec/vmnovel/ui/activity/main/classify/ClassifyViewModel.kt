/*
 * Loads category blocks from BookApi and turns them into one flat observable list of item view
 * models, shown in a six-span grid. loadClassify and loadCommonClassify both show a dialog and
 * fetch data. On success they cache the response, and on failure they read it back from
 * PrefsManager; either way onClassifyLoaded or onCommonLoaded then rebuilds observableList and
 * sets noData. itemBinding and the span lookup in configureGrid both read each item's itemType, so
 * the layout and the width come from the same tag. The shared limit field sets the request size,
 * the cache key, the item type and the typeId passed on a click.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import command.BindingAction
import command.BindingCommand
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.ClassifyCommonResp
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
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.NetworkUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding

class ClassifyViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * The span lookup indexes observableList by adapter position, so rv must be bound to this same
     * list or positions will not match. With 6 spans, a span size of 3 puts two blocks side by
     * side.
     */
    fun configureGrid(rv: RecyclerView) {
        rv.layoutManager = GridLayoutManager(rv.context, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // CATE_3 items take half a row, everything else a full row
                override fun getSpanSize(p0: Int): Int {
                    return if (observableList[p0].itemType == CATE_3) 3 else 6
                }
            }
        }
    }

    var backCommand = BindingCommand<Any>({ finish() })
    /**
     * Becomes true whenever a rebuild leaves the list empty, which includes a response whose
     * result is null.
     */
    var noData = SingleLiveEvent<Boolean>()
    /**
     * Only a successful fetch clears this flag; a fallback to the cache leaves it unchanged.
     */
    var isFirstLoad = true


    /**
     * classifyData receives the raw block list through postValue, while commonData is set directly
     * with value.
     */
    val classifyData = SingleLiveEvent<List<BlockBean>>()
    val commonData = SingleLiveEvent<ClassifyCommonResp.CommonBean>()

    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().trackEvent("分类页")

        // The subscription goes through addSubscribe so it is tied to this view model. Every
        // RankChangeEvent reloads the list with the sex currently stored in PrefsManager, starting
        // on the main thread.
        addSubscribe(RxBus.getDefault().toObservable(RankChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    loadClassify(PrefsManager.getCateSex())
                }))
    }

    var observableList: ObservableList<ItemViewModel<*>> = ObservableArrayList()

    /**
     * Starts at 5 and is raised to 50 by loadClassify. The shown code never lowers it again, so
     * later requests, cache keys and click bundles keep the raised value.
     */
    var limit = 5
    /**
     * Every item is bound under the same variable id, and only the layout changes. CATE_1 and any
     * untagged item fall through to it_classify.
     */
    var itemBinding: ItemBinding<ItemViewModel<*>> = ItemBinding.of<ItemViewModel<*>>({ itemBinding, _, item ->
        when (item.itemType) {
            TITLE_1 -> itemBinding.set(2, R.layout.it_cate_title_1)
            TITLE_2 -> itemBinding.set(2, R.layout.it_cate_title_2)
            CATE_2 -> itemBinding.set(2, R.layout.it_book_shortage)
            CATE_3 -> itemBinding.set(2, R.layout.it_classfy_5)
            else -> itemBinding.set(2, R.layout.it_classify)
        }
    })

    /**
     * typeId is used only as the cache key; the request itself always passes the same fixed
     * argument.
     */
    fun loadCommonClassify(typeId: String = "7") {
        showDialog()
        BookApi.getInstanceStatic().getClassifyCommon("60").subscribe(object : SimpleSubscriber<ClassifyCommonResp>() {
            override fun onFinish(s: Boolean, data: ClassifyCommonResp?, e: Throwable?) {
                super.onFinish(s, data, e)
                // The dialog is closed with the qualified this@ because inside the anonymous
                // subscriber a plain this means the subscriber.
                this@ClassifyViewModel.dismissDialog()
            }

            override fun onSuccess(t: ClassifyCommonResp) {
                super.onSuccess(t)
                isFirstLoad = false
                PrefsManager.setCommonClassifyCache(t, typeId)
                onCommonLoaded(t)
            }

            // Fall back to the cached response
            override fun onFail(e: String) {
                super.onFail(e)
                onCommonLoaded(PrefsManager.getCommonClassifyCache(typeId))
            }

            override fun getClassType()= ClassifyCommonResp::class.java
        })
    }

    fun loadClassify(sex: Int) {
        showDialog()
        // If a non-empty is_channel value is stored and NetworkUtils.isChannel rejects it, limit
        // becomes 50 before the request and the cache access. An empty value skips the check
        // entirely.
        val isChannel: String = SPUtils.getInstance().getString("is_channel")
        if (!TextUtils.isEmpty(isChannel)) {
            val checkChannel = NetworkUtils.isChannel(isChannel, channelName(), getApplication<Application>().applicationContext)
            if (!checkChannel) {
                limit = 50
            }
        }
        BookApi.getInstanceStatic().getClassify(limit, sex).subscribe(object : SimpleSubscriber<ClassifyResp>() {

            override fun onFinish(s: Boolean, data: ClassifyResp?, e: Throwable?) {
                super.onFinish(s, data, e)
                this@ClassifyViewModel.dismissDialog()
            }

            override fun onSuccess(t: ClassifyResp) {
                super.onSuccess(t)
                isFirstLoad = false
                // The cache is keyed by both sex and limit, so responses for limit 5 and limit 50
                // are stored apart. onFail reads back the same pair.
                PrefsManager.setClassifyCache(t, sex, limit)
                onClassifyLoaded(t)
            }

            // Fall back to the cached response
            override fun onFail(e: String) {
                super.onFail(e)
                onClassifyLoaded(PrefsManager.getClassifyCache(sex, limit))
            }

            override fun getClassType(): Class<ClassifyResp> {
                return ClassifyResp::class.java
            }
        })
    }

    /**
     * Returns the MTA_CHANNEL metadata value, or "guan" when the package lookup throws
     * NameNotFoundException. Bundle.getString yields null if the key is absent.
     */
    fun channelName(): String? {
        var channelName: String? = "guan"
        try {
            val packageManager = XsApp.getInstance().packageManager
            val applicationInfo = packageManager.getApplicationInfo(XsApp.getInstance().packageName, PackageManager.GET_META_DATA)
            channelName = applicationInfo.metaData.getString("MTA_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            channelName = "guan"
        }
        return channelName
    }

    private fun onClassifyLoaded(cls: ClassifyResp) {
        // Clearing first makes the list show only the latest response. A null result leaves it
        // empty, so noData becomes true.
        observableList.clear()
        cls.result?.let { list ->
            classifyData.postValue(list)
            // map is used only for its side effect. For example, three blocks give three
            // ClassfyItems, each tagged CATE_1, or CATE_2 when limit is 8.
            list.map {
                val y = ClassfyItem(this, it)
                y.itemType = if (limit == 8) CATE_2 else CATE_1
                observableList.add(y)
            }
        }

        noData.value = observableList.isEmpty()
    }

    /**
     * Builds a male section and then a female section, each a title followed by its blocks. For
     * example, 2 male and 3 female blocks give 7 items: title, block, block, title, block, block,
     * block. In the grid that is a full-width title, one row of two blocks, another title, then
     * one row of two and a half-filled row.
     */
    private fun onCommonLoaded(cls: ClassifyCommonResp) {
        observableList.clear()

        cls.result?.let {
            commonData.value = it
            it.male?.let { male ->
                val titleItem = TitleItem(this, "男神专区")
                titleItem.itemType = TITLE_1
                observableList.add(titleItem)
                male.forEach { bean ->
                    val item = ClassfyItem(this, bean)
                    item.itemType = CATE_3
                    observableList.add(item)
                }
            }
            it.female?.let { female ->
                val titleItem = TitleItem(this, "女神专区")
                titleItem.itemType = TITLE_2
                observableList.add(titleItem)
                female.forEach { bean ->
                    val item = ClassfyItem(this, bean)
                    item.itemType = CATE_3
                    observableList.add(item)
                }
            }
        }

        noData.value = observableList.isEmpty()
    }

    /**
     * Being inner, the item reads the outer limit at click time, not at construction. block and
     * item refer to the same BlockBean.
     */
    inner class ClassfyItem(viewModel: ClassifyViewModel, item: BlockBean) : ItemViewModel<ClassifyViewModel>(viewModel) {

        var block = item
        var item = item

        /**
         * books falls back to an empty list when book_list is null. cover0 to cover2 take the
         * first three covers and become "" when a book is missing or has a null cover.
         */
        val books = item.book_list ?: ArrayList()
        var cover0 = if (books.isNotEmpty()) {
            item.book_list?.get(0)?.book_cover ?: ""
        } else ""
        var cover1 = if (books.size > 1) {
            item.book_list?.get(1)?.book_cover ?: ""
        } else ""
        var cover2 = if (books.size > 2) {
            item.book_list?.get(2)?.book_cover ?: ""
        } else ""


        /**
         * Receives the bound view; in the dark theme a CardView gets its background recolored, and
         * any other view or theme is left as it is.
         */
        var coverCommand = BindingCommand<View> {
            if (FunUtils.isDarkTheme()) {
                if (it is CardView) it.setCardBackgroundColor(ContextCompat.getColor(it.context, R.color._2A313A))
            }
        }

        /**
         * Logging and tracking happen only when limit is 8. Every click opens ColumnAt with the
         * block id and the current limit as typeId.
         */
        var clickCommand = BindingCommand<BindingAction>({

            if(limit == 8){
                LogUpUtils.userAction("榜单", "书荒页面", block.block_name, "进入书单详情")
                XsApp.getInstance().trackEventWithLabel(AppConstants.BOOK_SHORTAGE_CLICK, block.block_name)
            }
            val bundle = Bundle()
            bundle.putInt("blockId", block.block_id)
            bundle.putInt("typeId", limit)
            startActivity(ColumnAt::class.java, bundle)
        })
    }

    /**
     * Holds the section heading text that the two title layouts display.
     */
    inner class TitleItem(viewModel: ClassifyViewModel, title: String) : ItemViewModel<ClassifyViewModel>(viewModel) {
        var title = title
    }

    /**
     * These tags are compared in itemBinding and in the span lookup, so a new type needs a branch
     * in both.
     */
    companion object {
        private const val TITLE_1 = "title_1"
        private const val TITLE_2 = "title_2"
        private const val CATE_1 = "cate_1"
        private const val CATE_2 = "cate_2"
        private const val CATE_3 = "cate_3"

    }
}
