package com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import command.Command;

/**
 * Binding adapters that hand a view's clicks, or the view itself, to its view model's command.
 * The stored bindings call each under several names.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ViewBindingAdapter2 {
    /** Clicks closer together than this count once, unless isThrottleFirst is set. */
    public static final long CLICK_INTERVAL_MS = 1000;

    /**
     * Runs the command on each click: with the view when tag is given (the view models pass "view"),
     * else without a parameter. isThrottleFirst lets every click through.
     */
    public static void onClickCommand(View view, final Command clickCommand, final boolean isThrottleFirst, final String tag) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -CLICK_INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (clickCommand == null || !isThrottleFirst && now - lastClick < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                if (tag != null) {
                    clickCommand.execute(v);
                } else {
                    clickCommand.execute();
                }
            }
        });
    }

    public static void bindClickCommand(View view, Command clickCommand, boolean isThrottleFirst, String tag) {
        onClickCommand(view, clickCommand, isThrottleFirst, tag);
    }

    public static void setOnClickCommand(View view, Command clickCommand, boolean isThrottleFirst, String tag) {
        onClickCommand(view, clickCommand, isThrottleFirst, tag);
    }

    /** Hands the bound view to the command, once per binding. */
    public static void replyCurrentView(View currentView, Command command) {
        if (command != null) {
            command.execute(currentView);
        }
    }

    public static void bindViewCommand(View currentView, Command command) {
        replyCurrentView(currentView, command);
    }

    public static void setViewCommand(View currentView, Command command) {
        replyCurrentView(currentView, command);
    }

    public static void bindCurrentView(View currentView, Command command) {
        replyCurrentView(currentView, command);
    }

    public static void bindCommand(View currentView, Command command) {
        replyCurrentView(currentView, command);
    }

    public static void onLongClickCommand(View view, final Command command) {
        view.setOnLongClickListener(v -> {
            if (command != null) {
                command.execute();
            }
            return true;
        });
    }
}
