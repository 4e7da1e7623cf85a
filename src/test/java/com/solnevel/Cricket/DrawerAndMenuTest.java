/*
 * Exercises MainActivity's navigation drawer, toolbar options menu and Back handling under
 * Robolectric. Every test starts from open(), which optionally signs in through HomePage_Activity
 * and then builds MainActivity from the intent that sign-in started. row() forces a layout pass so
 * drawer rows exist as children, menu() fires an options item by id, and frames() advances time so
 * the drawer's slide completes. Dialogs are reached either through the fragment tagged "Dialog
 * Fragment" or through the latest dialog shown.
 */
package com.solnevel.Cricket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.gcm.RegistrationIntentService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Legal & About, the options menu, Sign out / Sign in and Back of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndMenuTest {

    @Test
    public void legalAndAboutShowsSectionsTogglesLegalAndLinksToTheStore() {
        MainActivity main = open(null);
        TestSupport.click(row(main, 5, "Legal & About"));
        // The about screen is a DialogFragment found by its tag. Its Dialog holds the WebView and
        // the two clickable rows.
        Dialog about = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getDialog();
        assertTrue(shadowOf((WebView) about.findViewById(R.id.au_cnt10)).getLastLoadData().data
                .contains(main.getString(R.string.about_us_content10)));
        View legal = about.findViewById(R.id.layout_about_us_legal);
        // The legal section starts hidden, and each tap on layDetailView flips its visibility, so
        // two taps return it to GONE.
        assertEquals(View.GONE, legal.getVisibility());
        TestSupport.click(about.findViewById(R.id.layDetailView));
        assertEquals(View.VISIBLE, legal.getVisibility());
        TestSupport.click(about.findViewById(R.id.layDetailView));
        assertEquals(View.GONE, legal.getVisibility());

        TestSupport.click(about.findViewById(R.id.layDetailView1));
        // With activity checking still off, the market: intent is recorded even though nothing
        // resolves it.
        assertEquals("market://details?id=com.solnevel.Cricket", shadowOf(main).getNextStartedActivity().getDataString());
        // Nothing handles market: here, a browser handles the store's web page.
        shadowOf(main.getApplication()).checkActivities(true);
        // Once checkActivities is on, starting an intent nothing resolves fails. Registering a
        // ResolveInfo for this web intent makes it the only one that can start, so the second tap
        // must end up here.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solnevel.Cricket"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        TestSupport.click(about.findViewById(R.id.layDetailView1));
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void optionsMenuSharesMailsRatesChangesPasswordAndAsksAGuestToLogIn() {
        MainActivity main = open(null);
        menu(main, R.id.share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the suffix is checked, so the share text may carry anything before the details
        // path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/details?id=com.solnevel.Cricket"));
        menu(main, R.id.feedback);
        // Feedback starts a chooser, and the mail intent it wraps sits inside it as EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        menu(main, R.id.rateus);
        assertEquals("market://details?id=com.solnevel.Cricket", shadowOf(main).getNextStartedActivity().getDataString());
        menu(main, R.id.changepwd);
        assertEquals(NewPassword.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // For a guest, Profile shows a login prompt instead of the profile dialog. Confirming the
        // prompt starts HomePage_Activity and finishes MainActivity.
        menu(main, R.id.profile);
        SweetAlertDialog login = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You're not login", login.getTitleText());
        TestSupport.click(login.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(HomePage_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationSettingIsSavedOnTheServer() throws Exception {
        MainActivity main = open(null);
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // A device id is set before the registration service runs, and the test then expects the
        // backend's first device to carry the notification status.
        shadowOf(phone).setDeviceId("356938035643809");
        // The service is driven directly through handleIntent, and settle() lets its work finish
        // before the menu opens.
        Robolectric.buildIntentService(RegistrationIntentService.class, new Intent()).create().handleIntent();
        TestSupport.settle();
        menu(main, R.id.notification);
        Dialog setting = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getDialog();
        CheckBox box = (CheckBox) setting.findViewById(R.id.checkbox);
        // The checkbox starts unchecked. One click checks it, and OK sends the choice to the
        // server.
        assertFalse(box.isChecked());
        TestSupport.click(box);
        TestSupport.click(setting.findViewById(R.id.btnOK));
        TestSupport.settle();
        // After OK, three things must agree: the backend's device record, the local RE_Preferences
        // flag and the confirmation dialog.
        assertEquals("true", BackendServer.ensureStarted().devices().getJSONObject(0).getString("status"));
        assertTrue(new RE_Preferences(main).getNotifiction_Status());
        assertEquals("Updated Successfully", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void profileDialogEditOpensMyProfile() {
        MainActivity main = open("ravi@example.com");
        menu(main, R.id.profile);
        TextView name = (TextView) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"))
                .getDialog().findViewById(R.id.txtTitle);
        assertEquals("Ravi Kumar", name.getText().toString());
        // The edit control is taken as the last child of the name's parent, so reordering that
        // layout changes which view this taps.
        ViewGroup profile = (ViewGroup) name.getParent();
        TestSupport.click(profile.getChildAt(profile.getChildCount() - 1));
        // Edit places FragmentPlayerForm in the container and dismisses the profile dialog,
        // leaving no fragment under the dialog tag.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentPlayerForm);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
    }

    @Test
    public void lastRowSignsOutOrGoesToSignIn() {
        MainActivity main = open("ravi@example.com");
        // Row 6 is the last drawer row, and its label depends on sign-in state.
        TestSupport.click(row(main, 6, "Sign Out"));
        // Sign Out removes both "userId" and "status" from "login_user".
        assertNull(main.getSharedPreferences("login_user", 0).getString("userId", null));
        assertNull(main.getSharedPreferences("login_user", 0).getString("status", null));
        assertTrue(main.isFinishing());
        // HomePage_Activity built from the intent that Sign Out started must start nothing, which
        // shows the stored login is gone. With a userId present it would go straight to
        // MainActivity.
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());

        MainActivity guest = open(null);
        TestSupport.click(row(guest, 6, "Sign In"));
        assertEquals(HomePage_Activity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenLeavesContentForTheTabsThenAsksToExit() {
        MainActivity main = open("ravi@example.com");
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // android.R.id.home is the toolbar's drawer toggle. frames() is needed because the drawer
        // only finishes opening as its scroll is computed.
        shadowOf(main).clickMenuItem(android.R.id.home);
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the drawer, and the tabs fragment stays in place.
        main.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Activity_tab);

        // Players, My Profile, Add Matches, My Matches
        for (int position = 1; position <= 4; position++) {
            // Rows 1 to 4 each replace the tabs. One Back must bring back Activity_tab along with
            // the "Cricket" title and the ad banner.
            TestSupport.click(row(main, position, null));
            assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Activity_tab);
            main.onBackPressed();
            // The return to the tabs is posted, so the looper is idled before checking.
            shadowOf(getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Activity_tab);
            assertEquals("Cricket", main.getSupportActionBar().getTitle());
            assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        }

        // With the tabs showing and the drawer closed, Back asks to exit. Cancel keeps the
        // activity, and a second Back with confirm finishes it.
        main.onBackPressed();
        SweetAlertDialog exit = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", exit.getTitleText());
        TestSupport.click(exit.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertTrue(main.isFinishing());
    }

    /** MainActivity with its matches loaded, for a guest (mail null) or after signing in on HomePage_Activity. */
    private static MainActivity open(String mail) {
        TestSupport.backend();
        // A null intent builds MainActivity as a guest, the same as launching it directly.
        Intent intent = null;
        if (mail != null) {
            HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
            // The password is fixed, so only accounts that have this password can be opened here.
            TestSupport.signIn(home, mail, "ravi1234");
            intent = shadowOf(home).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.settle();
        return main;
    }

    /** Taps that item of the toolbar's options menu. */
    private static void menu(MainActivity main, int id) {
        // The short idle lets work posted during setup run first so the menu has its items. The
        // final idle then runs whatever the chosen item posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The drawer row at that position, after a layout pass of the drawer list; checks its label unless null. */
    private static View row(MainActivity main, int position, String label) {
        ListView list = (ListView) main.findViewById(R.id.left_drawer);
        // A ListView creates no children until it is laid out, so without this pass getChildAt
        // would return null. A height of 3000 px leaves room for every drawer row.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 3000);
        // Positions count from the list's first child, so position 0 is the header row.
        View row = list.getChildAt(position);
        if (label != null) {
            assertEquals(label, ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        }
        return row;
    }

    /** Draws frames for the drawer's slide, which only moves when the host draws. */
    private static void frames(View view) {
        // Forty 20 ms steps give 800 ms of frames, calling computeScroll each time to advance the
        // drawer's scroller. The final idle runs callbacks posted when the slide ends.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            view.computeScroll();
        }
        shadowOf(getMainLooper()).idle();
    }
}
