package com.solnevel.Cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the OTP sent after sign up or phone verification. On success the returned login is stored
 * as HomePage_Activity.LoginService stores it, and the host (SignUp or HomePage_Activity) goes on to
 * MainActivity.
 */
@SuppressLint("ValidFragment")
public class CustomDialogOTP extends DialogFragment {
    Button btnOK, btnCancel;
    MaterialEditText editOTP;
    private Activity myactivity = null;
    TextView txtTitle;
    int height, width;
    String userID;

    /**
     * The "login_user" preference keys and the reply keys they are read from.
     */
    private static final String[][] LOGIN_FIELDS = {{"userId", "user_id"}, {"userName", "username"},
            {"profPic", "profpic"}, {"playername", "playername"}, {"age", "age"}, {"speciality", "speciality"},
            {"teamname", "teamname"}, {"address", "address"}, {"phone_number", "phone_number"},
            {"city_area", "city_area"}, {"skills", "skills"}, {"image", "image"}, {"status", "status"},
            {"special_type", "special_type"}};

    @SuppressLint("ValidFragment")
    public CustomDialogOTP(Activity a, int height, int width, String userId) {
        // Same sizing as CustomPlayerOTP.
        this.height = height / 3;
        this.width = width - width / 10;
        this.userID = userId;
        this.myactivity = a;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        return d;
    }

    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setLayout(width, height);
        }
    }

    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume the back key so the dialog stays open.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_dialog_otp, container, false);
        editOTP = (MaterialEditText) v.findViewById(R.id.editOTP);
        btnOK = (Button) v.findViewById(R.id.btnOK);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = editOTP.getText().toString().trim();
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    new VerifyOTP(userID, otp).execute();
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMA NOVA REGULAR.OTF");
        btnOK.setTypeface(custom_font1);
        btnCancel.setTypeface(custom_font1);
        txtTitle.setTypeface(custom_font1);
        return v;
    }

    public class VerifyOTP extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        Context context;
        String USERID, OTP;

        public VerifyOTP(String userID, String OTP) {
            context = getActivity();
            USERID = userID;
            this.OTP = OTP;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Please wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", USERID);
                jsonObject.put("otp", OTP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return HttpUtils.makeRequest(context.getResources().getString(R.string.verifyOTPLink), jsonObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                if (message.equalsIgnoreCase("success")) {
                    SharedPreferences.Editor edt1 = context.getSharedPreferences("login_user", Context.MODE_APPEND).edit();
                    for (String[] field : LOGIN_FIELDS) {
                        edt1.putString(field[0], jsonObject.getString(field[1]));
                    }
                    edt1.commit();
                    getDialog().dismiss();
                    if (myactivity instanceof SignUp) {
                        ((SignUp) myactivity).gotoMainActivity();
                    } else {
                        ((HomePage_Activity) myactivity).gotoMainActivity();
                    }
                } else if (message.equalsIgnoreCase("Please Enter all values")) {
                    Toast.makeText(context, "Please Enter all Values", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Please Enter Correct OTP", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
