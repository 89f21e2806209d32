/*
 * A variant of the "mine" screen using layout fg_mine_4, whose itemUserFeedback row shows a red
 * dot driven by the persisted type "9" flag on every resume and by RedDotFlagEvent messages from
 * RxBus while subscribed. initData calls the base setup first and then subscribes, observing on
 * the main thread because the handler touches views, and passes the disposable to MineViewModel.
 * Becoming visible again after a hide reloads user info through the view model.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.databinding.FragmentMineFourBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("ValidFragment")
class MineFragmentFour : BaseFragment<FragmentMineFourBinding, MineViewModel>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)=R.layout.fg_mine_4

    // data binding variable id of the view model
    override fun getVariableId() = 2

    private fun subscribeRedDot() {
        val disposable = RxBus.getDefault().toObservable(RedDotFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rxEvent ->
                    onRedDotEvent(rxEvent)
                }
        this.viewModel.addDisposable(disposable)
    }

    private fun onRedDotEvent(rxEvent: RedDotFlagEvent) {
        // The dot follows isShow only for type "9" events, and all other types are dropped.
        if(rxEvent.type=="9"){
            binding.itemUserFeedback.showRedDot(rxEvent.isShow)
        }
    }

    override fun initData() {
        super.initData()
        subscribeRedDot()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged does not fire on the first display, only on later show and hide
        // switches.
        if(!hidden){
            viewModel.loadUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the stored flag on each resume so the dot reflects saved state whenever the screen
        // returns.
        binding.itemUserFeedback.showRedDot(PrefsManager.getRedDotNotify("9"))
    }

}
