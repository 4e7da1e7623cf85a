package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevel.Utils.HttpUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: pulling a match list reloads all matches from the server. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    @Test
    public void pullingTheTournamentListReloadsAllMatches() throws Exception {
        TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // Meanwhile the organiser cancels the approved tournament on the server.
        HttpUtils.makeRequest(main.getString(R.string.deletemyTournamentLink), new JSONObject()
                .put("tournament_id", "1").put("user_id", "1").put("status", "2").put("reason", "Rain").toString());

        // A finished pull calls the layout's listener at the end of a view animation, which the
        // host does not run: call that listener.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        assertTrue(swipe.isRefreshing());
        assertFalse(list.isEnabled());

        TestSupport.settle();
        assertFalse(swipe.isRefreshing());
        assertTrue(list.isEnabled());
        list.performItemClick(null, 0, 0);
        TextView reason = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        assertEquals("Reason :  Rain", reason.getText().toString());
    }
}
