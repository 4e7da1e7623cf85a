/*
 * Checks what HomePage_Activity does at launch with no stored login, with a stored login and with
 * no network. It also checks that Skip leads to a guest MainActivity. The stored login is a
 * "userId" in the "login_user" shared preferences. With it the screen starts MainActivity and
 * finishes, and without it the form stays. Dialog text is read from Robolectric's latest shown
 * dialog.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The login screen, with Google's dialog since this host has no Play services. */
    @Test
    public void launchShowsLoginScreen() {
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        // Each control must be shown and not merely present, so a hidden parent also fails this
        // check.
        for (int id : new int[] {R.id.userName, R.id.password, R.id.signIn, R.id.skip, R.id.forgotPassword, R.id.signUp}) {
            assertTrue(home.findViewById(id).isShown());
        }
        AlertDialog playDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(playDialog.isShowing());
        // Only part of the message is matched, so surrounding wording may change without breaking
        // the test.
        assertTrue(shadowOf(playDialog).getMessage().toString().contains("won't run without Google Play services"));
        // Play services missing: no registration is started from here, and the screen stays.
        assertNull(shadowOf(home.getApplication()).getNextStartedService());
        assertFalse(home.isFinishing());
    }

    /** Online, a stored login goes straight on; offline, the warning whose OK closes the screen. */
    @Test
    public void launchWithStoredLoginOrOffline() {
        // Only userId is stored, and that alone is enough for HomePage_Activity to skip the form.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_user", 0).edit().putString("userId", "1").commit();
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        TestSupport.offline();
        home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        // The userId stored above is still present, yet the offline screen starts nothing, so the
        // connection check comes before the stored-login check.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Connection!", shown(R.id.title_text));
        assertFalse(home.isFinishing());
        // The screen stays open until the dialog's OK is tapped, and only that closes it.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertTrue(home.isFinishing());
    }

    /** Skip opens the main screen as a guest, whose drawer ends in "Sign In". */
    @Test
    public void skipOpensMainActivityAsGuest() {
        TestSupport.backend();
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.skip));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle();
        assertEquals("Cricket", main.getSupportActionBar().getTitle());
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // The last item is read through the adapter's getView because this list has had no layout
        // pass. Its label tells a guest ("Sign In") apart from a signed-in user.
        int last = drawer.getAdapter().getCount() - 1;
        View row = drawer.getAdapter().getView(last, null, drawer);
        assertEquals("Sign In", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        // Skip leaves no userId behind, so the guest state is not stored.
        assertNull(home.getSharedPreferences("login_user", 0).getString("userId", null));
    }

    private static String shown(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
