package com.zalratec.vmnovel.data.entity;

public class WakeUpResp extends BaseBean {
}
