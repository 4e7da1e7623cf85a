/*
 * Lets a signed-in user change the password. onCreate reads the user id from the "login_user"
 * preferences; if none is stored, it shows a dialog whose OK or Back closes the screen. A submit
 * tap runs PerformSubmit, which checks the trimmed fields and connectivity and then calls
 * SendingvaluesToJson. That method builds the request body and starts ForgetPasswordService, which
 * posts it to the reset URL in the background and turns the server's message into a success or
 * warning dialog. All dialogs share mLastClickTime to ignore quick repeat taps.
 */
package com.solnevel.Cricket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPassword extends Activity implements View.OnClickListener {
    EditText old_pwd,new_pwd,confirm_pwd;
    String status,old_txt,new_txt,confirm_txt,userId;
    TextView hint;
    Pattern mail_pattern;
    Button submitForgetPwd;
    ImageView iconBack;

    /**
     * Elapsed-realtime mark of the last accepted dialog tap, shared by every dialog here; a tap
     * within 1000 ms of it is ignored. Starting at 0 lets the first tap through, since time since
     * boot is normally well past one second.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed before the content view is set, because window features
        // cannot be requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        old_pwd = (EditText) findViewById(R.id.oldpwd);
        new_pwd = (EditText) findViewById(R.id.newpwd);
        confirm_pwd = (EditText) findViewById(R.id.confirm_pws);
        hint = (TextView) findViewById(R.id.hint);
        submitForgetPwd = (Button) findViewById(R.id.submitForgetPwd);
        iconBack = (ImageView) findViewById(R.id.iconBack);
        //setting fonts
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HELVETICA.TTF");
        old_pwd.setTypeface(typeface);
        new_pwd.setTypeface(typeface);
        confirm_pwd.setTypeface(typeface);

        hint.setTypeface(typeface);
        submitForgetPwd.setTypeface(typeface);

        final SharedPreferences prefs = getSharedPreferences(
                "login_user", Activity.MODE_PRIVATE);
        // Stays null when nobody is logged in; the value is later sent as "user_id" in the request
        // body.
        userId = prefs.getString("userId", null);
        if (userId != null) {
            Log.v("USERID", "" + userId);

        } else {


            final SweetAlertDialog sDialog = new SweetAlertDialog(
                    NewPassword.this, SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("You're not logged in").setContentText("Please login")
                    .setConfirmText("OK").showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            // Example: a tap accepted at 5000 ms sets the mark. A tap at 5600 ms
                            // (600 < 1000) returns early and leaves the dialog open, and one at
                            // 6100 ms is accepted.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    }).show();
            sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean consumed = false;
                    // Back is consumed, so only this handler runs and it closes both the dialog
                    // and the activity; other keys fall through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        sDialog.dismiss();
                        finish();
                        consumed = true;
                    }
                    return consumed;
                }
            });
        }
        // The back icon gets its own listener below, so onClick(View) is reached only from the
        // submit button.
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
        PerformSubmit();

    }

    /**
     * These trimmed copies are checked in PerformSubmit and then sent.
     */
    public void EditTextValues(){
        old_txt = old_pwd.getText().toString().trim();
        new_txt = new_pwd.getText().toString().trim();
        confirm_txt = confirm_pwd.getText().toString().trim();

    }
    /**
     * Checks run in order and only the first failure is reported. For example, an empty old
     * password with new "a" and confirm "b" shows only the old-password message. The match check
     * compares trimmed text, so "abc " and "abc" count as equal. The request is sent only after
     * every check passes and a connection is found.
     */
    public void PerformSubmit(){

        EditTextValues();

        if (old_txt.length() == 0) {

            showAlertDialogError("Please Enter the Old Password");

        }
        else if (new_txt.length() == 0) {

            showAlertDialogError("Please Enter the New Password");
        }
        else if (confirm_txt.length() == 0) {

            showAlertDialogError("Please Enter the Confirm Password");
        }
        else if(!new_txt.equals(confirm_txt)){

            showAlertDialogError("The password and Confirm password does not match");
        }
        else {

            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                SendingvaluesToJson();
            } else {
                showAlertDialogWarning("No Internet Connection!", "Your Internet connection seems to be offline");
            }
        }

    }


    /**
     * OK dismisses only the dialog, so the form keeps what was typed and can be corrected.
     */
    public void showAlertDialogError(String errorMsg) {
        new SweetAlertDialog(NewPassword.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(errorMsg)
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
    }
    public void showAlertDialogWarning(String title, String errorMsg) {

        final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText(title).setContentText(errorMsg)
                .setConfirmText("OK").showCancelButton(false)
                .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
    }


    public void SendingvaluesToJson() {
        JSONObject mJsonObject = new JSONObject();
        try { mJsonObject.put("user_id", userId);
            // The trimmed copies that were checked are sent, as sign-up and sign-in send theirs.
            mJsonObject.put("old_password", old_txt);
            mJsonObject.put("new_password", new_txt);
            mJsonObject.put("confirm_password", confirm_txt);

        }catch (JSONException e) {
        e.printStackTrace();
    }
        ForgetPasswordService forgetPasswordService = new ForgetPasswordService(
                getApplicationContext(), mJsonObject);
        // doInBackground runs off the main thread, and onPostExecute then runs back on it with the
        // reply.
        forgetPasswordService.execute();
    }
    /**
     * Runs the change request in three steps. onPreExecute shows a modal progress dialog.
     * doInBackground sends the JSON body to the reset URL with HttpUtils.makeRequest.
     * onPostExecute closes the dialog and interprets the reply.
     */
    public class ForgetPasswordService extends AsyncTask<String, String, String> {

        ProgressDialog mProgressDialog;
        Context mContext;
        JSONObject mJsnObj;


        public ForgetPasswordService(Context context, JSONObject jsonobject) {

            mContext = context;
            mJsnObj = jsonobject;

        }

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(NewPassword.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Loading please wait");

            // Back and outside taps cannot close it while the request runs; only onPostExecute
            // dismisses it.
            mProgressDialog.setCancelable(false);

            // Show progressdialog
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {




            // The reset URL comes from the enclosing activity's string resources.
            String ForgetpassLink =getResources().getString(R.string.reset);



            return HttpUtils.makeRequest(ForgetpassLink,mJsnObj.toString());
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

        }

        @Override
        protected void onPostExecute(String result) {

            Log.v("POST EXECUTE", "RESULT :" + result);
            super.onPostExecute(result);
            // Dismissed before parsing, so the progress dialog is gone whichever branch follows,
            // including the error toast.
            mProgressDialog.dismiss();
            JSONObject jsonobj = null;
            try {
                jsonobj = new JSONObject(result);


                // Replies are matched on their "message" field ignoring case, and a message
                // matching none of the four branches shows nothing. getString throws JSONException
                // when the key is absent, so a reply without "message" ends in the catch below,
                // the same as malformed text.
                if( jsonobj.getString("message").equalsIgnoreCase("password reset successfully")){

                    funSucessAlert("Password changed successfully");
                    Log.v("status----------->", "" + result);
                }
                else if( jsonobj.getString("message").equalsIgnoreCase("Password mismatch")){

                    funWarningAlert("The password and Confirm password does not match");

                }
                else if( jsonobj.getString("message").equalsIgnoreCase("Please Enter all values")){

                    funWarningAlert("Please Enter Mail id");

                }
                else if( jsonobj.getString("message").equalsIgnoreCase("please enter valid old password")){

                    funWarningAlert("Please enter valid old password");

                }


            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(NewPassword.this, "Error", Toast.LENGTH_SHORT).show();
            }


        }


    }
    /**
     * OK opens HomePage_Activity and closes this screen before the tap-spacing check, so
     * navigation happens on every OK tap. Back only dismisses the dialog and leaves the user on
     * this screen.
     */
    public void funSucessAlert(final String s) {

        final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        sDialog.setTitleText("Done!")
                .setContentText(s)
                .setConfirmText("OK").showCancelButton(false)

                .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent=new Intent(NewPassword.this,HomePage_Activity.class);
                                startActivity(intent);
                                finish();

                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean consumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    sDialog.dismiss();
                    consumed = true;
                }
                return consumed;
            }
        });

    }


    /**
     * Shows a server-side warning and keeps the form open for another attempt.
     */
    public void funWarningAlert(final String s) {


        final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText("").setContentText(s).setConfirmText("OK")
                .showCancelButton(false)

                .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // This plain dismiss runs before the tap-spacing check, so the
                                // dialog closes even on a tap the check would ignore; the animated
                                // dismiss below runs only for an accepted tap.
                                sDialog.dismiss();

                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean consumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    sDialog.dismiss();
                    consumed = true;
                }
                return consumed;
            }
        });

    }

}
