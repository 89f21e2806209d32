package com.zalratec.vmnovel.ui.activity.works

import android.app.Application
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel

/**
 * The model variable of FileSelectionBindingImpl (the file picker of a submitted work).
 */
class FileSelectionViewModel(application: Application) : BaseViewModel<Nothing>(application)
