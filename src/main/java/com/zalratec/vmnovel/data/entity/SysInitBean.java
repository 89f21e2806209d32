/*
 * Holds the payload of the app's init response: config, login data, user profile, weekly reading
 * time, navigation, free time, ad positions keyed by string, and upgrade info. Gson fills these
 * public fields by matching their snake_case names to JSON keys. Renaming a field therefore leaves
 * it null after parsing.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.HashMap;

public class SysInitBean {
    public SysConfBean sys_conf;
    public LoginBean login_info;
    public UserInfoResp.UserInfo user_info;
    public ReadtimeResp.ReadtimeBean week_read_time;
    public MyChannelResp.NavInfo nav_info;
    public FreeTimeResp.FreeTimeBean free_time;
    /** ad positions ("1" splash, ...) */
    public HashMap<String, AdBean> pos_info;
    /**
     * Has no getter, so callers read the field directly.
     */
    public UpgradeBean upgrade_info;

    public SysConfBean getSys_conf() {
        return sys_conf;
    }

    public LoginBean getLogin_info() {
        return login_info;
    }

    public UserInfoResp.UserInfo getUser_info() {
        return user_info;
    }

    public ReadtimeResp.ReadtimeBean getWeek_read_time() {
        return week_read_time;
    }

    public MyChannelResp.NavInfo getNav_info() {
        return nav_info;
    }

    public FreeTimeResp.FreeTimeBean getFree_time() {
        return free_time;
    }

    public HashMap<String, AdBean> getPos_info() {
        return pos_info;
    }
}
