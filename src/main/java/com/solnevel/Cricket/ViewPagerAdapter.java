package com.solnevel.Cricket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Supplies the tab pages. Pages are created on demand and their state is saved by
 * FragmentStatePagerAdapter.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	CharSequence[] Titles; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
	int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created

	public ViewPagerAdapter(FragmentManager fm, CharSequence[] mTitles, int numbOfTabs) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = numbOfTabs;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// Position 0 is the tournament page and every other position is the weekend page. With
		// more than two tabs, the extra pages are weekend pages too.
		if (position == 0) {
			fragment = new FragmentTournamentView();
		}
		else {
			fragment = new FragmentWeekendView();
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles needs at least NumbOfTabs entries, or this call throws.
		return Titles[position];
	}

	@Override
	public int getCount() { return NumbOfTabs; }
}
