/*
 * Shows classification blocks for one gender value as swipeable tabs, with one
 * FreshRecyclerViewFragment page per block. initData reads the gender argument and observes the
 * view model, and setupViews builds the pager adapter, links the TabLayout to the ViewPager and
 * starts the first load. Each classifyData emission goes to ClassifyPagerAdapter.updateBlocks,
 * which swaps the block list, rebuilds the pages and gives every tab a CheckedTextView title that
 * the tab listener checks and unchecks. The tips button repeats loadClassify with the same gender,
 * and the classifyData observer depends on pagerAdp, which setupViews assigns.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.databinding.ClassifyBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewFragment
import com.zalratec.vmnovel.utils.MLog

@SuppressLint("ValidFragment")
class ClassifyFragment2 : BaseFragment<ClassifyBinding, ClassifyViewModel>() {
    /**
     * Holds 1 until initData overwrites it from arguments, and is then passed to every
     * loadClassify call, both the initial load and the retry.
     */
    var gender = 1
    
    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = R.layout.fg_classify_2

    // data binding variable id of the view model
    override fun getVariableId() = 2

    override fun initData(){
        // Arguments must be set, and Bundle.getInt gives 0 when the "gender" key is absent.
        gender = arguments!!.getInt("gender")
        
        binding.tipsBinding?.tvbutton?.setOnClickListener {
            viewModel.loadClassify(gender)
        }
        
        with(viewModel){
            // Null values are ignored, true shows the tips panel and false hides it.
            noData.observe(viewLifecycleOwner) {
                if(it!=null)
                    binding.tipsBinding?.rlRoot?.visibility=if(it) View.VISIBLE else View.GONE
            }
            classifyData.observe(viewLifecycleOwner) {
                pagerAdp.updateBlocks(it!!)
            }
        }
    }

    lateinit var pagerAdp: ClassifyPagerAdapter
    
    override fun setupViews() {
        pagerAdp= ClassifyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter=pagerAdp
        // Tabs are created from the adapter's count, so after notifyDataSetChanged they exist for
        // updateBlocks to fetch by index.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        //tab选中/非选中的判断
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<CheckedTextView>(R.id.tab_title)?.isChecked=false
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<CheckedTextView>(R.id.tab_title)?.isChecked=true
                //说明：主要是这一句是关键，有了它才能切换到对应的tab
                binding.viewPager.currentItem = tab!!.position
            }

        })


        MLog.e("============>>>> gender = $gender")
        viewModel.loadClassify(gender)
    }

    inner class ClassifyPagerAdapter : FragmentStatePagerAdapter{
        constructor(fm: FragmentManager):super(fm)
        /**
         * Starts empty, so getCount is 0 and no tabs exist before the first data arrives.
         */
        var blocks: List<BlockBean> = ArrayList<BlockBean>()
        private fun createTabView(position: Int):View{
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.fg_classify2_tab_view,null)
            val title = view.findViewById<CheckedTextView>(R.id.tab_title)
            title.text=blocks[position].block_name
            // Position 0 is the selected tab after a rebuild, so its title starts checked to
            // match.
            if(position==0){
                title.isChecked=true
            }
            return view
        }
        
        /**
         * Creates a new page each time, passing the block's id, its index and a fixed source tag
         * as arguments.
         */
        override fun getItem(position: Int): Fragment {
            var fg = FreshRecyclerViewFragment()
            var b = Bundle()
            b.putInt("block_id",blocks[position].block_id)
            b.putInt("position",position)
            b.putString("resource_from","ClassifyFg2Child")
            fg.arguments = b
            return fg
        }
        override fun getCount() = blocks.size
        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
         * new block list never leaves old blocks on screen.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE
        
        /**
         * notifyDataSetChanged must run first so the linked TabLayout rebuilds its tabs before
         * custom views are set; with 3 blocks, tabs 0 to 2 get titles and the page limit becomes
         * 3, and an empty list makes 0..-1 run no iterations.
         */
        fun updateBlocks(bb:List<BlockBean>){
            blocks= bb
            notifyDataSetChanged()
            for(i in 0..(bb.size-1)){
                val tab = binding.tabLayout.getTabAt(i)
                val tabView= createTabView(i)
                tab!!.setCustomView(tabView)
            }
            //解决ViewPager滑动缓存
            binding.viewPager.offscreenPageLimit = bb.size
            
        }
        
    }

}
