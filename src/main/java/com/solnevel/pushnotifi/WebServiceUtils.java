/*
 * Holds shared pieces for the app's web service calls: error messages, a callback interface, a
 * base AsyncTask and three blocking request helpers. The base task carries a request id and a
 * weakly held listener. Each helper builds its own DefaultHttpClient with a 10-second connect
 * timeout, reads the body as one string, shuts the client down and parses the body as a JSON
 * object. The helpers block, so PushNotificationWS calls them from doInBackground.
 */
package com.solnevel.pushnotifi;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceUtils {


    public static final String TAG_COMMON = "WebService";

    /**
     * These strings are also the values tasks return on failure; PushNotificationWS treats any
     * String result as an error message.
     */
    public static String ERROR_NETWORK = "Please check your internet connection";
    public static String ERROR_SERVICE = "Please try again later";
    public static String URL_ERROR = "Please check the url";

    /**
     * The id tells a shared listener which request a callback belongs to.
     */
    public interface WebServiceListener {
        public void webServiceSuccess(int id, Object serviceOutput);

        public void webServiceError(int id, String errorMsg);
    }

    /**
     * Decodes with the platform default charset and joins lines with no separator. If reading
     * fails, the text read so far is returned.
     */
    public static String getStringFromInputStream(InputStream is) {

        BufferedReader reader = null;

        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the underlying stream.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static final String RESPONSE_CODE_FOR_LOGIN = "code";
    /**
     * Key of the reply text that PushNotificationWS passes to webServiceSuccess.
     */
    public static final String RESPONSE_MSG = "Message";

    protected final static int CONNECTION_TIMEOUT = 10000;

    public static abstract class WebServiceAbstractAsync<Params, Progress, Result> extends
            AsyncTask<Params, Progress, Result> {
        private int id;

        public int getId() {
            return id;
        }

        /**
         * Inside subclasses the bare name CONNECTION_TIMEOUT resolves to this nested constant.
         */
        protected final static int CONNECTION_TIMEOUT = 10000;
        /**
         * Held weakly so a pending task does not keep its listener alive. It is null when no
         * listener was given, so callers check both it and get().
         */
        protected WeakReference<WebServiceListener> mListener;

        public void setId(int id) {
            this.id = id;
        }

        public WebServiceAbstractAsync(int id, WebServiceListener listener) {
            this.id = id;
            if (listener != null) {
                this.mListener = new WeakReference<WebServiceListener>(listener);
            }
        }

    }

    /**
     * Form-encodes the given pairs without naming a charset, so the library default applies.
     */
    public static JSONObject postJson(String url, List<NameValuePair> jsonInput)
            throws ClientProtocolException, IOException, JSONException {
        JSONObject jsonOutput = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(),
                CONNECTION_TIMEOUT);
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(new UrlEncodedFormEntity(jsonInput));

        HttpResponse response = client.execute(httpPost);

        if (response != null) {
            InputStream is = response.getEntity().getContent();
            String strOutput = getStringFromInputStream(is);
            client.getConnectionManager().shutdown();

            // The body is parsed twice, once for this log line, so a reply that is not a JSON
            // object already throws JSONException here.
            Log.d(TAG_COMMON, "jsonOutput--->"
                    + new JSONObject(strOutput).toString());
            jsonOutput = new JSONObject(strOutput);
        }
        return jsonOutput;
    }

    public static JSONObject getJson(String url)
            throws ClientProtocolException, IOException, JSONException {
        JSONObject jsonOutput = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(),
                CONNECTION_TIMEOUT);
        // Same flow as postJson, but as a GET with no body.
        HttpGet httpGet = new HttpGet(url);

        HttpResponse response = client.execute(httpGet);

        if (response != null) {
            InputStream is = response.getEntity().getContent();
            String strOutput = getStringFromInputStream(is);
            client.getConnectionManager().shutdown();

            Log.d(TAG_COMMON, "jsonOutput--->"
                    + new JSONObject(strOutput).toString());
            jsonOutput = new JSONObject(strOutput);
        }
        return jsonOutput;
    }

    public static JSONObject postJson(String url, JSONObject jsonInput)
            throws ClientProtocolException, IOException, JSONException {
        JSONObject jsonOutput = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECTION_TIMEOUT);
        HttpPost httpPost = new HttpPost(url);

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        // The whole JSON text becomes one form field, so {"device":"Android"} is sent as
        // input=%7B%22device%22%3A%22Android%22%7D.
        nameValuePair.add(new BasicNameValuePair("input",jsonInput.toString()));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
        HttpResponse response = client.execute(httpPost);

        if (response != null) {
            InputStream is = response.getEntity().getContent();
            String strOutput = getStringFromInputStream(is);
            client.getConnectionManager().shutdown();

            Log.d(TAG_COMMON, "jsonOutput--->"
                    + new JSONObject(strOutput).toString());
            jsonOutput = new JSONObject(strOutput);
        }
        return jsonOutput;
    }
}
