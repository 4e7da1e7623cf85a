package com.solnevel.Cricket;

import android.support.v4.app.Fragment;

/**
 * Named only by MainActivity.onBackPressed; nothing shows it.
 */
public class MyProfilesListView extends Fragment {
}
