/*
 * Drives the sign-up screen under Robolectric against the local BackendServer, which
 * TestSupport.backend() resets to its data file at the start of each test. The first test runs
 * from the launcher's sign-up button through a gallery photo, the typed form and the OTP dialog to
 * a stored login and MainActivity. The second walks every field check in order, then a camera
 * photo across a screen recreation, an answer that arrives after its screen is gone, and a repeat
 * of a registered mail. The gallery lookup is answered by TestSupport.Media through its static
 * path, so that field must be set before a picked result is delivered.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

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
public class SignUpTest {

    @Test
    public void signUpWithGalleryPhotoThenOtpLogsIn() throws Exception {
        BackendServer backend = TestSupport.backend();
        // Registers the provider under the authority "media", which is MediaStore's, so the app's
        // lookup of a picked image reaches Media.query instead of a real media store.
        Robolectric.buildContentProvider(TestSupport.Media.class).create("media");
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.signUp));
        // SignUp is built from the intent the launcher actually started, so it gets whatever
        // extras the sign-up button put on it.
        SignUp signUp = Robolectric.buildActivity(SignUp.class, shadowOf(home).getNextStartedActivity()).setup().get();

        TestSupport.click(signUp.findViewById(R.id.uploadProfpic));
        // Item 1 of the photo chooser is the gallery, as the ACTION_PICK check below confirms; the
        // second test uses item 0 for the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Must be set before receiveResult: Media.query ignores the uri and answers any lookup
        // with this path, so the row id "7" below could be any number.
        TestSupport.Media.path = picture(File.createTempFile("pick", ".jpg"));
        shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        // a name beyond ASCII, and a keyboard's space after the mail
        fill(signUp, "\u00c5sha", "Rao", "asha@example.com ", "5550100009", "asha1234", "asha1234");
        TestSupport.click(signUp.findViewById(R.id.signUp));
        // Waits for the sign-up request's AsyncTask and the dialog it opens on the main looper.
        TestSupport.settle();
        // The user is looked up by the mail without its trailing space, and userBy ignores only
        // letter case, so finding it shows the space was dropped before sending; with no match
        // user is null and the next line throws.
        JSONObject user = backend.user("asha@example.com");
        // The non-ASCII first name only survives because serve reads every request body as UTF-8.
        assertEquals("\u00c5sha", user.getString("first_name"));
        // BackendServer.store copies the uploaded temp file into target/photos under the name it
        // returns as profpic, so equal lengths mean the picked file was sent whole.
        assertEquals(new File(TestSupport.Media.path).length(), new File("target/photos", user.getString("profpic")).length());

        // Both OTP and phone-number dialogs are fragments under this same tag; VerifyPhoneTest
        // finds them the same way.
        CustomDialogOTP otp = (CustomDialogOTP) signUp.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        // sendOtp draws 1000 + nextInt(9000), a code from 1000 to 9999, so "0000" can never match.
        otp.editOTP.setText("0000");
        TestSupport.click(otp.btnOK);
        TestSupport.settle();
        assertEquals("Please Enter Correct OTP", ShadowToast.getTextOfLatestToast());

        // The recorded message reads like "Your OTP is 4821"; dropping every non-digit leaves the
        // four-digit code.
        otp.editOTP.setText(backend.lastMessageTo("5550100009").replaceAll("\\D", ""));
        TestSupport.click(otp.btnOK);
        TestSupport.settle();
        // A successful verify_otp answers with the user's user_id, which the screen is expected to
        // keep in the "login_user" preferences under "userId".
        assertEquals(user.getString("user_id"), signUp.getSharedPreferences("login_user", 0).getString("userId", null));
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldChecksInOrderCameraPhotoAndExistingMail() throws Exception {
        BackendServer backend = TestSupport.backend();
        Robolectric.buildContentProvider(TestSupport.Media.class).create("media");
        // The controller is kept so the same screen can be recreated later, as the system does on
        // rotation.
        ActivityController<SignUp> screen = Robolectric.buildActivity(SignUp.class).setup();
        SignUp signUp = screen.get();
        String[] good = {"Ravi", "Kumar", "ravi@example.com", "5550100001", "ravi1234", "ravi1234"};
        // each check's bad value, typed into the field at that index after good values and before blanks
        String[] bad = {"", "", " ", "ravi@example", "555010000", "", "", "ravi12345"};
        // at[i] is the field that gets bad[i]; fields before it get good values and fields after
        // it blanks, so the expected error must come from that field's check. For i = 7, fields 0
        // to 4 are good and the confirm field gets a password one character longer, which must
        // give the mismatch message. Indices 2 and 3 both test the mail: a lone space and a mail
        // with no dot after the at sign.
        int[] at = {0, 1, 2, 2, 3, 4, 5, 5};
        String[] errors = {"Please Enter the First Name", "Please Enter the Last Name", "Please Enter the Valid Mail Id",
                "Please Enter the Valid Mail Id", "Please Enter the Valid Mobile Number", "Please Enter the Password",
                "Please Enter the Confirm Password", "The password and Confirm password does not match"};
        for (int i = 0; i < errors.length; i++) {
            String[] typed = new String[6];
            for (int f = 0; f < 6; f++) {
                typed[f] = f < at[i] ? good[f] : f == at[i] ? bad[i] : "";
            }
            fill(signUp, typed);
            // i = 2 and i = 3 expect the same text, so the dialog must be a new one each time, or
            // a stale dialog from the previous round could pass the text check.
            Object before = ShadowDialog.getLatestDialog();
            TestSupport.click(signUp.findViewById(R.id.signUp));
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertEquals(errors[i], ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        }

        // Taking a photo while the picture folder cannot be made must start nothing; this also
        // drains any started intents so the next check sees only the camera.
        TestSupport.takePhotoWithoutFolder(signUp, signUp.findViewById(R.id.uploadProfpic));
        TestSupport.click(signUp.findViewById(R.id.uploadProfpic));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the "camera's" 600 by 500 picture at the file path the app put in EXTRA_OUTPUT.
        picture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // the system makes the screen again while the camera is open
        signUp = screen.recreate().get();
        // The result goes to the recreated screen, so the output path chosen before recreation has
        // to survive it for the preview to load.
        shadowOf(signUp).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView preview = (ImageView) signUp.findViewById(R.id.uploadProfpic);
        // The 600-pixel-wide picture is expected in the preview at 75 pixels, one eighth of its
        // width.
        assertEquals(75, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        fill(signUp, good);
        // the screen turns while the server holds its answer: the answer then finds no screen
        Dialog progress;
        // serve is synchronized on the server object, so while this lock is held the sign-up
        // request blocks inside the server and its answer cannot arrive before the recreation.
        synchronized (backend) {
            TestSupport.click(signUp.findViewById(R.id.signUp));
            progress = ShadowDialog.getLatestDialog();
            signUp = screen.recreate().get();
            // The old screen's progress dialog must be closed when its screen is destroyed.
            assertFalse(progress.isShowing());
        }
        TestSupport.settle();
        // Once the lock is released the held answer arrives, yet no new dialog may open for it, so
        // the latest dialog is still the progress one.
        assertSame(progress, ShadowDialog.getLatestDialog());
        // The held request did register the user, so this second sign-up with the same mail hits
        // the server's duplicate-mail branch; the recreated screen's fields are filled again
        // rather than relying on restored text.
        fill(signUp, good);
        TestSupport.click(signUp.findViewById(R.id.signUp));
        TestSupport.settle();
        assertEquals("Already Registered!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    /**
     * Writes a 600 by 500 ARGB bitmap as a quality-90 JPEG into the file and returns its path,
     * used both as the gallery's file and as the camera's output.
     */
    private static String picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Values go to first name, last name, mail, phone, password and confirm password in that
     * order; fewer than six values throws ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.fName, R.id.lName, R.id.eMail, R.id.phNum, R.id.pwd, R.id.cpwd};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }
}
