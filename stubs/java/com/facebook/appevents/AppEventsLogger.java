// Stand-in for the analytics SDK's event logger, which can't be had here: app activations are not sent.
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {

    public static void activateApp(Activity activity) {
    }
}
