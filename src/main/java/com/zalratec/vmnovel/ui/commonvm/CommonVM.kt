package com.zalratec.vmnovel.ui.commonvm

import android.app.Application
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel

/**
 * The view model of screens that hold no state of their own.
 */
class CommonVM(application: Application) : BaseViewModel<BaseModel>(application)
