/*
 * Drives the My Profile form under Robolectric after a real sign-in. It covers a save with a
 * gallery photo, a save gated by a phone OTP across a screen rotation, and the order of the form's
 * field checks. myProfile() signs in on the launcher screen, starts MainActivity from the intent
 * that screen produced and opens drawer entry 2. It keeps the controller in screen so a test can
 * recreate the activity. pickPhoto() answers the gallery request and then the crop request that
 * follows it, and drawerPicture() reads the picture name the drawer adapter holds.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /** The form prefilled from the login, a gallery photo cropped, saved: server, drawer, Players. */
    @Test
    public void savesProfileWithCroppedPhoto() throws Exception {
        BackendServer backend = TestSupport.backend();
        MainActivity main = myProfile();
        assertEquals("Ravi Kumar", ((EditText) main.findViewById(R.id.name1)).getText().toString());
        assertEquals("Right-hand Batsman", ((Spinner) main.findViewById(R.id.speciality_type)).getSelectedItem());
        // A camera attempt comes first; the image checked later is the one from the gallery pick
        // and crop that follow.
        TestSupport.takePhotoWithoutFolder(main, main.findViewById(R.id.txtCameraAddImage));
        pickPhoto(main);
        ((EditText) main.findViewById(R.id.teamname1)).setText("Lakeside Lions");
        TestSupport.click(main.findViewById(R.id.submit));
        TestSupport.settle();
        JSONObject player = backend.user("ravi@example.com").getJSONObject("player");
        assertEquals("Lakeside Lions", player.getString("teamname"));
        String photo = player.getString("image");
        // The saved image name must have changed from ravi_player.jpg, so the cropped photo was
        // uploaded in its place.
        assertNotEquals("ravi_player.jpg", photo);
        // The drawer must show the very name the server stored.
        assertEquals(photo, drawerPicture(main));
        assertEquals("Search Players", main.getSupportActionBar().getTitle());
        ListView players = (ListView) main.findViewById(R.id.list);
        // After the save the app lands on Search Players, whose first row already carries the new
        // team name.
        assertEquals("Lakeside Lions", ((PlayerSearchModel) players.getAdapter().getItem(0)).getTeamName());
    }

    /** A new phone number, photo and a team name beyond ASCII: OTP dialog, a wrong OTP is refused; the
     * screen turns with the dialog open, the right OTP then saves the profile and the drawer's picture; the
     * form opens again on the saved type. */
    @Test
    public void newPhoneNumberIsSavedAfterOtp() throws Exception {
        BackendServer backend = TestSupport.backend();
        MainActivity main = myProfile();
        ((Spinner) main.findViewById(R.id.batsman1)).setSelection(1);
        // Runs the selection callback of batsman1 before speciality_type is set, so index 2 of
        // that spinner is what gets saved as Spin Bowler.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) main.findViewById(R.id.speciality_type)).setSelection(2);
        ((EditText) main.findViewById(R.id.phone1)).setText("5550100009");
        ((EditText) main.findViewById(R.id.teamname1)).setText("Lakeside L\u00f6wen");
        pickPhoto(main);
        TestSupport.click(main.findViewById(R.id.submit));
        TestSupport.settle();
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.editOTP)).setText("0000");
        TestSupport.click(otp.findViewById(R.id.btnOK));
        TestSupport.settle();
        assertEquals("Please Enter Correct OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isShowing());
        // Recreating the activity discards the old dialog object, so the dialog is fetched again
        // through its fragment tag.
        main = screen.recreate().get();
        TestSupport.settle();
        otp = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getDialog();
        assertTrue(otp.isShowing());
        ((EditText) otp.findViewById(R.id.editOTP)).setText(backend.lastMessageTo("5550100009").replaceAll("\\D", ""));
        TestSupport.click(otp.findViewById(R.id.btnOK));
        TestSupport.settle();
        assertFalse(otp.isShowing());
        JSONObject user = backend.user("ravi@example.com");
        assertEquals("5550100009", user.getString("mobile_number"));
        assertEquals("Spin Bowler", user.getJSONObject("player").getString("speciality_type"));
        assertEquals("Lakeside L\u00f6wen", user.getJSONObject("player").getString("teamname"));
        assertEquals("Search Players", main.getSupportActionBar().getTitle());
        assertEquals(user.getJSONObject("player").getString("image"), drawerPicture(main));
        // Drawer entry 2 reopens the form, which must select the stored speciality again.
        TestSupport.click(((ListView) main.findViewById(R.id.left_drawer)).getChildAt(2));
        assertEquals("Spin Bowler", ((Spinner) main.findViewById(R.id.speciality_type)).getSelectedItem());
    }

    /** The field checks in the code's order, then the offline warning. */
    @Test
    public void fieldChecksInOrder() throws Exception {
        TestSupport.backend();
        MainActivity main = myProfile();
        // The four arrays run in parallel by index, in the order the form checks its fields; the
        // bad values are blank or spaces, an age of 7 and a nine-digit phone number.
        int[] fields = {R.id.name1, R.id.teamname1, R.id.player_age, R.id.Address1, R.id.cityArea1, R.id.phone1};
        String[] bad = {"  ", "", "7", "", "", "555010000"};
        String[] good = {"Ravi", "Lions", "27", "1 Road", "Lakeside", "5550100001"};
        String[] errors = {"Please Enter the Valid Name", "Please Enter the Team Name", "Please Enter the Valid Age",
                "Please Enter the Address", "Please Enter the City", "Please Enter the Valid Phone Number"};
        // All fields are made bad at once, so each submit reports only the earliest field still
        // failing. The first submit shows the name error; once the name is fixed, the next shows
        // the team error, and so on.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) main.findViewById(fields[i])).setText(bad[i]);
        }
        for (int i = 0; i < fields.length; i++) {
            TestSupport.click(main.findViewById(R.id.submit));
            assertEquals(errors[i], ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
            ((EditText) main.findViewById(fields[i])).setText(good[i]);
        }
        // Every field is valid by now, so the only check left to fail is the connection.
        TestSupport.offline();
        TestSupport.click(main.findViewById(R.id.submit));
        assertEquals("No Internet Connection!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    /** Picks a photo from the gallery and crops it. */
    private static void pickPhoto(MainActivity main) {
        // The path is set before the provider is created under the media authority, so the content
        // URI given below is resolved through it.
        TestSupport.Media.path = "/sdcard/DCIM/pitch.jpg";
        Robolectric.buildContentProvider(TestSupport.Media.class).create("media");
        TestSupport.click(main.findViewById(R.id.txtCameraAddImage));
        // Item 1 of the image-source list starts the gallery request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Each result answers the intent the activity started last, so it reaches the matching
        // request. The first supplies the picked image's URI; the second, for the crop started
        // after it, supplies an 8x8 bitmap in the data extra.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private static String drawerPicture(MainActivity main) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Reads the adapter's userProfpic field directly rather than any rendered view.
        return ((MainActivity.NavigationDrawerListAdapter) drawer.getAdapter()).userProfpic;
    }

    private ActivityController<MainActivity> screen;

    /** Signs in as Ravi on the launcher screen and opens My Profile from the drawer. */
    private MainActivity myProfile() throws Exception {
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.signIn(home, "ravi@example.com", "ravi1234");
        // MainActivity is built from the intent the launcher screen started after sign-in, so it
        // receives whatever that intent carries.
        screen = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MainActivity main = screen.get();
        TestSupport.settle();
        // Drawer entry 2 is the one that opens My Profile.
        TestSupport.click(((ListView) main.findViewById(R.id.left_drawer)).getChildAt(2));
        return main;
    }
}
