package com.zalratec.vmnovel.mvvmhabit.base;

/** Base of the view models' data sources. */
public class BaseModel {
    public BaseModel() {
    }
}
