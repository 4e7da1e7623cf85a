/*
 * Takes the OTP the user typed and sends it with the profile fields cached in the login_user
 * preferences and the device token. On a success reply it writes the returned profile back to
 * those preferences and has MainActivity reload. onCreateView wires OK to SendOPT: doInBackground
 * builds and sends the request, and onPostExecute dismisses this dialog, stores the profile and
 * calls the host's reload methods. The dialog size and user id are saved and restored across
 * recreation. The success path needs the host to be a MainActivity.
 */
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
import android.support.v4.app.FragmentActivity;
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
import com.solnevel.pushnotifi.AppPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the OTP, sends it together with the stored profile and device token, and on success saves
 * the returned profile and refreshes MainActivity. The constructor's values are kept in the saved
 * state, so the system can recreate the dialog with the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class CustomPlayerOTP extends DialogFragment  {
    Button btnOK, btnCancel;
    MaterialEditText  editOTP;
    private Activity myactivity = null;
    TextView txtTitle;
    /**
     * Window size from the constructor, already scaled.
     */
    int height, width;
    /**
     * The OTP as last read from the field when OK was pressed.
     */
    String OTP;
    

    String userID;

    @SuppressLint("ValidFragment")
    public CustomPlayerOTP(Activity a, int height, int width, String userId)
    {
        // Same scaling as the phone-number dialog: a third of the height and the width minus a
        // tenth, so 1920 by 1080 becomes 640 by 972.
        this.height = height/3;
        this.width = width - width/10;
       this.userID =  userId;
        // Host activity handed to SendOPT; it isn't part of the saved state.
        this.myactivity = a;

    }

    /**
     * Used when the system recreates the fragment; onCreate then restores height, width and
     * userID.
     */
    public CustomPlayerOTP() {
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With setCancelable(false) and the back-key listener from onResume, the dialog closes
        // only through Cancel or a success reply.
        d.setCanceledOnTouchOutside(false);

        d.setCancelable(false);

        return d;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match those written in onSaveInstanceState; the Bundle is non-null only on
        // recreation.
        if (savedInstanceState != null) {
            height = savedInstanceState.getInt("height");
            width = savedInstanceState.getInt("width");
            userID = savedInstanceState.getString("userID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("height", height);
        outState.putInt("width", width);
        outState.putString("userID", userID);
    }

    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {

            // Applied in onStart, once the dialog window exists; d is null if the fragment isn't
            // shown as a dialog.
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
        View v = inflater.inflate(R.layout.custom_dialog_otp, container, false);

        editOTP = (MaterialEditText)v.findViewById(R.id.editOTP);

        btnOK = (Button) v.findViewById(R.id.btnOK);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);

        txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed; an empty OTP is still sent, and the server's reply decides the outcome.
                OTP = editOTP.getText().toString().trim();

                ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());


                // With no connection the click is ignored without any message.
                if (connectionDetector.isConnectingToInternet()) {
                    new SendOPT(getActivity(),userID, OTP, myactivity).execute();
                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });


        // The font is loaded from assets again each time the view is created.
        Typeface custom_font1 = Typeface.createFromAsset(getActivity()
                .getAssets(), "PROXIMA NOVA REGULAR.OTF");
        btnOK.setTypeface(custom_font1);
        btnCancel.setTypeface(custom_font1);
        txtTitle.setTypeface(custom_font1);
        

        return v;

    }

   

    /**
     * An inner class, so onPostExecute can dismiss this dialog and reach its host activity through
     * getActivity.
     */
    public class SendOPT extends AsyncTask<String, String, String> {

        private static final String TAG = "PLAYER FORM";
        ProgressDialog mProgressDialog;
        Context context = null;
        Activity activtiy;

        String USERID;
        String OTP;


        public SendOPT(FragmentActivity activity,  String userID,String OTP, Activity myactivtiy) {
            context = activity;
            USERID = userID;
            this.OTP=OTP;
            activtiy = myactivtiy;

        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the background work starts; the user can't cancel
            // it.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {

            String response = "";
            // The endpoint address comes from the sendone string resource.
            String sendOTPLink = context.getResources()
                    .getString(R.string.sendone);
            try {
                // getActivity is called from the background thread here; the AppPreference built
                // on it supplies the device token below.
                Context mcontext = getActivity();
                AppPreference appPreference = new AppPreference(mcontext);

                JSONObject jsonObject = new JSONObject();

                // Profile fields come from login_user, the same store the success branch writes.
                // For a missing key its default string is sent, which for most keys is the key's
                // own name.
                SharedPreferences shared = getActivity().getSharedPreferences("login_user", Context.MODE_APPEND);
                String playername = shared.getString("playername", " playername");
                String age = shared.getString("age","age");
                String teamname = shared.getString("teamname","teamname");
                String address = shared.getString("address","address");
                String city_area = shared.getString("city_area","city_area");
                String phone_number = shared.getString("phone_number","phone_number");
                String skills = shared.getString("skills","skills");
                String speciality = shared.getString("speciality","speciality");
                String status = shared.getString("status","status");
                String image = shared.getString("image","image");
                // Stored under special_type but sent below as speciality_type.
                String special_type = shared.getString("special_type","special_type");

                jsonObject.put("user_id", USERID);

                jsonObject.put("otp", OTP);

                jsonObject.put("playername",playername);

                jsonObject.put("age",age);

                jsonObject.put("teamname",teamname);

                jsonObject.put("address",address);

                jsonObject.put("city_area",city_area);

                jsonObject.put("phone_number",phone_number);

                jsonObject.put("skills",skills);

                jsonObject.put("speciality",speciality);
                jsonObject.put("status",status);
                jsonObject.put("image",image);
                jsonObject.put("speciality_type",special_type);
                // The device token is read through AppPreference under the DEVICE_TOKEN key.
                jsonObject.put("device_token", appPreference.getString(AppPreference.StringKeys.DEVICE_TOKEN));

                // A JSONException before this line leaves response empty, and onPostExecute then
                // fails to parse it and shows Error.
                response = HttpUtils.makeRequest(sendOTPLink,jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any branch, so no path leaves the spinner showing.
            mProgressDialog.dismiss();

            try {
                // Empty or non-JSON text throws here, and the catch shows Error.
                JSONObject jsonObject = new JSONObject(result);

                // Only a success message, ignoring case, counts. The dialog is dismissed before
                // the fields are read, so a reply missing any field still closes it and then shows
                // Error from the catch.
                if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                    getDialog().dismiss();

                    String userIdd = jsonObject.getString("user_id");
                    String userName = jsonObject.getString("username");
                    String userProfPic = jsonObject.getString("profpic");

                    String playername = jsonObject.getString("playername");
                    String age = jsonObject.getString("age");
                    String teamname = jsonObject.getString("teamname");
                    String address = jsonObject.getString("address");
                    String city_area = jsonObject.getString("city_area");
                    String phone_number = jsonObject.getString("phone_number");
                    String skills = jsonObject.getString("skills");
                    String status = jsonObject.getString("status");
                    String speciality = jsonObject.getString("speciality");
                    String special_type = jsonObject.getString("special_type");
                    String image = jsonObject.getString("image");

                    // Writes into login_user, the store doInBackground reads, so later requests
                    // send the server's values; userId, userName and profPic are stored only here.
                    SharedPreferences pref1 = context.getSharedPreferences("login_user",Context.MODE_APPEND);
                    SharedPreferences.Editor edt1 = pref1.edit();
                    edt1.putString("userId", userIdd);
                    edt1.putString("userName", userName);
                    edt1.putString("profPic", userProfPic);


                    edt1.putString("playername", playername);
                    edt1.putString("age", age);
                    edt1.putString("speciality", speciality);
                    edt1.putString("teamname", teamname);
                    edt1.putString("address", address);
                    edt1.putString("phone_number", phone_number);
                    edt1.putString("city_area", city_area);
                    edt1.putString("skills", skills);
                    edt1.putString("image", image);
                    edt1.putString("status", status);
                    edt1.putString("special_type", special_type);

                    // commit writes synchronously, so the values are saved before the MainActivity
                    // calls below run.
                    edt1.commit();
                    // The cast requires the host to be MainActivity; any other host throws
                    // ClassCastException here.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Load_All_Matches is an inner class of MainActivity, hence the
                    // mainActivity.new form; it is handed a new Playerlistview.
                    mainActivity.new Load_All_Matches(new Playerlistview()).execute();
                    mainActivity.loadDrawerList();
                    mainActivity.funChangeTitle("Search Players");




                }  else if (jsonObject.getString("message").equalsIgnoreCase("Please Enter all values")) {
                    Toast.makeText(context, "Please Enter all Values",
                            Toast.LENGTH_SHORT).show();
                }  else if(jsonObject.getString("message").equalsIgnoreCase("failure")){

                    // A failure reply and any unrecognised message (the else below) both ask for
                    // the correct OTP.
                    Toast.makeText(context, "Please Enter Correct OTP", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "Please Enter Correct OTP", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

                // Uses getActivity rather than the task's stored context for this toast.
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
