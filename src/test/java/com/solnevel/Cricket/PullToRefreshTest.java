/*
 * Tests pull-to-refresh on both match tabs of the main screen against the test backend. The test
 * changes server data directly through HttpUtils, then pulls. pull() invokes the
 * SwipeRefreshLayout's stored refresh listener by reflection. The reloaded rows are read either
 * through row(), which builds a row view from the adapter, or through a dialog. weekendTab() finds
 * the weekend fragment among the container's child fragments.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

/** Pulling a match list reloads all matches from the server; the pulled list, on its tab, shows them. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    @Test
    public void pullingTheTournamentListReloadsAllMatches() throws Exception {
        TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // Meanwhile the organiser cancels the approved tournament on the server, and another one is approved.
        HttpUtils.makeRequest(main.getString(R.string.deletemyTournamentLink), new JSONObject()
                .put("tournament_id", "1").put("user_id", "1").put("status", "2").put("reason", "Rain").toString());
        HttpUtils.makeRequest(main.getString(R.string.tourformlink), "{'user_id':'2','tournament_name':'Hillview Open',"
                + "'from_date':'1-1-2027','to_date':'3-1-2027','entrance_fees':'800','overs':'10','address':'Hillview Sports Park',"
                + "'city_area':'Hillview','phone_number':'5550100002','description':'Open','first_prize':'9000',"
                + "'second_prize':'4000','status':'1'}");

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe);
        ListView list = (ListView) main.findViewById(R.id.list_view);
        pull(swipe);
        // Right after the pull, before any reply is processed, the spinner shows and the list is
        // disabled against taps.
        assertTrue(swipe.isRefreshing());
        assertFalse(list.isEnabled());

        TestSupport.settle();
        assertFalse(swipe.isRefreshing());
        // Read again after the reload rather than reusing the earlier reference.
        list = (ListView) main.findViewById(R.id.list_view);
        assertTrue(list.isEnabled());
        // Three rows now, with the new Hillview Open third, at position 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hillview Open", row(list, 2, R.id.tour_match_prof_name));
        // Row 0 is the match cancelled above; tapping it shows a dialog with the reason sent,
        // formatted with two spaces after the colon.
        list.performItemClick(null, 0, 0);
        TextView reason = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        assertEquals("Reason :  Rain", reason.getText().toString());

        // The WeekEnd Match tab, pulled, stays in front and shows the match cancelled meanwhile.
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        HttpUtils.makeRequest(main.getString(R.string.deletemyWeekendLink), new JSONObject()
                .put("weekend_id", "1").put("user_id", "1").put("status", "2").put("reason", "No umpire").toString());
        pull(weekendTab(main).swipeRefreshLayout);
        TestSupport.settle();
        // The pager must still be on the weekend tab after its reload.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        list = (ListView) weekendTab(main).swipeRefreshLayout.findViewById(R.id.list_view);
        assertEquals("Match Cancelled", row(list, 0, R.id.wkend_status));
    }

    /**
     * Returns null when no weekend fragment exists; the callers dereference the result directly.
     */
    private static FragmentWeekendView weekendTab(MainActivity main) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FragmentWeekendView) return (FragmentWeekendView) fragment;
        }
        return null;
    }

    /**
     * A finished pull calls the layout's listener at the end of a view animation, which the host
     * does not run: call that listener.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is the layout's private listener field; reading it by reflection depends on
        // that exact field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static String row(ListView list, int position, int field) {
        // A null convertView makes the adapter build a fresh row, so the check does not depend on
        // which rows are on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }
}
