package com.zalratec.vmnovel.ui.activity.userPrefs

import android.os.Bundle
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.UserPrefsBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt

/**
 * Reading preference: boy's or girl's books, kept for the book city and categories.
 */
class UserPrefsAt : BaseAt<UserPrefsBinding, UserPrefsVM>() {

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_user_prefs_2

    override fun getVariableId(): Int = 2

    override fun getPageName(): String = "阅读偏好页"
}
