/*
 * Base for fragments that inflate their layout once, keep it in rootView, and split setup into
 * initData and an optional lazyLoad. onAttach stores the host as a BaseActivity, so a host of any
 * other type fails with a ClassCastException. Once the activity is created, initData and lazyLoad
 * run and lazyLoaded is set. setUserVisibleHint runs lazyLoad only when the view exists and it has
 * not run yet.
 */
package com.zalratec.vmnovel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalratec.vmnovel.utils.MLog;

public abstract class BaseFragment extends Fragment {
    /**
     * Becomes true the first time a layout is inflated and is never reset.
     */
    public boolean viewCreated = false;
    public BaseActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        MLog.d("======>>>> Fragment onCreate : " + this.getClass().getSimpleName());
        // A cached rootView is returned as is when the view is recreated, so the layout from
        // getLayoutId is inflated only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.viewCreated = true;
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad runs here on every call and marks lazyLoaded, so a later setUserVisibleHint
        // does not run it again.
        initData();     // 实例化数据
        lazyLoad();     // 加载数据
        lazyLoaded = true;

    }

    // 初始化界面
    public abstract void initData();

    // 懒加载
    protected void lazyLoad() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast without a check; every host activity must extend BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.d("======>>>> Fragment onDestroyView : " + this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // All three checks are needed: visibility alone could call lazyLoad before the view
        // exists, or a second time after onActivityCreated.
        if (isVisibleToUser && rootView != null && !lazyLoaded) {
            lazyLoad();
            lazyLoaded = true;
        }
    }


    boolean pendingInit;
    // 是否懒加载完毕，加载完毕不重新加载
    protected boolean lazyLoaded;
    protected View rootView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
