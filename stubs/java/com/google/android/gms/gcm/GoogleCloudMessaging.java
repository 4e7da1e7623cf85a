// Stand-in for the push service's messaging entry point, which can't be had here: only the scope name
// the app asks a token for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
