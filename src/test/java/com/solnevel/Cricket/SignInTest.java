/*
 * Tests sign-in on the launcher screen against the test backend. It covers a good login stored in
 * the login_user preferences that opens MainActivity, the order of the field and network checks,
 * and the server's refusals, including a user whose phone is unverified. setUp prepares the
 * backend and a new HomePage_Activity for each test, and shown() reads the latest dialog's
 * message.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.solnevel.Utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private HomePage_Activity home;

    @Before
    public void setUp() {
        TestSupport.backend();
        home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
    }

    /** A good login, the mail with a keyboard's trailing space, is stored in "login_user" and opens
     * the main screen. */
    @Test
    public void signInStoresLoginAndOpensMain() {
        TestSupport.signIn(home, "ravi@example.com ", "ravi1234");
        SharedPreferences login = home.getSharedPreferences("login_user", 0);
        // Every stored value is a string, including the user id and status.
        assertEquals("1", login.getString("userId", null));
        assertEquals("Ravi Kumar", login.getString("userName", null));
        assertEquals("5550100001", login.getString("phone_number", null));
        assertEquals("1", login.getString("status", null));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself once MainActivity is started.
        assertTrue(home.isFinishing());
    }

    /** Empty mail, malformed mail, empty password, then the network, each checked in that order. */
    @Test
    public void fieldChecksInOrder() {
        // Both fields are empty, yet only the mail error appears, so the mail is checked first.
        TestSupport.signIn(home, "", "");
        assertEquals("Please Enter the Valid Mail Id", shown());
        // A mail with no dot after the @ part is rejected like an empty one.
        TestSupport.signIn(home, "ravi@example", "");
        assertEquals("Please Enter the Valid Mail Id", shown());
        // A password of a single space counts as missing.
        TestSupport.signIn(home, "ravi@example.com", " ");
        assertEquals("Please Enter the correct Password", shown());
        // All fields are valid here, so only the network check can fail, and no activity starts.
        TestSupport.offline();
        TestSupport.signIn(home, "ravi@example.com", "ravi1234");
        assertEquals("Your Internet connection seems to be offline", shown());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Wrong password and unknown mail are refused; an unverified phone asks for the number. */
    @Test
    public void serverAnswers() {
        TestSupport.signIn(home, "ravi@example.com", "wrong-pass");
        assertEquals("You are not an valid user", shown());
        TestSupport.signIn(home, "nobody@example.com", "ravi1234");
        assertEquals("You are not an valid user", shown());

        // Nina is registered directly through the sign-up link, so her account exists but her
        // phone is unverified when she signs in.
        HttpUtils.makeRequest(home.getString(R.string.signUpLink), "{\"first_name\":\"Nina\",\"last_name\":\"Rao\","
                + "\"email_id\":\"nina@example.com\",\"mobile_number\":\"5550100009\",\"password\":\"nina1234\"}");
        TestSupport.signIn(home, "nina@example.com", "nina1234");
        DialogFragment phone = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        // The tagged fragment must be the phone-number dialog, showing, with nothing stored and no
        // screen started.
        assertTrue(phone instanceof CustomDialogSendPhoneNumber);
        assertTrue(phone.getDialog().isShowing());
        assertNull(home.getSharedPreferences("login_user", 0).getString("userId", null));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static String shown() {
        // Messages sit in the content_text view of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
    }
}
