package com.zalratec.vmnovel.mvvmhabit.base;

/** The view model of one list item, of its screen's view model, with the type that picks its layout. */
public class MultiItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;
    private Object itemType;

    public MultiItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public Object getItemType() {
        return itemType;
    }

    public void setItemType(Object itemType) {
        this.itemType = itemType;
    }

    public void multiItemType(Object itemType) {
        setItemType(itemType);
    }
}
