/*
 * Collects a mobile number in a dialog that can't be cancelled, sends it with the user id on a
 * background task, and acts on the server's reply message. onCreateView wires the OK button to
 * Send_Mobile_Number. That task's onPostExecute does one of three things: it swaps this dialog for
 * CustomDialogOTP, shows a warning alert, or shows a toast. The size and user id arrive through
 * the constructor, are saved in onSaveInstanceState and are read back in onCreate. The task later
 * uses the fragment manager captured in onCreate and the unscaled screen size to show the next
 * dialog.
 */
package com.solnevel.Cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a mobile number, posts it with the user id, and opens the OTP dialog when the server
 * confirms an OTP was sent. The values come in through the constructor rather than an arguments
 * Bundle, so lint's ValidFragment check is suppressed; they are kept in the saved state, so the
 * system can recreate the dialog with the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class CustomDialogSendPhoneNumber extends DialogFragment {
    Button btnOK, btnCancel, btnicSetting;
  
    private Activity myActivity = null;

    DialogFragment dfragment;
    TextView txtTitle;
    /**
     * Window size applied in onStart, already scaled by the constructor.
     */
    int height, width;
    /**
     * Unscaled screen dimensions, kept so the OTP dialog is built from the same inputs this dialog
     * received.
     */
    int scrheight, scrwidth;
    String User_ID;
    FragmentManager fm;
    MaterialEditText matEditMobileNumber;
    String mobile_Number;
    /**
     * Time of the last accepted warning-alert confirm, from SystemClock.elapsedRealtime, used for
     * a one-second debounce.
     */
    private long mLastClickTime = 0;

    @SuppressLint("ValidFragment")
    public CustomDialogSendPhoneNumber(Activity a, int height, int width, String userID)
    {
        // The dialog takes a third of the given height and the width minus a tenth, so 1920 by
        // 1080 becomes 640 by 972 (1080 - 108). Integer division truncates.
        this.height = height/3;
        this.width = width - width/10;
        this.User_ID = userID;


        scrheight = height;
        scrwidth = width;

        // Host activity handed on to CustomDialogOTP when the OTP step opens; it is not written to
        // the saved state.
        this.myActivity = a;

    }

    /**
     * Used when the system recreates the fragment; onCreate then fills the fields from the saved
     * state.
     */
    public CustomDialogSendPhoneNumber() {
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Together with setCancelable(false) and the back-key listener from onResume, only Cancel
        // or a confirmed OTP send closes this dialog.
        d.setCanceledOnTouchOutside(false);

        d.setCancelable(false);

        return d;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is non-null only on recreation; the values saved under the same keys replace
        // the zero and null defaults left by the empty constructor.
        if (savedInstanceState != null) {
            height = savedInstanceState.getInt("height");
            width = savedInstanceState.getInt("width");
            scrheight = savedInstanceState.getInt("scrheight");
            scrwidth = savedInstanceState.getInt("scrwidth");
            User_ID = savedInstanceState.getString("userID");
        }

        // Captured here because the background task's onPostExecute shows the OTP dialog through
        // it.
        fm = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("height", height);
        outState.putInt("width", width);
        outState.putInt("scrheight", scrheight);
        outState.putInt("scrwidth", scrwidth);
        outState.putString("userID", User_ID);
    }

    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {

            // Set in onStart because the dialog window exists by then; d is null when the fragment
            // isn't shown as a dialog.
            d.getWindow().setLayout(width, height);
        }
    }

    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    // Consume the back key so the dialog stays open.
                    return true;
                }
                // Otherwise, do nothing else


                else return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_send_phone, container, false);
        btnOK = (Button) v.findViewById(R.id.btnOK);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);

        txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        matEditMobileNumber = (MaterialEditText) v.findViewById(R.id.editPhoneNumber);
        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trimmed text is sent as is; an empty field still goes out, and the server
                // answers with one of the messages handled in onPostExecute.
                mobile_Number = matEditMobileNumber.getText().toString().trim();


                ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());


                // Without a connection the click does nothing and shows no message.
                if (connectionDetector.isConnectingToInternet()) {
                    new Send_Mobile_Number(getActivity(), User_ID,mobile_Number).execute();
                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });


        // The font is loaded from assets on every onCreateView call and applied to both buttons
        // and the title.
        Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMA NOVA REGULAR.OTF");
        btnOK.setTypeface(custom_font1);
        btnCancel.setTypeface(custom_font1);
        txtTitle.setTypeface(custom_font1);



        return v;

    }

    /**
     * Shown when the server says the number isn't registered; the phone-number dialog stays open
     * so the user can correct it.
     */
    private void show_WarningAlert(final Context context) {
        final SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText("")
                .setContentText("Please enter the registered mobile number")
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog)
                    {
                        // Confirms less than 1000 ms after the last accepted one are ignored: with
                        // the last at 50000 ms, a click at 50600 ms returns early, while one at
                        // 51200 ms passes.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        } else {


                            sDialog.dismiss();



                            mLastClickTime = SystemClock.elapsedRealtime();
                        }
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
        // The back key closes only this alert; the phone-number dialog underneath keeps consuming
        // its own back presses.
        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    // To dismiss the alert when the back-button is pressed.
                    sDialog.dismiss();
                    return true;
                }
                // Otherwise, do nothing else


                else return false;
            }
        });
    }

    /**
     * An inner, non-static class, so its callbacks can reach getDialog, fm, myActivity and
     * show_WarningAlert of the enclosing fragment.
     */
    public class Send_Mobile_Number extends AsyncTask<String, String, String> {

        private static final String TAG = "PLAYER FORM";
        ProgressDialog mProgressDialog;
        Context context = null;

        String USER_ID;
        String MOBILE_NUMBER;


        public Send_Mobile_Number(FragmentActivity activity, String userID,String mobileNumber) {
            context = activity;

            USER_ID = userID;
            MOBILE_NUMBER = mobileNumber;

        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner is up before the
            // request starts; the user can't cancel it.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Signing in please wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {

            String response = "";
            // The endpoint address comes from the sendMOBILE_NUMBER string resource.
            String Send_Mobile_Numer = context.getResources()
                    .getString(R.string.sendMOBILE_NUMBER);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", USER_ID);
                jsonObject.put("mobile_number", MOBILE_NUMBER);

                // If building the JSON fails, response stays empty.
                response = HttpUtils.makeRequest(Send_Mobile_Numer,jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so no branch below, the error path included, leaves the spinner
            // showing.
            mProgressDialog.dismiss();
            Log.v(TAG, "json result---->" + result);
            try {
                // An empty or non-JSON result, or a reply with no message key, throws
                // JSONException and lands in the catch, which shows Error.
                JSONObject jsonObject = new JSONObject(result);

                // Replies are matched on their full message text, ignoring case; any other text
                // falls through to the generic Error toast.
                if (jsonObject.getString("message").equalsIgnoreCase(
                        "OTP sent to your mobile number")) {
                    // This dialog closes before the OTP dialog opens, so only one is on screen.
                    getDialog().dismiss();


                    // The OTP dialog gets the unscaled screen size and the user id this task was
                    // built with.
                    dfragment = new CustomDialogOTP(myActivity, scrheight, scrwidth, USER_ID);

                    dfragment.show(fm, "Dialog Fragment");

                } else if (jsonObject.getString("message").equalsIgnoreCase(
                        "Please enter the registered mobile number")) {


                    show_WarningAlert(context);
                } else if (jsonObject.getString("message").equalsIgnoreCase(
                        "Please Enter all Values")) {
                    Toast.makeText(context, "Please Enter all Values",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
