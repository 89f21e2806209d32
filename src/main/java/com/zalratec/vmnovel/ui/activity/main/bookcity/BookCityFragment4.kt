/*
 * Shows the book-city channel tabs: a ViewPager with one BookCityFragment3 page per channel, a
 * TabLayout with custom tab views, a search bar that shows a random hot word, and a no-network
 * layout. Channel lists arrive by two routes, channelsLiveData after loadData and UpdateTabEvent
 * on EventBus, and both go through ChannelPagerAdapter.setChannels. initViews needs the inflated
 * views, so it runs from onActivityCreated, after onCreateView. The EventBus registration made
 * there is undone in onDestroy, which also resets the shared myChannels and bookCityResults.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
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
import kotlinx.android.synthetic.main.vw_book_city_6.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class BookCityFragment4 : BookCityFragment5() {
    var pagerAdapter: ChannelPagerAdapter? = null

    inner class ChannelPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Each page gets only its index under "position", so it has to find its channel by
            // that index.
            return BookCityFragment3().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }

        override fun getCount(): Int {
            // The count follows myChannels, so setChannels must assign the list before it calls
            // notifyDataSetChanged.
            return myChannels.size
        }

        /**
         * Order matters: after setupWithViewPager, notifyDataSetChanged makes TabLayout rebuild
         * its tabs from the adapter, so custom views set before it would be lost.
         */
        fun setChannels(channels: List<ChannelBean>) {
            myChannels = channels
            notifyDataSetChanged()
            channels.indices.forEach {
                val tab = tabLayout.getTabAt(it)
                val tabView = createTabView(it)
                tab?.customView = tabView
            }
            // Keeps every channel page alive. For example, 5 channels keep up to 5 pages on each
            // side. With an empty list the value is 0, and ViewPager raises that to its minimum of
            // 1.
            viewPager.offscreenPageLimit = channels.size
        }

        fun createTabView(position: Int): View {
            // The view is inflated with no parent, and the tab becomes its container.
            val v = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.fg_top_style,
                null
            )
            val tabTitle: TextView = v.findViewById(R.id.tab_title)
            tabTitle.text = myChannels[position].channel_name
            return v
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(tab: UpdateTabEvent) {
        tab.list.let {
            pagerAdapter?.setChannels(it)
            tabLayout.getTabAt(it.size - 1)?.select()
        }
    }

    /**
     * Set only in onHiddenChanged; when it is null, both search clicks fall back to a plain
     * search.
     */
    var hotWord: WordsResp.WordBean? = null

    private fun initViews() {
        if (FunUtils.isDarkTheme()) llTabContainer.setBackgroundColor(getColorCompat(R.color._21272E))
        EventBus.getDefault().register(this)
        pagerAdapter = ChannelPagerAdapter(childFragmentManager).also {
            viewPager.adapter = it
        }
        // Comes after the adapter is assigned so the tabs are built from its count and titles.
        tabLayout.setupWithViewPager(viewPager)
        llSearch.setOnClickListener {
            // Starts the search with whatever tvSearch shows, which can be the current hot word.
            SearchAt.start(context as Activity, tvSearch.text.toString())
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CITY, AppConstants.EVENT_BOOK_CITY_SEARCH)
        }
        mTabMore.setOnClickListener {
            BookCityTabEditorAt.start(context as Activity)
            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_BOOK_CITY, AppConstants.EVENT_BOOK_CITY_TAB_MORE)
        }

        loadData()
        tvbutton?.setOnClickListener {
            loadData()
        }

        // Tied to the view lifecycle. A non-null list refreshes the tabs and hides noNetLayout,
        // and null shows it.
        channelsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                pagerAdapter?.setChannels(it)
            }
            noNetLayout.visibility = when (it) {
                null -> View.VISIBLE
                else -> View.GONE
            }
        })
        tvSearch.setOnClickListener {
            if(!hotWord?.book_name.isNullOrEmpty())
                SearchAt.start(it.context,  hotWord?.book_name,0,true)
            else
                SearchAt.start(it.context)
        }
        ivSearch.setOnClickListener {
            // With a hot word, this opens that book's detail page directly, tagged as a hot-search
            // entry. Otherwise it opens an empty search.
            hotWord?.run {
                DetailAt.start(it.context, this.book_id, LogUpUtils.Factory.LOG_SEARCH_HOT)
            }?:
                SearchAt.start(it.context)

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    /**
     * Runs only on hide or show changes, not on the first display, so a new hot word is picked
     * each time the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // takeIf drops an empty list, so randomIndex is never called with size 0.
            PrefsManager.getSearchHots()?.result?.takeIf { it.isNotEmpty() }?.run {
                hotWord = this[FunUtils.randomIndex(this.size)]
                tvSearch.text = hotWord?.book_name ?: ""
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_6, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Replaced with a new empty list rather than cleared, so a list that was passed in through
        // setChannels is not changed.
        myChannels = ArrayList()
        bookCityResults.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
