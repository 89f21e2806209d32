/*
 * Holds the avatar, platform name and user name strings of a login.
 */
package com.zalratec.vmnovel.data.entity;

public class LastLoginInfo {
    public String userAvater;
    public String platName;
    public String userName;
}
