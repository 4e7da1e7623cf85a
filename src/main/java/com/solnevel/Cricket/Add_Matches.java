/*
 * Shows the two Add Matches forms as tabs: the pager gets an Add_Matches_ViewPagerAdapter built
 * from the local titles, and the SlidingTabLayout reads its tabs from that pager.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Add Matches: the tournament form and the weekend match form as tabs.
 */
public class Add_Matches extends Fragment {

    /**
     * The order of the titles is the page order, and their count is passed as the page count, so a
     * new form needs a title here.
     */
    CharSequence Titles[] = {"Tournament", "WeekEnd Match"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_pager, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new Add_Matches_ViewPagerAdapter(getChildFragmentManager(), Titles, Titles.length));
        ((SlidingTabLayout) view.findViewById(R.id.tabs)).setViewPager(pager);
        return view;
    }
}
