/*
 * Checks the player-request screen's per-row checkboxes against its select-all box. Ticking
 * select-all ticks every row, and unticking one row clears select-all. Ticking that row back
 * restores select-all, and unticking select-all clears every row. state() renders the box and each
 * visible row as one string after idling the main looper, so each step is a single comparison.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerRequestsTest {

    /** The loaded players with a checkbox each, and the select-all box kept in step. */
    @Test
    public void selectAllKeptInStepWithRows() throws Exception {
        TestSupport.backend();
        // The main screen is set up and settled before the request screen is built, whose rows are
        // already loaded when first read.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        Test_Activity requests = Robolectric.buildActivity(Test_Activity.class).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.list_request);
        CheckBox all = (CheckBox) requests.findViewById(R.id.selectAllCheckBox);
        assertEquals("none Ravi Kumar=false Maya Singh=false Sam Joseph=false", state(list, all));
        TestSupport.click(all);
        assertEquals("all Ravi Kumar=true Maya Singh=true Sam Joseph=true", state(list, all));
        // Position 1 is Maya Singh; clicking her row toggles only her box, and select-all follows.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("none Ravi Kumar=true Maya Singh=false Sam Joseph=true", state(list, all));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("all Ravi Kumar=true Maya Singh=true Sam Joseph=true", state(list, all));
        TestSupport.click(all);
        assertEquals("none Ravi Kumar=false Maya Singh=false Sam Joseph=false", state(list, all));
    }

    private static String state(ListView list, CheckBox all) {
        // Idling first lets posted checkbox updates reach the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder state = new StringBuilder(all.isChecked() ? "all" : "none");
        for (int i = 0; i < list.getChildCount(); i++) {
            state.append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.txt_player_name)).getText())
                    .append('=').append(((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
        return state.toString();
    }
}
