/*
 * Collects a weekend match listing from a form and posts it as JSON to a server endpoint.
 * onCreateView wires the views and checks for a stored user id, showing a dialog that closes the
 * activity when there is none. It also attaches a date picker bounded by MainActivity's server
 * date, a time picker, and a map screen for the address. On submit, PerformSubmit copies every
 * field into string fields through EditTextValues, validates them in a fixed order and, when
 * online, has SendingvaluesToJson build the request and start WeekendFormService. That task shows
 * a progress dialog, posts off the main thread, and on a success message shows a dialog whose OK
 * switches the host MainActivity to its matches list.
 */
package com.solnevel.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;
import com.solnevel.pushnotifi.AppPreference;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_weekEndform extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    TextView wfDate,wfTime;
    /**
     * Set to true by the date field's click and false by the time field's click; onDateSet writes
     * the date only while it is true. Being static, it is shared by every instance of this
     * fragment.
     */
    static boolean mPickingDate = true;
    /**
     * Static and public, so it is reachable without an instance. The submitted address is read
     * from MainActivity.weekendAddress, not from this view's text.
     */
    public static TextView wfAddress;
    EditText  wfCity,wfPhone;
    String wfDate_val,wfTime_val,wfTeamName_val,wfAddress_val,wfCity_val,wfPhone_val;
    Spinner wfBall,wfSubBall;
    EditText wkDesc,wfTrophy,wfOvers;
    String wkDesc_val,wfTrophy_val,phone_number,match_date,match_time,description,winner,city_area,userId,no_of_overs;
    EditText wfTeamName;
    String status;
    String latitude_val,longitude_val,balltype,ball_Spec;
    /**
     * Not assigned in this class, so it keeps Java's default false and the time picker opens in
     * 12-hour mode.
     */
    private boolean mIs24HourMode;
    public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
    /**
     * AM/PM suffix written by onTimeSet and showTime just before they build the time text.
     */
    private String format = "";
    /**
     * Timestamp of the last accepted dialog confirm tap, shared by every confirm listener here. A
     * tap less than 1000 ms after the previous accepted one is ignored.
     */
    private long mLastClickTime = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_weekendmatch, container, false);
        // The icon labels use this font, while the input fields get the text face loaded further
        // down.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        TextView cal=(TextView)view.findViewById(R.id.calendar);
        cal.setTypeface(font);
        TextView time=(TextView)view.findViewById(R.id.lbl_time);
        time.setTypeface(font);
        TextView addresss=(TextView)view.findViewById(R.id.Address);
        addresss.setTypeface(font);
        TextView city=(TextView)view.findViewById(R.id.cityArea);
        city.setTypeface(font);
        TextView phone=(TextView)view.findViewById(R.id.phone);
        phone.setTypeface(font);
        TextView des =(TextView)view.findViewById(R.id.Description);
        des.setTypeface(font);
        TextView tro=(TextView)view.findViewById(R.id.Trophy);
        tro.setTypeface(font);

        TextView Ball=(TextView)view.findViewById(R.id.txtMainBall);
        Ball.setTypeface(font);

        TextView BallSpe=(TextView)view.findViewById(R.id.txtSubBall);
        BallSpe.setTypeface(font);

        TextView Team=(TextView)view.findViewById(R.id.team);
        Team.setTypeface(font);

        TextView noofOver=(TextView)view.findViewById(R.id.txtTournNumOfOver);
        noofOver.setTypeface(font);

        wfDate=(TextView)view.findViewById(R.id.calendar1);
        wfTime=(TextView)view.findViewById(R.id.txt_time);
        wfAddress=(TextView)view.findViewById(R.id.Address1);
        wfTeamName=(EditText)view.findViewById(R.id.teamName);
        wfCity=(EditText)view.findViewById(R.id.cityArea1);
        wfPhone=(EditText)view.findViewById(R.id.phone1);

        wfBall=(Spinner)view.findViewById(R.id.spnrMain);
        wfSubBall=(Spinner)view.findViewById(R.id.spnrSub);

        wkDesc=(EditText)view.findViewById(R.id.Description1);
        wfTrophy=(EditText)view.findViewById(R.id.Trophy1);
        wfOvers=(EditText)view.findViewById(R.id.editWeekEndNumOfOver);
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMA NOVA REGULAR.OTF");
        wfTeamName.setTypeface(typeface2);
        wfDate.setTypeface(typeface2);
        wfTime.setTypeface(typeface2);
        wfAddress.setTypeface(typeface2);
        wfCity.setTypeface(typeface2);
        wfPhone.setTypeface(typeface2);
        wkDesc.setTypeface(typeface2);
        wfTrophy.setTypeface(typeface2);
        wfOvers.setTypeface(typeface2);


        // A null userId from the "login_user" preferences means nobody is logged in, so the form
        // cannot be used.
        SharedPreferences sp=getActivity().getSharedPreferences("login_user", getActivity().MODE_PRIVATE);
        userId=sp.getString("userId", null);
        if(userId!=null){
            Log.v("USERID",""+userId);


        }else{
            // The dialog has no cancel button, and both its OK button and the back key finish the
            // hosting activity, leaving the user no way to stay on the form.
            final SweetAlertDialog sDialog=new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("You're not login")
                    .setContentText("Please login to fill the weekend match").setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Guards against a double tap calling finish twice within one second.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    sweetAlertDialog.dismissWithAnimation();
                    getActivity().finish();
                }
            }).show();
            sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so closing the activity is its only
                    // effect.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sDialog.dismiss();
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
            });

        }


        wfDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickingDate=true;
                int yy = 0, mm = 0, dd = 0;
                // server date is "dd-MM-yyyy"
                String[] dateProperties =MainActivity.serverDate.split("-");
                // If the server date does not split into exactly three parts, dd, mm and yy stay
                // 0. A part that is not a number makes parseInt throw NumberFormatException.
                if (dateProperties.length == 3) {
                    dd = Integer.parseInt(dateProperties[0]);
                    mm = Integer.parseInt(dateProperties[1]);
                    yy = Integer.parseInt(dateProperties[2]);
                }
                Calendar now = Calendar.getInstance();
                // Calendar months are zero-based, so a server month of 6 becomes index 5.
                now.set(yy, mm - 1, dd);
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        Fragment_weekEndform.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                // The server's date is the earliest selectable day, so earlier days cannot be
                // picked.
                dpd.setMinDate(now);
                Calendar maxdate = Calendar.getInstance();
                maxdate.set(yy, mm - 1, dd);
                // The latest selectable day is 90 days after the server date, with month and year
                // rolling over as needed.
                maxdate.add(Calendar.DAY_OF_MONTH, 90);  // number of days to add
                dpd.setMaxDate(maxdate);
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });
        wfTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag stops onDateSet from writing the date field while the time
                // picker is the one in use.
                mPickingDate = false;
                Calendar mcurrentTime = Calendar.getInstance();
                // The picker opens at the device's current hour and minute, not the server's.
                TimePickerDialog mTimePicker = TimePickerDialog.newInstance(Fragment_weekEndform.this, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), mIs24HourMode/*is24h*/);
                mTimePicker.show(getActivity().getFragmentManager(), "TimePickerDialog");
            }
        });
        wfAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 100 is not handled in this class. At submit, EditTextValues reads
                // the chosen address from MainActivity.weekendAddress.
                Intent i = new Intent(getActivity(), MapActivity.class);
                i.putExtra("addmatch","weekend");
                startActivityForResult(i, 100);
            }
        });

        Button sub=(Button)view.findViewById(R.id.wsubmit);
        Bundle bArg =getActivity().getIntent().getExtras();
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerformSubmit();
            }
        });

        // Position 0 fills the sub-spinner with the CricketBall array and position 1 with the
        // SoftBall array. Any other position leaves it unchanged. Each rebuild resets the
        // sub-selection to its first item.
        wfBall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String[] items_cricket = getActivity().getResources().getStringArray(R.array.CricketBall);
                String[] items_softBall = getActivity().getResources().getStringArray(R.array.SoftBall);
                if (position==0){
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items_cricket);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    wfSubBall.setAdapter(spinnerArrayAdapter);
                }else if(position==1){
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items_softBall);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    wfSubBall.setAdapter(spinnerArrayAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (mPickingDate) {
            // Day and month are not zero-padded and the month index is shifted by one. For
            // example, day 5 with monthOfYear 0 gives "5-1-" followed by the year.
            wfDate.setText((dayOfMonth)+"-"+(monthOfYear+1) + "-" + year);
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minuteOfHour) {

        int hour;
        int minute;
        String sHour;
        String sMinute;
        hour = hourOfDay;
        minute = minuteOfHour;
        // Converts the 24-hour value to 12-hour form. Hour 0 becomes 12 AM, hour 12 stays 12 PM,
        // and hours 13 to 23 drop by 12 and become PM.
        if (hour==0)
        {
            hour+=12;
            format="AM";
        }
        else if (hour==12)
        {
            format="PM";
        }
        else if (hour>12)
        {
            hour-=12;
            format="PM";
        }
        else
        {
            format="AM";
        }
        // Pads both parts to two digits. For example, 15:07 gives "03 : 07 PM" and 0:05 gives "12
        // : 05 AM".
        if (hour < 10)
        {
            sHour = "0" + hour;
        }
        else
        {
            sHour = "" + hour;
        }
        if (minute < 10)
        {
            sMinute = "0" + minute;
        }
        else
        {
            sMinute = "" + minute;
        }
        wfTime.setText(new StringBuilder().append(sHour).append(" : ").append(sMinute).append(" ").append(format));
    }
    /**
     * Uses the same 12-hour conversion as onTimeSet but without padding, so hour 15 and minute 7
     * give "3 : 7 PM". It also overwrites the shared format field.
     */
    public void showTime(int hour, int min) {
        if (hour==0)
        {
            hour+=12;
            format="AM";
        }
        else if (hour==12)
        {
            format="PM";
        }
        else if (hour>12)
        {
            hour-=12;
            format="PM";
        }
        else
        {
            format="AM";
        }
        wfTime.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));
    }

    /**
     * Shows a plain non-cancelable AlertDialog whose only button closes it.
     */
    public void show_alert_withoutload(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle("Real Estate");
        // set dialog message
        alertDialogBuilder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
    /**
     * Snapshots every input into the string fields that PerformSubmit validates and
     * SendingvaluesToJson sends. It must run before both, or they see stale or null values.
     */
    public void EditTextValues() {
        status="0";
        wfTeamName_val=wfTeamName.getText().toString().trim();
        wfAddress_val = MainActivity.weekendAddress.trim();
        wfCity_val=wfCity.getText().toString().trim();
        wfPhone_val=wfPhone.getText().toString().trim();
        wkDesc_val=wkDesc.getText().toString().trim();
        wfTrophy_val=wfTrophy.getText().toString().trim();
        wfDate_val=wfDate.getText().toString().trim();
        wfTime_val=wfTime.getText().toString().trim();

        balltype = wfBall.getSelectedItem().toString();
        ball_Spec = wfSubBall.getSelectedItem().toString();

        no_of_overs = wfOvers.getText().toString().trim();
        // Coordinates are copied only when both are non-empty. Otherwise latitude_val and
        // longitude_val keep their earlier values, which are null before any successful copy.
        if(MainActivity.weekendLongitude.length()!=0&&MainActivity.weekendLatitude.length()!=0){
            latitude_val = MainActivity.weekendLatitude;
            longitude_val = MainActivity.weekendLongitude;
        }
    }
    /**
     * The checks run in order, and only the first failing one shows an error, so the user fixes
     * one field at a time.
     */
    public void PerformSubmit(){
        EditTextValues();
        if(wfTeamName_val.length()==0){
            showAlertDialogError("Please Select Your Team Name");
        }else if(wfDate_val.length()==0){
            showAlertDialogError("Please Select the Date");
        }else if(wfTime_val.length()==0){
            showAlertDialogError("Please Select the Time");
        }else if(no_of_overs.length()==0){
            showAlertDialogError("Please Enter the Number of Overs");
        }else if(wfAddress_val.equalsIgnoreCase("null")){
            showAlertDialogError("Please Enter the Address");
        }else if(wfCity_val.length()==0){
            showAlertDialogError("Please Enter the City");
        }else if(wfPhone_val.length()!=10){
            showAlertDialogError("Please Enter the Valid Phone Number");
        }else if(wkDesc_val.length()==0){
            showAlertDialogError("Please Enter the Features");
        }else if(wfTrophy_val.length()==0){
            showAlertDialogError("Please Enter the Winning Prize");
        }else {
            // The network post starts only when ConnectionDetector reports a connection; otherwise
            // a warning is shown and nothing is sent.
            ConnectionDetector con = new ConnectionDetector(getActivity());
            if (con.isConnectingToInternet()) {
                SendingvaluesToJson();
            } else {
                showAlertDialogWarning("No Internet Connection!", "Your Internet connection seems to be offline");
            }
        }
    }
    /**
     * An error dialog with a single OK button, debounced through the shared mLastClickTime.
     */
    public void showAlertDialogError(String errorMsg){
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Error")
                .setContentText(errorMsg)
                .setConfirmText("OK").showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Same as the error dialog but with the warning style and a caller-supplied title.
     */
    public void showAlertDialogWarning(String title,String errorMsg){

        SweetAlertDialog sDialog  = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText(title)
                .setContentText(errorMsg)
                .setConfirmText("OK").showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Builds the request body from the values captured by EditTextValues, then starts the upload
     * task.
     */
    public void SendingvaluesToJson(){

        JSONObject mJsonObject = new JSONObject();
        // If a put throws JSONException, the stack trace is printed and the task still runs with
        // whatever keys were added before the failure.
        try {
            Context mcontext = getActivity();
            AppPreference appPreference = new AppPreference(mcontext);

            mJsonObject.put("match_date",wfDate_val);
            mJsonObject.put("match_time",wfTime_val);
            mJsonObject.put("balltype",balltype);
            mJsonObject.put("description",wkDesc_val);
            mJsonObject.put("winner",wfTrophy_val);
            mJsonObject.put("address",wfAddress_val);
            mJsonObject.put("city_area",wfCity_val);
            mJsonObject.put("phone_number", wfPhone_val);
            mJsonObject.put("user_id",userId);
            mJsonObject.put("team_name",wfTeamName_val);


            mJsonObject.put("status",status);
            // When no coordinates were captured these values are null, and org.json's put removes
            // the key instead of storing null.
            mJsonObject.put("latitude",latitude_val);
            mJsonObject.put("longitude",longitude_val);
            // The device token is read from AppPreference and sent alongside the match data.
            mJsonObject.put("device_token", appPreference.getString(AppPreference.StringKeys.DEVICE_TOKEN));
            mJsonObject.put("balltype_special", ball_Spec);
            mJsonObject.put("overs", no_of_overs);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The task is kept in a field so onDestroy can cancel it and close its progress dialog.
        weekendFormService = new WeekendFormService(getActivity(),mJsonObject );
        weekendFormService.execute();

    }

    /**
     * Holds only the most recently started task, so onDestroy cancels only that one.
     */
    WeekendFormService weekendFormService;

    /**
     * A post still running when the screen goes is cancelled, so its reply finds no screen, and its
     * progress dialog closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weekendFormService != null) {
            // Passing false lets a post already in flight finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so no result handling touches the gone screen.
            weekendFormService.cancel(false);
            weekendFormService.mProgressDialog.dismiss();
        }
    }

    /**
     * An inner, non-static task, so it reaches the fragment's getActivity, getResources and dialog
     * methods directly. The execute parameters are not used.
     */
    public class WeekendFormService extends AsyncTask<String, String, String> {
        JSONObject mJsnObj;
        Context mContext;
        ProgressDialog mProgressDialog;
        public WeekendFormService(Context context, JSONObject jsonobject) {
            mContext = context;
            mJsnObj = jsonobject;

        }
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, which blocks the form until onPostExecute or
            // onDestroy dismisses it.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Loading in please wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The endpoint URL comes from a string resource, and the body is the JSON built by
            // SendingvaluesToJson.
            String wkendFormLink = getResources().getString(R.string.wkendformLink);
            Log.v("JSON", "" + mJsnObj.toString());
            Log.v("LINK", "" + wkendFormLink);
            // Runs on a background thread, and the returned string is handed to onPostExecute on
            // the main thread.
            return HttpUtils.makeRequest(wkendFormLink, mJsnObj.toString());
        }
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(String result) {
            Log.v("POST EXECUTE", "RESULT :" + result);
            super.onPostExecute(result);
            // The progress dialog is dismissed before parsing, so it closes whether or not the
            // reply can be read.
            mProgressDialog.dismiss();
            try {
                // A reply that is not JSON, or that has no "Message" key, throws JSONException and
                // shows an "Error" toast. A message matching neither expected text shows nothing.
                JSONObject jsonobj = new JSONObject(result);
                if(jsonobj.getString("Message").equalsIgnoreCase("Weekend match registered successfully")){
                    showAlertDialogSuccess("Weekend Match Added","Weekend Match Verification process Takes 4 to 5 hours");
                }else if(jsonobj.getString("Message").equalsIgnoreCase("Please Enter all Values")){
                    Toast.makeText(getActivity(),"Please Enter all Values",Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * A success dialog whose OK button has the host MainActivity load all matches into a new
     * FragmentMymatches and retitle the screen "My Matches".
     */
    public void showAlertDialogSuccess(String title,String successMsg){
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title)
                .setContentText(successMsg)
                .setConfirmText("OK").showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }
                        // The cast throws ClassCastException if the fragment is hosted by any
                        // other activity.
                        MainActivity mainActivity = (MainActivity)getActivity();
                        mainActivity.new Load_All_Matches(new FragmentMymatches()).execute();
                        mainActivity.funChangeTitle("My Matches");
                        // The timestamp is recorded only after the reload starts, so a second tap
                        // within a second returns early before starting another load.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
    }
}
