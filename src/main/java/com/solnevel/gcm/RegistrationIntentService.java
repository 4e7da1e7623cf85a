/*
 * Registers the device for push messages on the IntentService worker thread. onHandleIntent
 * fetches a GCM token and saves it with the phone's device ID in AppPreference. It then starts
 * PushNotificationWS to send both to the URL held in the device string resource, and subscribes
 * the token to each topic in TOPICS. Any exception in these steps stores REGISTRATION_COMPLETE as
 * false; only the listener sets it true, when the server replies "Successfully added!" in any
 * letter case. A local registrationComplete broadcast follows every run, but the server call is
 * asynchronous, so the flag may not yet reflect its reply.
 */
package com.solnevel.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.solnevel.Cricket.R;
import com.solnevel.pushnotifi.AppPreference;
import com.solnevel.pushnotifi.PushNotificationWS;
import com.solnevel.pushnotifi.WebServiceUtils;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    public final static String REGISTRATION_COMPLETE_TAG = "registrationComplete";
    /**
     * Request id given to PushNotificationWS and checked in the listener, so only replies to that
     * request are handled.
     */
    private static final int NOTIFICATION_WS = 1010;


    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Log.i(TAG, "GCM Registration Token: " + token);

            sendRegistrationToServer(token);
            // Subscription runs after the server request has been started, so a subscription
            // failure still marks registration as incomplete.
            subscribeTopics(token);

        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            AppPreference.getInstance(getApplicationContext()).putBoolean(AppPreference.BooleanKeys.REGISTRATION_COMPLETE,
                    false);
        }
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent(REGISTRATION_COMPLETE_TAG);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    private void sendRegistrationToServer(String token)  {
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = TelephonyMgr.getDeviceId();

        AppPreference appPreference = AppPreference.getInstance(this);
        appPreference.putString(AppPreference.StringKeys.DEVICE_ID, deviceID);
        // Both values must be saved before callingService, because PushNotificationWS reads them
        // back from preferences rather than receiving them.
        AppPreference.getInstance(getApplicationContext()).putString(AppPreference.StringKeys.DEVICE_TOKEN, token);
        callingService();
    }

    /**
     * The task keeps only a weak reference to this listener, so this field is what keeps it
     * reachable. Error callbacks leave the flag unchanged.
     */
    WebServiceUtils.WebServiceListener mWebServiceListener = new WebServiceUtils.WebServiceListener() {

        @Override
        public void webServiceSuccess(int id, Object serviceOutput) {
            if (id == NOTIFICATION_WS) {
                String strMsg = (String) serviceOutput;
                if (strMsg != null && strMsg.equalsIgnoreCase("Successfully added!")) {
                    AppPreference.getInstance(RegistrationIntentService.this.getApplicationContext())
                            .putBoolean(AppPreference.BooleanKeys.REGISTRATION_COMPLETE,
                                    true);
                }
            }
        }

        @Override
        public void webServiceError(int id, String strMsg) {

        }
    };


    private void callingService() {
        PushNotificationWS pushNotificationWS = new PushNotificationWS(NOTIFICATION_WS,
                mWebServiceListener, getApplicationContext());
        pushNotificationWS.execute(getResources().getString(R.string.device));
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // Each topic name becomes a path, so "global" is subscribed as /topics/global; the
            // call blocks.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
