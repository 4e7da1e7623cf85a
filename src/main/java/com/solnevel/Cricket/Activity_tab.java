/*
 * Builds the home screen's tab pager. It inflates tab_pager, gives the ViewPager a
 * ViewPagerAdapter built from the titles and tab count held by MainActivity, and then binds the
 * SlidingTabLayout to that pager so the tabs follow the adapter's pages.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen: the "Tournament" and "WeekEnd Match" tabs.
 */
public class Activity_tab extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_pager, container, false);
        // The cast assumes MainActivity hosts this fragment; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) getActivity();
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), activity.Titles, activity.Numboftabs));
        ((SlidingTabLayout) view.findViewById(R.id.tabs)).setViewPager(pager);
        return view;
    }
}
