/*
 * Stand-in for Parse, the push service, whose server can't be reached here: registering with it
 * changes nothing; ParsePush keeps the channels.
 */
package com.parse;

import android.content.Context;

public class Parse {

    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
