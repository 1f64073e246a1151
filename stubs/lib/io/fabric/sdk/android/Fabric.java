/*
 * Stand-in for Fabric, the crash-report service's loader, which no registry serves. The service
 * can't be reached here, so starting its kits does nothing beyond giving the one instance.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) singleton = new Fabric();
        return singleton;
    }
}
