/*
 * Shows the book-city screen as up to four fixed tabs over one container instead of a pager.
 * Channel lists from the inherited channelsLiveData, observed for the view's lifetime, rebuild one
 * BookCityFragment3 per channel for the first four channels. All of these fragments are added to
 * flContainer with the first one shown. Tab clicks switch the visible fragment with
 * FragmentUtils.showHide and restyle the titles; currentTitle records which title is selected. A
 * single onClick handles every click: tabs, the profile icon, the retry button and the two
 * hot-word views. A random stored hot word is loaded at setup and again each time the fragment is
 * unhidden.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.ChannelBean
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.mvvmhabit.base.ContainerActivity
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentSix
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.vw_book_city_5.*

class BookCityTabsFragment : BookCityFragment5(), View.OnClickListener {
    // Child fragments in channel order; index i belongs to tab i+1 and is the index given to
    // showHide.
    private val tabFragments: MutableList<Fragment> = mutableListOf()
    // Title of the tab currently shown, starting as tvTitle1; onClick compares against it so
    // tapping the selected tab again does nothing.
    lateinit var currentTitle: TextView
    var hotWord: WordsResp.WordBean? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_5, container, false)
    }

    private fun setupViews() {
        if (FunUtils.isDarkTheme()) {
            rlBookCity.setBackgroundColor(ContextCompat.getColor(context!!, R.color._21272E))
        }
        // Bound to viewLifecycleOwner, so no updates arrive after the view is destroyed.
        channelsLiveData.observe(viewLifecycleOwner, Observer {
            updateChannels(it)
        })

        tvbutton.setOnClickListener(this)
        tvWordDetail.setOnClickListener(this)
        tvWordSearch.setOnClickListener(this)
        ivPerson.setOnClickListener(this)

        tab1.setOnClickListener(this)
        tab2.setOnClickListener(this)
        tab3.setOnClickListener(this)
        tab4.setOnClickListener(this)
        // The first tab starts as selected but only gets bold text here; its size and color come
        // from the layout.
        currentTitle = tvTitle1
        tvTitle1.paint.isFakeBoldText = true

        loadHotWord()
        loadData()
    }

    private fun updateChannels(userBlocks: List<ChannelBean>?) {
        if (userBlocks != null) {
            // Removes the previous child fragments before rebuilding, so repeated emissions do not
            // stack fragments in the container.
            tabFragments.forEach { FragmentUtils.remove(it) }
            tabFragments.clear()
            // Only tabs that have a channel are made visible; channels past the fourth get no tab.
            if (userBlocks.isNotEmpty()) {
                tab1.visibility = View.VISIBLE
                tvTitle1.text = userBlocks[0].channel_name
                tabFragments.add(createTabFragment(0))
            }
            if (userBlocks.size > 1) {
                tab2.visibility = View.VISIBLE
                tvTitle2.text = userBlocks[1].channel_name
                tabFragments.add(createTabFragment(1))
            }
            if (userBlocks.size > 2) {
                tab3.visibility = View.VISIBLE
                tvTitle3.text = userBlocks[2].channel_name
                tabFragments.add(createTabFragment(2))
            }
            if (userBlocks.size > 3) {
                tab4.visibility = View.VISIBLE
                tvTitle4.text = userBlocks[3].channel_name
                tabFragments.add(createTabFragment(3))
            }

            // Adds every fragment to the container and shows the one at index 0, with the rest
            // hidden.
            FragmentUtils.add(childFragmentManager, tabFragments, flContainer.id, 0)
        }
        // A null list shows noNetLayout; an empty list hides it and adds no fragments.
        noNetLayout.visibility = if (userBlocks == null) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (v == tab1) {
            // The size check stops a tab from switching when it has no fragment, for example tab3
            // when there are only 2 channels.
            if (currentTitle != tvTitle1 && tabFragments.size > 0) {
                styleTab(currentTitle, false)
                styleTab(tvTitle1, true)
                FragmentUtils.showHide(0, tabFragments)
                currentTitle = tvTitle1
            }
        } else if (v == tab2) {
            if (currentTitle != tvTitle2 && tabFragments.size > 1) {
                styleTab(currentTitle, false)
                styleTab(tvTitle2, true)
                FragmentUtils.showHide(1, tabFragments)
                currentTitle = tvTitle2
            }
        } else if (v == tab3) {
            if (currentTitle != tvTitle3 && tabFragments.size > 2) {
                styleTab(currentTitle, false)
                styleTab(tvTitle3, true)
                FragmentUtils.showHide(2, tabFragments)
                currentTitle = tvTitle3
            }
        } else if (v == tab4) {
            if (currentTitle != tvTitle4 && tabFragments.size > 3) {
                styleTab(currentTitle, false)
                styleTab(tvTitle4, true)
                FragmentUtils.showHide(3, tabFragments)
                currentTitle = tvTitle4
            }
        } else if (v == ivPerson) {
            val intent = Intent(context, ContainerActivity::class.java)
            // The profile screen is opened in ContainerActivity, with MineFragmentSix's canonical
            // class name under the "fragment" extra.
            intent.putExtra("fragment", MineFragmentSix::class.java.canonicalName)
            startActivity(intent)
        } else if (v == tvbutton) {
            loadData()
        } else if (v == tvWordDetail) {
            // tvWordDetail opens a search for the hot word's name, or a plain search when there is
            // no name.
            if (!TextUtils.isEmpty(hotWord?.book_name)){
                SearchAt.start(v.context ,hotWord?.book_name, 0, true)
            }else{
                SearchAt.start(v.context)
            }
        } else if (v == tvWordSearch) {
            // tvWordSearch opens the book detail for the hot word's book_id, or a plain search
            // when there is no hot word.
            if (hotWord!=null){
                DetailAt.start(v.context ,hotWord!!.book_id, LogUpUtils.LOG_SEARCH_HOT)
            }else{
                SearchAt.start(v.context)
            }
        }
    }

    // Selected titles are bold at 16sp in colorPrimary; unselected ones are regular at 12sp in
    // common_h3 (setTextSize with a float uses sp).
    private fun styleTab(textView: TextView, selected: Boolean) {
        if (selected) {
            textView.paint.isFakeBoldText = true
            textView.textSize = 16f
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorPrimary))
        } else {
            textView.paint.isFakeBoldText = false
            textView.textSize = 12f
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.common_h3))
        }
    }

    // Built with the same "position" argument that the pager variant's adapter uses.
    private fun createTabFragment(position: Int): BookCityFragment3 {
        val f = BookCityFragment3()
        val bundle = Bundle()
        bundle.putInt("position", position)
        f.arguments = bundle
        return f
    }

    // Does nothing when no hot words are stored or their result is null or empty, which leaves the previous
    // word and text in place.
    fun loadHotWord() {
        val word = PrefsManager.getSearchHots()

        if (word != null) {
            val result = word.result
            if (result != null && result.isNotEmpty()) {
                // Picks a random index across the stored words, so each call can show a different
                // hot word.
                val index = FunUtils.randomIndex(result.size)
                hotWord = result[index]
                tvWordDetail.text = hotWord?.book_name ?: ""
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Refreshes the hot word each time the fragment is shown again after being hidden.
            loadHotWord()
        }
    }
}
