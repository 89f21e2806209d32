package com.zalratec.vmnovel.data.entity;

public class CostChaptersBean extends BaseBean {
}
