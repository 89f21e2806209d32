/*
 * Runs the whole search screen on one list, items, which holds hot words, typed suggestions or
 * paged book results, and is swapped by clearing and refilling it. Typing reaches
 * afterTextChanged, which loads hot words for an empty box and suggestions otherwise. search()
 * writes its keyword into the box while searching is true, so that write starts no suggestion
 * load. Each search bumps searchSeq, and its callbacks drop their answer unless they still belong
 * to the latest search. onFinish removes the loading row and clears searching, and a trailing
 * TYPE_MORE row asks for page + 1, which is appended below.
 */
package com.zalratec.vmnovel.ui.activity.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.SearchResultResp
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_search.*

/**
 * 搜索: hot words, suggestions while typing, and the server's results for the keyword by page.
 */
class SearchAt : BaseActivity() {

    // The single backing list shared by the adapter and every loader; each loader edits it in
    // place and then calls notifyDataSetChanged.
    private val items = ArrayList<SearchItem>()
    private val adapter = SearchAdapter(items)
    // The last trimmed keyword given to search(); load more re-searches it, and suggestions for
    // exactly this text are ignored.
    private var keyword: String = ""
    // Read only from the intent in initData, so every search on this screen sends the same column.
    private var column = 0
    private var page = 1
    // Counts search() calls; a slow answer for an older keyword or page finds a larger value here
    // and returns without touching the list.
    private var searchSeq = 0
    // true while the box shows a searched keyword, so its text change asks for no suggestions
    private var searching = false

    companion object {
        /**
         * A page with at least this many books gets a load-more row, and a shorter page is taken
         * as the last one: 10 books add TYPE_MORE, 7 do not.
         */
        private const val PAGE_SIZE = 10

        /**
         * keyword fills the search box; autoSearch searches it at once; column 1 searches authors.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, keyword: String? = null, column: Int = 0, autoSearch: Boolean = false) {
            val intent = Intent(context, SearchAt::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("column", column)
            intent.putExtra("autoSearch", autoSearch)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.at_search

    override fun getTitleText(): String = "搜索页"

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // position indexes items directly, because the adapter was built on that same list.
        adapter.setOnItemClickListener { _, _, position ->
            val item = items[position]
            when (item.itemType) {
                // Book rows are only created in search() with book set, so the !! holds for them.
                SearchItem.TYPE_BOOK -> DetailAt.start(this, item.book!!.book_id, LogUpUtils.LOG_SEARCH_RESULT)
                // A hot or suggested word starts a fresh page-1 search; a null word trims to empty
                // and search() returns without doing anything.
                SearchItem.TYPE_WORD -> search(item.word?.book_name, 1)
                // Load more repeats the current keyword one page further, keeping the books
                // already shown.
                SearchItem.TYPE_MORE -> search(keyword, page + 1)
            }
        }
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvSearch.setOnClickListener { search(etSearch.text.toString(), 1) }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(etSearch.text.toString(), 1)
            // True consumes only the search action; other IME actions keep their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (searching) return
                // Clearing the box brings back hot words; any other text sends one suggestion
                // request per change.
                if (TextUtils.isEmpty(s)) loadHotWords() else loadSuggestions(s.toString())
            }
        })
    }

    override fun initData() {
        // column is read before the possible auto search, so that first request already uses it.
        column = intent.getIntExtra("column", 0)
        val word = intent.getStringExtra("keyword")
        // Only a non-empty keyword together with autoSearch searches at once; otherwise the
        // keyword is just prefilled.
        if (!TextUtils.isEmpty(word) && intent.getBooleanExtra("autoSearch", false)) {
            search(word, 1)
        } else {
            if (!TextUtils.isEmpty(word)) {
                // searching wraps the prefill so that its setText starts no suggestion load, and
                // it is reset at once because no search is running.
                searching = true
                etSearch.setText(word)
                etSearch.setSelection(word!!.length)
                searching = false
            }
            // Hot words are requested even after a prefill, but onSuccess then discards them
            // because the box is not empty.
            loadHotWords()
        }
    }

    private fun loadHotWords() {
        BookApi.getInstance().hotInfo().subscribe(object : SimpleSubscriber<WordsResp>() {
            override fun onSuccess(t: WordsResp) {
                // A search that has started, or text typed meanwhile, makes this answer stale, so
                // hot words never overwrite results or suggestions.
                if (searching || !TextUtils.isEmpty(etSearch.text)) return
                items.clear()
                items.add(SearchItem(SearchItem.TYPE_HEADER))
                // A null result still leaves the header row alone in the list.
                t.result?.forEach { items.add(SearchItem(SearchItem.TYPE_WORD).apply { word = it }) }
                adapter.notifyDataSetChanged()
            }

            override fun getClassType(): Class<WordsResp> = WordsResp::class.java
        })
    }

    private fun loadSuggestions(text: String) {
        BookApi.getInstance().getAutocompletes(text, 1).subscribe(object : SimpleSubscriber<WordsResp>() {
            override fun onSuccess(t: WordsResp) {
                // a late answer for the searched keyword would wipe its results
                if (searching || text != etSearch.text.toString() || text == keyword) return
                // Suggestions replace the whole list with word rows and no header.
                items.clear()
                t.result?.forEach { items.add(SearchItem(SearchItem.TYPE_WORD).apply { word = it }) }
                adapter.notifyDataSetChanged()
            }

            override fun getClassType(): Class<WordsResp> = WordsResp::class.java
        })
    }

    private fun search(text: String?, pn: Int) {
        // Null or whitespace-only text trims to empty and is ignored, e.g. "  " starts nothing and
        // leaves the current list.
        val kw = text?.trim() ?: ""
        if (kw.isEmpty()) return
        keyword = kw
        page = pn
        searching = true
        // Captured before the request, so both callbacks can compare against whatever searchSeq is
        // when they run.
        val seq = ++searchSeq
        // The box is rewritten only when it differs, which keeps the user's cursor; searching is
        // already true, so the write loads no suggestions.
        if (etSearch.text.toString() != kw) {
            etSearch.setText(kw)
            etSearch.setSelection(kw.length)
        }
        // Page 1 starts from an empty list; later pages keep the earlier books.
        if (pn == 1) items.clear()
        // The previous load-more row goes before the loading row is added at the end, so only the
        // newest page can end in one.
        items.removeAll { it.itemType == SearchItem.TYPE_MORE }
        items.add(SearchItem(SearchItem.TYPE_LOADING))
        adapter.notifyDataSetChanged()
        BookApi.getInstance().search(kw, pn, column).subscribe(object : SimpleSubscriber<SearchResultResp>() {
            override fun onSuccess(t: SearchResultResp) {
                // A superseded search leaves the list to the newer one.
                if (seq != searchSeq) return
                val books = t.result ?: emptyList()
                books.forEach { items.add(SearchItem(SearchItem.TYPE_BOOK).apply { book = it }) }
                if (books.size >= PAGE_SIZE) items.add(SearchItem(SearchItem.TYPE_MORE))
                // Only a keyword's first page is logged: the hit flag "0" or "1", the comma-joined
                // book ids and the count, e.g. "1", kw, "12,40", "2".
                if (pn == 1) {
                    LogUpUtils.getSearchLog(if (books.isEmpty()) "0" else "1", kw,
                            books.joinToString(",") { it.book_id.toString() }, books.size.toString())
                }
            }

            // Runs after success and after failure; a failure adds no books, so a failed page 1
            // ends with the empty row.
            override fun onFinish(isSuc: Boolean, t: SearchResultResp?, e: Throwable?) {
                if (seq != searchSeq) return
                items.removeAll { it.itemType == SearchItem.TYPE_LOADING }
                // The empty row appears only when nothing is left; a failed later page keeps the
                // earlier books but no load-more row.
                if (items.isEmpty()) items.add(SearchItem(SearchItem.TYPE_EMPTY))
                adapter.notifyDataSetChanged()
                // Cleared only by the latest search, after which typing fetches suggestions again.
                searching = false
            }

            override fun getClassType(): Class<SearchResultResp> = SearchResultResp::class.java
        })
    }

    // Every text row type shares it_search_text and differs only by the text set in convert; book
    // rows use their own layout.
    class SearchAdapter(data: List<SearchItem>) : BaseMultiItemQuickAdapter<SearchItem, BaseViewHolder>(data) {
        init {
            addItemType(SearchItem.TYPE_HEADER, R.layout.it_search_text)
            addItemType(SearchItem.TYPE_WORD, R.layout.it_search_text)
            addItemType(SearchItem.TYPE_LOADING, R.layout.it_search_text)
            addItemType(SearchItem.TYPE_MORE, R.layout.it_search_text)
            addItemType(SearchItem.TYPE_EMPTY, R.layout.it_search_text)
            addItemType(SearchItem.TYPE_BOOK, R.layout.it_search_book)
        }

        override fun convert(helper: BaseViewHolder, item: SearchItem) {
            when (item.itemType) {
                SearchItem.TYPE_HEADER -> helper.setText(R.id.tvText, "热门搜索")
                SearchItem.TYPE_WORD -> helper.setText(R.id.tvText, item.word?.book_name)
                SearchItem.TYPE_LOADING -> helper.setText(R.id.tvText, "搜索中…")
                SearchItem.TYPE_MORE -> helper.setText(R.id.tvText, "加载更多")
                SearchItem.TYPE_EMPTY -> helper.setText(R.id.tvText, "没有找到相关书籍")
                SearchItem.TYPE_BOOK -> {
                    // TYPE_BOOK rows always get book set in search(), so the !! holds.
                    val book = item.book!!
                    helper.setText(R.id.tv_bookName, book.book_name)
                    helper.setText(R.id.tv_book_author, book.author_name)
                    helper.setText(R.id.tv_book_info, book.book_brief)
                    ImgLoader.loadBookCover(helper.getView(R.id.iv_book_icon), book.book_cover)
                }
            }
        }
    }
}
