package com.zalratec.vmnovel.mvvmhabit.base;

/** A list item's view model; lists of MultiItemViewModel hold it too. */
public class ItemViewModel<VM extends BaseViewModel> extends MultiItemViewModel<VM> {
    public ItemViewModel(VM viewModel) {
        super(viewModel);
    }
}
