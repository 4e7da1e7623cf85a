/*
 * My Matches screen: an inline FragmentStatePagerAdapter serves the tournament list at page 0 and
 * the weekend list at page 1, and the SlidingTabLayout takes its two tabs from that adapter.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * My Matches: the user's tournaments and weekend matches as tabs.
 */
public class FragmentMymatches extends Fragment {

    /**
     * Page titles; their length sets the page count.
     */
    CharSequence Titles[] = {"My Tournaments", "My WeekEnd Matches"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_pager, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The state adapter can destroy off-screen pages and ask getItem for them again.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem builds a new list fragment each time it is asked. Any position other
                // than 0 gives the weekend list, but getCount limits positions to 0 and 1.
                return position == 0 ? new FragMyTournamentListView() : new FragMyWkendListView();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions come from the pager, so they stay within the array's range.
                return Titles[position];
            }

            @Override
            public int getCount() {
                return Titles.length;
            }
        });
        ((SlidingTabLayout) view.findViewById(R.id.tabs)).setViewPager(pager);
        return view;
    }
}
