/*
 * Runs a fixed start-up sequence from onCreate and reports page entry and exit from onResume and
 * onPause. Subclasses override only the hooks they need. Each default either does nothing or
 * forwards to another hook, so overriding one link of a chain replaces what follows it.
 */
package com.zalratec.vmnovel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.zalratec.vmnovel.mvvmhabit.base.BaseApplication;
import com.zalratec.vmnovel.mvvmhabit.widget.GifLoadingDg;

/**
 * An activity without data binding: its layout, bars, title bar, views, listeners, then its data.
 * Each hook name that subclasses use is declared here, the default of one asking the next.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading and reused afterwards; null until then.
     */
    private GifLoadingDg loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before every init hook, so initView and the hooks after it can find
        // the layout's views. The data hooks run last, after the views and listeners exist.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initImmersionBar();
        initTitleBar();
        initView();
        initListeners();
        initData();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the exit report in onPause, so each visible stretch of the page is reported
        // once as entry and once as exit.
        trackPage(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPage(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, which would otherwise outlive the destroyed
        // activity's window.
        hideLoading();
    }

    private void trackPage(boolean isEntry) {
        String page = getTitleText();
        // The default getPageName returns null, so a page that overrides none of the three name
        // hooks is never tracked.
        if (page != null && BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().trackPage(page, isEntry);
        }
    }

    protected abstract int getLayoutId();

    // The page's name for tracking: getTitleText, getPageTitle or getPageName.
    public String getTitleText() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return getPageName();
    }

    public String getPageName() {
        return null;
    }

    // The bars: initImmersionBar or initStatusBar; light by default.
    public void initImmersionBar() {
        initStatusBar();
    }

    public void initStatusBar() {
        ImmersionBar.with(this).reset().statusBarColor(android.R.color.white).fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    public void initTitleBar() {
    }

    public void initView() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = GifLoadingDg.instance(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }
}
