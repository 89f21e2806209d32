/*
 * Sets up the profile screen: initData tints the scroll view in the dark theme, shows the VIP
 * badge based on the app's ad-free end time, and starts listening for red-dot events on RxBus. Two
 * sources drive the feedback item's red dot: live events of type "9" while the subscription runs,
 * and a stored flag that PrefsManager re-reads on every onResume. When the fragment is shown again
 * after being hidden, it asks the view model to reload user info.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.databinding.FgMineBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("ValidFragment")
class MineFragment : BaseFragment<FgMineBinding, MineViewModel>() {

    override fun initData() {
        super.initData()
        if (FunUtils.isDarkTheme()) {
            binding.scrollView.setBackgroundColor(getColorCompat(R.color._21272E))
        }
        // the badge is shown only when the end time lies far enough ahead of now
        if (XsApp.getInstance().adFreeEndTime * 1000 > System.currentTimeMillis() + 31536000000L) {
            binding.ivVip.visibility = View.VISIBLE
        }
        subscribeRedDot()
    }

    /**
     * Events are observed on the main thread because the callback updates a view, and events of
     * any type other than "9" are ignored.
     */
    private fun subscribeRedDot() {
        val d = RxBus.getDefault()
            .toObservable<RedDotFlagEvent>(RedDotFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if ("9" == event.type) {
                    binding.itemFeedback.showRedDot(event.isShow)
                }
            }
        // The disposable goes to the view model's addSubscribe instead of being dropped here.
        viewModel.addSubscribe(d)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            viewModel.loadUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-reads the persisted flag for type "9", so the dot reflects stored state
        // as well as live events.
        binding.itemFeedback.showRedDot(PrefsManager.getRedDotNotify("9"))
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_mine
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
