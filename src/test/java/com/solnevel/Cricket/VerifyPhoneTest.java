/*
 * Checks that a login for a registered but unverified user leads through the phone-number dialog
 * and the OTP dialog to a verified login. The user is created by a direct sign-up request, so no
 * screen verifies it first. Each dialog is a fragment under the tag "Dialog Fragment" that the
 * test finds again after every screen recreation, and every tap that reaches the server is
 * followed by TestSupport.settle() before its result is checked.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.Utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {

    /**
     * An unverified login verifies its phone by OTP, with the screen turned while each dialog is open:
     * the system makes both again.
     */
    @Test
    public void unverifiedLoginVerifiesThePhoneByOtp() throws Exception {
        BackendServer backend = TestSupport.backend();
        ActivityController<HomePage_Activity> screen = Robolectric.buildActivity(HomePage_Activity.class).setup();
        HomePage_Activity home = screen.get();
        // Posts straight to the sign-up URL with HttpUtils, so the user exists unverified; the
        // server's sign-up also records an OTP message to the number.
        HttpUtils.makeRequest(home.getString(R.string.signUpLink), "{\"first_name\":\"Asha\",\"last_name\":\"Rao\","
                + "\"email_id\":\"asha@example.com\",\"mobile_number\":\"5550100009\",\"password\":\"asha1234\"}");

        CustomDialogSendPhoneNumber phone = signIn(home);
        TestSupport.click(phone.btnCancel);
        // Cancel must remove the fragment, not only hide it, so the next sign-in opens a new
        // dialog.
        assertFalse(phone.isAdded());

        signIn(home);
        home = screen.recreate().get();
        phone = (CustomDialogSendPhoneNumber) home.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        assertTrue(phone.getDialog().isShowing());
        // A number other than the registered one must be refused by send_mobile_number, whose
        // message the screen shows as the alert's content text.
        phone.matEditMobileNumber.setText("5550100001");
        TestSupport.click(phone.btnOK);
        TestSupport.settle();
        assertEquals("Please enter the registered mobile number",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        phone.matEditMobileNumber.setText("5550100009");
        TestSupport.click(phone.btnOK);
        TestSupport.settle();
        home = screen.recreate().get();
        CustomDialogOTP otp = (CustomDialogOTP) home.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        assertTrue(otp.getDialog().isShowing());
        // The right number sends a fresh OTP, which replaces the user's stored code from sign-up;
        // lastMessageTo returns the newest message, which is the one that now matches.
        otp.editOTP.setText(backend.lastMessageTo("5550100009").replaceAll("\\D", ""));
        TestSupport.click(otp.btnOK);
        TestSupport.settle();
        // otpMatches marks the user verified and sets its mobile number to the number the code was
        // sent to.
        assertTrue(backend.user("asha@example.com").getBoolean("verified"));
        // The server joins first and last name with a space into username, which the screen is
        // expected to keep as "userName".
        assertEquals("Asha Rao", home.getSharedPreferences("login_user", 0).getString("userName", null));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signs in with the registered password; the server answers "phone not Verified", which must
     * open the phone-number dialog.
     */
    private static CustomDialogSendPhoneNumber signIn(HomePage_Activity home) {
        TestSupport.signIn(home, "asha@example.com", "asha1234");
        CustomDialogSendPhoneNumber phone = (CustomDialogSendPhoneNumber) home.getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment");
        assertTrue(phone.getDialog().isShowing());
        return phone;
    }
}
