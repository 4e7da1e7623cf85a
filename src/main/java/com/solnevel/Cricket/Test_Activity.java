/*
 * Lets the user tick rows of the shared MainActivity.plyer_search_Array list, and keeps
 * requestChecked as the one record of which rows are ticked. The select-all box rewrites every
 * flag, then installs a new Request_List_Adapter over the same list and array. A row tap flips one
 * flag and recounts all flags to decide whether the select-all box should appear ticked.
 * requestChecked is sized once in onCreate from the list size, so the list is expected to keep
 * that length while this screen is open.
 */
package com.solnevel.Cricket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows one checkbox row per entry in MainActivity.plyer_search_Array, plus a select-all box.
 * requestChecked[i] is 1 when row i is selected and 0 when it is not.
 */
public class Test_Activity extends Activity {

    CheckBox selectAllcheckbox;
    ListView listviewdata;
    Request_Model request_model;
    /**
     * One slot per list position, indexed by the position the ListView passes to the item click
     * listener.
     */
    int[] requestChecked;
    Request_List_Adapter adapter;
    ArrayList<Request_Model> request_modelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_list_view);
        listviewdata = (ListView) findViewById(R.id.list_request);
        selectAllcheckbox = (CheckBox) findViewById(R.id.selectAllCheckBox);
        requestChecked = new int[MainActivity.plyer_search_Array.size()];
        for (int i = 0; i < MainActivity.plyer_search_Array.size(); i++) {
            requestChecked[i] = 0;
        }
        selectAllcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllcheckbox.isChecked()) {
                    for (int i = 0; i < MainActivity.plyer_search_Array.size(); i++) {
                        requestChecked[i] = 1;
                    }
                    // The new adapter is handed the same requestChecked array, so it receives the
                    // flags just set.
                    adapter = new Request_List_Adapter(Test_Activity.this, 0, MainActivity.plyer_search_Array, requestChecked);
                    listviewdata.setAdapter(adapter);

                } else {
                    for (int i = 0; i < MainActivity.plyer_search_Array.size(); i++) {
                        requestChecked[i] = 0;
                    }
                    adapter = new Request_List_Adapter(Test_Activity.this, 0, MainActivity.plyer_search_Array, requestChecked);
                    listviewdata.setAdapter(adapter);
                }
            }
        });

        adapter = new Request_List_Adapter(this, 0, MainActivity.plyer_search_Array, requestChecked);
        listviewdata.setAdapter(adapter);

        listviewdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // A tap flips the row's own checkbox and copies the new state into requestChecked.
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                // The tally adds 1 for each ticked row and subtracts 1 for each unticked row, so
                // it reaches the list size only when every row is ticked; with 3 rows and 2 ticked
                // it is 2 - 1 = 1, so select-all is cleared.
                int checkcount = 0;
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    requestChecked[position] = 0;
                } else {
                    checkbox.setChecked(true);
                    requestChecked[position] = 1;
                }
                for (int i = 0; i < MainActivity.plyer_search_Array.size(); i++) {
                    if (requestChecked[i] == 0)
                        --checkcount;
                    else
                        ++checkcount;
                }
                if (MainActivity.plyer_search_Array.size() == checkcount)
                    selectAllcheckbox.setChecked(true);
                else
                    selectAllcheckbox.setChecked(false);

            }
        });
    }
}
