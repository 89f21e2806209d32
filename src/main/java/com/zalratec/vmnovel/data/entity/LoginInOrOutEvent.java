/*
 * Carries a boolean isLogin, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class LoginInOrOutEvent {
    public boolean isLogin;

    public LoginInOrOutEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
