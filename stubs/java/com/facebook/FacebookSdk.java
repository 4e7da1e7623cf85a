// Stand-in for the sign-in and analytics SDK, which can't be had here: it lets HomePage_Activity run.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * Does nothing, unlike the SDK, which sets itself up for the context's application here.
     */
    public static void sdkInitialize(Context context) {
    }
}
