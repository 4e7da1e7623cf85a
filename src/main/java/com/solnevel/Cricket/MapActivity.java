/*
 * Ground picker. It lists the names of MainActivity's ground list and, on a tap, returns that
 * ground's name, latitude and longitude as extras. The result code depends on the "addmatch"
 * extra.
 */
package com.solnevel.Cricket;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks the ground of a new match from the grounds the server sent. The result code tells
 * MainActivity.onActivityResult which form asked: 200 the tournament form, 100 the weekend form.
 */
public class MapActivity extends ListActivity {

    /**
     * Starts empty, so with no grounds loaded the list is empty and nothing can be picked.
     */
    ArrayList<CricketGroundList> grounds = new ArrayList<CricketGroundList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose the ground");
        if (MainActivity.cricket_ground_Array_list != null) {
            // The variable refers to MainActivity's own list, not a copy, so list positions match
            // that list.
            grounds = MainActivity.cricket_ground_Array_list;
        }
        // Names are added in list order, so a tapped row's position indexes both lists.
        ArrayList<String> names = new ArrayList<String>();
        for (CricketGroundList ground : grounds) {
            names.add(ground.getName());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        CricketGroundList ground = grounds.get(position);
        Intent data = new Intent();
        // The extra keys, including the "latitute" spelling, are what the result carries; renaming
        // one means changing whatever reads the result.
        data.putExtra("Address", ground.getName());
        data.putExtra("latitute", ground.getLatitude());
        data.putExtra("longitude", ground.getLongitude());
        // Calling equals on the literal makes a missing extra give 100. "tournament" gives 200;
        // anything else, including null, gives 100.
        setResult("tournament".equals(getIntent().getStringExtra("addmatch")) ? 200 : 100, data);
        finish();
    }
}
