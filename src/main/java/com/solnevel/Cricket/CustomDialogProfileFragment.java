/*
 * Read-only profile dialog. Every label is filled once, at view creation, from the "login_user"
 * preferences, and the photo URL is the photoLink resource followed by the stored profPic value.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The profile of the options menu: the name, picture and player details stored in "login_user".
 * Its Edit button is handled by MainActivity.funEditProfile.
 */
public class CustomDialogProfileFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_dialog, container, false);
        // A missing key shows as an empty label rather than failing, for example before any login
        // has been stored.
        SharedPreferences shared = getActivity().getSharedPreferences("login_user", Context.MODE_PRIVATE);
        ((TextView) v.findViewById(R.id.txtTitle)).setText(shared.getString("userName", ""));
        ((TextView) v.findViewById(R.id.playerDetailName)).setText(shared.getString("playername", ""));
        ((TextView) v.findViewById(R.id.playerDetailAge)).setText(shared.getString("age", ""));
        ((TextView) v.findViewById(R.id.playerDetailteam)).setText(shared.getString("teamname", ""));
        ((TextView) v.findViewById(R.id.playerDetailSpeciality)).setText(shared.getString("speciality", ""));
        ((TextView) v.findViewById(R.id.specType)).setText(shared.getString("special_type", ""));
        ((TextView) v.findViewById(R.id.playerDetailCity)).setText(shared.getString("city_area", ""));
        ((TextView) v.findViewById(R.id.playerDetailPhnum)).setText(shared.getString("phone_number", ""));
        // With no stored profPic the URL is just the photoLink prefix.
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.photoLink) + shared.getString("profPic", ""),
                (ImageView) v.findViewById(R.id.playerDetailPhoto));
        return v;
    }
}
