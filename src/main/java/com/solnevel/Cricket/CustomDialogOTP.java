/*
 * OTP step after sign up. It reuses CustomPlayerOTP's view and replaces its OK handler. A tap
 * reads the trimmed code and, only when a network is connected, runs VerifyOTP. That task posts
 * the user id and code, copies each LOGIN_FIELDS reply key into "login_user" on success, closes
 * the dialog, and calls the host's gotoMainActivity.
 */
package com.solnevel.Cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CustomPlayerOTP's dialog for the OTP sent after sign up or phone verification. On success the
 * returned login is stored as HomePage_Activity.LoginService stores it, and the host (SignUp or
 * HomePage_Activity) goes on to MainActivity.
 */
@SuppressLint("ValidFragment")
public class CustomDialogOTP extends CustomPlayerOTP {

    /**
     * The "login_user" preference keys and the reply keys they are read from.
     */
    private static final String[][] LOGIN_FIELDS = {{"userId", "user_id"}, {"userName", "username"},
            {"profPic", "profpic"}, {"playername", "playername"}, {"age", "age"}, {"speciality", "speciality"},
            {"teamname", "teamname"}, {"address", "address"}, {"phone_number", "phone_number"},
            {"city_area", "city_area"}, {"skills", "skills"}, {"image", "image"}, {"status", "status"},
            {"special_type", "special_type"}};

    /**
     * Passes the host, size and user id straight to CustomPlayerOTP, which keeps the userID this
     * class sends.
     */
    @SuppressLint("ValidFragment")
    public CustomDialogOTP(Activity a, int height, int width, String userId) {
        super(a, height, width, userId);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public CustomDialogOTP() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the view and sets btnOK and editOTP, so they are used only after
        // this call.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This replaces any listener the superclass set on OK.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops stray spaces, so " 1234 " is sent as "1234".
                OTP = editOTP.getText().toString().trim();
                // With no connection the tap does nothing and shows no message.
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    new VerifyOTP(userID, OTP).execute();
                }
            }
        });
        return v;
    }

    /**
     * Posts the code, then reacts to the reply's "message" field on the UI thread.
     */
    public class VerifyOTP extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        Context context;
        String USERID, OTP;

        public VerifyOTP(String userID, String OTP) {
            // The activity is captured when the task is built, and every later step uses it.
            context = getActivity();
            USERID = userID;
            this.OTP = OTP;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user waits for the reply before tapping again.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Please wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // put only throws for invalid keys or values; the catch just logs, and the request
            // still goes out.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", USERID);
                jsonObject.put("otp", OTP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply text is parsed as JSON in onPostExecute.
            return HttpUtils.makeRequest(context.getResources().getString(R.string.verifyOTPLink), jsonObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first so that it closes on every branch, including a parse
            // failure.
            mProgressDialog.dismiss();
            try {
                // A reply that is not JSON, or has no "message", falls to the catch and shows
                // "Error".
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                // Compared ignoring case, so "SUCCESS" also counts.
                if (message.equalsIgnoreCase("success")) {
                    SharedPreferences.Editor edt1 = context.getSharedPreferences("login_user", Context.MODE_APPEND).edit();
                    for (String[] field : LOGIN_FIELDS) {
                        // getString throws if any listed key is missing. The catch is then reached
                        // before commit, so nothing partial is saved.
                        edt1.putString(field[0], jsonObject.getString(field[1]));
                    }
                    // commit writes synchronously, so the stored login is in place before
                    // MainActivity starts.
                    edt1.commit();
                    // This closes the OTP dialog before the host moves on.
                    getDialog().dismiss();
                    // The dialog is shown on its host's fragment manager, so the host is the activity.
                    if (context instanceof SignUp) {
                        ((SignUp) context).gotoMainActivity();
                    } else {
                        ((HomePage_Activity) context).gotoMainActivity();
                    }
                } else if (message.equalsIgnoreCase("Please Enter all values")) {
                    // The server's empty-field reply, such as a blank code.
                    Toast.makeText(context, "Please Enter all Values", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other message is treated as a wrong code.
                    Toast.makeText(context, "Please Enter Correct OTP", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Shown for unparsable replies and for success replies missing a field.
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
