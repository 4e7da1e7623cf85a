/*
 * Shows a list of players taken from the shared MainActivity.plyer_search_Array and narrows it by
 * player name, by location text and by a playing-role spinner; tapping a row opens a player detail
 * fragment. The location box and the spinner each rebuild shorted_items_list from the full shared
 * array and install a fresh Playersearch_BaseAdapter over it. The name box instead runs the
 * current adapter's own Filter, which rewrites that same list in place. Because shorted_items_list
 * is always the list the current adapter displays, a tapped row's position indexes straight into
 * it. A swipe down starts MainActivity's Update_All_Matches with the swipe layout and the list.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/***
 * 
 * This class will display the list of available players, filterable by name,
 * location and playing role.
 *
 */


public class Playerlistview extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {
    MainActivity activityReference;
    private PlayerSearchModel ds;
    ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    Playersearch_BaseAdapter adapter;
    TextView txtBox;
    EditText editText,editplayer;
    /**
     * Text of the selected spinner entry, null until the spinner first reports a selection; while
     * it is null the location listener keeps every player.
     */
    String str_skill = null;
    /**
     * Location text, read again from editText by both the location and role listeners before each
     * rebuild.
     */
    String str_location = null;
    String str_name = null;

    Spinner spinner_skill;

    Button tournament;
    Button weekend;


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.playersearch_main, container, false);

        // The keyboard is drawn over the layout without resizing it, so the list and filter boxes
        // stay where they are while typing.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        listView = (ListView) view.findViewById(R.id.list);

        // When the adapter has no rows, the list hides itself and shows txtBox instead, which is
        // how an empty filter result appears.
        listView.setEmptyView(view.findViewById(R.id.txtBox));

        // SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);

        // onRefresh below runs when the user pulls down on this layout.
        swipeRefreshLayout.setOnRefreshListener(this);
        txtBox = (TextView) view.findViewById(R.id.txtBox);

        spinner_skill = (Spinner) view.findViewById(R.id.spinner1);

        editText = (EditText) view.findViewById(R.id.editAddress);

        editplayer=(EditText)view.findViewById(R.id.edit_playername);
        // The keyboard shows a Done action for the location box.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);


        // The shared array is copied because the name filter clears and refills the adapter's
        // list; the copy keeps MainActivity.plyer_search_Array itself intact.
        if (MainActivity.plyer_search_Array != null) {
            shorted_items_list = new ArrayList<PlayerSearchModel>(MainActivity.plyer_search_Array);
            adapter = new Playersearch_BaseAdapter(getActivity(), 0,
                    shorted_items_list);
            listView.setAdapter(adapter);
        } else {
            // With no data, the message is set directly and made visible, and no adapter is
            // installed on the list.
            txtBox.setText("No players available now.");
            txtBox.setVisibility(View.VISIBLE);

        }

        editplayer.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs on whichever adapter is current, so it narrows the latest location/role
                // result. The adapter matches against its own snapshot, so deleting letters widens
                // the list again. A later location or role change builds a new adapter from the
                // full array, and the name text is then no longer applied.
                Playerlistview.this.adapter.getFilter().filter(s);
            }
            public void afterTextChanged(Editable s)
            {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
        });



        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                // Location is read from the box; the role comes from the last spinner selection
                // stored in str_skill.
                str_location = editText.getText().toString();
                // Each edit starts from the full shared array, not from the rows on screen, so
                // removing characters brings players back.
                shorted_items_list = new ArrayList<PlayerSearchModel>();
                if (MainActivity.plyer_search_Array != null) {

                    for (int j = 0; j < MainActivity.plyer_search_Array.size(); j++) {
                        // "Playing Role" in the spinner means no role filter: a player is kept if
                        // the text occurs in either the address or the city, ignoring case. An
                        // empty location matches everyone, since every string contains the empty
                        // string.
                        if ("Playing Role".equalsIgnoreCase(str_skill)) {
                            if (MainActivity.plyer_search_Array.get(j)
                                    .getPlayerAddress().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase())
                                    || MainActivity.plyer_search_Array.get(j)
                                    .getPlayerCity().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase())) {

                                shorted_items_list
                                        .add(MainActivity.plyer_search_Array
                                                .get(j));

                            }

                        } else if (str_location == null || str_skill == null) {
                            // Reached only while str_skill is still null, because str_location was
                            // just set; every player is then kept.
                            shorted_items_list
                                    .add(MainActivity.plyer_search_Array.get(j));
                        } else {
                            // Both filters apply: the role must occur in the speciality, and the
                            // location must occur in the address or the city. For example, role
                            // "Bowler" with location "pune" keeps a player whose speciality is
                            // "Fast Bowler" and whose city is "Pune", but drops one whose
                            // speciality is "Batsman".
                            if ((MainActivity.plyer_search_Array.get(j)
                                    .getSpeciality().toString().toLowerCase()
                                    .contains(str_skill.toLowerCase()))
                                    && (MainActivity.plyer_search_Array.get(j)
                                    .getPlayerAddress().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase())
                                    || MainActivity.plyer_search_Array.get(j)
                                    .getPlayerCity().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase()))) {
                                shorted_items_list
                                        .add(MainActivity.plyer_search_Array
                                                .get(j));
                            }

                        }

                    }

                }
                // A new adapter is built on every keystroke. It takes its filter snapshot from
                // this list, and shorted_items_list is now the list that both the adapter and the
                // click handler use.
                adapter = new Playersearch_BaseAdapter(getActivity(), 0,
                        shorted_items_list);

                listView.setAdapter(adapter);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spinner_skill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos,
                                       long id) {

                // The selected text becomes the role filter and is kept in str_skill so later
                // location edits use it too.
                str_skill = parent.getSelectedItem().toString();
                // Location is read again so a role change combines with whatever is already typed;
                // here neither value is null.
                str_location = editText.getText().toString();

                // This is the same rebuild as in the location listener: start from the full shared
                // array, keep the matching players, then install a new adapter.
                shorted_items_list = new ArrayList<PlayerSearchModel>();
                if (MainActivity.plyer_search_Array != null) {

                    for (int j = 0; j < MainActivity.plyer_search_Array.size(); j++) {

                        if (str_skill.equalsIgnoreCase("Playing Role")) {

                            if (MainActivity.plyer_search_Array.get(j)
                                    .getPlayerAddress().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase())
                                    || MainActivity.plyer_search_Array.get(j)
                                    .getPlayerCity().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase())) {

                                shorted_items_list
                                        .add(MainActivity.plyer_search_Array
                                                .get(j));

                            }

                        } else if (str_location == null || str_skill == null) {
                            shorted_items_list
                                    .add(MainActivity.plyer_search_Array.get(j));
                        } else {

                            if ((MainActivity.plyer_search_Array.get(j)
                                    .getSpeciality().toString().toLowerCase()
                                    .contains(str_skill.toLowerCase()))
                                    && (MainActivity.plyer_search_Array.get(j)
                                    .getPlayerAddress().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase())
                                    || MainActivity.plyer_search_Array.get(j)
                                    .getPlayerCity().toString()
                                    .toLowerCase()
                                    .contains(str_location.toLowerCase()))) {

                                shorted_items_list
                                        .add(MainActivity.plyer_search_Array
                                                .get(j));
                            }

                        }
                    }

                }
                adapter = new Playersearch_BaseAdapter(getActivity(), 0,
                        shorted_items_list);
                listView.setAdapter(adapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Fragment fr;
                FragmentTransaction ft;
                fr = new Fragment_playerdetailview();
                ft = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                // Each field of the tapped player is passed to Fragment_playerdetailview as a
                // string argument under these keys.
                Bundle args = new Bundle();
                // position indexes shorted_items_list, which the current adapter shows and the
                // name filter edits in place, so it picks out the tapped player.
                args.putString("player_id",
                        shorted_items_list.get(position).getPlayerId());

                args.putString("playername",
                        shorted_items_list.get(position).getPlayerName());

                args.putString("teamname",
                        shorted_items_list.get(position).getTeamName());

                args.putString("age", shorted_items_list.get(position)
                        .getPlayerAge());

                args.putString("speciality",
                        shorted_items_list.get(position).getSpeciality());

                args.putString("address",
                        shorted_items_list.get(position).getPlayerAddress());

                args.putString("city_area",
                        shorted_items_list.get(position).getPlayerCity());

                args.putString("phone_number",
                        shorted_items_list.get(position).getPlayerPhnum());

                args.putString("skills", shorted_items_list.get(position)
                        .getPlayerDesc());

                args.putString("image", shorted_items_list.get(position)
                        .getPlayerPhoto());
                args.putString("spectype", shorted_items_list.get(position)
                        .getSpecialityType());

                fr.setArguments(args);
                // Replaces whatever is in R.id.container and records the step on the back stack
                // under "Playerlistview", so Back returns to this list.
                ft.replace(R.id.container, fr).addToBackStack("Playerlistview");
                ft.commit();
            }
        });
        return view;
    }

    /**
     * The list behind the current adapter. It is replaced on every location or role change and
     * edited in place by the name filter.
     */
    ArrayList<PlayerSearchModel> shorted_items_list;


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onRefresh() {

        // The cast requires the host to be MainActivity, because Update_All_Matches is an inner
        // class that needs an enclosing MainActivity instance.
        MainActivity mainActivity = (MainActivity) getActivity();

        // Row taps are turned off here and this method never turns them back on; the list and the
        // swipe layout are handed to Update_All_Matches, started with the "tournament" argument.
        listView.setEnabled(false);
        mainActivity.new Update_All_Matches(swipeRefreshLayout, listView,
                "tournament").execute();

    }


}
