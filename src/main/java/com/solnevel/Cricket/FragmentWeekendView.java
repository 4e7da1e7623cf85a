/*
 * Lists weekend matches from the static MainActivity.week_end_view_Array through
 * FragmentWeekendAdapter. A null array shows a text message instead of the list. Tapping a match
 * whose status is "1" copies its fields into a Bundle and adds a Fragment_weekview on top of the
 * container, keeping this list underneath on the back stack. Any other status opens a warning
 * dialog with the cancellation reason. Pull-to-refresh disables the list and hands the refresh
 * layout and list to MainActivity's Update_All_Matches task.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FragmentWeekendView extends Fragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	ListView listviewdata, listviewdata1;
	Button weekend;
	Button tournament;
	FragmentWeekendAdapter adapter1;
	private WeekendModel ds;
	public SwipeRefreshLayout swipeRefreshLayout;
	TextView txtBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tourmentdetailslist, container,
				false);

		listviewdata = (ListView) view.findViewById(R.id.list_view);
		// Each call to onCreateView overwrites this field with the latest layout's refresh view.
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
		swipeRefreshLayout.setOnRefreshListener(this);
		txtBox = (TextView) view.findViewById(R.id.txtBox);

		// Only a null array shows the message; an empty array still gets an adapter, which shows
		// zero rows.
		if (MainActivity.week_end_view_Array == null) {
			txtBox.setText("No matches available now");
			txtBox.setVisibility(View.VISIBLE);
		} else {
			// The adapter wraps the static array itself, so click positions index the same list
			// the rows were drawn from.
			adapter1 = new FragmentWeekendAdapter(getActivity(), 0,
					MainActivity.week_end_view_Array);
			listviewdata.setAdapter(adapter1);
			listviewdata.setOnItemClickListener(this);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only status "1" opens the detail view; "2" and every other value take the cancellation
		// branch.
		if (MainActivity.week_end_view_Array.get(position).getWkendStatus()
				.equals("1")) {
			Fragment fr = new Fragment_weekview();
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			// Each getter used below must return non-null, because toString is called on every
			// value. The key names here are the ones Fragment_weekview reads its arguments by.
			Bundle args = new Bundle();
			args.putString("profpic",MainActivity.week_end_view_Array.get(position)
					.getWkendProfpic().toString());
			args.putString("weekend_id", MainActivity.week_end_view_Array.get(
					position).getWkendId().toString());
			args.putString("user_id", MainActivity.week_end_view_Array.get(
					position).getWkendUserId().toString());
			args.putString("wdate", MainActivity.week_end_view_Array.get(
					position).getWkendDate().toString());
			args.putString("wtime", MainActivity.week_end_view_Array.get(
					position).getWkendTime().toString());
			args.putString("wball", MainActivity.week_end_view_Array.get(
					position).getWkendBalltype().toString());

			args.putString("waddress", MainActivity.week_end_view_Array.get(
					position).getWkendAddress().toString());

			args.putString("wcity", MainActivity.week_end_view_Array.get(
					position).getWkendCity().toString());
			args.putString("wteam", MainActivity.week_end_view_Array.get(
					position).getWkendTeamName().toString());
			args.putString("profname", MainActivity.week_end_view_Array.get(
					position).getWkendProfName().toString());
			args.putString("wprize", MainActivity.week_end_view_Array.get(
					position).getWkendWinningprice().toString());
			args.putString("wphone", MainActivity.week_end_view_Array.get(
					position).getWkendPhnum().toString());
			args.putString("wdesc", MainActivity.week_end_view_Array.get(
					position).getWkendDesc().toString());

			args.putString("latitude", MainActivity.week_end_view_Array.get(
					position).getLatitude().toString());
			args.putString("longitude", MainActivity.week_end_view_Array.get(
					position).getLongitude().toString());
			args.putString("overs", MainActivity.week_end_view_Array.get(
					position).getOvers().toString());

			args.putString("ball_speciality",MainActivity.week_end_view_Array.get(
					position).getBall_speciality().toString());

			fr.setArguments(args);

			// add rather than replace keeps this list fragment alive under the detail view, and
			// the back-stack entry lets Back pop the detail view off again.
			ft.add(R.id.container, fr).addToBackStack("Playerlistview");
			ft.commit();
		} else {
			// A null reason falls back to a fixed default message rather than showing "null".
			String reasonCheck = MainActivity.week_end_view_Array.get(position)
					.getWkendReason();
			if (reasonCheck != null) {
				// The dialog has only a confirm button, and its listener just dismisses the dialog
				// with animation.
				new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
						.setTitleText("Match Cancelled")
						.setContentText("Reason :  " + reasonCheck ).setConfirmText("OK")
						.showCancelButton(false)
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {

									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog
												.dismissWithAnimation();
									}
								}).show();
			}else{
				new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText("Match Cancelled")
				.setContentText("Reason :  Match Cancelled for No Reason").setConfirmText("OK")
				.showCancelButton(false)
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog
										.dismissWithAnimation();
							}
						}).show();
			}

		}

	}
	@Override
	public void onRefresh() {

		// The cast needs this fragment to be hosted by MainActivity, because Update_All_Matches is
		// an inner class of that activity and is created through its instance.
		MainActivity activity = (MainActivity) getActivity();
		// Disabling the list blocks item clicks while the refresh runs.
		listviewdata.setEnabled(false);
		// The task receives the refresh layout and list so it can act on them once it finishes;
		// the "tournament" string is passed as given.
		activity.new Update_All_Matches(swipeRefreshLayout,
				listviewdata, "tournament").execute();

	}
}
