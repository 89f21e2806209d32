package com.zalratec.vmnovel.data.entity;

public class SearchResultResp extends BaseBean {
}
