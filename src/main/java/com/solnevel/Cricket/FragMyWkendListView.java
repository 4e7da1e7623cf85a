/*
 * Lists the signed-in user's weekend matches that have status "1", and lets the user cancel one by
 * sending a delete request. onCreateView takes the user id from the "login_user" preferences and
 * filters the activity's shared weekend array by that id. A tap then goes through a fixed order:
 * onItemClick stores wkendId, the confirm dialog opens showReasonDialog, and OK stores reason and
 * calls SendingvaluesToJson, which starts MyWkendDeleteService. Those fields carry the state
 * between the steps, and a pull to refresh hands the list to MainActivity's update task.
 */
package com.solnevel.Cricket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.Utils.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragMyWkendListView extends Fragment implements AdapterView.OnItemClickListener , SwipeRefreshLayout.OnRefreshListener{
    String userId , wkendId , reason , status;
    Button tournament,weekend;
    ListView listviewdata,listviewdata1;
    FragmentWeekendAdapter adapter1;
    private WeekendModel ds;
    TextView txtBox;
    ArrayList<WeekendModel> weekendModels;
    /**
     * Static, so all instances share it and each onCreateView replaces it with the newest layout;
     * onRefresh passes whichever one was set last.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourmentdetailslist, container, false);
        listviewdata=(ListView) view.findViewById(R.id.list_view);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        txtBox=(TextView)view.findViewById(R.id.txtBox);

        // A missing "userId" gives null, which shows the login prompt.
        SharedPreferences pref1 = getActivity().getSharedPreferences("login_user", Context.MODE_PRIVATE);
        userId = pref1.getString("userId", null);

            // A null shared array shows the "No matches" text; otherwise the login check picks
            // between the filtered list and the login prompt.
            if (MainActivity.week_end_view_Array != null) {
                if (userId != null) {
                    Log.v("USERID",""+userId);
                    // Only reached with a non-null userId, which getMatchedIdArrayList needs for
                    // its comparison.
                    weekendModels = getMatchedIdArrayList(MainActivity.week_end_view_Array);
                    if (weekendModels == null || weekendModels.size() == 0) {
                        txtBox.setText("You've registered no weekend matches");
                        txtBox.setVisibility(View.VISIBLE);


                    } else {

                        // The listener is set only when the filtered list is non-empty, so
                        // onItemClick always has weekendModels.
                        adapter1 = new FragmentWeekendAdapter(getActivity(), 0, weekendModels);
                        listviewdata.setAdapter(adapter1);
                        listviewdata.setOnItemClickListener(this);
                    }
                } else {
                    txtBox.setText("Please login to view your matches");
                    txtBox.setVisibility(View.VISIBLE);

                }
            }else{
                txtBox.setText("No matches available now");
                txtBox.setVisibility(View.VISIBLE);
            }

        return view;
    }

    /**
     * Keeps entries whose user id equals userId, ignoring case, and whose status is "1"; for
     * example, with userId "5", entries (5, "1"), (5, "0") and (9, "1") leave only the first. The
     * result is a fresh list and the shared array is not changed; an empty input yields an empty
     * list.
     */
    private ArrayList getMatchedIdArrayList(ArrayList<WeekendModel> weekendModelArrayList){
        ArrayList<WeekendModel> weekendModels = new ArrayList<>();
        for(int i=0 ; i < weekendModelArrayList.size() ; i++){
            if(userId.equalsIgnoreCase(weekendModelArrayList.get(i).getWkendUserId()) && weekendModelArrayList.get(i).getWkendStatus().equalsIgnoreCase("1")){
                weekendModels.add(weekendModelArrayList.get(i));
            }
        }
        return weekendModels;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WeekendModel ds = new WeekendModel();
         ds = MainActivity.week_end_view_Array.get(position);
        // Taken from the filtered list, which is what the adapter shows, so position matches the
        // tapped row.
        wkendId = weekendModels.get(position).getWkendId().toString();
        String idmy = weekendModels.get(position).getWkendUserId().toString();
        // Confirm opens the reason dialog and then dismisses this warning; Cancel just dismisses
        // it, so nothing is sent even though wkendId stays set.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Delete")
                .setContentText("Are you sure to Delete this weekend match?")
                .setConfirmText("Delete")
                .showCancelButton(true)
                .setCancelText("Cancel")
                .setCancelClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                showReasonDialog();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                }).show();
    }

    /**
     * Reads fields set by earlier steps: wkendId from the tap, reason from the dialog and userId
     * from onCreateView. It must therefore run after both the tap and the dialog.
     */
    public void SendingvaluesToJson(){

        status = "2";

        // Dialog text is never null, since getText().toString() gives a string even when the field
        // is empty, so this default applies only when reason was never assigned.
        if(reason == null){
            reason = "Match Cancelled for No Reason";
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("reason",reason);
            mJsonObject.put("user_id",userId);
            mJsonObject.put("weekend_id",wkendId);
            mJsonObject.put("status",status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyWkendDeleteService deleteService = new MyWkendDeleteService(getActivity(),mJsonObject);
        deleteService.execute();

    }
    /**
     * Makes one delete round trip: onPreExecute shows a progress dialog that cannot be cancelled,
     * doInBackground makes the network call, and onPostExecute, on the main thread, dismisses the
     * dialog and reacts to the reply.
     */
    public class MyWkendDeleteService extends AsyncTask<String,String,String>
    {
        Context mContext;
        JSONObject mJsnObj;
        ProgressDialog mProgressDialog;
        public MyWkendDeleteService(Context context, JSONObject jsonobject) {
            this.mContext = context;
            this.mJsnObj = jsonobject;
        }
        @Override
        protected void onPreExecute() {
            mProgressDialog=new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Loading... Please wait.");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the endpoint comes from a string resource, and the
            // response text is returned unchanged for onPostExecute.
            String deleteWkendMatchLink =  getResources().getString(R.string.deletemyWeekendLink);
            Log.v("JSON",""+mJsnObj.toString());
            Log.v("LINK",""+deleteWkendMatchLink);
            return HttpUtils.makeRequest(deleteWkendMatchLink,mJsnObj.toString());

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.v("POST EXECUTE","RESULT :"+result);
            super.onPostExecute(result);
            // Dismissed first, so the dialog closes whatever the parse outcome.
            mProgressDialog.dismiss();
            try {
                // A non-JSON body or a missing "message" key throws JSONException, which shows the
                // "Error" toast; other messages show nothing.
                JSONObject jsonobj = new JSONObject(result);
                if(jsonobj.getString("message").equalsIgnoreCase("deleted successfully")){
                    Toast.makeText(getActivity(),"Match Deleted",Toast.LENGTH_SHORT).show();

                    // The shared array is not edited locally; MainActivity's Load_All_Matches task
                    // is run with a new FragmentMymatches. The cast requires a MainActivity host.
                    MainActivity activity = (MainActivity)getActivity();
                    activity.new Load_All_Matches(new FragmentMymatches()).execute();
                }else if(jsonobj.getString("message").equalsIgnoreCase("Please Enter all values")){
                    Toast.makeText(getActivity(),"Please Enter the reason",Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Not cancelable, so it closes only through OK, which stores the text and sends the request,
     * or Cancel, which sends nothing.
     */
    private void showReasonDialog(){
        // inflate the reason input view
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.dialog_reason_matchcancel, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // use it as the dialog's content
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

        // set dialog buttons
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                              // An empty field is stored as "" and sent as it is.
                              reason = userInput.getText().toString();
                                SendingvaluesToJson();

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onRefresh() {
        // Throws ClassCastException unless the host is a MainActivity.
        MainActivity activity = (MainActivity)getActivity();
        // The list is disabled before the activity's Update_All_Matches task receives it together
        // with the static swipe layout.
        listviewdata.setEnabled(false);
        activity.new Update_All_Matches(swipeRefreshLayout,listviewdata,"tournament").execute();
    }
}
