package com.zalratec.vmnovel.ui.activity.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A channel page of the book city: its layout, then initViews and lazyLoad once the host is
 * created; onRelease when the page is destroyed. Any activity may host it.
 */
abstract class BaseChannelFragment : Fragment() {

    abstract fun getLayoutId(): Int

    open fun initViews() {
    }

    open fun lazyLoad() {
    }

    open fun onRelease() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        lazyLoad()
    }

    override fun onDestroy() {
        onRelease()
        super.onDestroy()
    }
}
