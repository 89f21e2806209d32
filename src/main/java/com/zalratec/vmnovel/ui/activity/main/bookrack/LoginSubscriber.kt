/*
 * Handles a RegisterResp response: after the base finish handling, only a success code stores the
 * login info, posts a login event with false and requests the cost chapters.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import com.zalratec.vmnovel.data.entity.RegisterResp
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.UserManager

internal class LoginSubscriber : SimpleSubscriber<RegisterResp>() {
    override fun onFinish(success: Boolean, resp: RegisterResp?, error: Throwable?) {
        super.onFinish(success, resp, error)
        // When resp is null, the safe calls hand isSuccess a null code.
        if (FunUtils.isSuccess(resp?.code)) {
            UserManager.userLogin(resp?.result?.login_info)    // 登录成功后，保存用户信息
            EventManager.postLoginEvent(false)
            FunUtils.apiGetCostChapters()
        }
    }

    override fun getClassType(): Class<RegisterResp> {
        return RegisterResp::class.java
    }
}
