/*
 * Shows the book city as a tab strip over a pager, one page per channel, with a search bar.
 * onActivityCreated runs initViews, which wires pager, adapter and tabs, starts loadData and
 * observes channelsLiveData. Each non-null list, like the list in an UpdateTabEvent, goes through
 * BookCityPagerAdapter.setChannels into the shared myChannels. The search hint is a random
 * hot-search entry, picked again whenever the fragment is shown.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import kotlinx.android.synthetic.main.fg_top_style.view.*
import kotlinx.android.synthetic.main.vw_book_city.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookCityFragment2 : BookCityFragment5() {
    var pagerAdapter: BookCityPagerAdapter? = null
    /**
     * Set only in onHiddenChanged; while it is null, both search views open a plain search.
     */
    var searchHot: WordsResp.WordBean? = null

    private fun initViews() {
        if (FunUtils.isDarkTheme()) llTabContainer.setBackgroundColor(getColorCompat(R.color._21272E))
        EventBus.getDefault().register(this)

        pagerAdapter = BookCityPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        // The tab strip now rebuilds its tabs whenever the adapter reports a data change, so
        // setChannels must add the custom tab views after notifying.
        tabLayout.setupWithViewPager(viewPager)

        llSearch.setOnClickListener {
            SearchAt.start(context as Activity, tvSearch.text.toString())
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CITY, AppConstants.LABEL_BOOK_CITY_SEARCH)
        }
        mTabMore.setOnClickListener {
            BookCityTabEditorAt.start(context as Activity)
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CITY, AppConstants.LABEL_BOOK_CITY_TAB_MORE)
        }

        loadData()

        tvbutton?.setOnClickListener {
            loadData()
        }

        // A null value counts as a failed load: the pager keeps its old pages and the no-network
        // layout is shown.
        this.channelsLiveData.observeForever {
            if (it != null) pagerAdapter?.setChannels(it)
            noNetLayout.visibility = if (it == null) View.VISIBLE else View.GONE
        }

        tvSearch.setOnClickListener {
            // A blank book name falls back to an empty search, the same as a null searchHot.
            if (!TextUtils.isEmpty(searchHot?.book_name)) {
                SearchAt.start(it.context, searchHot?.book_name, 0, true)
            } else {
                SearchAt.start(it.context)
            }
        }

        ivSearch.setOnClickListener {
            if (searchHot != null)
                DetailAt.start(it.context, searchHot!!.book_id, LogUpUtils.LOG_SEARCH_HOT)
            else
                SearchAt.start(it.context)
        }
    }

    /**
     * Replaces the tabs and selects the last one, e.g. 5 channels select index 4; for an empty
     * list getTabAt(-1) returns null and nothing is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(event: UpdateTabEvent) {
        val tabList = event.list
        pagerAdapter?.setChannels(tabList)
        tabLayout.getTabAt(tabList.size - 1)?.select()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Leaves the shared channel list empty and the cached results cleared.
        myChannels = ArrayList()
        bookCityResults.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A missing or empty hot-search list keeps the previous searchHot and hint text.
            PrefsManager.getSearchHots()?.result?.takeIf { it.isNotEmpty() }?.let {
                searchHot = it[FunUtils.randomIndex(it.size)]
                tvSearch.text = (searchHot?.book_name ?: "")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class BookCityPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        fun setChannels(list : List<ChannelBean>) {
            myChannels = list
            // Tabs are rebuilt here for the new count, so custom views set before this call would
            // be lost.
            notifyDataSetChanged()

            for (i in (0 until list.size)) {
                val tab = tabLayout.getTabAt(i)
                val customView = createTabView(i)
                tab?.customView = customView
            }

            // Keeps every channel page alive, e.g. 6 channels keep all 6 pages rather than only
            // the neighbours.
            viewPager.offscreenPageLimit = list.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = BookCityFragment3()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            return myChannels.size
        }

        fun createTabView(i: Int): View {
            // The cast needs the fragment attached to an activity; the view is inflated without a
            // parent so the tab can take it.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val tabMainAt = inflater.inflate(R.layout.fg_top_style, null)

            val textView = tabMainAt.tab_title
            textView.text = myChannels[i].channel_name

            return tabMainAt
        }
    }
}
