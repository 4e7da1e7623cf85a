/*
 * Supplies the two add-match tabs: position 0 creates a new Fragment_tournamentfrom and every
 * other position a Fragment_weekEndform. Each page title comes from the Titles array by position,
 * and the tab count is whatever number the caller passes in.
 */
package com.solnevel.Cricket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Add_Matches_ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;



    public Add_Matches_ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);



        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }




    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new Fragment_tournamentfrom();
        } else {
            return new Fragment_weekEndform();
        }


    }


    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }



    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
