/*
 * Stand-in for Crashlytics, a crash-report service that can't be reached here: its log lines go
 * to the phone's log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
