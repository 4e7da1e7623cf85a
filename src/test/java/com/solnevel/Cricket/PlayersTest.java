/*
 * Tests the Search Players screen: filtering by name, location and role, the detail view with its
 * dial button, and the filters surviving a rotation. players() starts MainActivity and opens
 * drawer entry 1, keeping the controller for recreation. type() sets a filter field and idles the
 * main looper. shows() polls the list's adapter until its player names match, because the
 * filtering finishes on another thread.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /** Drawer Players, a name typed, the player tapped: details and a dial button; after Back
     * a search still starts from every player. */
    @Test
    public void tappedPlayerShowsDetailsAndDials() throws Exception {
        MainActivity main = players();
        ListView list = (ListView) main.findViewById(R.id.list);
        assertEquals("Search Players", main.getSupportActionBar().getTitle());
        // Upper-case SAM still finds Sam Joseph, so the name match ignores case.
        type(main, R.id.edit_playername, "SAM");
        shows(list, "[Sam Joseph]");
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sam Joseph", ((TextView) main.findViewById(R.id.playerDetailName)).getText().toString());
        assertEquals("Detail : Batting All-Rounder", ((TextView) main.findViewById(R.id.specType)).getText().toString());
        TestSupport.click(main.findViewById(R.id.fab));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The button starts ACTION_DIAL with the player's number as a tel: URI.
        assertEquals("tel:5550100003", dial.getDataString());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again after Back instead of reusing the reference held from before
        // the detail view.
        list = (ListView) main.findViewById(R.id.list);
        type(main, R.id.editAddress, "hill");
        shows(list, "[Maya Singh]");
    }

    /** The location filter (address or city) and the playing role together with the location; both come
     * back when the screen turns. */
    @Test
    public void filtersByLocationAndRole() throws Exception {
        MainActivity main = players();
        ListView list = (ListView) main.findViewById(R.id.list);
        // lane matches only Sam Joseph and hill only Maya Singh.
        type(main, R.id.editAddress, "lane");
        shows(list, "[Sam Joseph]");
        type(main, R.id.editAddress, "hill");
        shows(list, "[Maya Singh]");
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        shows(list, "[]");
        type(main, R.id.editAddress, "");
        shows(list, "[Ravi Kumar]");
        type(main, R.id.editAddress, "lake");
        // the location typed comes back before the role; the server holds the screen's new load meanwhile
        synchronized (BackendServer.ensureStarted()) {
            main = screen.recreate().get();
            shows((ListView) main.findViewById(R.id.list), "[Ravi Kumar]");
        }
        // Settling after the monitor is released lets the held load finish before the test ends.
        TestSupport.settle();
    }

    private ActivityController<MainActivity> screen;

    private MainActivity players() throws Exception {
        TestSupport.backend();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestSupport.settle();
        TestSupport.click(((ListView) main.findViewById(R.id.left_drawer)).getChildAt(1));
        return main;
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The name filter works on a thread of its own: waits for its result to reach the list. */
    private static void shows(ListView list, String expected) {
        List<String> names = new ArrayList<>();
        // Polls for up to 5000 ms, idling the main looper and rebuilding the names on each pass.
        // It returns as soon as their bracketed form, such as [Sam Joseph], matches.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(((PlayerSearchModel) list.getAdapter().getItem(i)).getPlayerName());
            }
            if (names.toString().equals(expected)) {
                return;
            }
        }
        // On timeout the last snapshot is asserted, so a failure shows what the list held.
        assertEquals(expected, names.toString());
    }
}
