/*
 * Exercises the My Matches screen under Robolectric. In each of its two tabs, the single listed
 * match is deleted through a row tap, a confirmation dialog and a reason prompt. The test then
 * checks both the emptied tab and the record the backend stored. tab() finds a tab's fragment
 * inside the container fragment, and delete() drives the dialogs on it; main must be assigned
 * before either runs.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** My Matches lists the user's approved matches; a tap deletes one with a reason. */
@RunWith(RobolectricTestRunner.class)
public class MyMatchesTest {

    private MainActivity main;

    /**
     * Index 0 is the tournament tab and 1 the weekend tab, as the empty texts asserted below show.
     */
    private Fragment tab(int tab) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments().get(tab);
    }

    /** Taps the tab's only row, confirms the delete and gives a reason; what the list shows after the reload. */
    private String delete(int tab, String reason) {
        ListView list = (ListView) tab(tab).getView().findViewById(R.id.list_view);
        // Exactly one row is required, so position 0 is the match being deleted.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // The first dialog's confirm button is what opens the reason prompt, so the latest dialog
        // is read again only after this click.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText(reason);
        TestSupport.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.settle();
        assertEquals("Match Deleted", ShadowToast.getTextOfLatestToast());
        // The tab is looked up afresh instead of reusing list's view, so the text comes from the
        // tab as it stands after the reload.
        return ((TextView) tab(tab).getView().findViewById(R.id.txtBox)).getText().toString();
    }

    @Test
    public void deletedMatchIsCancelledWithItsReason() throws Exception {
        main = AddMatchesTest.open(4);
        assertEquals("My Matches", main.getSupportActionBar().getTitle());
        BackendServer server = BackendServer.ensureStarted();
        assertEquals("You've registered no tournament matches", delete(0, "Ground flooded"));
        JSONObject tournament = server.tournaments().getJSONObject(0);
        // Status and reason are joined with a space so that one assertion checks both: status 2
        // and the typed reason.
        assertEquals("2 Ground flooded", tournament.getString("status") + " " + tournament.getString("reason"));
        assertEquals("You've registered no weekend matches", delete(1, "No umpire"));
        JSONObject weekend = server.weekends().getJSONObject(0);
        assertEquals("2 No umpire", weekend.getString("status") + " " + weekend.getString("reason"));
    }
}
