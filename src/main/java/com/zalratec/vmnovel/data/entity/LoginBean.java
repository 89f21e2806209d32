package com.zalratec.vmnovel.data.entity;

public class LoginBean {
    public String token;
    /** 1 device (guest), 2 account and password */
    public int login_type;
}
