/*
 * Background task that posts this device's ID, its push token and the platform name to a server,
 * then reports the reply to a listener. doInBackground builds the JSON from AppPreference and
 * sends it through WebServiceUtils.postJson. It returns either an error message string or the
 * parsed reply. onPostExecute treats any string as an error; for a JSON reply it stores the status
 * flag and server date, then passes the Message value to the listener.
 */
package com.solnevel.pushnotifi;

import android.content.Context;
import android.util.Log;

import com.solnevel.Cricket.MainActivity;
import com.solnevel.Cricket.RE_Preferences;
import com.solnevel.Utils.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationWS extends WebServiceUtils.WebServiceAbstractAsync<String,
        String, Object> {

    Context context;
    String TAG = "PushNotificationWS";

    public PushNotificationWS(int id, WebServiceUtils.WebServiceListener listener, Context context) {
        super(id, listener);
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Stays null if the encoding exception is caught, and onPostExecute then makes no
        // callback.
        Object output = null;
        if (!NetworkUtils.isConnected(context)) {
            output = WebServiceUtils.ERROR_NETWORK;
        } else if ((params == null) || (params.length == 0)) {
            output = WebServiceUtils.URL_ERROR;
        } else {
            // Only the first parameter is used, as the URL.
            String url = params[0];
            JSONObject jsonInput = new JSONObject();
            try {
                // A missing preference value leaves its key out, since JSONObject.put with a null
                // value removes the name.
                jsonInput.put("device_id",AppPreference.getInstance(context).getString(AppPreference.StringKeys.DEVICE_ID));
                jsonInput.put("device_token",AppPreference.getInstance(context).getString(AppPreference.StringKeys.DEVICE_TOKEN));
                jsonInput.put("device","Android");
                Log.d(TAG, "jsonInput---->"+jsonInput);
                output = WebServiceUtils.postJson(url, jsonInput);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                // Protocol, state and JSON failures map to ERROR_SERVICE, while other I/O failures
                // map to ERROR_NETWORK.
                output = WebServiceUtils.ERROR_SERVICE;
            } catch (IllegalStateException e) {
                output = WebServiceUtils.ERROR_SERVICE;
            } catch (IOException e) {
                output = WebServiceUtils.ERROR_NETWORK;
            } catch (JSONException e) {
                output = WebServiceUtils.ERROR_SERVICE;
            }
        }
        return output;
    }

    @Override
    protected void onPostExecute(Object output) {
        super.onPostExecute(output);
        if (output != null) {
            if (output instanceof String) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().webServiceError(getId(), output.toString());
                }
            } else if (output instanceof JSONObject) {

                // This block and the listener call below fail separately, so a bad status or date
                // still lets the listener run.
                try {
                    JSONObject jsonOutput = (JSONObject) output;
                    RE_Preferences notificationPreferences = new RE_Preferences(context);
                    // The result is discarded, but a missing status throws here and skips storing
                    // the date and status.
                    jsonOutput.getString("status");
                    MainActivity.serverDate =  jsonOutput.getString("date");
                    // Boolean.valueOf is true only for "true" in any letter case, so a status of
                    // "1" is stored as false.
                    notificationPreferences.putNotification_Status(Boolean.valueOf(jsonOutput.getString("status")));
                    Log.v("status", "successfully send to server" + jsonOutput.getString("status"));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // The listener is held weakly. If it has been collected, no callback is made; a
                // reply without "Message" is reported as an error.
                if (mListener != null && mListener.get() != null) {
                    try {
                        JSONObject jsonOutput = (JSONObject) output;
                        String strMsg = jsonOutput.getString(WebServiceUtils.RESPONSE_MSG);
                        mListener.get().webServiceSuccess(getId(), strMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mListener.get().webServiceError(getId(), WebServiceUtils.ERROR_SERVICE);
                    }
                }
            }
        }

    }
}
