/*
 * Checks the main screen after sign-in and its two failure dialogs. When the server is
 * unreachable, a dialog offers a retry. When there is no network, the dialog's OK closes the
 * activity. Each test builds MainActivity and calls settle() so that pending match requests
 * complete before the assertions run.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The main screen, and its server-down and offline dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void signedInUserSeesDrawerAdAndMatchTabs() throws Exception {
        TestSupport.backend();
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.signIn(home, "ravi@example.com", "ravi1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.settle();

        assertEquals("Cricket", main.getSupportActionBar().getTitle());
        // Child 0 of the drawer list is the header. It shows the signed-in user's name and the
        // first section title.
        View header = ((ListView) main.findViewById(R.id.left_drawer)).getChildAt(0);
        assertEquals("Ravi Kumar", text(header, R.id.navDrawerProfname));
        assertEquals("Tournaments", text(header, R.id.txtTitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabs);
        assertEquals("Tournament", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("WeekEnd Match", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The tournament list is expected to hold exactly two entries from the backend.
        assertEquals(2, ((ListView) main.findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void serverDownOffersRetryThatLoadsTheTabs() throws Exception {
        BackendServer server = TestSupport.backend();
        // The server is stopped before MainActivity loads, so its request fails. The finally block
        // restarts it even if setup throws, so the retry below and later tests have a server
        // again.
        server.stop();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.settle();
        } finally {
            // The second argument of NanoHTTPD's start makes the listener a daemon thread, so it
            // cannot keep the test JVM alive.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        }
        Dialog busy = ShadowDialog.getLatestDialog();
        assertEquals("Server Busy", text(busy.getWindow().getDecorView(), R.id.title_text));
        // While the server is down, no fragment is placed in the container.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));

        // Confirm on the busy dialog retries the load, and after settle the tabs fragment is in
        // the container.
        TestSupport.click(busy.findViewById(R.id.confirm_button));
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Activity_tab);
    }

    @Test
    public void offlineShowsNoInternetDialogWhoseOkCloses() {
        // Offline is set before the activity is built, because the dialog appears during creation.
        TestSupport.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection!", text(offline.getWindow().getDecorView(), R.id.title_text));
        TestSupport.click(offline.findViewById(R.id.confirm_button));
        assertTrue(main.isFinishing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
