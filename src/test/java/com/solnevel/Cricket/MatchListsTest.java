/*
 * Tests the two match tabs of MainActivity against the backend's data. In each list, row 0 is an
 * approved match whose details screen offers dialing, picture viewing and a map route, and row 1
 * is a cancelled match that shows its reason. start() keeps the ActivityController in the screen
 * field so route() can later stop and destroy the activity. @Config fixes the screen size the
 * lists are laid out in.
 */
package com.solnevel.Cricket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The Tournament and WeekEnd Match tabs, match details and cancelled matches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MatchListsTest {

    @Test
    public void approvedTournamentOpensDetailsToDialViewDownloadAndRoute() throws Exception {
        // The banner is written to target/photos before start(), and the test expects the same
        // four bytes in the downloaded file.
        byte[] banner = {1, 2, 3, 4};
        Path stored = Paths.get("target/photos/summer_cup.jpg");
        Files.createDirectories(stored.getParent());
        Files.write(stored, banner);
        MainActivity main = start();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        assertEquals("Lakeside Summer Cup", text(list.getChildAt(0), R.id.tour_match_prof_name));
        // An approved match shows no status label, and only cancelled ones show "Match Cancelled".
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tour_status).getVisibility());

        tap(list, 0);
        // The details open inside the same activity, so views are looked up in its window.
        assertEquals("\" Lakeside Summer Cup \"", text(main.getWindow().getDecorView(), R.id.tour_detail_tourname));
        dial(main);
        TestSupport.click(main.findViewById(R.id.tour_detail_banner));
        // Tapping the banner opens a viewer whose submit button downloads the picture. After
        // settle, the file lands in the public Pictures directory under the same name, and a toast
        // names its path.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        TestSupport.settle();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "summer_cup.jpg");
        assertArrayEquals(banner, Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // The profile picture uses a viewer that hides the download button.
        TestSupport.click(main.findViewById(R.id.tour_detail_profpic));
        noDownload();
        route(main);
    }

    @Test
    public void approvedWeekendMatchOpensDetailsToDialViewAndRoute() throws Exception {
        MainActivity main = start();
        ListView list = weekendList(main);
        assertEquals("13-9-2026 , 7 : 30 AM", text(list.getChildAt(0), R.id.wkend_date));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.wkend_status).getVisibility());

        tap(list, 0);
        assertEquals("Team Name : Lakeside Strikers", text(main.getWindow().getDecorView(), R.id.wkend_detail_teamname));
        dial(main);
        TestSupport.click(main.findViewById(R.id.wkend_detail_profpic));
        noDownload();
        route(main);
    }

    @Test
    public void cancelledMatchesShowTheirReason() throws Exception {
        MainActivity main = start();
        ListView tournaments = (ListView) main.findViewById(R.id.list_view);
        assertEquals("Match Cancelled", text(tournaments.getChildAt(1), R.id.tour_status));
        tap(tournaments, 1);
        // The reason follows "Reason :" and two spaces, and it is compared exactly.
        assertEquals("Reason :  Ground not available", reason());

        ListView weekends = weekendList(main);
        assertEquals("Match Cancelled", text(weekends.getChildAt(1), R.id.wkend_status));
        tap(weekends, 1);
        assertEquals("Reason :  Rain forecast", reason());
    }

    /**
     * Set by start() and used by route(), which drives the activity through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> screen;

    private MainActivity start() throws Exception {
        TestSupport.backend();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestSupport.settle();
        // An extra 100 ms runs work posted during setup before the rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** Opens the WeekEnd Match tab and returns its list. */
    private static ListView weekendList(MainActivity main) {
        TestSupport.click(((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1));
        // The pager holds one page per tab, and child 1 is the weekend page. Its list shares the
        // tournament list's id, so the lookup is scoped to that page.
        return (ListView) ((ViewGroup) main.findViewById(R.id.pager)).getChildAt(1).findViewById(R.id.list_view);
    }

    private static void tap(ListView list, int position) {
        // performItemClick needs the row view, so the list must already be laid out. The position
        // is passed as the id too.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static String reason() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Match Cancelled", text(dialog, R.id.title_text));
        // The content is read after confirm from the same decor view, so the text stays readable
        // after the dialog closes.
        TestSupport.click(dialog.findViewById(R.id.confirm_button));
        return text(dialog, R.id.content_text);
    }

    private static void dial(MainActivity main) {
        TestSupport.click(main.findViewById(R.id.fab));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Both detail screens must dial the same number, which lets one helper serve both tests.
        assertEquals("tel:5550100001", dial.getDataString());
    }

    /** The profile picture opens full size, without Download. */
    private static void noDownload() {
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, image.findViewById(R.id.submit).getVisibility());
        image.dismiss();
    }

    /** The host's part: GPS on, with a known position; the app then routes from it to the ground. With no
     * position yet, the app waits; closing it then ends the wait and the location updates. */
    private void route(MainActivity main) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.5);
        ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Clearing the static mCurrentLocation forces the app to ask the location manager, instead
        // of reusing a position from an earlier tap or test.
        MainActivity.mCurrentLocation = null;
        TestSupport.click(main.findViewById(R.id.imgIntentMap));
        // Ten seconds of looper time let the app read the last known fix and start the maps
        // intent, with that fix as the start point and the ground as the destination.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("http://maps.google.com/maps?saddr=12.5,77.5&daddr=12.9719,77.6412",
                shadowOf(main).getNextStartedActivity().getDataString());

        // With no known fix, the click shows a wait dialog instead of routing.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MainActivity.mCurrentLocation = null;
        TestSupport.click(main.findViewById(R.id.imgIntentMap));
        Dialog wait = ShadowDialog.getLatestDialog();
        // Destroying the activity while it waits must dismiss the dialog and remove every location
        // listener.
        screen.pause().stop().destroy();
        assertFalse(wait.isShowing());
        assertEquals(0, gps.getLocationUpdateListeners().size());
        // A fix that appears afterwards, followed by 20 seconds of looper time, must start
        // nothing, which shows that nothing is still listening.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
