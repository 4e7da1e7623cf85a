/*
 * Shows one player's profile from the fragment's argument Bundle, read under keys such as
 * playername, teamname, age, phone_number, skills and image. onCreateView inflates the layout,
 * looks up its views, applies three asset typefaces and fills the text fields only when arguments
 * are present. The photo URL joins the photoLink string resource with the image value and is
 * loaded through the shared ImageLoader. The floating button opens the phone dialer with whatever
 * number the phone field shows at click time.
 */
package com.solnevel.Cricket;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Fragment_playerdetailview extends Fragment {
	TextView playerDetailName;
	TextView playerDetailTeam;
	TextView playerDetailAge;
	TextView playerDetailPhnum;
	TextView playerDetailSpeciality;
	TextView playerDetailDesc;
	TextView playerDetailCity;
	TextView playerDetailAddress;
	TextView txtSpeciality;
	
	ImageView playerDetailPhoto;
	MainActivity activityReference;
	
	android.support.design.widget.FloatingActionButton fab;
	TextView specType;
	DisplayImageOptions options;

	public  Fragment_playerdetailview() {
		// Options are built once per instance: the placeholder profile image covers loading, empty
		// URI and failure, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.profile_image)
				.showImageForEmptyUri(R.drawable.profile_image)
				.showImageOnFail(R.drawable.profile_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		View view = inflater.inflate(R.layout.profile_view, container, false);
		
	  fab = (android.support.design.widget.FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            private String es;

            @Override
            public void onClick(View v) {
            	// The number is read from the view when clicked, so it is whatever onCreateView
            	// set, or the layout's own text if no arguments were given.
            	es= playerDetailPhnum.getText().toString();
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + es));
               startActivity(callIntent);
            }
        });

		Bundle dataBundle = getArguments();
		playerDetailName = (TextView) view.findViewById(R.id.playerDetailName);
		playerDetailTeam = (TextView) view.findViewById(R.id.playerDetailteam);
		playerDetailAge = (TextView) view.findViewById(R.id.playerDetailAge);
		playerDetailPhnum = (TextView) view
				.findViewById(R.id.playerDetailPhnum);
		 playerDetailSpeciality = (TextView) view.findViewById(R.id.playerDetailSpeciality);
		playerDetailDesc = (TextView) view.findViewById(R.id.playerDetailDesc);
		playerDetailCity = (TextView) view.findViewById(R.id.playerDetailCity);
		playerDetailAddress = (TextView) view
				.findViewById(R.id.playerDetailAddress);
		txtSpeciality = (TextView)  view.findViewById(R.id.lbl_speciality);
		specType = (TextView) view.findViewById(R.id.specType);
		playerDetailPhoto = (ImageView) view.findViewById(R.id.playerDetailPhoto);
		
		// Three typefaces are used: the semibold one for the name, the EUROSTILE one for the
		// speciality and its label, and the regular one for all other fields.
		Typeface tf2 =Typeface.createFromAsset(getActivity().getAssets(),
				"PROXIMA NOVA REGULAR.OTF");
		Typeface tf =Typeface.createFromAsset(getActivity().getAssets(),
				"PROXIMANOVA-SBOLD.OTF");
		Typeface tf3 =Typeface.createFromAsset(getActivity().getAssets(),
				"EUROSTILE.TTF");
		
		playerDetailName.setTypeface(tf);
		playerDetailTeam.setTypeface(tf2);
		playerDetailAge.setTypeface(tf2);
		playerDetailPhnum.setTypeface(tf2);
		playerDetailSpeciality.setTypeface(tf3);
		txtSpeciality.setTypeface(tf3);
		playerDetailDesc.setTypeface(tf2);
		playerDetailCity.setTypeface(tf2);
		playerDetailAddress.setTypeface(tf2);
		specType.setTypeface(tf2);
		
		if (dataBundle != null) {
			playerDetailName.setText(dataBundle.getString("playername"));	
			// The team name is wrapped in literal double quotes. A missing key yields null from
			// getString, and string concatenation turns it into the text "null", as it also does
			// for age.
			playerDetailTeam.setText("\""+dataBundle.getString("teamname")+"\"");	
			
			playerDetailAddress.setText(dataBundle.getString("address"));	
			playerDetailCity.setText(dataBundle.getString("city_area"));		
			playerDetailAge.setText("Age :  "+dataBundle.getString("age"));	
			playerDetailPhnum.setText(dataBundle.getString("phone_number"));	
			playerDetailSpeciality.setText(dataBundle.getString("speciality"));	
			specType.setText("Detail : "+dataBundle.getString("spectype"));
			// The skills key must be present, since equalsIgnoreCase is called on its value. The
			// marker "noskill", in any letter case, leaves the description blank.
			if (dataBundle.getString("skills").equalsIgnoreCase("noskill")){
				playerDetailDesc.setText("");
			}
			else{
				playerDetailDesc.setText(dataBundle.getString("skills"));
			}
			
			
			// The image value is appended to the photoLink resource. If the load fails, the
			// placeholder from the options is shown instead.
			String photoLink = getActivity().getResources().getString(
					R.string.photoLink);
			ImageLoader.getInstance().displayImage(
					photoLink + dataBundle.getString("image"),
					playerDetailPhoto, options);
		 }
		return view;
	}

	}
