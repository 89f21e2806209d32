/*
 * Book city tab: shows up to three channel tabs from channelsLiveData, each backed by a
 * BookCityFragment3 in flContainer, plus a hot-word search bar fed from cached search hots.
 * initView runs once the layout exists, observes the channel list, wires clicks to onClick and
 * starts loadData; onClick swaps the visible channel with FragmentUtils.showHide and restyles the
 * tabs with highlightTab. hotWord is shared between refreshHotWord, which picks it, and the two
 * search-bar clicks, which read it.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.vw_book_city_2.*

class BookCityFragment : BookCityFragment5(), View.OnClickListener {
    // Filled only when there are two or more channels; its size decides which tab clicks take
    // effect.
    private val channelFragments = mutableListOf<Fragment>()
    var hotWord: WordsResp.WordBean?=null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        if(FunUtils.isDarkTheme()){
            rlBookCity.setBackgroundColor(ContextCompat.getColor(context!!,R.color._21272E))
        }

        // A null list means loading failed and shows noNetLayout. With one channel, its fragment
        // is added straight to the container and not kept in channelFragments. With two or more,
        // the first three at most get tabs and fragments, all added with index 0 shown. An empty
        // list hides the second and third tabs.
        channelsLiveData.observeForever {
            if (it != null) {
                if (it.size == 1) {
                    FragmentUtils.add(childFragmentManager, createChannelFragment(0),flContainer.id)//加载第一个
                    tvTitle.text = it.get(0).channel_name//频道赋值
                } else if (it.size >= 2) {
                    tvTitle.text = it.get(0).channel_name
                    tvTitle2.text = it.get(1).channel_name
                    channelFragments.add(createChannelFragment(0))
                    channelFragments.add(createChannelFragment(1))
                    if (it.size == 2) {
                        tvTitle3.visibility = View.GONE
                    } else {
                        tvTitle3.text = it.get(2).channel_name
                        channelFragments.add(createChannelFragment(2))
                    }
                    FragmentUtils.add(childFragmentManager, channelFragments, flContainer.id, 0)
                } else {
                    tvTitle2.visibility = View.GONE
                    tvTitle3.visibility = View.GONE
                }
            }
            noNetLayout.visibility = if (it == null) View.VISIBLE else View.GONE
        }
        tvbutton.setOnClickListener(this)
        tvWordDetail.setOnClickListener(this)
        tvWordSearch.setOnClickListener(this)
        tvTitle.setOnClickListener(this)
        tvTitle2.setOnClickListener(this)
        tvTitle3.setOnClickListener(this)

        // The first tab starts highlighted to match fragment 0 being the one shown.
        highlightTab(tvTitle,true)
        refreshHotWord()
        loadData()
    }

    // Selected tab: fake bold, 18sp, primary colour; otherwise normal weight, 16sp, common_h3
    // colour.
    private fun highlightTab(tv:TextView,isHighlight:Boolean){
        if(isHighlight){
            tv.paint.isFakeBoldText=true
            tv.setTextSize(18.0f)
            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.colorPrimary))
        } else{
            tv.paint.isFakeBoldText=false
            tv.setTextSize(16.0f)
            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.common_h3))
        }
    }

    // Picks a new random hot word each time the fragment becomes visible again.
    override fun onHiddenChanged(hidden:Boolean)= run {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshHotWord()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_2, container, false)
    }

    // The tab index goes into the arguments under "position", so each child receives its own
    // index.
    private fun createChannelFragment(position: Int): BookCityFragment3 {
        val channelFragment = BookCityFragment3()
        val args = Bundle()
        args.putInt("position", position)
        channelFragment.arguments = args
        return channelFragment
    }

    // Reads the cached hot-search list and picks the entry at FunUtils.randomIndex(size); with no
    // cache or an empty list, hotWord and the shown text keep their previous values.
    fun refreshHotWord(){
        val hotWords = PrefsManager.getSearchHots()
        if(hotWords!=null){
            val words=hotWords.result
            if(!words.isNullOrEmpty()) {
                hotWord=words.get(FunUtils.randomIndex(words.size))
                tvWordDetail.setText(hotWord?.book_name?:"")
            }
        }
    }

    override fun onClick(v: View?) {
       if(v==null) return
        when(v){
            tvTitle->{
                // Each tab acts only if a fragment exists at its index; with one channel the list
                // is empty, so even tvTitle clicks do nothing.
                if(channelFragments.size>0) {
                    FragmentUtils.showHide( 0, channelFragments)
                    highlightTab(tvTitle as TextView,true)
                    highlightTab(tvTitle2 as TextView,false)
                    highlightTab(tvTitle3 as TextView,false)
                }
            }
            tvTitle2-> {
                if(channelFragments.size>1) {
                    highlightTab(tvTitle2 as TextView,true)
                    highlightTab(tvTitle as TextView,false)
                    highlightTab(tvTitle3 as TextView,false)
                    FragmentUtils.showHide( 1, channelFragments)
                }
            }
            tvTitle3->{
                if(channelFragments.size>2) {
                    highlightTab(tvTitle3 as TextView,true)
                    highlightTab(tvTitle as TextView,false)
                    highlightTab(tvTitle2 as TextView,false)
                    FragmentUtils.showHide( 2, channelFragments)
                }
            }
            tvbutton->{//重试
                loadData()
            }
            // Opens search prefilled with the hot word's book name when there is one, else a plain
            // search.
            tvWordDetail->{
                if(!TextUtils.isEmpty(hotWord?.book_name)){
                    SearchAt.start(v.context,hotWord?.book_name,0,true)
                }else{
                    SearchAt.start(v.context)
                }
            }
            // Jumps straight to the hot word's book detail, tagged LOG_SEARCH_HOT, falling back to
            // search when no hot word was picked.
            tvWordSearch->{
                if(hotWord!=null){
                    DetailAt.start(v.context,hotWord!!.book_id,LogUpUtils.LOG_SEARCH_HOT)
                }else{
                    SearchAt.start(v.context)
                }
            }
        }
    }
}
