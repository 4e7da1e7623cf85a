/*
 * Robolectric tests for Add Matches. open logs ravi in through "login_user", builds MainActivity
 * and taps a drawer row. openForm fixes the server date and picks a tab. Helpers then submit to
 * read the SweetAlert message, pick dates, and relay MapActivity's result back to the host. Each
 * test fills its form one check at a time and reads the row BackendServer stored; the last test
 * closes the screen while the server holds its answer.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import java.io.FileOutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Add Matches, both forms, with their field checks, date limits, ground and time text. */
@RunWith(RobolectricTestRunner.class)
public class AddMatchesTest {

    /**
     * The activity and the form page under test, set by openForm.
     */
    private MainActivity main;
    private View form;
    /**
     * Static because open is static; fillAndClose destroys the activity through it.
     */
    private static ActivityController<MainActivity> screen;

    /** ravi logged in (login_user as LoginService stores it), all matches loaded, then a drawer row tapped. */
    static MainActivity open(int drawerRow) {
        TestSupport.backend();
        // Only userId, userName and status are stored, which is enough for MainActivity to start
        // as logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_user", Context.MODE_PRIVATE).edit()
                .putString("userId", "1").putString("userName", "Ravi Kumar").putString("status", "1").commit();
        // setup runs create, start and resume, so the drawer exists before a row is tapped.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestSupport.settle();
        // getChildAt counts visible rows; openForm expects row 3 to open Add Matches.
        TestSupport.click(((ListView) main.findViewById(R.id.left_drawer)).getChildAt(drawerRow));
        TestSupport.settle();
        return main;
    }

    private void openForm(int tab) {
        // A fixed server date makes the picker limits predictable: the start picker ends 90 days
        // later, so 15-11-2026 gives 13-2-2027.
        MainActivity.serverDate = "15-11-2026";
        // Both addresses start as the text "null", and the forms answer "Please Enter the Address"
        // until a ground is picked.
        MainActivity.tourAddress = MainActivity.weekendAddress = "null";
        main = open(3);
        assertEquals("Add Matches", main.getSupportActionBar().getTitle());
        // Tab 0 is the tournament page and tab 1 the weekend page of the Add Matches fragment's
        // child fragments.
        form = main.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments().get(tab).getView();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps submit; the text of the dialog it leads to. */
    private String submit(int button) {
        TestSupport.click(form.findViewById(button));
        TestSupport.settle();
        // The latest dialog is the one submit opened; it must be showing for its message to be
        // read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** Picks a day in the date picker the field opens; the picker's limits as "d-M-yyyy d-M-yyyy". */
    private String pick(int field, int year, int month, int day) {
        TestSupport.click(form.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) main.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are zero-based here, so (2027, 0, 10) is 10 January 2027.
        picker.onDayOfMonthSelected(year, month, day);
        TestSupport.click(picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
        // The limits are read after OK, as they stood for this pick.
        return day(picker.getMinDate()) + " " + day(picker.getMaxDate());
    }

    private static String day(Calendar c) {
        // Adds 1 to the zero-based month and does not pad: 10 January 2027 prints as "10-1-2027".
        return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

    /** Taps the ground field, picks a row in MapActivity and hands its result back as the host does. */
    private int ground(int row) {
        TestSupport.click(form.findViewById(R.id.Address1));
        // Taking the started intent consumes it, so each call sees only its own ground request.
        Intent map = shadowOf(main).getNextStartedActivityForResult().intent;
        MapActivity picker = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        shadowOf(picker.getListView()).performItemClick(row);
        // The picker's code and extras are fed back to MainActivity just as the system would
        // return them.
        shadowOf(main).receiveResult(map, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 200 means the tournament form asked, 100 the weekend form.
        return shadowOf(picker).getResultCode();
    }

    private void confirmOpensMyMatches() {
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        TestSupport.settle();
        // Confirming the success dialog must switch the container to My Matches.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentMymatches);
        assertEquals("My Matches", main.getSupportActionBar().getTitle());
    }

    private static String saved(JSONArray table, String... keys) throws Exception {
        // Only the newest row counts, which is the one the last submit stored.
        JSONObject row = table.getJSONObject(table.length() - 1);
        String out = row.getString(keys[0]);
        for (int i = 1; i < keys.length; i++) {
            // Values are joined with "|": keys ("a", "b") with values 1 and 2 give "1|2".
            out += "|" + row.getString(keys[i]);
        }
        return out;
    }

    /** For each (message, field, text): submit shows the message, then the text is typed into the field. */
    private void checks(int button, Object... steps) {
        // Steps come in threes. Each submit stops at the first empty field, so the order of the
        // triples must match the form's order of checks.
        for (int i = 0; i < steps.length; i += 3) {
            assertEquals(steps[i], submit(button));
            ((TextView) form.findViewById((Integer) steps[i + 1])).setText((String) steps[i + 2]);
        }
    }

    /** Takes the banner with the camera. */
    private void banner() throws Exception {
        TestSupport.click(form.findViewById(R.id.txtCameraAddImage));
        // Item 0 of the image source list starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            // A 40x30 JPEG is written to the path the camera intent named before RESULT_OK is
            // delivered, so the form finds a real file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null data intent, as a camera gives when it writes to EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Types the values into the fields and picks a ground; then submits, and the screen closes while the
     * server holds its answer: the progress dialog closes, and the answer finds no screen to show on. */
    private void fillAndClose(int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        // Row 2 is Hillview Sports Park for both forms.
        ground(2);
        Dialog progress;
        // While this block runs the server holds its answer, so the click, the teardown and the
        // dialog check all happen before any reply.
        synchronized (BackendServer.ensureStarted()) {
            TestSupport.click(form.findViewById(button));
            progress = ShadowDialog.getLatestDialog();
            // Destroying the screen must also close its progress dialog.
            screen.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
        TestSupport.settle();
        // After settling, no newer dialog exists, so the late answer showed nothing.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tournamentIsSavedForVerification() throws Exception {
        // Registered for the camera banner steps; the weekend test takes no photo and skips it.
        Robolectric.buildContentProvider(TestSupport.Media.class).create("media");
        openForm(0);
        // The banner is checked before every other field.
        assertEquals("Please Upload Tournament Banner", submit(R.id.submit));
        TestSupport.takePhotoWithoutFolder(main, form.findViewById(R.id.txtCameraAddImage));
        banner();
        checks(R.id.submit, "Please Enter the Tournament Name", R.id.tname1, "Winter Cup");
        assertEquals("Please Select the Starting Date", submit(R.id.submit));
        // Start limits run from the server date to 90 days later.
        assertEquals("15-11-2026 13-2-2027", pick(R.id.from1, 2027, 0, 10));
        assertEquals("Please Select the Ending Date", submit(R.id.submit));
        // End limits run from the chosen start, 10-1-2027, to 60 days later, 11-3-2027.
        assertEquals("10-1-2027 11-3-2027", pick(R.id.from2, 2027, 0, 12));
        checks(R.id.submit, "Please Enter the Entrance Fee", R.id.tentrancefees1, "500",
                "Please Enter the Number Overs", R.id.editTournNumOfOver, "12");
        assertEquals("Please Enter the Address", submit(R.id.submit));
        // The tournament form gets result code 200.
        assertEquals(200, ground(1));
        // The picked ground name is shown after an "Address : " line.
        assertEquals("Address : \nLakeside Cricket Ground", text(R.id.Address1));
        checks(R.id.submit, "Please Enter the City", R.id.cityArea1, "Lakeside",
                "Please Enter the Valid Phone Number", R.id.phone1, "5550100001",
                "Please Enter the Features", R.id.Description1, "Six teams",
                "Please Enter the Winner Price", R.id.FTrophy1, "9000",
                "Please Enter the Runner prize", R.id.STrophy1, "4000");
        ((TextView) form.findViewById(R.id.TTrophy1)).setText("5000");
        ((TextView) form.findViewById(R.id.tname1)).setText("Winter Cup \u2013 Lakeside");
        // The name now holds an en dash, so the stored row shows whether non-ASCII text survives
        // the post.
        assertEquals("Tournament Verification process Takes 4 to 5 hours", submit(R.id.submit));
        JSONArray tournaments = BackendServer.ensureStarted().tournaments();
        // Row 1's coordinates and status "0", the unverified state the message announces, are
        // stored with the dates picked above.
        assertEquals("Winter Cup \u2013 Lakeside|10-1-2027|12-1-2027|Lakeside Cricket Ground|12.9719|77.6412|0|5000",
                saved(tournaments, "tournament_name", "from_date", "to_date", "address", "latitude", "longitude", "status",
                        "third_prize"));
        // The camera photo must have been sent with the tournament.
        assertFalse(saved(tournaments, "banner").isEmpty());
        confirmOpensMyMatches();
    }

    @Test
    public void weekendMatchIsSavedForVerification() throws Exception {
        openForm(1);
        checks(R.id.wsubmit, "Please Select Your Team Name", R.id.teamName, "Lakeside Strikers");
        assertEquals("Please Select the Date", submit(R.id.wsubmit));
        // Month 11 is December, so the stored date is 5-12-2026.
        assertEquals("15-11-2026 13-2-2027", pick(R.id.calendar1, 2026, 11, 5));
        assertEquals("Please Select the Time", submit(R.id.wsubmit));
        String times = "";
        // Hour 0 shows as 12 AM, hour 12 as 12 PM and hour 13 as 01 PM; minutes are padded to two
        // digits.
        for (int[] time : new int[][] {{0, 7}, {12, 30}, {9, 5}, {13, 5}}) {
            TestSupport.click(form.findViewById(R.id.txt_time));
            View clock = main.getFragmentManager().findFragmentByTag("TimePickerDialog").getView();
            ((RadialPickerLayout) clock.findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker)).setTime(time[0], time[1]);
            TestSupport.click(clock.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
            // Each pick replaces the field, so only the last pick, 01 : 05 PM, is submitted.
            times += text(R.id.txt_time) + "|";
        }
        assertEquals("12 : 07 AM|12 : 30 PM|09 : 05 AM|01 : 05 PM|", times);
        checks(R.id.wsubmit, "Please Enter the Number of Overs", R.id.editWeekEndNumOfOver, "12");
        assertEquals("Please Enter the Address", submit(R.id.wsubmit));
        assertEquals(100, ground(2));
        assertEquals("Address : \nHillview Sports Park", text(R.id.Address1));
        checks(R.id.wsubmit, "Please Enter the City", R.id.cityArea1, "Hillview",
                "Please Enter the Valid Phone Number", R.id.phone1, "5550100001",
                "Please Enter the Features", R.id.Description1, "Friendly",
                "Please Enter the Winning Prize", R.id.Trophy1, "Cup");
        // The live network is kept so it can be restored after the offline check.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        TestSupport.offline();
        // Offline, submit stops with this message and sends nothing.
        assertEquals("Your Internet connection seems to be offline", submit(R.id.wsubmit));
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals("Weekend Match Verification process Takes 4 to 5 hours", submit(R.id.wsubmit));
        // Row 2's coordinates with the date and last time picked above.
        assertEquals("Lakeside Strikers|5-12-2026|01 : 05 PM|Hillview Sports Park|13.0358|77.5970|0",
                saved(BackendServer.ensureStarted().weekends(), "team_name", "match_date", "match_time", "address",
                        "latitude", "longitude", "status"));
        confirmOpensMyMatches();
    }

    /** Each form, its screen closed while the server holds the answer. */
    @Test
    public void formsClosedWhilePostingDropTheAnswer() throws Exception {
        Robolectric.buildContentProvider(TestSupport.Media.class).create("media");
        // The weekend form runs first; the second openForm builds a fresh activity and replaces
        // screen.
        openForm(1);
        // Dates and time are typed straight into their fields, skipping the pickers.
        fillAndClose(R.id.wsubmit, new int[] {R.id.teamName, R.id.calendar1, R.id.txt_time, R.id.editWeekEndNumOfOver,
                R.id.cityArea1, R.id.phone1, R.id.Description1, R.id.Trophy1},
                "Lakeside Strikers", "5-12-2026", "01 : 05 PM", "12", "Hillview", "5550100001", "Friendly", "Cup");
        assertEquals("Lakeside Strikers|Hillview Sports Park",
                saved(BackendServer.ensureStarted().weekends(), "team_name", "address"));

        openForm(0);
        banner();
        fillAndClose(R.id.submit, new int[] {R.id.tname1, R.id.from1, R.id.from2, R.id.tentrancefees1,
                R.id.editTournNumOfOver, R.id.cityArea1, R.id.phone1, R.id.Description1, R.id.FTrophy1, R.id.STrophy1},
                "Winter Cup", "10-1-2027", "12-1-2027", "500", "12", "Hillview", "5550100001", "Six teams", "9000", "4000");
        // Both rows are stored even though neither answer was shown.
        assertEquals("Winter Cup|Hillview Sports Park",
                saved(BackendServer.ensureStarted().tournaments(), "tournament_name", "address"));
    }
}
