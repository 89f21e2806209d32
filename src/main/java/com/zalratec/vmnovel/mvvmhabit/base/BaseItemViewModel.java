package com.zalratec.vmnovel.mvvmhabit.base;

/** {@link ItemViewModel} under the name one view model extends. */
public class BaseItemViewModel<VM extends BaseViewModel> extends ItemViewModel<VM> {
    public BaseItemViewModel(VM viewModel) {
        super(viewModel);
    }
}
