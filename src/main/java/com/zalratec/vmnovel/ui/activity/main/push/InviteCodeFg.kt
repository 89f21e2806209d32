/*
 * Shows the user's invite code, a base64-encoded image, the invite count and the VIP days earned,
 * and lets the user copy or share the invite URL. The data is requested through
 * HomePushViewModel.loadInviteCode, arrives in inviteData, and showInviteInfo renders it and
 * rebinds the copy and share buttons. The request is repeated whenever the fragment is shown again
 * after being hidden. The title bar's right button opens an invite-code dialog through
 * DialogUtils.
 */
package com.zalratec.vmnovel.ui.activity.main.push

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.InviteCodeResp
import com.zalratec.vmnovel.databinding.AtInviteCode2Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.blankj.utilcode.util.ClipboardUtils
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_invite_code_2.*

@SuppressLint("ValidFragment")
class InviteCodeFg : BaseFragment<AtInviteCode2Binding, HomePushViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.at_invite_code_2
    }

    override fun initVariableId(): Int {
        return 2
    }


    override fun initViewObservable() {
        super.initViewObservable()

        // The load starts before the observer is registered; the result still reaches
        // showInviteInfo through inviteData.
        viewModel.loadInviteCode()

        viewModel.inviteData.observe(viewLifecycleOwner) { resultBean ->
            showInviteInfo(resultBean)
        }

        titleView.setOnClickRightListener {
            showInviteCodeDialog()
        }
    }

    private fun showInviteInfo(resultBean: InviteCodeResp.ResultBean?) {
        // A null result leaves every view as it was.
        resultBean ?: return

        ivMineCode.text = resultBean.code

        // If the string is missing or ImgLoader returns no bitmap, ivCode keeps whatever image it
        // already had.
        resultBean.img_base64?.let {
            val bitmap = ImgLoader.stringToBitmap(it)
            bitmap?.let {
                ivCode.setImageBitmap(it)
            }
        }

        tvInvite.text = "${resultBean.invite_num}人"
        // -1 stands for a permanent VIP period
        tvVipDay.text = "${if (resultBean.get_vip_day == -1) "永久" else resultBean.get_vip_day}天"

        // The listeners are replaced on every result, so copy and share always use the latest
        // bean's url.
        tvCopy.setOnClickListener {
            copyInviteUrl(resultBean)
        }
        tvShareUrl.setOnClickListener {
            shareInviteUrl(resultBean)
        }
    }

    private fun copyInviteUrl(resultBean: InviteCodeResp.ResultBean) {
        // A null url makes the click do nothing.
        resultBean.url?.let {
            ClipboardUtils.copyText(it)
            ToastUtils.showShort("已复制到剪贴板")
        }
    }

    private fun shareInviteUrl(resultBean: InviteCodeResp.ResultBean) {
        resultBean.url?.let {
            // A plain-text ACTION_SEND is wrapped in a chooser so the user picks the receiving
            // app.
            val share = Intent(android.content.Intent.ACTION_SEND)
            share.setType("text/plain")
            share.putExtra(Intent.EXTRA_TEXT, it)
            startActivity(Intent.createChooser(share, "分享"))
        }
    }


    private fun showInviteCodeDialog() {
        DialogUtils.showInviteCode(context!!)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This reloads the data each time the fragment becomes visible again through show/hide.
        if (!hidden) {
            viewModel.loadInviteCode()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
