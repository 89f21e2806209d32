/*
 * Shows the books on the shelf in a three-column grid where the user selects books and removes
 * them after confirming in a dialog. initView builds the adapter and its selection listener, and
 * loadData then fills the adapter with the shelf list. Because loadData reads the lateinit
 * adapter, it must run after initView. Both the adapter's listener and the click handler keep the
 * delete-count label and the select-all toggle text in step with the adapter's selection.
 */
package com.zalratec.vmnovel.ui.activity.bookmanage

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils

import kotlinx.android.synthetic.main.at_book_manage.*

class BookManageAt: BaseActivity(), View.OnClickListener {


    // Assigned in initView; any access before that throws UninitializedPropertyAccessException.
    private lateinit var managerAdapter: BookManageAdapter

    companion object {
        fun start(context: Context){
            val intent = Intent(context, BookManageAt::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Only the dark theme swaps the backgrounds and back icon; otherwise the layout's own
        // colours stay.
        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundColor(getResColor(R.color._2A313A))
            rvBookManage.setBackgroundColor(getResColor(R.color._21272E))
            titleView.setLeftSrc(R.drawable.ic_login_back)
        }

        // Pads the root by the status bar height so the content starts below the status bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        titleView.setOnClickLeftListener { closeSelf() }

        managerAdapter = BookManageAdapter(this)
        rvBookManage.layoutManager = GridLayoutManager(this, 3)
        rvBookManage.adapter = managerAdapter
        managerAdapter.setListener(object : BookManageAdapter.OnSelectionChangedListener {
            // The toggle reads "取消" when every book is selected, so the next tap clears. Otherwise
            // it reads "全选".
            override fun onSelectedCountChanged(selectedCount: Int) {
                tvDelete.text=String.format("删除(%d)",selectedCount)
                if(managerAdapter.isAllSelected()){
                    tvSelect.text="取消"
                }else{
                    tvSelect.text="全选"
                }
            }
        })

        tvSelect.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if(view==tvSelect){
            // The labels are set directly here. When clearing, the count is known to be 0. After
            // selectAll, the count is read back from the adapter.
            if(managerAdapter.isAllSelected()){
                managerAdapter.clearSelection()
                tvDelete.text=String.format("删除(%d)",0)
                tvSelect.text="全选"
            } else{
                managerAdapter.selectAll()
                tvDelete.text=String.format("删除(%d)",managerAdapter.getSelectedCount())
                tvSelect.text="取消"
            }
        }else if(view==tvDelete){
            // With nothing selected, no dialog is shown.
            if(managerAdapter.getSelectedCount() == 0){
                return
            }
            // The count in the message is taken when the dialog is built. The adapter deletes only
            // when the user confirms, and then the dialog is dismissed.
            DialogUtils.showCommonDialog(this,"书籍移出","确认要移出所选${managerAdapter.getSelectedCount()}本书籍？",{dialog, which ->
                managerAdapter.delete()
                dialog.dismiss()
            })

        }

    }

    override fun initImmersionBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                    .reset()
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color._2A313A)
                    .init()
        } else {
            super.initImmersionBar()
        }
    }

    override fun loadData() {
        // 加载书架书籍列表
        val shelfList = XsApp.getInstance().shelfList
        // The adapter receives the application's shelfList as it is.
        managerAdapter.setBooks(shelfList)

    }

    override fun getLayoutId(): Int = R.layout.at_book_manage

    override fun getTitleText(): String = "编辑书架页面"

    private fun closeSelf() {
        finish()
    }

}
