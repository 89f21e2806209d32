package com.zalratec.vmnovel.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.zalratec.vmnovel.mvvmhabit.widget.GifLoadingDg;

/**
 * An activity shown through data binding: it inflates its layout's binding, makes the view model
 * named by its second type argument, binds it as the layout's variable and carries out what the
 * view model asks for. Subclasses name each hook in one of several ways; each name is declared
 * here and the default of one asks the next.
 */
public abstract class BaseAt<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public V binding;
    public VM viewModel;
    private GifLoadingDg dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = BaseViewModel.of(this, getApplication(), getClass());
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        BaseViewModel.UiChange ui = viewModel.uiChange;
        ui.showDialog.observe(this, this::showDialog);
        ui.dismissDialog.observe(this, v -> dismissDialog());
        ui.startActivity.observe(this, params -> startActivity((Class<?>) params[0], (Bundle) params[1]));
        ui.finish.observe(this, v -> finish());
        initImmersionBar();
        initLaunchStats();
        initView();
        initTabs();
        loadFragment();
        initData();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        dismissDialog();
    }

    private void trackPage(boolean isEntry) {
        String page = getPageName();
        if (page != null && BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().trackPage(page, isEntry);
        }
    }

    // The layout: getLayoutId, getLayoutResId or initContentView.
    public int initContentView(Bundle savedInstanceState) {
        return getLayoutId(savedInstanceState);
    }

    public int getLayoutId(Bundle savedInstanceState) {
        return getLayoutResId(savedInstanceState);
    }

    public int getLayoutResId(Bundle savedInstanceState) {
        return 0;
    }

    // The id of the layout's view model variable (2): any of these seven names.
    public int initVariableId() {
        return getVariableId();
    }

    public int getVariableId() {
        return getBindingVariable();
    }

    public int getBindingVariable() {
        return getContentType();
    }

    public int getContentType() {
        return getBarType();
    }

    public int getBarType() {
        return getTitleType();
    }

    public int getTitleType() {
        return getStatusBarMode();
    }

    public int getStatusBarMode() {
        return 0;
    }

    // The page's name for tracking: getPageName, getPageTitle or getTitleName.
    public String getPageName() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return getTitleName();
    }

    public String getTitleName() {
        return null;
    }

    // The bars: initImmersionBar, setupImmersionBar or initStatusBar; light by default.
    public void initImmersionBar() {
        setupImmersionBar();
    }

    public void setupImmersionBar() {
        initStatusBar();
    }

    public void initStatusBar() {
        ImmersionBar.with(this).reset().statusBarColor(android.R.color.white).fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    public void initLaunchStats() {
    }

    public void initView() {
    }

    public void initTabs() {
    }

    public void loadFragment() {
    }

    public void initData() {
    }

    public void observeViewModel() {
    }

    public int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The loading dialog; the title is not shown. */
    public void showDialog(String title) {
        if (dialog == null) {
            dialog = GifLoadingDg.instance(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showLoading() {
        showDialog(null);
    }

    public void dismissLoading() {
        dismissDialog();
    }
}
