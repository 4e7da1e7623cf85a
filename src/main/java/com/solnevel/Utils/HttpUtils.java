/*
 * Sends blocking HTTP POST requests with the Apache client and returns the response body as one
 * string. Each call builds its own DefaultHttpClient with a 10-second connect timeout. It stores
 * the reply's status code in the shared static status, reads the body through
 * convertInputStreamToString and shuts the client down in finally. makeRequest sends one UTF-8
 * form field named input, while makeResponse sends an empty form. Both return an empty string when
 * a caught exception occurs or the body has no stream.
 */
package com.solnevel.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {
    public static final String TAG = "HttpUtils";
    /**
     * Holds the code of the most recent response seen by either method. Every reply overwrites it,
     * and it keeps its old value when a request fails before any response arrives.
     */
    public static int status = 0;
    /**
     * Applied only as the connect timeout; no read timeout is set here.
     */
    public final static int CONNECTION_TIMEOUT = 10000; // Timeout is in millisecond

    public static String makeRequest(String serviceUrl, String serviceInput) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), CONNECTION_TIMEOUT);
        // Prepare the form parameters
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        // The whole input travels as one form field, so {"a":1} is sent as
        // input=%7B%22a%22%3A1%7D.
        nameValuePair.add(new BasicNameValuePair("input", serviceInput));
        Log.v(TAG, "service url is :" + serviceUrl);
        Log.v(TAG, "service input :" + serviceInput);
        try {
            HttpPost httpPost = new HttpPost(serviceUrl);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));

            HttpResponse response = httpclient.execute(httpPost);
            // The status is recorded before the body is read, so it is set even when reading the
            // body later fails.
            status = response.getStatusLine().getStatusCode();
            Log.v(TAG, "STATUS-->" + status);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            if (is != null) {
                String output = convertInputStreamToString(is);
                Log.v(TAG, "output-->" + output);
                return output;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The return value is computed before this runs, so the body is fully read before the
            // client is shut down. The client cannot be used afterwards.
            httpclient.getConnectionManager().shutdown();
        }
        // An empty string covers both failures and a null content stream, so callers cannot tell
        // these apart from an empty reply.
        return "";
    }

    public static String makeResponse(String serviceUrl) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), CONNECTION_TIMEOUT);
        // Prepare an empty set of form parameters
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        Log.v(TAG, "service url is :" + serviceUrl);
        try {
            HttpPost httpPost = new HttpPost(serviceUrl);
            // With no pairs the encoded body is empty, so no charset needs to be named here.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

            HttpResponse response = httpclient.execute(httpPost);
            status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            if (is != null) {
                String output = convertInputStreamToString(is);
                Log.v(TAG, "output-->" + output);
                return output;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return "";
    }

    /**
     * Lines are joined with no separator, so a body of "a\nb" comes back as "ab".
     */
    private static String convertInputStreamToString(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is, "utf-8");
        BufferedReader reader = new BufferedReader(isr);
        String line;
        String details = "";
        while ((line = reader.readLine()) != null) {
            details += line;
        }
        is.close();
        return details;
    }
}
