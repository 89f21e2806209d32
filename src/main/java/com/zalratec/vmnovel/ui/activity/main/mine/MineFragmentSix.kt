/*
 * A variant of the "mine" screen using layout fg_mine_6 that manages its own status bar: it resets
 * the immersion bar to dark icons and pads the settings layout down by the status bar height. The
 * itemTwo row's red dot comes from the stored type "9" flag on every resume and from RxBus
 * RedDotFlagEvent posts subscribed in initData, whose disposable MineViewModel holds. Unlike the
 * hide-based variants, it reloads user info on every resume, and the title's left button closes
 * the hosting activity.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.databinding.MineFragmentBinding2
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("ValidFragment")
class MineFragmentSix : BaseFragment<MineFragmentBinding2, MineViewModel>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)=R.layout.fg_mine_6

    // data binding variable id of the view model
    override fun getVariableId() = 2

    /**
     * reset clears any bar settings left by a previous screen before dark status bar icons are
     * applied.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init()
    }


    override fun initData() {
        super.initData()
        // The top padding equals the status bar height, so the settings content starts below the
        // status bar.
        binding.settingsLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        binding.titleView.setOnClickLeftListener {
            // Finishes the whole activity, not just this fragment, and does nothing once the
            // fragment is detached and activity is null.
            activity?.finish()
        }


        subscribeRedDot()
    }

    override fun onResume() {
        super.onResume()
        binding.itemTwo.showRedDot(PrefsManager.getRedDotNotify("9"))
        // User info reloads on every resume, not only on a switch from hidden to shown.
        viewModel.loadUserInfo()
    }

    private fun subscribeRedDot() {
        val disposable = RxBus.getDefault().toObservable(RedDotFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rxEvent ->
                    onRedDotEvent(rxEvent)
                }
        this.viewModel.addDisposable(disposable)
    }

    private fun onRedDotEvent(rxEvent: RedDotFlagEvent) {
        // Only type "9" events toggle the itemTwo dot.
        if(rxEvent.type=="9"){
            binding.itemTwo.showRedDot(rxEvent.isShow)
        }
    }

}
