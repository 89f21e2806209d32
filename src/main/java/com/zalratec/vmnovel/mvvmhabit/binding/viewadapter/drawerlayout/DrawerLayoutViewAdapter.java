package com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.drawerlayout;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import command.Command;

/** Binding adapter of a DrawerLayout. */
public class DrawerLayoutViewAdapter {
    /** Hands the command true when a drawer opens and false when it closes. */
    public static void bindDrawerListener(DrawerLayout drawerLayout, final Command<Boolean> command) {
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (command != null) {
                    command.execute(true);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (command != null) {
                    command.execute(false);
                }
            }
        });
    }
}
