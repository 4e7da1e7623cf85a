/*
 * Covers the forgot-password screen reached from HomePage_Activity. A registered address gets a
 * mailed password that then signs in, while malformed or unknown addresses each get their own
 * dialog text. submit() types the address, taps submit, waits for the reply and returns the new
 * dialog. The backend keeps the outgoing mail, so the first test reads the new password from the
 * last message sent to the address.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void mailedPasswordSignsIn() {
        BackendServer backend = TestSupport.backend();
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.forgotPassword));
        ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // a keyboard's suggestion leaves a space after the address
        SweetAlertDialog sent = submit(forgot, "ravi@example.com ");
        assertEquals("Password sent to your email id", sent.getContentText());
        TestSupport.click(sent.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        // Confirming the success dialog returns to HomePage_Activity, and that intent is reused to
        // build the screen for the sign-in.
        Intent back = shadowOf(forgot).getNextStartedActivity();
        assertEquals(HomePage_Activity.class.getName(), back.getComponent().getClassName());

        home = Robolectric.buildActivity(HomePage_Activity.class, back).setup().get();
        // The message is expected to be a fixed prefix followed by the password, so removing the
        // prefix leaves only the password. Any change to the message wording breaks this sign-in.
        TestSupport.signIn(home, "ravi@example.com",
                backend.lastMessageTo("ravi@example.com").replace("Your new password is ", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mailChecksAndUnknownMail() {
        TestSupport.backend();
        ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class).setup().get();
        // A lone space fails the same way as an empty field, and an address with no part after the
        // domain's dot also fails. Only the well-formed unknown address gets the server's "doesn't
        // exists" answer.
        assertEquals("Please Enter the Valid Mail Id", submit(forgot, " ").getContentText());
        assertEquals("Please Enter the Valid Mail Id", submit(forgot, "ravi@example").getContentText());
        assertEquals("Your Mail id doesn't exists, Please Enter Register Mail id",
                submit(forgot, "nobody@example.com").getContentText());
    }

    private static SweetAlertDialog submit(Activity forgot, String mail) {
        ((EditText) forgot.findViewById(R.id.eMailId)).setText(mail);
        // Keeping the earlier dialog lets the check below fail when no new dialog appears, instead
        // of returning the previous call's dialog.
        Object before = ShadowDialog.getLatestDialog();
        TestSupport.click(forgot.findViewById(R.id.submitForgetPwd));
        TestSupport.settle();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
