/*
 * A static shortcut that builds a ConnectionDetector for the context and returns its answer.
 */
package com.solnevel.Utils;

import android.content.Context;

public class NetworkUtils {

    /**
     * Same answer as ConnectionDetector.isConnectingToInternet().
     */
    public static boolean isConnected(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }
}
