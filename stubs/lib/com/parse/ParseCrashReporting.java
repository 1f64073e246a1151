/*
 * Stand-in for Parse's crash reporting, which the served Parse lacks. Crashes can't be sent
 * anywhere here, so enabling it changes nothing.
 */
package com.parse;

import android.content.Context;

public class ParseCrashReporting {

    public static void enable(Context context) {
    }
}
