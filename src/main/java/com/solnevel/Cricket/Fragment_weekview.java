/*
 * Shows the details of one weekend match, read from the fragment's argument Bundle, and offers
 * three actions: dialling the listed phone number, opening map directions from the device's
 * position to the match coordinates, and enlarging the profile picture in a dialog. onCreateView
 * fills every view from Bundle keys and wires the click handlers. The directions action needs the
 * GPS provider switched on, then polls the static MainActivity.mCurrentLocation every ten seconds,
 * calling getLocation to request updates. Meanwhile this fragment, as a LocationListener, writes
 * each new fix back into that same static field, and onDestroy stops the updates, the polling and
 * the progress dialog.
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

/**
 * Implements LocationListener so getLocation can register this fragment itself for updates and
 * onLocationChanged can store each fix.
 */
public class Fragment_weekview extends Fragment implements LocationListener  {

    TextView wkend_detail_profname, wkend_detail_teamname, wkend_detail_location, wkend_detail_date, wkend_detail_time, wkend_detail_address, wkend_detaildesc, wkend_detail_phnum, wkend_detail_winprice, wkend_detail_balltype, wkend_overs;


    /**
     * latitude and longitude hold the destination as strings from the Bundle; mylatitude and
     * mylongitude are filled by getLocation from the last known fix.
     */
    String mLastUpdateTime, latitude, longitude, mylatitude, mylongitude;
    Bundle dataBundle;
    ImageView imgIntentMap;

    DisplayImageOptions options;
    FloatingActionButton fab;
    AlertDialog.Builder alertDialog;
    FragmentManager fm;
    private ImageView wkend_detail_profpic;


    String photoLink;
    DialogFragment dfragment;
    Timer timer;
    Handler timerHandler;
    ProgressDialog dialog;
    Runnable timerRunnable;

    /**
     * These provider flags are refreshed on each map-icon tap and each getLocation call, so they
     * reflect the settings at that moment.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    protected LocationManager locationManager;

    /**
     * Minimum movement, in meters, between updates passed to requestLocationUpdates.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 * 1 = 60000 ms, so the listener gets at most about one fix per minute per
     * provider.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    int location_request_code = 111;

    public Fragment_weekview() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained in onCreate, before any view exists, because the click handlers, getLocation
        // and onDestroy all use it.
        locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        fm = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.weekenddetail_view, container, false);
		// Every later getString call dereferences this, so the fragment must be created with an
		// arguments Bundle.
		dataBundle = this.getArguments();

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            private String es;
            @Override
            public void onClick(View v) {
                // The number is read at tap time from the text view, which holds the Bundle's
                // "wphone" value.
                es = wkend_detail_phnum.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                callIntent.setData(Uri.parse("tel:" + es));
                startActivity(callIntent);
            }
        });

        TextView txt_prize = (TextView) rootView.findViewById(R.id.txt_prize);
        wkend_detail_profpic = (ImageView) rootView.findViewById(R.id.wkend_detail_profpic);
        wkend_detail_profname = (TextView) rootView.findViewById(R.id.wkend_detail_profname);
        wkend_detail_teamname = (TextView) rootView.findViewById(R.id.wkend_detail_teamname);
        wkend_detail_location = (TextView) rootView.findViewById(R.id.wkend_detail_location);
        wkend_detail_balltype = (TextView) rootView.findViewById(R.id.wkend_detail_balltype);
        wkend_overs = (TextView) rootView.findViewById(R.id.wkend_overs);

        wkend_detail_date = (TextView) rootView.findViewById(R.id.wkend_detail_date);
        wkend_detail_time = (TextView) rootView.findViewById(R.id.wkend_detail_time);
        wkend_detail_address = (TextView) rootView.findViewById(R.id.wkend_detail_address);
        wkend_detaildesc = (TextView) rootView.findViewById(R.id.wkend_detaildesc);
        wkend_detail_phnum = (TextView) rootView.findViewById(R.id.wkend_detail_phnum);
        wkend_detail_winprice = (TextView) rootView.findViewById(R.id.wkend_detail_winprice);

        imgIntentMap = (ImageView) rootView.findViewById(R.id.imgIntentMap);

        //  Load the fonts used by the detail views.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"EUROSTILE.TTF");
        Typeface typeface_username = Typeface.createFromAsset(getActivity().getAssets(),"PROXIMA NOVA REGULAR.OTF");
        Typeface typeface_profilename = Typeface.createFromAsset(getActivity().getAssets(),"PROXIMANOVA-SBOLD.OTF");
        Typeface tfCategory = Typeface.createFromAsset(getActivity().getAssets(),"Rupee_Foradian.ttf");

        txt_prize.setTypeface(typeface);
        wkend_detail_profname.setTypeface(typeface_profilename);
        wkend_detail_teamname.setTypeface(typeface_username);
        wkend_detail_location.setTypeface(typeface_username);
        wkend_detail_date.setTypeface(typeface);
        wkend_detail_time.setTypeface(typeface);
        wkend_detail_address.setTypeface(typeface);
        wkend_detaildesc.setTypeface(typeface_username);
        wkend_detail_phnum.setTypeface(typeface);
        wkend_detail_balltype.setTypeface(typeface);
        wkend_overs.setTypeface(typeface);
        wkend_detail_winprice.setTypeface(typeface);

        // The bundled profile drawable stands in while loading, for an empty link and on failure;
        // the bitmap is cached in memory and on disk and drawn with corners rounded by radius 120.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.profile_image)
                .showImageForEmptyUri(R.drawable.profile_image)
                .showImageOnFail(R.drawable.profile_image).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(120)).build();

        photoLink =getActivity().getResources().getString(R.string.photoLink);
        // The image URL is the photoLink string resource with the Bundle's "profpic" value
        // appended directly, so the resource must end where a file name can follow.
        ImageLoader.getInstance().displayImage(photoLink + dataBundle.getString("profpic"),wkend_detail_profpic, options);
        wkend_detail_profname.setText(dataBundle.getString("profname"));
        wkend_detail_location.setText(dataBundle.getString("wcity"));
        // Labels are joined to the values here, e.g. "overs" = "20" becomes "20  Overs" and
        // "wball" plus "ball_speciality" become "value : value".
        wkend_detail_teamname.setText("Team Name"+" : " + dataBundle.getString("wteam"));
        wkend_detail_balltype.setText(dataBundle.getString("wball")+" : "+dataBundle.getString("ball_speciality"));
        wkend_overs.setText(dataBundle.getString("overs")+"  "+"Overs");
        wkend_detail_date.setText(dataBundle.getString("wdate"));
        wkend_detail_time.setText(dataBundle.getString("wtime"));
        wkend_detail_address.setText(dataBundle.getString("waddress"));
        wkend_detail_phnum.setText(dataBundle.getString("wphone"));
        wkend_detail_winprice.setText(" "+dataBundle.getString("wprize"));
        wkend_detaildesc.setText("Features : " + dataBundle.getString("wdesc"));

        // Kept as strings and inserted unchanged into the directions URL, never parsed as numbers.
        latitude = dataBundle.getString("latitude");
        longitude = dataBundle.getString("longitude");

        imgIntentMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the GPS provider decides whether the settings prompt appears, even though
                // getLocation can also use the network provider.
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!isGPSEnabled) {

                    alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Not Enable GPS!!!");
                    alertDialog.setMessage("Please Enable GPS...");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the system location settings so the user can turn GPS on; the
                            // map icon must then be tapped again.
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),location_request_code);
                        }
                    });

                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // The progress dialog stays up across all retries and is dismissed only when a
                    // location is found or the fragment is destroyed.
                    funShowProgressBar();
                    timerHandler = new Handler();
                    // Retry every 10 seconds until a current location is known, then open directions in Maps.
                    timerRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Polls the shared MainActivity.mCurrentLocation. While it is null,
                            // this asks for a location again and reposts itself 10000 ms later, so
                            // the progress dialog stays up until some location arrives or the
                            // fragment is destroyed.
                            if (MainActivity.mCurrentLocation == null) {
                                getLocation();
                                // A fresh Handler replaces the stored one on each retry; onDestroy
                                // cancels through whichever was stored last, which is the one
                                // holding the pending repost.
                                timerHandler = new Handler();
                                timerHandler.postDelayed(timerRunnable,10000);
                            } else {
                                funHideProgressBar();
                                timerHandler.removeCallbacks(timerRunnable);
                                // The current fix becomes saddr and the Bundle coordinates daddr,
                                // e.g. fix 12.9,77.6 and destination "13.0","77.5" give
                                // saddr=12.9,77.6&daddr=13.0,77.5.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr="+ MainActivity.mCurrentLocation.getLatitude() + ","+ MainActivity.mCurrentLocation.getLongitude()+ "&daddr="+latitude + "," + longitude));
                                startActivity(intent);
                            }
                        }
                    };
                    // post, not postDelayed, so the first check runs right away and the map opens
                    // at once if a location was already stored earlier.
                    timerHandler.post(timerRunnable);
                }

            }
        });

        wkend_detail_profpic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image link and name go to the dialog through static fields on MainActivity
                // rather than arguments, and are set before show() is called.
                MainActivity.imglink =  photoLink + dataBundle.getString("profpic");
                MainActivity.imageName = dataBundle.getString("profpic");
                MainActivity.downloadPermission = false;
                dfragment = new Image_Dialog_Fragment();
                dfragment.show(fm,"Dialog Fragment");


            }
        });

        return rootView;


    }

    /**
     * Overwrites the dialog field on each call, and funHideProgressBar dismisses only the dialog
     * stored last.
     */
    private void funShowProgressBar() {
        dialog = ProgressDialog.show(getActivity(), "Please Wait...", "", true);
    }

    /**
     * Assumes funShowProgressBar ran first; it is only called from the poll that the same tap
     * started.
     */
    private void funHideProgressBar() {
        dialog.dismiss();
    }

    /**
     * The location updates and the polling loop that the map icon started end with the fragment,
     * and so does its progress dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this listener from every provider getLocation registered it with.
        locationManager.removeUpdates(this);
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Shares each new fix through the static field that the map poll reads, so a pending retry
        // sees it on its next run.
        MainActivity.mCurrentLocation = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Registers this fragment for updates and seeds MainActivity.mCurrentLocation from a cached
     * fix, preferring the network provider and falling back to GPS only if no network fix exists;
     * callers poll that static field afterwards.
     */
    public void getLocation() {
        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With neither provider enabled nothing is requested, mCurrentLocation is left as it
            // was, and the poll keeps retrying.
            if (!isGPSEnabled && !isNetworkEnabled) {
            } else {
                this.canGetLocation = true;
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,MIN_TIME_BW_UPDATES,MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        // Replaces the shared location with the network provider's cached fix,
                        // which can be null if that provider has none yet.
                        MainActivity.mCurrentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (MainActivity.mCurrentLocation != null) {
                            mylatitude =  MainActivity.mCurrentLocation.getLatitude() + "";
                            mylongitude = MainActivity.mCurrentLocation.getLongitude() + "";
                        }
                    }
                }

                if (isGPSEnabled) {
                    // GPS is asked only when the network step left no fix, so a network fix always
                    // wins over a GPS one.
                    if (MainActivity.mCurrentLocation == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,MIN_TIME_BW_UPDATES,MIN_DISTANCE_CHANGE_FOR_UPDATES,this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            MainActivity.mCurrentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (MainActivity.mCurrentLocation != null) {
                                mylatitude = MainActivity.mCurrentLocation.getLatitude() + "";
                                mylongitude = MainActivity.mCurrentLocation.getLongitude() + "";
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // requestLocationUpdates throws SecurityException without location permission; it is
            // caught here, so no updates start and the poll keeps waiting.
            e.printStackTrace();
        }
    }


}
