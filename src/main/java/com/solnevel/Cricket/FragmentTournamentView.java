/*
 * Lists every entry of the activity's shared tournament array and reacts to taps according to each
 * entry's status. onCreateView and onResume both bind the array through setAdapter, so on return
 * to this screen the list shows the array's current contents. A tap on an entry with status "1"
 * opens Fragment_tournamentview with the entry's fields as string arguments; any other status
 * shows the cancellation reason in a dialog. A pull to refresh disables the list and hands it to
 * MainActivity's Update_All_Matches task, and setAdapter enables it again whenever it runs.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FragmentTournamentView extends Fragment implements AdapterView.OnItemClickListener , SwipeRefreshLayout.OnRefreshListener{
    Button tournament,weekend;
    ListView listviewdata,listviewdata1;
    private TournamentModel ds;
    TextView txtBox;
    Boolean haveInternetConnection;

    /**
     * Reassigned on each onCreateView, so it refers to the latest view's layout.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourmentdetailslist, container, false);
        listviewdata=(ListView) view.findViewById(R.id.list_view);
        txtBox=(TextView)view.findViewById(R.id.txtBox);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);


        // A null array means nothing is loaded yet, so only the message is shown and no adapter or
        // click listener is set.
        if(MainActivity.tournment_Array == null){
            txtBox.setText("No Tournament Matches Available Now");
            txtBox.setVisibility(View.VISIBLE);
        }else {
            Log.v("TOUR ARRAY",""+MainActivity.tournment_Array.size());
            setAdapter();
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(MainActivity.tournment_Array == null){
            txtBox.setText("No matches available now");
            txtBox.setVisibility(View.VISIBLE);
        }else{
            Log.v("TOUR ARRAY",""+MainActivity.tournment_Array.size());
            txtBox.setVisibility(View.GONE);
            setAdapter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // position indexes tournment_Array directly, which is correct only because setAdapter
        // binds that same list to the view.
        if(MainActivity.tournment_Array.get(position).getTourStatus().equalsIgnoreCase("1")){
            Fragment fr = new Fragment_tournamentview();
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            Bundle args = new Bundle();

            args.putString("tournment_id", MainActivity.tournment_Array.get(position).getId().toString());
            args.putString("user_id", MainActivity.tournment_Array.get(position).getTourUserId().toString());
            args.putString("tournment_name", MainActivity.tournment_Array.get(position).getTourName().toString());
            args.putString("from_date", MainActivity.tournment_Array.get(position).getTourStartDate().toString());
            args.putString("to_date", MainActivity.tournment_Array.get(position).getTourEndDate().toString());
            args.putString("entrance_fees", MainActivity.tournment_Array.get(position).getTourEntranceFees().toString());
            args.putString("balltype", MainActivity.tournment_Array.get(position).getTourBalltype().toString());
            args.putString("address", MainActivity.tournment_Array.get(position).getTourAddress().toString());
            args.putString("city_area", MainActivity.tournment_Array.get(position).getTourCity().toString());
            args.putString("phone_no", MainActivity.tournment_Array.get(position).getTourPhone().toString());
            args.putString("description", MainActivity.tournment_Array.get(position).getTourDesc().toString());
            args.putString("first_prize", MainActivity.tournment_Array.get(position).getTourFirstPrize().toString());
            args.putString("second_prize", MainActivity.tournment_Array.get(position).getTourSecondPrize().toString());
            args.putString("third_prize", MainActivity.tournment_Array.get(position).getTourThirdPrice().toString());
            args.putString("latitude", MainActivity.tournment_Array.get(position).getLatitude().toString());
            args.putString("longitude", MainActivity.tournment_Array.get(position).getLongitude().toString());
            args.putString("username",MainActivity.tournment_Array.get(position).getTourProfname().toString());
            args.putString("banner", MainActivity.tournment_Array.get(position).getTourBanner().toString());
            args.putString("profpic",MainActivity.tournment_Array.get(position).getTourProfpic().toString());
            args.putString("man_of_match",MainActivity.tournment_Array.get(position).getManofmatch().toString());
            args.putString("best_batsman",MainActivity.tournment_Array.get(position).getBestbatsman().toString());
            args.putString("best_bowler",MainActivity.tournment_Array.get(position).getBest_bowler().toString());
            args.putString("best_fielder",MainActivity.tournment_Array.get(position).getBest_fielder().toString());
            args.putString("best_allrounder",MainActivity.tournment_Array.get(position).getBest_allrounder().toString());
            args.putString("overs",MainActivity.tournment_Array.get(position).getOvers().toString());
            args.putString("rules_regulations",MainActivity.tournment_Array.get(position).getRules_regulations().toString());
            args.putString("balltype_speciality",MainActivity.tournment_Array.get(position).getBalltype_speciality().toString());

            fr.setArguments(args);
            // add, unlike replace, keeps this fragment in the container under the new one; the
            // back stack entry "Playerlistview" lets Back remove the detail view and show this
            // list again.
            ft.add(R.id.container, fr).addToBackStack("Playerlistview");
            ft.commit();
        }else{
            // A null reason falls back to the same default text that the delete screens send when
            // no reason was set.
            String reasonCheck = MainActivity.tournment_Array.get(position).getTourReason();
            if(reasonCheck!=null) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Match Cancelled")
                        .setContentText("Reason :" + "  " + reasonCheck)
                        .setConfirmText("OK")
                        .showCancelButton(false)
                        .setConfirmClickListener(
                                new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
            }else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Match Cancelled")
                        .setContentText("Reason :" + "  " + "Match Cancelled for No Reason")
                        .setConfirmText("OK")
                        .showCancelButton(false)
                        .setConfirmClickListener(
                                new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The cast needs a MainActivity host; the list is disabled while the activity's
        // Update_All_Matches task works on it.
        MainActivity activity = (MainActivity)getActivity();
        listviewdata.setEnabled(false);
        activity.new Update_All_Matches(swipeRefreshLayout,listviewdata,"tournament").execute();
    }

    /**
     * Each call builds a new adapter over the whole shared array, re-attaches this click listener
     * and enables the list again, undoing the setEnabled(false) from onRefresh.
     */
    public void setAdapter() {
        TournamentListAdapter adapter = new TournamentListAdapter(getActivity(),0,MainActivity.tournment_Array);
        listviewdata.setAdapter(adapter);
        listviewdata.setOnItemClickListener(this);
        listviewdata.setEnabled(true);
    }
}
