/*
 * Inflation happens in onCreateView and everything else in onViewCreated. There the view model is
 * obtained, bound, tied to the lifecycle and has its UI requests observed for as long as the view
 * lives, and then the subclass hooks run in a fixed order that ends with loadData. binding and
 * mBinding hold the same object, and so do viewModel and mViewModel. onViewCreated and
 * setUserVisibleHint share hasLoaded, so whichever of them first sees the fragment visible
 * triggers the single first-page load.
 */
package com.zalratec.vmnovel.mvvmhabit.base;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.zalratec.vmnovel.mvvmhabit.widget.GifLoadingDg;

/**
 * A fragment shown through data binding, as BaseAt: its binding, its view model bound as the
 * layout's variable, the view model's requests carried out. Each hook name that subclasses use is
 * declared here, the default of one asking the next. loadFirstPage runs when the fragment is first
 * visible to the user, unless the subclass loaded already (hasLoaded).
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    /**
     * Same object as mBinding; onCreateView sets both together.
     */
    public V binding;
    public V mBinding;
    /**
     * Same object as mViewModel; null until onViewCreated.
     */
    public VM viewModel;
    public VM mViewModel;
    /**
     * Public, so a subclass that loads on its own can set it and suppress loadFirstPage. It is not
     * reset in onDestroyView, so a recreated view does not load the first page again.
     */
    public boolean hasLoaded;
    private GifLoadingDg dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = mBinding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is made only after the view exists, because it is bound straight into the
        // binding.
        viewModel = mViewModel = BaseViewModel.of(this, requireActivity().getApplication(), getClass());
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        BaseViewModel.UiChange ui = viewModel.uiChange;
        // These observers use the view's lifecycle, so they are removed at onDestroyView and do
        // not pile up when the view is recreated.
        ui.showDialog.observe(getViewLifecycleOwner(), this::showDialog);
        ui.dismissDialog.observe(getViewLifecycleOwner(), v -> dismissDialog());
        ui.startActivity.observe(getViewLifecycleOwner(), params -> startActivity((Class<?>) params[0], (Bundle) params[1]));
        // This closes the host activity, not just the fragment.
        ui.finish.observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        // The hooks run in this order, after the observers above, so requests made in them reach
        // the fragment.
        initImmersionBar();
        initData();
        initView();
        initViews();
        setupViews();
        initRefresh();
        initViewObservable();
        loadData();
        // Covers a fragment that is already visible when its view is made; otherwise
        // setUserVisibleHint loads it later.
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. Example: the hint turns true first, so
        // nothing loads; then onViewCreated calls loadOnce; a later true hint finds hasLoaded set
        // and does not load again.
        if (isVisibleToUser && binding != null) {
            loadOnce();
        }
    }

    private void loadOnce() {
        // The flag is set before loadFirstPage, so a call that re-enters from inside it is
        // skipped.
        if (!hasLoaded) {
            hasLoaded = true;
            loadFirstPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the dialog together with the view; the dialog object is kept, and the next
        // showDialog reuses it.
        dismissDialog();
    }

    // The layout: initContentView, getLayoutId or getLayoutRes.
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutId(inflater, container, savedInstanceState);
    }

    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutRes(inflater, container, savedInstanceState);
    }

    public int getLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 0;
    }

    // The id of the layout's view model variable (2): any of these five names.
    public int initVariableId() {
        return getVariableId();
    }

    public int getVariableId() {
        return getBindingVariable();
    }

    protected int getBindingVariable() {
        return getViewType();
    }

    public int getViewType() {
        return getPageType();
    }

    public int getPageType() {
        return 0;
    }

    public void initImmersionBar() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initRefresh() {
    }

    public void initViewObservable() {
    }

    public void loadData() {
    }

    public void loadFirstPage() {
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    public int getColor(int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    public int getColorCompat(int id) {
        return getColor(id);
    }

    public Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(requireContext(), id);
    }

    public Drawable createColorDrawable(int colorId) {
        return new ColorDrawable(getColor(colorId));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(requireContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The loading dialog; the title is not shown. */
    public void showDialog(String title) {
        if (dialog == null) {
            // The dialog is created on first use and reused afterwards.
            dialog = GifLoadingDg.instance(requireContext());
        }
        // Skips calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Another name for showDialog.
     */
    public void showLoading(String title) {
        showDialog(title);
    }

    public void hideLoading() {
        dismissDialog();
    }
}
