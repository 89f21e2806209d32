/*
 * A response whose result pairs a LoginBean with a UserInfoResp.UserInfo.
 */
package com.zalratec.vmnovel.data.entity;

public class RegisterResp extends BaseBean {
    public ResultBean result;

    public static class ResultBean {
        public LoginBean login_info;
        public UserInfoResp.UserInfo user_info;
    }
}
