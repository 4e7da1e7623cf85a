/*
 * Drives the change-password screen end to end under Robolectric. One test follows a change from
 * the main menu through a fresh sign-in with the new password. The other feeds a table of field
 * combinations and checks the dialog text each one produces. Sign-in state lives in the
 * "login_user" shared preferences, which login() edits, and the screen acts as a guest when
 * "userId" is absent.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changedPasswordSignsIn() {
        TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        shadowOf(main).clickMenuItem(R.id.changepwd);
        // This same intent is reused below, so the guest run and the signed-in run open an
        // identical screen.
        Intent change = shadowOf(main).getNextStartedActivity();

        NewPassword guest = Robolectric.buildActivity(NewPassword.class, change).setup().get();
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You're not logged in", prompt.getTitleText());
        TestSupport.click(prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertTrue(guest.isFinishing());

        // Storing a userId makes the second NewPassword behave as signed in. It is committed
        // before that activity is built because the guest prompt above appeared during setup.
        login().putString("userId", "1").commit();
        NewPassword page = Robolectric.buildActivity(NewPassword.class, change).setup().get();
        SweetAlertDialog done = submit(page, "ravi1234", "cover drive", "cover drive");
        assertEquals("Password changed successfully", done.getContentText());
        // The success dialog does not leave the screen on its own. Only its confirm button starts
        // HomePage_Activity and finishes the page.
        assertFalse(page.isFinishing());
        TestSupport.click(done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(HomePage_Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // Clearing the stored login makes HomePage_Activity show its form instead of going
        // straight on, so the sign-in below really checks the new password.
        login().clear().commit();
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.signIn(home, "ravi@example.com", "cover drive");
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldChecksAndServerAnswers() {
        TestSupport.backend();
        login().putString("userId", "1").commit();
        Activity page = Robolectric.buildActivity(NewPassword.class).setup().get();
        // Each row holds the old password, the new one, the confirmation and the expected dialog
        // text. Row five pairs "pull shot " with "pull shot" and still succeeds, so a trailing
        // space on the new password does not count as a mismatch.
        String[][] cases = {{"", "", "", "Please Enter the Old Password"}, {"ravi1234", "", "", "Please Enter the New Password"},
                {"ravi1234", "pull shot", "", "Please Enter the Confirm Password"},
                {"ravi1234", "pull shot", "hook shot", "The password and Confirm password does not match"},
                {"ravi1234", "pull shot ", "pull shot", "Password changed successfully"},
                {"ravi12345", "pull shot", "pull shot", "Please enter valid old password"}};
        for (String[] c : cases) {
            assertEquals(c[3], submit(page, c[0], c[1], c[2]).getContentText());
        }
    }

    private static SharedPreferences.Editor login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_user", 0).edit();
    }

    private static SweetAlertDialog submit(Activity page, String old, String pwd, String confirm) {
        ((EditText) page.findViewById(R.id.oldpwd)).setText(old);
        ((EditText) page.findViewById(R.id.newpwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.confirm_pws)).setText(confirm);
        // Keeping the earlier dialog lets the assertion below fail when a tap shows nothing new,
        // rather than returning a stale dialog from a previous call.
        Object before = ShadowDialog.getLatestDialog();
        TestSupport.click(page.findViewById(R.id.submitForgetPwd));
        TestSupport.settle();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
