/*
 * Shows the book city as a single list with no tabs. onActivityCreated runs initViews, which
 * observes channelsLiveData and calls loadData. Each non-null channel list puts a
 * BookCityFragment3 for channel 0 into flContainer and hands it a random hot-search entry. A null
 * list shows the no-network layout, and tvbutton retries loadData.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.vw_book_city_3.*

class BookCityPlainFragment : BookCityFragment5() {

    // Holds the most recently added list fragment; earlier ones are no longer referenced here.
    var listFragment: BookCityFragment3? = null

    private fun initViews() {
        this.channelsLiveData.observeForever {
            // Each non-null emission adds a new list fragment to flContainer through the child
            // fragment manager; this code never removes earlier ones.
            if (it != null) {
                listFragment = createListFragment(position = 0)
                FragmentUtils.add(childFragmentManager, listFragment!!, flContainer.id)

                // Skipped when hot searches are missing or empty, so the list then gets no word
                // bean.
                PrefsManager.getSearchHots()?.result?.takeIf { it.isNotEmpty() }?.let {
                    listFragment?.setWordBean(it[FunUtils.randomIndex(it.size)])
                }
            }

            noNetLayout.visibility = if (it != null) View.GONE else View.VISIBLE
        }
        tvbutton.setOnClickListener {
            loadData()
        }
        loadData()
    }

    // Passes the channel index as the "position" argument, the same key the tabbed variant uses.
    private fun createListFragment(position: Int): BookCityFragment3 {
        var fragment: BookCityFragment3 = BookCityFragment3()
        var bundle = Bundle()
        bundle.putInt("position", position)
        fragment.setArguments(bundle)
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_3, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
