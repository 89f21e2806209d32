/*
 * Shows classification blocks as tappable tags in two rows, loading type 1 first and then type 2.
 * loadClassify shows a dialog and subscribes a ClassifyObserver to getClassify(5, type). That
 * observer calls back into showBlocks to add the views, and once type 1 finishes it starts the
 * type-2 load. The view model's noData flag toggles a retry panel, and retrying starts again from
 * type 1. Tapping a tag opens ColumnAt with that block's id.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.databinding.FragmentClassifyBlockBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.column.ColumnAt

@SuppressLint("ValidFragment")
class ClassifyBlockFragment : BaseFragment<FragmentClassifyBlockBinding, ClassifyViewModel>() {

    /**
     * Kept in a field so that the same instance can be passed to removeObserver in onDestroyView.
     */
    private val noDataObserver = Observer<Boolean?> { updateLoading(it) }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_classify_3
    }

    override fun initView() {
        // The back icon shows only when the host is ClassifyRankAt; activity!! throws if the
        // fragment is not attached.
        if(activity!! !is ClassifyRankAt){
            binding.titleBar.setLeftSrcVisiable(false)
        }
        binding.rootLayout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)

        // observeForever is not bound to the view lifecycle, so onDestroyView has to remove this
        // observer by hand.
        viewModel.noData.observeForever(noDataObserver)
        binding.includeNoNet?.tvbutton?.setOnClickListener {
            onRetryClick(it)
        }
        binding.titleBar.setOnClickLeftListener {
            activity?.finish()
        }
        // Only type 1 is requested here; ClassifyObserver requests type 2 after this request
        // finishes.
        loadClassify(1)
    }


    private fun updateLoading(show: Boolean?){
        show?.let {
            binding.includeNoNet?.rlRoot?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun onRetryClick(view: View){
        loadClassify(1)
    }

    override fun getVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        viewModel.noData.removeObserver(noDataObserver)
        super.onDestroyView()
    }

    fun loadClassify(type: Int) {
        // ClassifyObserver.onFinish dismisses this dialog, on both success and failure.
        showDialog("")
        BookApi.getInstanceStatic().getClassify(5, type)
            .subscribe(
                ClassifyObserver(
                    type,
                    this
                )
            )
    }

    /**
     * Type 1 goes to the first layout and every other type to the second; views are only appended,
     * and none are removed first.
     */
    fun showBlocks(type: Int, data: List<BlockBean>) {
        data.indices.forEach {
            if(type == 1) {
                binding.firstBlockLayout.addView(createBlockView(data[it].block_name,data[it]))
            }else{
                binding.secondBlockLayout.addView(createBlockView(data[it].block_name,data[it]))
            }
        }
    }

    /**
     * The tag TextView is wrapped in a LinearLayout with 5dp padding on all sides, which spaces
     * neighbouring tags apart; the BlockBean is kept in the view's tag so the click handler can
     * read its id.
     */
    private fun createBlockView(name: String,block: BlockBean):View {
        val view = LinearLayout(context)
        view.setPadding(SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f))
        val tvTag = TextView(context)
        tvTag.text = name
        tvTag.setTextColor(ContextCompat.getColor(context!!, R.color._8C84D9))
        tvTag.setPadding(SizeUtils.dp2px(5f),SizeUtils.dp2px(2f),SizeUtils.dp2px(5f),SizeUtils.dp2px(2f))
        tvTag.background = ContextCompat.getDrawable(context!!, R.drawable.sp_stroke_classify3)
        tvTag.tag = block
        tvTag.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("blockId",(tvTag.tag as BlockBean).block_id)
            startActivity(ColumnAt::class.java,bundle)
        }
        view.addView(tvTag)
        return view
    }
}
