/*
 * Builds a ranking page with a boy list and a girl list, switched by two checkable labels.
 * initData asks RankViewModel for both genders. Each observer stores the first block's id and
 * books, then calls initPages. initPages acts only once both ids are known: it adds two
 * FreshRecyclerViewFragment pages to the container and wires the labels to show one page and hide
 * the other. Views are looked up through a per-fragment cache that onDestroyView clears.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.databinding.FgRank3Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewFragment
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * 男生榜 / 女生榜切换的排行榜页面
 */
class RankGenderFg2 : BaseFragment<FgRank3Binding, RankViewModel>() {
    /**
     * Read from the "isAct" argument. When true, the list pages go into the host's fragment
     * manager instead of this fragment's child manager.
     */
    var actMode: Boolean = false

    /**
     * Maps view ids to views already found, so repeated findView calls skip findViewById. It is
     * cleared in onDestroyView so a recreated view is not served old entries.
     */
    private val viewCache = mutableMapOf<Int, View>()
    var fragments = mutableListOf<Fragment>()

    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank_3
    }

    /**
     * -1 means that gender's block has not arrived yet. initPages waits until both ids differ from
     * -1, and the retry button reloads only the genders still at -1.
     */
    var boyBlockId = -1
    var girlBlockId= -1
    var boyBooks= mutableListOf<Books.Book>()
    var girlBooks= mutableListOf<Books.Book>()
    override fun initData() {
        // 判断是否为排行榜页面，如果是排行榜页面则显示标题
        val isActivity = activity!! is ClassifyRankAt
        binding.titleView.visibility = if (isActivity) View.VISIBLE else View.GONE
        // The "isAct" argument must be set before this runs, or the !! throws.
        actMode = arguments!!.getBoolean("isAct")
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.llRoot.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // 返回按钮和搜索按钮
        val btnBack = findView<TitleView>(R.id.titleView)!!
        btnBack.apply {
            setOnClickLeftListener { activity?.finish() }
            setOnClickRightListener { SearchAt.start(this@RankGenderFg2.context!!) }
        }

        // The two requests run independently and either may finish first, so each observer below
        // calls initPages and lets it wait for the other.
        viewModel.loadClassify(1)
        viewModel.loadClassify(2)

        viewModel.boyRankData.observe(viewLifecycleOwner) {
            if(!it.isNullOrEmpty()){
                // Only the first block of the result is used, and its book_list must be non-null
                // or the !! throws.
                boyBlockId=it.get(0).block_id
                boyBooks.addAll(it.get(0).book_list!!)
                initPages()
            }
        }

        viewModel.girlRankData.observe(viewLifecycleOwner) {
            if(!it.isNullOrEmpty()){
                girlBlockId=it.get(0).block_id
                girlBooks.addAll(it.get(0).book_list!!)
                initPages()
            }
        }

        // A null value leaves the no-network layout as it is; true shows it and false hides it.
        viewModel.noData.observe(viewLifecycleOwner) {
            if(it!=null){
                binding.noNetBinding.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // Retries only what failed: if boy data already arrived, a tap reloads just the girl data.
        binding.noNetBinding.tvbutton.setOnClickListener {
            if (boyBlockId==-1){ viewModel.loadClassify(1)}
            if(girlBlockId==-1){viewModel.loadClassify(2)}
        }
    }

    /**
     * Builds both list pages once both block ids are known, giving each page its block id, an
     * action label and its position (0 boy, 1 girl). For example, if girl data arrives first, that
     * call does nothing and the later boy call builds both pages.
     */
    fun initPages(){
        if(boyBlockId!=-1&&girlBlockId!=-1){
            var boy=FreshRecyclerViewFragment()
            var args = Bundle()
            args.putInt("block_id", boyBlockId)
            args.putString("resource_from", "Rank3Fg")
            args.putString("user_action", "排行榜男生榜")
            args.putInt("position", 0)
            args.putString("exposureTag", LogUpUtils.LOG_RANK)
            boy.setArguments(args)

            var girl=FreshRecyclerViewFragment()
            var args2 = Bundle()
            args2.putInt("block_id", girlBlockId)
            args2.putString("resource_from", "Rank3Fg")
            args2.putString("user_action", "排行榜女生榜")
            args2.putInt("position", 1)
            args2.putString("exposureTag", LogUpUtils.LOG_RANK)
            girl.setArguments(args2)
            fragments.add(boy)
            fragments.add(girl)
            // Adds both pages to the container with index 0 shown, so the boy list is visible
            // first. The manager used follows actMode.
            FragmentUtils.add(
                if(actMode) fragmentManager!! else childFragmentManager,
                fragments,
                binding.container.getId(),0
            )

            // 选择男生
            findView<CheckedTextView>(R.id.tvBoy)!!.setOnClickListener {
                // Checking one label and unchecking the other keeps exactly one gender marked,
                // matching the page that showHide makes visible.
                findView<CheckedTextView>(R.id.tvBoy)!!.isChecked =true
                findView<CheckedTextView>(R.id.tvGirl)!!.isChecked = false
                FragmentUtils.showHide(0, fragments)
            }
            // 选择女生
            findView<CheckedTextView>(R.id.tvGirl)!!.setOnClickListener {
                findView<CheckedTextView>(R.id.tvBoy)!!.isChecked = false
                findView<CheckedTextView>(R.id.tvGirl)!!.isChecked =true
                FragmentUtils.showHide(1,fragments)
            }
            // When the saved category preference is 2, a simulated click switches to the girl list
            // right after the pages are added.
            if (PrefsManager.getCateSex() == 2) {
                binding.tvGirl.performClick()
            }
        }
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Looks up a view below this view through viewCache. If findViewById returns null, the return
     * inside getOrPut leaves findView with null before anything is stored, so a miss is tried
     * again on the next call. A cached view of another type gives null through as?.
     */
    fun <T : View> View.findView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }

    /**
     * Lets fragment code call findView directly. It returns null while the fragment has no view.
     */
    fun <T: View> Fragment.findView(id: Int): T? = this.view?.findView(id)

    override fun getViewType() = 2
}
