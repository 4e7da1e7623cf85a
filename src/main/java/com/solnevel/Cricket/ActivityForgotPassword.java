/*
 * Runs a password-reset screen: the user types an email address, and on submit it is trimmed,
 * checked against a pattern and, if the device is online, sent as {"email_id": ...} to the reset
 * URL held in R.string.forgetpassLink. ForgetPasswordService does the request off the UI thread
 * and shows a progress dialog meanwhile. It then turns the server's "message" field into a success
 * or warning alert. Confirming the success alert opens HomePage_Activity and closes this screen.
 * The alert buttons share mLastClickTime so that taps less than one second apart are ignored.
 */
package com.solnevel.Cricket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForgotPassword extends Activity implements View.OnClickListener {


    /**
     * Time of the last accepted alert-button tap, shared by all the alerts here; 0 at start, so
     * the first tap passes.
     */
    private long mLastClickTime = 0;
    EditText eMailId;
    TextView hint;
    Button submitForgetPwd;
    ImageView iconBack;

    String eMail_val;


    Pattern mail_pattern;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        eMailId = (EditText) findViewById(R.id.eMailId);
        hint = (TextView) findViewById(R.id.hint);
        submitForgetPwd = (Button) findViewById(R.id.submitForgetPwd);
        iconBack = (ImageView) findViewById(R.id.iconBack);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "HELVETICA.TTF");
        eMailId.setTypeface(typeface);
        hint.setTypeface(typeface);
        submitForgetPwd.setTypeface(typeface);

        submitForgetPwd.setOnClickListener(this);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener; the back icon has its own listener that just
        // finishes the activity.
        PerformSubmit();
    }

    public void EditTextValues() {
        // Trimmed, so surrounding spaces neither fail the pattern nor reach the server.
        eMail_val = eMailId.getText().toString().trim();
    }


    //Email and button click validations

    public void PerformSubmit() {
        EditTextValues();
        mail_pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher mail_matcher = mail_pattern.matcher(eMail_val);
        boolean mail_booln = mail_matcher.find();

        // Empty input and input that fails the pattern get the same message; the network is
        // checked only after both checks pass.
        if (eMail_val.length() == 0) {
            showAlertDialogError("Please Enter the Valid Mail Id");
        } else if (!mail_booln) {
            showAlertDialogError("Please Enter the Valid Mail Id");
        } else {
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            if (connectionDetector.isConnectingToInternet()) {
                SendingvaluesToJson();
            } else {
                showAlertDialogWarning("No Internet Connection!" , "Your Internet connection seems to be offline");
            }

        }
    }
    public void showAlertDialogError(String errorMsg){
        SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sDialog.setTitleText("Error")
                .setContentText(errorMsg)
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // A tap within 1000 ms of the last accepted tap is ignored and the
                            // dialog stays open; e.g. a tap at 5000 ms is accepted, and a tap at
                            // 5600 ms on any of these alerts is then dropped.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) { return; }
                            mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    public void showAlertDialogWarning(String title,String errorMsg){
        SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText(title)
                .setContentText(errorMsg)
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) { return; }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    public void SendingvaluesToJson() {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The server expects the address under the key email_id.
            mJsonObject.put("email_id", eMail_val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An AsyncTask instance can be executed only once, so each submit creates a new task.
        ForgetPasswordService forgetPasswordService = new ForgetPasswordService(getApplicationContext(), mJsonObject);
        forgetPasswordService.execute();
    }


    public void funSucessAlert(String s) {

        final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        sDialog.setTitleText("")
                .setContentText(s)
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Navigation and finish() run before the debounce check, so the home
                        // screen opens even when a quick second tap skips the animated dismiss.
                        Intent intent = new Intent(ActivityForgotPassword.this, HomePage_Activity.class);
                        startActivity(intent);
                        finish();
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) { return; }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the alert without opening the home screen and consumes the key
                // event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void funWarningAlert(String s) {

        final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText("")
                .setContentText(s)
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Closes the alert at once; the debounce below only gates the animated
                        // dismiss.
                        sDialog.dismiss();
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) { return; }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inner class so it can reach the activity for the progress dialog and the alert methods;
     * built with the JSON body from SendingvaluesToJson.
     */
    public class ForgetPasswordService extends AsyncTask<String, String, String> {
        JSONObject mJsnObj;
        Context mContext;
        ProgressDialog mProgressDialog;

        public ForgetPasswordService(Context context, JSONObject jsonobject) {
            mContext = context;
            mJsnObj = jsonobject;
        }


        @Override
        protected void onPreExecute() {
            // Built from the activity and not the stored context, because a dialog needs an
            // activity window; it cannot be cancelled, so the user waits until onPostExecute
            // closes it.
            mProgressDialog = new ProgressDialog(ActivityForgotPassword.this);
            mProgressDialog.setMessage("Loading please wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the body is sent to the reset URL as a JSON string and
            // the raw response is returned to onPostExecute.
            String ForgetpassLink = getResources().getString(R.string.forgetpassLink);
            return HttpUtils.makeRequest(ForgetpassLink, mJsnObj.toString());
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.v("POST EXECUTE", "RESULT :" + result);
            super.onPostExecute(result);
            // The progress dialog closes before parsing, so it goes away in every branch, the
            // error branch included.
            mProgressDialog.dismiss();
            try {
                JSONObject jsonobj = new JSONObject(result);
                // Server messages are compared ignoring case; a message outside these three shows
                // no alert.
                if (jsonobj.getString("message").equalsIgnoreCase("password sent successfully to your mail id")) {

                    funSucessAlert("Password sent to your email id");

                    Log.v("status----------->", "" + result);
                } else if (jsonobj.getString("message").equalsIgnoreCase("Email id doesn't exists,please enter registered Email id")) {
                    funWarningAlert("Your Mail id doesn't exists, Please Enter Register Mail id");
                } else if (jsonobj.getString("message").equalsIgnoreCase("enter all the values")) {
                    funWarningAlert("Please Enter Mail id");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ActivityForgotPassword.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
