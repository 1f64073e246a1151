/*
 * Stand-in for Parse's push channels, whose server can't be reached here: it keeps the set of
 * channels this phone is subscribed to and reports success to the callback.
 */
package com.parse;

import java.util.Set;
import java.util.TreeSet;

public class ParsePush {
    private static final Set<String> channels = new TreeSet<String>();

    public static void subscribeInBackground(String channel) {
        subscribeInBackground(channel, null);
    }

    public static void subscribeInBackground(String channel, SaveCallback callback) {
        synchronized (channels) {
            channels.add(channel);
        }
        if (callback != null) callback.done(null);
    }

    public static void unsubscribeInBackground(String channel) {
        synchronized (channels) {
            channels.remove(channel);
        }
    }

    /** The channels subscribed to now, in their natural order. */
    public static Set<String> getSubscribedChannels() {
        synchronized (channels) {
            return new TreeSet<String>(channels);
        }
    }
}
