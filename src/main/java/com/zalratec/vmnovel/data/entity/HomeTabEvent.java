/*
 * Carries a tab number. The constants name tabs 1 to 7, each distinct, and the constructor accepts
 * any int without checking that it is one of them.
 */
package com.zalratec.vmnovel.data.entity;

public class HomeTabEvent {
    public static final int TAB_SHUJIA = 1;
    public static final int TAB_SHUCHENG = 2;
    public static final int TAB_FENLEI = 3;
    public static final int TAB_RANK = 4;
    public static final int TAB_PLAYER = 5;
    public static final int TAB_MINE = 6;
    public static final int TAB_PUSH = 7;

    public int tab;

    public HomeTabEvent(int tab) {
        this.tab = tab;
    }
}
