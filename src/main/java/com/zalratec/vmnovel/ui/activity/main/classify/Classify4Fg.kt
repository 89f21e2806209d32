/*
 * Shows two three-column cover grids, male and female, fed by ClassifyViewModel. initView wires
 * the observers: noData toggles the no-network panel, whose button reloads, and commonData
 * rebuilds both grids through bindCommonData. With the "isAct" argument set, the fragment acts as
 * its own screen, showing a close icon and loading at once. Otherwise it loads on first show
 * through onHiddenChanged. Tapping a cover opens Column2At for that block.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.ClassifyCommonResp
import com.zalratec.vmnovel.databinding.FgClassify4Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.column.Column2At
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.fg_classify_4.*

@SuppressLint("ValidFragment")
class Classify4Fg : BaseFragment<FgClassify4Binding, ClassifyViewModel>() {

    // Defaults to 1 until initView replaces it with the saved category sex.
    var sex = 1

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = R.layout.fg_classify_4

    override fun initVariableId() = 2

    override fun initView() {
        // Pushes the header below the status bar.
        binding.llTop.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        sex = PrefsManager.getCateSex()
        viewModel.noData.observe(viewLifecycleOwner, Observer {
            if(it != null) {
                binding.noNet.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        binding.noNet.tvbutton.setOnClickListener {
            viewModel.loadCommonClassify("6")
        }

        // arguments!! throws if the fragment was created without a bundle, and a missing "isAct"
        // key reads as false.
        if (arguments!!.getBoolean("isAct")) {
            binding.ivRightIcon.visibility = View.VISIBLE
            binding.ivRightIcon.setOnClickListener {
                activity?.finish()
            }
            // As a standalone screen it loads immediately with "6", the same value the retry
            // button uses.
            viewModel.loadCommonClassify("6")
        } else {
            binding.ivRightIcon.visibility = View.GONE
            // In the embedded case the content area is also padded by the status bar height, and
            // loading is left to onHiddenChanged.
            binding.rlContent.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }

        viewModel.commonData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                bindCommonData(it)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class CommonAdapter : BaseQuickAdapter<BlockBean, BaseViewHolder>(R.layout.it_classfy_4) {
        override fun convert(helper: BaseViewHolder, bean: BlockBean?) {
            if(bean!=null) {
                // A null item leaves the cell's image untouched.
                ImgLoader.loadBookCover(helper.getView<ImageView>(com.wenquge.media.red.R.id.ivImg), bean.block_cover)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Loads with the no-argument form only while the view model flags a first load.
            if (viewModel.isFirstLoad) {
                viewModel.loadCommonClassify()
            }
        }
    }

    fun bindCommonData(commonBean: ClassifyCommonResp.CommonBean) {
        // Each call builds fresh layout managers and adapters, replacing any that were bound
        // earlier.
        rvMale.layoutManager = GridLayoutManager(context, 3)
        var adapter = CommonAdapter()
        adapter.bindToRecyclerView(rvMale)
        adapter.setOnItemClickListener { adapter, view, i ->
            var bean=adapter.getItem(i) as BlockBean
           Column2At.launch(view.context,bean)
        }
        // The male and female lists must be non-null or !! throws; each is copied into a mutable
        // list for the adapter.
        adapter.replaceData(commonBean.male!!.toMutableList())

        rvFemale.layoutManager = GridLayoutManager(context, 3)
        var adapter1 = CommonAdapter()
        adapter1.bindToRecyclerView(rvFemale)
        adapter1.setOnItemClickListener { adapter, view, i ->
            var bean=adapter.getItem(i) as BlockBean
            Column2At.launch(view.context,bean)
        }
        adapter1.replaceData(commonBean.female!!.toMutableList())
    }
}
