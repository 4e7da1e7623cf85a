/*
 * Shows the signed-in user's own tournament matches that have status "1", and lets the user cancel
 * one by sending a delete request. onCreateView reads the user id from the "login_user"
 * preferences and filters the activity's shared tournament array by that id. A tap runs a chain
 * whose order matters: onItemClick stores tourId, the confirm dialog opens showReasonDialog, and
 * its OK button stores reason and calls SendingvaluesToJson, which starts
 * MyTournamentDeleteService. The fields userId, tourId and reason carry the state between these
 * steps, and a pull to refresh hands the list to MainActivity to update.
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

public class FragMyTournamentListView extends Fragment implements AdapterView.OnItemClickListener , SwipeRefreshLayout.OnRefreshListener {
    String userId , tourId , status , reason;
    Button tournament,weekend;
    ListView listviewdata,listviewdata1;
    private TournamentModel ds;
    TextView txtBox;
    Boolean haveInternetConnection;
    ArrayList<TournamentModel> tournamentModels;
    /**
     * Reassigned on every onCreateView, so it holds the layout of the most recently created view.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourmentdetailslist, container, false);
        listviewdata=(ListView) view.findViewById(R.id.list_view);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        txtBox=(TextView)view.findViewById(R.id.txtBox);

        // A missing "userId" gives null, which selects the login prompt below.
        SharedPreferences pref1 = getActivity().getSharedPreferences("login_user", Context.MODE_PRIVATE);
        userId = pref1.getString("userId", null);
        if(userId != null){
            Log.v("USERID",""+userId);
        }

        // A null shared array means nothing is loaded, so only the message is shown; otherwise the
        // login check picks between the filtered list and the login prompt.
        if(MainActivity.tournment_Array != null){
            Log.v("TOUR ARRAY",""+MainActivity.tournment_Array.size());

            if (userId != null) {
                // getMatchedIdArrayList compares against userId, so it must only run in this
                // branch, where userId is known to be non-null.
                tournamentModels = getMatchedIdArrayList(MainActivity.tournment_Array);
                if(tournamentModels == null || tournamentModels.size() == 0){
                    txtBox.setText("You've registered no tournament matches");
                    txtBox.setVisibility(View.VISIBLE);
                }else {
                    // The click listener is attached only when the filtered list has entries, so
                    // onItemClick always finds tournamentModels set.
                    TournamentListAdapter adapter = new TournamentListAdapter(getActivity(), 0, tournamentModels);
                    listviewdata.setAdapter(adapter);
                    listviewdata.setOnItemClickListener(this);
                }

            }else{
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
     * Compares ids ignoring case and keeps only entries with status "1"; for example, with userId
     * "12", entries (12, "1"), (12, "2") and (7, "1") give a list holding just the first. It
     * returns a new list and leaves the shared array unchanged; an empty input gives an empty
     * list, which onCreateView shows as the no-registrations message.
     */
    private ArrayList getMatchedIdArrayList(ArrayList<TournamentModel> tournamentModelArrayList){
        ArrayList<TournamentModel> tournamentModels = new ArrayList<>();
        for(int i=0 ; i < tournamentModelArrayList.size() ; i++){
            if(userId.equalsIgnoreCase(tournamentModelArrayList.get(i).getTourUserId()) && tournamentModelArrayList.get(i).getTourStatus().equalsIgnoreCase("1")){
                tournamentModels.add(tournamentModelArrayList.get(i));
            }
        }
        return tournamentModels;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes the filtered list, the same one the adapter shows, so the id belongs to
        // the tapped row.
        tourId = tournamentModels.get(position).getId().toString();
        String idmy = tournamentModels.get(position).getTourUserId().toString();
        String name = tournamentModels.get(position).getTourProfname().toString();
        // Confirm opens the reason dialog before dismissing this warning; Cancel only dismisses
        // it, so tourId stays set but nothing is sent.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Delete")
                .setContentText("Are you sure to Delete this tournament match?")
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
     * Builds the request from fields set by earlier steps: tourId from onItemClick, reason from
     * showReasonDialog and userId from onCreateView. It sends whatever those fields hold, so it
     * must run after both the tap and the dialog.
     */
    public void SendingvaluesToJson(){

        status = "2";

        // Text from the dialog is never null, because getText().toString() returns a string even
        // when the field is empty, so this default applies only while reason has never been set.
        if(reason == null){
            reason = "Match Cancelled for No Reason";
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("status",status);
            mJsonObject.put("reason",reason);
            mJsonObject.put("user_id",userId);
            mJsonObject.put("tournament_id",tourId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyTournamentDeleteService deleteService = new MyTournamentDeleteService(getActivity(),mJsonObject);
        deleteService.execute();

    }
    /**
     * Runs one delete request: onPreExecute shows a progress dialog that cannot be cancelled,
     * doInBackground makes the network call, and onPostExecute handles the reply on the main
     * thread and dismisses the dialog.
     */
    public class MyTournamentDeleteService extends AsyncTask<String,String,String>
    {
        Context mContext;
        JSONObject mJsnObj;
        ProgressDialog mProgressDialog;
        public MyTournamentDeleteService(Context context, JSONObject jsonobject) {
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
            // Runs off the main thread; the endpoint comes from a string resource, and the raw
            // response text from HttpUtils.makeRequest is returned unchanged to onPostExecute.
            String deleteTourMatchLink =  getResources().getString(R.string.deletemyTournamentLink);
            Log.v("JSON",""+mJsnObj.toString());
            Log.v("LINK",""+deleteTourMatchLink);
            return HttpUtils.makeRequest(deleteTourMatchLink,mJsnObj.toString());

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.v("POST EXECUTE","RESULT :"+result);
            super.onPostExecute(result);
            // Dismissed before parsing, so the dialog closes on every outcome, including the error
            // toast.
            mProgressDialog.dismiss();
            try {
                // A body that is not JSON, or that lacks "message", throws JSONException, which
                // shows the "Error" toast. Any other message shows nothing.
                JSONObject jsonobj = new JSONObject(result);
                if(jsonobj.getString("message").equalsIgnoreCase("deleted successfully")){
                    Toast.makeText(getActivity(),"Match Deleted",Toast.LENGTH_SHORT).show();

                    // The shared array is not edited here; instead MainActivity's Load_All_Matches
                    // task is run with a new FragmentMymatches. The cast requires the host
                    // activity to be a MainActivity.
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
     * The dialog is not cancelable, so it closes only through OK, which stores the typed text and
     * sends the request, or Cancel, which sends nothing.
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

                                // An empty field gives "", not null, and that empty string is sent
                                // as the reason.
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
        // The cast throws ClassCastException unless this fragment is hosted by a MainActivity.
        MainActivity activity = (MainActivity)getActivity();
        // Taps are disabled before the activity's Update_All_Matches task receives the swipe
        // layout, this list and the kind "tournament".
        listviewdata.setEnabled(false);
        activity.new Update_All_Matches(swipeRefreshLayout,listviewdata,"tournament").execute();
    }
}
