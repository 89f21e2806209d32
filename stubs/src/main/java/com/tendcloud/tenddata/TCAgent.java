// Stand-in for the closed TalkingData analytics SDK (com.tendcloud.tenddata, not on Maven
// Central): pages and events are only written to the log when LOG_ON is set; nothing is sent.
// Calls before init are accepted, as the app makes them.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context) {
        log("init");
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        log("event " + eventId + " " + eventLabel);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d("TCAgent", message);
        }
    }
}
