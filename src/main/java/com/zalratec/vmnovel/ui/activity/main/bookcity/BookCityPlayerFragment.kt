/*
 * Shows a single audio channel: once channels load, one BookCityFragment3 for position 0, flagged
 * isAudioChannel, is added into flContainerPlayer. setupViews runs from onActivityCreated because
 * it needs the inflated views. It sets the theme background and status-bar padding, observes
 * channelsLiveData, wires the retry button, and then calls loadData(true).
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.vw_book_city_player.*

class BookCityPlayerFragment : BookCityFragment5() {
    var channelFragment: BookCityFragment3? = null
    

    private fun setupViews() {
        if(FunUtils.isDarkTheme()) flContainerPlayer.setBackgroundColor(getColorCompat(R.color._21272E))
        // Top padding equals the status bar height, so content starts below the status bar.
        flContainerPlayer.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // observeForever is not tied to a lifecycle, and each non-null value creates and adds
        // another fragment. A null value shows noNetLayout.
        channelsLiveData.observeForever {
            it?.let {
                channelFragment = createChannelFragment(0)
                FragmentUtils.add(childFragmentManager, channelFragment!!, flContainerPlayer.id)
            }
            noNetLayout.visibility = when(it){
                null -> View.VISIBLE
                else -> View.GONE
            }
        }
        tvbutton.setOnClickListener {
            // Retry uses the same loadData(true) call as the first load.
            loadData(true)
        }

        loadData(true)
    }

    private fun createChannelFragment(position: Int): BookCityFragment3 {
        return BookCityFragment3().apply {
            arguments = Bundle().apply {
                putInt("position",position)
                // The page gets index 0 plus the audio flag, which marks it apart from the pager
                // pages in BookCityFragment4.
                putBoolean("isAudioChannel",true)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_player, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
