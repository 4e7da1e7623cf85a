/*
 * Shows one tournament's details, taken entirely from the fragment's argument bundle, and offers
 * three actions on them. Text fields and fonts are set once in onCreateView, and the banner and
 * profile images are loaded with the universal image loader. The phone button opens the dialer,
 * and tapping an image sets static fields on MainActivity before showing Image_Dialog_Fragment.
 * The map button checks that GPS is on, then polls every 10 seconds through a Handler until
 * MainActivity.mCurrentLocation is set, either by getLocation or by onLocationChanged. Once it is
 * set, a maps route from the device to the tournament is opened; onDestroy stops the updates, the
 * polling and the progress dialog.
 */
package com.solnevel.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Timer;

// Fragment_tournamentview view fragment class use for view tournament detail.
public class Fragment_tournamentview extends Fragment implements LocationListener {
    //view all control define。
    FloatingActionButton fab;
    /**
     * Fragment arguments; every displayed value, both image names and the destination coordinates
     * are read from it in onCreateView and the click listeners.
     */
    Bundle dataBundle;
    private ImageView tour_detail_profpic,tour_detail_banner;
    TextView
            tour_detail_profname,
            tour_detail_location,
            tour_detail_tourname,
            tour_detail_balltype,
            txtOver,
            prize_des_Title,
            tour_detail_startdate,
            tour_detail_enddate,
            tour_detail_address,
            tour_detail_phnum,
            tour_detail_entrancefee,
            tour_detail_firstprice,
            tour_detail_secondprice,
            tour_detaildesc,
            txtTo,
            txtFirst,
            txtSecond,
            txtEntranceFee,
            txtprize_description,
            txtRulesAndRegulations;
    /**
     * Divider that is shown with prize_des_Title only when at least one award string below is
     * non-empty.
     */
    View draw;
    /**
     * Reassigned on every image tap, so only the most recently shown dialog is referenced.
     */
    DialogFragment dfragment;
    FragmentManager fm;
    ImageView imgIntentMap;
    ProgressDialog dialog;
    Timer timer;
    /**
     * Handler and runnable of the location polling loop, kept as fields so the runnable can
     * re-post itself and onDestroy can cancel it.
     */
    Handler timerHandler;
    Runnable timerRunnable;
    /**
     * Tournament coordinates as plain strings from the bundle, placed unchanged into the daddr
     * part of the maps URL.
     */
    String latitude,longitude;
    /**
     * Base address from resources; the banner and profpic names from the bundle are appended to it
     * to form each image URL.
     */
    String photoLink;
    DisplayImageOptions options,options2;
    AlertDialog.Builder alertDialog;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Request code passed along when the location settings screen is opened from the GPS dialog.
     */
    int location_request_code = 111;



    // location set get condition define
    protected LocationManager locationManager;
    /**
     * Provider states are refreshed on each getLocation call; canGetLocation becomes true once
     * either provider is enabled and is never reset in this class.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
        // The minimum distance required  between GPS to change update in Meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute
    /**
     * Text copies of the latest fix's coordinates, written by getLocation whenever a last-known
     * location is found.
     */
    String mylatitude,mylongitude,mLastUpdateTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate, which runs before onCreateView, so the map listener, getLocation
        // and onDestroy can all rely on it being set.
        locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        // Manager used to show the full-size image dialogs.
        fm = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournamentdetail_view, container, false);
        // Every key read below comes from the fragment arguments.
        dataBundle = getArguments();
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // fab button click event for call.
        fab.setOnClickListener(new View.OnClickListener() {

            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // and no call permission is needed.
            private String es;

            @Override
            public void onClick(View v) {
                // The number is read from the text view at click time, so it is the phone_no value
                // set further down with a tel: prefix.
                es = tour_detail_phnum.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+es));
                startActivity(callIntent);
            }
        });

        // all control find id.
        tour_detail_profpic = (ImageView) view.findViewById(R.id.tour_detail_profpic);
        tour_detail_banner = (ImageView) view.findViewById(R.id.tour_detail_banner);
        tour_detail_profname = (TextView) view.findViewById(R.id.tour_detail_profname);
        tour_detail_location = (TextView) view.findViewById(R.id.tour_detail_location);
        tour_detail_tourname = (TextView) view.findViewById(R.id.tour_detail_tourname);
        tour_detail_balltype = (TextView) view.findViewById(R.id.tour_detail_balltype);
        txtOver = (TextView) view.findViewById(R.id.tour_no_over);
        prize_des_Title=(TextView)view.findViewById(R.id.tour_prize_des_Title);
        draw=view.findViewById(R.id.drawline);
        tour_detail_startdate = (TextView) view.findViewById(R.id.tour_detail_startdate);
        tour_detail_enddate = (TextView) view.findViewById(R.id.tour_detail_enddate);
        tour_detail_address = (TextView) view.findViewById(R.id.tour_detail_address);
        tour_detail_phnum = (TextView) view.findViewById(R.id.tour_detail_phnum);
        tour_detail_entrancefee = (TextView) view.findViewById(R.id.tour_detail_entrancefee);
        tour_detail_firstprice = (TextView) view.findViewById(R.id.tour_detail_firstprice);
        tour_detail_secondprice = (TextView) view.findViewById(R.id.tour_detail_secondprice);
        tour_detaildesc = (TextView) view.findViewById(R.id.tour_detaildesc);
        txtTo = (TextView) view.findViewById(R.id.txt_to);
        txtFirst = (TextView) view.findViewById(R.id.txt_Fprize);
        txtSecond = (TextView) view.findViewById(R.id.txt_Sprize);
        txtEntranceFee = (TextView) view.findViewById(R.id.txt_entrancefee);
        txtprize_description = (TextView) view.findViewById(R.id.tour_prize_description);
        txtRulesAndRegulations = (TextView) view.findViewById(R.id.tour_rulesandregulations);
        imgIntentMap = (ImageView) view.findViewById(R.id.imgIntentMap);


        // set font type.
        Typeface typefaceEUROSTILE = Typeface.createFromAsset(getActivity().getAssets(), "EUROSTILE.TTF");
        Typeface typefacePROXIMA = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMA NOVA REGULAR.OTF");
        Typeface typefaceVALENCEBOLD = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMANOVA-SBOLD.OTF");
        Typeface rupee_font = Typeface.createFromAsset(getActivity().getAssets(), "Rupee_Foradian.ttf");
        tour_detail_profname.setTypeface(typefaceVALENCEBOLD);
        tour_detail_location.setTypeface(typefacePROXIMA);
        tour_detail_tourname.setTypeface(typefaceVALENCEBOLD);
        tour_detail_balltype.setTypeface(typefacePROXIMA);
        txtOver.setTypeface(typefacePROXIMA);
        tour_detail_startdate.setTypeface(typefacePROXIMA);
        tour_detail_enddate.setTypeface(typefacePROXIMA);
        tour_detail_address.setTypeface(typefacePROXIMA);
        tour_detail_phnum.setTypeface(typefacePROXIMA);
        tour_detail_entrancefee.setTypeface(typefaceEUROSTILE);
        tour_detail_firstprice.setTypeface(typefacePROXIMA);
        tour_detail_secondprice.setTypeface(typefacePROXIMA);
        // Replaces the typeface set on this view a few lines above, so the fee text, which starts
        // with the R.string.rs text, uses the rupee font.
        tour_detail_entrancefee.setTypeface(rupee_font);
        tour_detaildesc.setTypeface(typefacePROXIMA);
        txtEntranceFee.setTypeface(typefaceEUROSTILE);
        txtprize_description.setTypeface(typefaceEUROSTILE);
        txtRulesAndRegulations.setTypeface(typefaceEUROSTILE);
        txtFirst.setTypeface(typefaceEUROSTILE);
        txtSecond.setTypeface(typefaceEUROSTILE);
        txtTo.setTypeface(typefaceEUROSTILE);
        // Hidden by default; each non-empty award below makes both the title and the divider
        // visible again.
        prize_des_Title.setVisibility(View.GONE);
        draw.setVisibility(View.GONE);

        //data set in controls.
        tour_detail_profname.setText(dataBundle.getString("username"));
        // Wraps the name in quotes padded with spaces, for example Summer Cup is shown as " Summer
        // Cup ".
        tour_detail_tourname.setText("\" "+dataBundle.getString("tournment_name")+" \"");
        tour_detail_location.setText(dataBundle.getString("city_area"));
        // Joins the two values with a colon, for example Tennis and Soft become "Tennis : Soft".
        tour_detail_balltype.setText(dataBundle.getString("balltype") + " : " + dataBundle.getString("balltype_speciality"));
        txtOver.setText(dataBundle.getString("overs") + "  Overs");
        tour_detail_startdate.setText(dataBundle.getString("from_date"));
        tour_detail_enddate.setText(dataBundle.getString("to_date"));
        tour_detail_address.setText(dataBundle.getString("address"));
        tour_detail_phnum.setText(dataBundle.getString("phone_no"));
        tour_detail_entrancefee.setText(getResources().getString(R.string.rs) + " " + dataBundle.getString("entrance_fees"));
        tour_detail_firstprice.setText(" " + dataBundle.getString("first_prize"));
        tour_detail_secondprice.setText(" " + dataBundle.getString("second_prize"));
        tour_detaildesc.setText("Features :  " + dataBundle.getString("description"));
        // Collects one line per non-empty award; each line ends with a blank line except the last
        // award, which ends with one newline. With only best_batsman set to Ravi the text is "Best
        // batsman        : Ravi" followed by two newlines.
        StringBuilder prize_des_item = new StringBuilder();
        // The bundle must hold a string for each of these five keys, since length() is called on
        // the value directly.
        if (dataBundle.getString("man_of_match").length()>0) {
            prize_des_Title.setVisibility(View.VISIBLE);
            draw.setVisibility(View.VISIBLE);
            prize_des_item.append("Man of the match  : " + dataBundle.getString("man_of_match") + "\n\n");
        }
        if (dataBundle.getString("best_batsman").length() > 0) {
            prize_des_Title.setVisibility(View.VISIBLE);
            draw.setVisibility(View.VISIBLE);
            prize_des_item.append("Best batsman        : " + dataBundle.getString("best_batsman") + "\n\n");
        }
        if (dataBundle.getString("best_bowler").length() > 0) {
            prize_des_Title.setVisibility(View.VISIBLE);
            draw.setVisibility(View.VISIBLE);
            prize_des_item.append("Best bowler           : " + dataBundle.getString("best_bowler") + "\n\n");
        }
        if (dataBundle.getString("best_fielder").length() > 0) {
            prize_des_Title.setVisibility(View.VISIBLE);
            draw.setVisibility(View.VISIBLE);
            prize_des_item.append("Best fielder          : " + dataBundle.getString("best_fielder") + "\n\n");
        }
        if (dataBundle.getString("best_allrounder").length() > 0) {
            prize_des_Title.setVisibility(View.VISIBLE);
            draw.setVisibility(View.VISIBLE);
            // The best_allrounder value is shown under the label Man of the Series.
            prize_des_item.append("Man of the Series  : " + dataBundle.getString("best_allrounder") + "\n");
        }

        // Stays empty when no award is present, while the title and divider remain hidden.
        txtprize_description.setText(prize_des_item);
        txtRulesAndRegulations.setText("Rules :  " + dataBundle.getString("rules_regulations"));
        latitude=dataBundle.getString("latitude");
        longitude=dataBundle.getString("longitude");

        // Load banner and profile pic from server.
        photoLink = getActivity().getResources().getString(R.string.photoLink);
        // Banner options: a loading placeholder, the failed image for an empty or failed URL,
        // memory and disk caching, and EXIF orientation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.failed)
                .showImageOnFail(R.drawable.failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(photoLink+dataBundle.getString("banner"),tour_detail_banner,options);

        // Profile options use the same placeholder for loading, empty and failed states and draw
        // the picture with rounded corners of radius 120.
        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.profile_image)
                .showImageForEmptyUri(R.drawable.profile_image)
                .showImageOnFail(R.drawable.profile_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(120))
                .build();
        ImageLoader.getInstance().displayImage(photoLink+dataBundle.getString("profpic"),tour_detail_profpic,options2);


        //show profile full image in dialog
        tour_detail_profpic.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image address and name are stored in static fields on MainActivity
                        // before the dialog is shown; profile pictures set downloadPermission to
                        // false, banners set it to true.
                        MainActivity.imglink=photoLink+dataBundle.getString("profpic");
                        MainActivity.imageName=dataBundle.getString("profpic");
                        MainActivity.downloadPermission=false;
                        dfragment = new Image_Dialog_Fragment();
                        dfragment.show(fm, "Dialog Fragment");
                    }
                });
        //show banner full image in dialog
        tour_detail_banner.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.imglink=photoLink+dataBundle.getString("banner");
                        MainActivity.imageName=dataBundle.getString("banner");
                        MainActivity.downloadPermission=true;
                        dfragment = new Image_Dialog_Fragment();
                        dfragment.show(fm, "Dialog Fragment");
                    }
                });


        //open google map when user click.
        imgIntentMap.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the GPS provider is checked here, so an enabled network provider
                        // alone still brings up the enable-GPS dialog.
                        isGPSEnabled = locationManager
                                .isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!isGPSEnabled) {
                            alertDialog = new AlertDialog.Builder(getActivity());
                            // Setting Dialog Title
                            alertDialog.setTitle("Not Enable GPS!!!");

                            // Setting Dialog Message
                            alertDialog.setMessage("Please Enable GPS...");

                            // Setting Positive "Yes" Button
                            alertDialog.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Sends the user to the system location settings; the
                                            // map button has to be tapped again to start the
                                            // lookup.
                                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), location_request_code);
                                        }
                                    });
                            // Setting Negative "NO" Button
                            alertDialog.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            // Showing Alert Message
                            alertDialog.show();
                        } else {
                            // The progress dialog stays up for the whole polling loop.
                            funShowProgressBar();

                            // poll for the current location every 10 seconds, then open the route in maps
                            timerHandler = new Handler();
                            timerRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // The lookup loop ends when MainActivity.mCurrentLocation is
                                    // non-null or the fragment is destroyed, and there is no retry
                                    // limit. While it is null, getLocation() runs again and this
                                    // runnable is re-posted every 10000 ms, which is 10 seconds.
                                    if (MainActivity.mCurrentLocation == null) {
                                        getLocation();
                                        timerHandler = new Handler();
                                        timerHandler.postDelayed(timerRunnable, 10000);
                                    } else {
                                        // The progress dialog from funShowProgressBar is dismissed
                                        // here, once a location has been found, or in onDestroy.
                                        funHideProgressBar();
                                        timerHandler.removeCallbacks(timerRunnable);
                                        // With the device at 12.9, 77.6 and bundle values 13.0 and
                                        // 77.5 the URL ends in saddr=12.9,77.6&daddr=13.0,77.5.
                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse("http://maps.google.com/maps?saddr=" + MainActivity.mCurrentLocation.getLatitude() + "," + MainActivity.mCurrentLocation.getLongitude() + "&daddr=" + latitude + "," + longitude));
                                        startActivity(intent);
                                    }
                                }
                            };
                            // The first run is posted at once, so if a location is already known
                            // the maps view opens without the 10 second wait.
                            timerHandler.post(timerRunnable);
                        }
                    }
                });
        return view;
    }

    private void funShowProgressBar() {
        // Indeterminate dialog titled Please Wait... with an empty message; each map tap with GPS
        // on replaces the field with a new dialog.
        dialog = ProgressDialog.show(getActivity(), "Please Wait...", "",true);
    }

    private void funHideProgressBar() {
        // Requires that funShowProgressBar has run first, since dialog is only assigned there.
        dialog.dismiss();
    }


    // location set and get method define
    public void getLocation() {
        // Tries the network provider first and consults GPS only if that gave no last-known fix.
        // Each enabled provider also registers this fragment for updates at most once a minute or
        // every 10 meters, so onLocationChanged can fill mCurrentLocation later. Any exception is
        // printed and swallowed, so the polling loop simply calls again 10 seconds later.
        try {

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGPSEnabled || isNetworkEnabled) {

                this.canGetLocation = true;
                if (isNetworkEnabled) {

                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        // Overwrites the shared location with the network provider's last fix,
                        // which may be null when the provider has none yet.
                        MainActivity.mCurrentLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (MainActivity.mCurrentLocation != null) {
                            mylatitude = "" + MainActivity.mCurrentLocation.getLatitude();
                            mylongitude = "" + MainActivity.mCurrentLocation.getLongitude();
                        }
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // GPS is asked only when the network step left the shared location null.
                    if (MainActivity.mCurrentLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            MainActivity.mCurrentLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (MainActivity.mCurrentLocation != null) {
                                mylatitude = "" + MainActivity.mCurrentLocation.getLatitude();
                                mylongitude = "" + MainActivity.mCurrentLocation.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The location updates and the polling loop that the map button started end with the fragment,
     * and so does its progress dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the provider updates registered by getLocation, so onLocationChanged is no longer
        // called for this fragment.
        locationManager.removeUpdates(this);
        // timerHandler stays null until the map button is used while GPS is enabled.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        // dialog is null if the progress dialog was never shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix in the static MainActivity field, where the next poll run picks it up and
        // opens the maps route.
        MainActivity.mCurrentLocation = location;

    }

    /**
     * Left empty; provider state is re-read through isProviderEnabled on each tap and each
     * getLocation call instead.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
