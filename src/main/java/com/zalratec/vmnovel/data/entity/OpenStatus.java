package com.zalratec.vmnovel.data.entity;

/**
 * Features the server can switch on (FunUtils.checkOpenStatus).
 */
public enum OpenStatus {
    SHARE_BOOK, REAL_READTIME, XIANWAN_GAME, MINE_COIN, ORDER, VIP, INVITE, SHARE
}
