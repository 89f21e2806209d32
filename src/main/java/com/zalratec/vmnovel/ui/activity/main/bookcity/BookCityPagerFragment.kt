/*
 * Shows the book-city channels as a swipeable pager with a tab strip, plus a search bar that can
 * show a random stored hot word. setupViews connects the adapter to the ViewPager and TabLayout,
 * registers with EventBus, calls the inherited loadData and observes the inherited
 * channelsLiveData. Each emission either replaces the pages through ChannelPagerAdapter or, when
 * null, shows the no-network layout. The adapter keeps no list of its own: it reads and writes the
 * shared BookCityFragment5.myChannels, which onDestroy resets along with bookCityResults. An
 * UpdateTabEvent swaps in a new channel list and selects its last tab.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.ChannelBean
import com.zalratec.vmnovel.data.entity.UpdateTabEvent
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.vw_book_city_4.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookCityPagerFragment : BookCityFragment5() {
    /**
     * Created in setupViews; until then updateChannels and Change skip their adapter calls through
     * the safe call.
     */
    var pagerAdapter: ChannelPagerAdapter? = null

    /**
     * Set only in onHiddenChanged when stored hot words exist; while null, both hot-word click
     * handlers fall back to a plain search.
     */
    var hotWord: WordsResp.WordBean? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The synthetic view lookups need the inflated view, so setup runs here, after
        // onCreateView.
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_4, container, false)
    }

    private fun setupViews() {
        // Paired with the unregister in onDestroy; Change receives UpdateTabEvent only between the
        // two.
        EventBus.getDefault().register(this)
        pagerAdapter = ChannelPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        // The tabs are built from the adapter's titles; setChannels then puts a custom view on
        // each one.
        tabLayout.setupWithViewPager(viewPager)

        llSearch.setOnClickListener { openSearch(it) }
        mTabMore.setOnClickListener { openTabEditor(it) }

        loadData()
        // Guarded because the synthetic lookup yields null when the inflated layout has no such
        // view.
        if (tvbutton != null) {
            tvbutton.setOnClickListener {
                reloadChannels(it)
            }
        }
        
        // A null emission shows noNetLayout; a list replaces the pages and hides it.
        channelsLiveData.observeForever {
            updateChannels(it)
        }

        tvSearch.setOnClickListener { onHotWordClick(it) }
        ivSearch.setOnClickListener { onHotWordDetailClick(it) }
    }

    private fun openSearch(view: View) {
        // Whatever tvSearch currently shows, such as the hot word, is passed to the search screen
        // as its starting text.
        SearchAt.start(context as Activity, tvSearch.text.toString())
        XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CITY, AppConstants.LABEL_BOOK_CITY_SEARCH)
    }

    private fun openTabEditor(view: View) {
        BookCityTabEditorAt.start(context as Activity)
        XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CITY, AppConstants.LABEL_BOOK_CITY_TAB_MORE)
    }

    private fun reloadChannels(view: View) = loadData()

    private fun updateChannels(userBlocks: List<ChannelBean>?) {
        if (userBlocks != null) {
            pagerAdapter?.setChannels(userBlocks)
        }
        // An empty, non-null list still hides the no-network layout and leaves zero pages.
        noNetLayout.visibility = if (userBlocks == null) View.VISIBLE else View.GONE
    }


    private fun onHotWordClick(view: View) {
        // isEmpty covers both a null hotWord and a null or empty book name; each of these cases
        // opens a plain search.
        if (!TextUtils.isEmpty(hotWord?.book_name)){
            SearchAt.start(view.context ,hotWord?.book_name, 0, true)
        }else{
            SearchAt.start(view.context)
        }
    }

    private fun onHotWordDetailClick(view: View) {
            // Only hotWord itself is checked here; its book_id is passed on as is.
            if (hotWord!=null){
                DetailAt.start(view.context ,hotWord!!.book_id, LogUpUtils.LOG_SEARCH_HOT)
            }else{
                SearchAt.start(view.context)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(event: UpdateTabEvent) {
        val my_channels = event.list
        pagerAdapter?.setChannels(my_channels)

        // Selects the last channel, for example index 4 of 5; for an empty list getTabAt(-1)
        // returns null and no tab is selected.
        val tab = tabLayout.getTabAt(my_channels.size - 1)
        tab?.select()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the shared static state so the next instance starts with no channels or cached
        // results.
        BookCityFragment5.myChannels = mutableListOf()
        BookCityFragment5.bookCityResults.clear()
    }

    inner class ChannelPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Each page is a new BookCityFragment3 whose only argument is its index under "position".
         */
        override fun getItem(position: Int): Fragment {
            val f = BookCityFragment3()
            val bundle = Bundle()
            bundle.putInt("position", position)
            f.arguments = bundle
            return f
        }

        override fun getCount(): Int {
            // The count comes from the shared list, so setChannels must assign that list before
            // notifyDataSetChanged.
            return BookCityFragment5.myChannels.size
        }

        // Stores the channels and gives every tab its custom title view
        fun setChannels(channels: List<ChannelBean>) {
            BookCityFragment5.myChannels = channels
            // Notifying the adapter makes the linked TabLayout rebuild its tabs, so the custom
            // views must be attached after this call.
            notifyDataSetChanged()

            val count = channels.size
            // The range is empty when count is 0, so no tab views are made.
            for (i in 0..count - 1) {
                val tab = tabLayout.getTabAt(i)
                val tabView = createTabView(i)
                tab?.customView = tabView
            }

            // A limit equal to the page count keeps every page alive on both sides of the current
            // one.
            viewPager.offscreenPageLimit = channels.size
        }

        fun createTabView(position: Int): View {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.fg_top_style, null)
            val tv = view.findViewById<TextView>(R.id.tab_title)
            // The position must be inside myChannels, which setChannels assigns before it calls
            // this.
            val title = BookCityFragment5.myChannels[position].channel_name
            tv.text = title
            return view
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val word = PrefsManager.getSearchHots()

            if (word != null) {
                val result = word.result
                if (result != null && result.isNotEmpty()) {
                    // Each time the fragment is shown again, a new random word is picked from the
                    // stored list.
                    val index = FunUtils.randomIndex(result.size)
                    hotWord = result[index]
                    tvSearch.text = hotWord?.book_name ?: ""
                }
            }
        }
    }
}
