/*
 * Carries the user profile in result, as the getUserInfo and updateUserInfo calls return it.
 * SysInitBean reuses UserInfo for its user_info. Gson maps each field from the JSON key of the
 * same name. is_vip() hands back the raw int flag rather than a boolean, and account, gender and
 * vip_expire have no getters, so they are read as fields.
 */
package com.zalratec.vmnovel.data.entity;

public class UserInfoResp extends BaseBean {
    public UserInfo result;

    public static class UserInfo {
        public long user_id;
        public String account;
        public String nickname;
        public String pic;
        /** 0 unset, 1 male, 2 female */
        public int gender;
        public int coin;
        public int is_vip;
        public String vip_expire;

        public long getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic() {
            return pic;
        }

        public int getCoin() {
            return coin;
        }

        public int is_vip() {
            return is_vip;
        }
    }
}
