/*
 * Runs the app's main screen: a toolbar and navigation drawer around one container view whose
 * fragment is swapped per drawer choice, with a banner ad and SweetAlert dialogs for login
 * prompts, errors and exit. When a connection is detected, onCreate starts Load_All_Matches, which
 * fetches one JSON document, parses tournaments, weekend matches, players and grounds into public
 * static lists that the fragments read, and only then places the tab fragment; Update_All_Matches
 * repeats the fetch for pull-to-refresh. A non-null "status" in the "login_user" preferences marks
 * a signed-in user and gates the profile and add-match screens. While resumed, a handler keeps
 * starting the registration service until serverDate is set.
 */
package com.solnevel.Cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;
import com.solnevel.Utils.RoundImage;
import com.solnevel.gcm.RegistrationIntentService;
import com.solnevel.pushnotifi.AppPreference;
import com.solnevel.pushnotifi.PushNotificationWS;
import com.solnevel.pushnotifi.WebServiceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {
    public static Location mCurrentLocation = null;

    /**
     * Holds whichever dialog fragment was shown last (notification, profile or about);
     * funEditProfile dismisses it, so it must still point to the profile dialog when that dialog's
     * Edit button is pressed.
     */
    DialogFragment dfragment;
    FragmentManager fm;
    CharSequence Titles[] = {"Tournament", "WeekEnd Match"};
    int Numboftabs = 2;
    private FrameLayout mContainer;
    NavigationDrawerListAdapter ndadapter;
    /**
     * Drawer labels, chosen in onCreate before initializeUI runs, because loadDrawerList hands
     * this array to the adapter; the order must match listIcons in the adapter and the case
     * numbers in onItemClicked, where index 6 is "Sign In" or "Sign Out".
     */
    private String[] options;

    public static Boolean downloadPermission;
    /**
     * Shared by showProgress and hideProgress; showProgress replaces the reference each call, so
     * only the most recently shown dialog can be closed by hideProgress.
     */
    ProgressDialog mProgressDialog;

    String aa;
    String wImage;
    DisplayImageOptions optionPp;

    public static String imageName;
    public static String imglink;
    /**
     * Static request object rebuilt in both tasks' onPreExecute with a single "user_id" entry;
     * doInBackground passes only the link to HttpUtils, and Update_All_Matches reads this object
     * back in onPostExecute to decide whether to parse.
     */
    public static JSONObject jsonObject;

    /**
     * Elapsed-realtime stamp of the last accepted dialog tap, shared by every dialog that checks
     * it: a tap less than 1000 ms after the last accepted one is ignored. Example: accepted at
     * 5000 ms, a tap at 5600 ms returns early, a tap at 6100 ms goes through and stores 6100.
     */
    private long mLastClickTime = 0;

    int imageone = 0;

    ActionBar actionBar;
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Request id handed to PushNotificationWS and compared in mWebServiceListener, so the listener
     * only reacts to replies for this registration call.
     */
    private static final int NOTIFICATION_WS = 1010;

    ViewPagerAdapter adapter;
    SlidingTabLayout tabs;

    RE_Preferences preferences;

    AdView mAdView;
    AdRequest adRequest ;


    /**
     * Request code for the Play services error dialog; onActivityResult here dispatches on result
     * codes 100 and 200 only, not on this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 0;
    private static final String TAG = "MainActivity";


    ImageView navIcon;
    TextView navTitle;

    /**
     * Screen size in pixels, written in onCreate only on API 13 (HONEYCOMB_MR2) or later; below
     * that they keep whatever they held before, 0 on a fresh process.
     */
    public static int height;
    public static int width;
    Boolean haveInternetConnection;

    CricketGroundList cricketGroundList;
    PlayerSearchModel playersearch_model;
    /**
     * The static lists below are filled by the two tasks and read by other screens; each stays
     * null until a response carries a non-empty array for it.
     */
    public static ArrayList<PlayerSearchModel> plyer_search_Array;
    Profile_Model profile_model;
    TournamentModel tournament_model;
    public static ArrayList<WeekendModel> week_end_view_Array;
    public static ArrayList<TournamentModel> tournment_Array;
    ArrayList<Profile_Model> profile_Array;
    public static ArrayList<CricketGroundList> cricket_ground_Array_list;

    JSONObject json_Player_list_Object;
    JSONObject json_Tournment_Object;
    JSONObject json_Week_End_View_Object;

    /**
     * These six hold the four-letter text "null" rather than Java null until onActivityResult
     * overwrites them with the picked address and coordinates; getStringExtra yields Java null
     * when an extra is absent.
     */
    public static String weekendAddress = "null";
    public static String weekendLatitude = "null";
    public static String weekendLongitude = "null";
    public static String tourAddress = "null";
    public static String tourLatitude = "null";
    public static String tourLongitude = "null";

    /**
     * Recreated on every onResume; the runnable below also swaps in a new Handler before each
     * repost, so onPause's removeCallbacks always targets the handler holding the pending post.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    /*Current Date*/

    public static String serverDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad view lives in activity_main, so setContentView must run first; onItemClicked and
        // onBackPressed later hide and show this banner per screen.
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A non-null "status" marks a signed-in user; it decides whether the last drawer entry
        // reads "Sign Out" or "Sign In", and the same test gates profile and add-match screens
        // below.
        SharedPreferences shared = getSharedPreferences("login_user", Context.MODE_APPEND);
        String vari = (shared.getString("status", null));
        if (vari != null) {
            options = new String[]{"Tournaments", "Players", "My Profile", "Add Matches", "My Matches", "Legal & About", "Sign Out"};

        } else {
            options = new String[]{"Tournaments", "Players", "My Profile", "Add Matches", "My Matches", "Legal & About", "Sign In"};

        }
        // Support fragment manager used to show the dialog fragments from the menu and drawer.
        fm = getSupportFragmentManager();

        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();

        // Display.getSize exists only from API 13, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            width = size.x;
            height = size.y;
        }

        // Must follow the options assignment: initializeUI calls loadDrawerList, which builds the
        // adapter from options.
        initializeUI();

        ConnectionDetector connectionDetector = new ConnectionDetector(MainActivity.this);
        // Online: the task parses the response and then puts a new Activity_tab into the
        // container; nothing is placed in the container before that.
        if (connectionDetector.isConnectingToInternet()) {
            Load_All_Matches loadAllMatchesTask = new Load_All_Matches(new Activity_tab());
            loadAllMatchesTask.execute();
        } else {
            // Offline, nothing is fetched and no fragment is placed, so both the OK button and the
            // back key finish the activity instead of leaving an empty screen.
            final SweetAlertDialog sDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("No Internet Connection!")
                    .setContentText("Its seems you don't have a Internet Connection.")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })

                    .show();

            // Without this key listener, back would only close the dialog and leave the activity
            // with an empty container; here back also finishes it.
            sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sDialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /*Push Notification*/
    private boolean checkPlayServices() {
        // Returns true only for ConnectionResult.SUCCESS; for an error the user can resolve it
        // shows the Play services dialog with request code 0, and for any other error it returns
        // false without showing anything.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private void initializeUI() {

        // The drawer list is filled before setSupportActionBar so the adapter exists when the
        // toolbar is wired; the toggle then links the toolbar's home button to the drawer.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        loadDrawerList();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cricket");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Each open or close calls invalidateOptionsMenu so the menu is rebuilt through
        // onCreateOptionsMenu; opening also hides the soft keyboard so it does not stay over the
        // drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @SuppressLint("NewApi")
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @SuppressLint("NewApi")
            public void onDrawerOpened(View drawerView) {


                hideKeyboard(drawerView, MainActivity.this);

                invalidateOptionsMenu();


            }
        };
        // Registers the toggle as the drawer's listener; without it the callbacks above never run
        // and the toolbar icon does not follow the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Static so fragments can call it with their activity; a null view falls back to the window's
     * focused view, and with no view or no input manager it returns without doing anything.
     */
    public static void hideKeyboard(View parentView, Activity activity) {
        if (parentView == null) {
            parentView = activity.getWindow().getCurrentFocus();
        }
        if (null == parentView) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService
                (INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }
        // Only the window token matters here; any view attached to the same window hides the
        // keyboard.
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
    }

    /**
     * The drawer toggle gets the first look so the home button opens and closes the drawer; every
     * other item is handled in the switch and then also passed to super, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (mDrawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }

        switch (menuItem.getItemId()) {

            case R.id.share:
                shareApp();
                break;
            case R.id.feedback:
                sendEmail();
                break;
            case R.id.rateus:
                rateApp();
                break;
            case R.id.notification :
                // Shows the notification settings dialog; it is kept in dfragment like the other
                // dialog fragments.
                dfragment = new CustomDialogFragment();
                dfragment.show(fm, "Dialog Fragment");
                break;
            // Signed-in users get the profile dialog, whose Edit button lands in funEditProfile;
            // others get a prompt whose OK opens HomePage_Activity and finishes this activity,
            // while back only dismisses the prompt.
            case R.id.profile:
                SharedPreferences shared = getSharedPreferences("login_user", Context.MODE_APPEND);
                String vari = (shared.getString("status", null));
                if (vari != null) {
                    dfragment = new CustomDialogProfileFragment();
                    dfragment.show(fm, "Dialog Fragment");
                } else {
                    final SweetAlertDialog sDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
                    sDialog.setTitleText("You're not login").setContentText("Please login")
                            .setConfirmText("OK")
                            .showCancelButton(false)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent as = new Intent(MainActivity.this
                                            , HomePage_Activity.class);
                                    startActivity(as);
                                    finish();
                                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                        return;
                                    }
                                    mLastClickTime = SystemClock.elapsedRealtime();
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                    sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                sDialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
            // Opens NewPassword without any login check here.
            case R.id.changepwd:
                Intent as = new Intent(this, NewPassword.class);
                startActivity(as);
                break;
        }
        return super.onOptionsItemSelected(menuItem);

    }

    /**
     * Syncing after restore makes the toolbar icon match whether the drawer was left open or
     * closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its icon after a rotation or other configuration
        // change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds a fresh adapter from the current options each call; since the adapter reads the
     * user's name and picture when created, calling this again is how the drawer picks up a new
     * login state.
     */
    public void loadDrawerList() {
        ndadapter = new NavigationDrawerListAdapter(this, R.layout.navigation_list_row, options);
        mDrawerList.setAdapter(ndadapter);
    }

    /**
     * Same gate as drawer position 2, but it leaves the banner ad as it is and uses the shorter
     * login prompt.
     */
    private void gotoMyProfile() {
        mDrawerLayout.closeDrawers();
        SharedPreferences shared = getSharedPreferences("login_user", Context.MODE_APPEND);
        String vari = (shared.getString("status", null));
        if (vari != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new FragmentPlayerForm());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("My Profile");
        } else {
            final SweetAlertDialog sDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("You're not login").setContentText("Please login")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent as = new Intent(MainActivity.this
                                    , HomePage_Activity.class);
                            startActivity(as);
                            finish();
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();

            sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * position is the drawer row index, matching options and listIcons: 0 Tournaments, 1 Players,
     * 2 My Profile, 3 Add Matches, 4 My Matches, 5 Legal & About, 6 Sign In or Sign Out. Each
     * screen is a plain replace without back stack, so onBackPressed handles returning to the tab
     * screen.
     */
    public void onItemClicked(int position) {
        Boolean valadd = false;
        switch (position) {
            case 0:
                FragmentTransaction fragmentTransaction0 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction0.replace(R.id.container, new Activity_tab());
                fragmentTransaction0.commit();
                mDrawerLayout.closeDrawers();
                getSupportActionBar().setTitle("Cricket");
                // Only the tournaments entry brings the banner back; entries 1 to 3 hide it when
                // they open their screen, and 4 and 5 leave it unchanged.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.container, new Playerlistview());
                fragmentTransaction1.commit();
                mAdView.setVisibility(View.GONE);
                mDrawerLayout.closeDrawers();
                getSupportActionBar().setTitle("Search Players");
                break;
            case 2:
                mDrawerLayout.closeDrawers();
                // Signed-in check as in onCreate; when signed out, Cancel and back just close the
                // prompt, while Login opens HomePage_Activity and finishes this activity.
                SharedPreferences shared = getSharedPreferences("login_user", Context.MODE_APPEND);
                String vari = (shared.getString("status", null));
                if (vari != null) {
                    FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction2.replace(R.id.container, new FragmentPlayerForm());
                    fragmentTransaction2.commit();
                    mAdView.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("My Profile");
                } else {
                    final SweetAlertDialog sDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
                    sDialog.setTitleText("You're not logged in").setContentText("Please login to view your profile details")
                            .setConfirmText("Login").setCancelText("Cancel").showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent as = new Intent(MainActivity.this
                                            , HomePage_Activity.class);
                                    startActivity(as);
                                    finish();
                                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                        return;
                                    }
                                    mLastClickTime = SystemClock.elapsedRealtime();
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                    sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                sDialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
            case 3:
                mDrawerLayout.closeDrawers();
                // Same login gate; the signed-out prompt comes from AlertDialogForNotLogin.
                SharedPreferences share1 = getSharedPreferences("login_user", Context.MODE_APPEND);
                String vari1 = (share1.getString("status", null));
                if (vari1 != null) {
                    FragmentTransaction fragmentTransaction3 = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction3.replace(R.id.container, new Add_Matches());
                    fragmentTransaction3.commit();
                    mAdView.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("Add Matches");
                } else {
                    AlertDialogForNotLogin();
                }
                break;
            case 4:
                FragmentTransaction fragmentTransaction4 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction4.replace(R.id.container, new FragmentMymatches());
                fragmentTransaction4.commit();
                mDrawerLayout.closeDrawers();
                getSupportActionBar().setTitle("My Matches");
                break;
            case 5:
                mDrawerLayout.closeDrawers();
                // About is a dialog over the current screen, so the container and title stay
                // unchanged.
                dfragment = new AboutUS_DialogFragment();
                dfragment.show(fm, "Dialog Fragment");
                break;
            case 6:
                // Sign-out is decided by "userId", not "status": with a stored user id the profile
                // keys are cleared first; either way the user ends on HomePage_Activity and this
                // activity finishes.
                SharedPreferences shared1 = getSharedPreferences("login_user", Context.MODE_PRIVATE);
                String preferenceID = shared1.getString("userId", null);

                if (preferenceID != null) {

                    // Putting null for a key removes it, so the 14 keys below, "status" included,
                    // disappear; commit writes synchronously, so the next screen already sees them
                    // gone.
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("login_user", Context.MODE_APPEND);
                    SharedPreferences.Editor string = pref.edit();
                    string.putString("userId", null);
                    string.putString("userName", null);
                    string.putString("profPic", null);
                    string.putString("playername", null);
                    string.putString("age", null);
                    string.putString("speciality", null);
                    string.putString("teamname", null);
                    string.putString("address", null);
                    string.putString("phone_number", null);
                    string.putString("city_area", null);
                    string.putString("skills", null);
                    string.putString("image", null);
                    string.putString("status", null);
                    string.putString("special_type", null);
                    string.commit();
                    Log.v("SHARED PREF", "USER ID VALUE" + string.toString());

                    Intent login_intent = new Intent(MainActivity.this, HomePage_Activity.class);
                    startActivity(login_intent);
                    finish();
                } else {
                    Intent login_intent = new Intent(MainActivity.this, HomePage_Activity.class);
                    startActivity(login_intent);
                    finish();
                }

                break;
        }
    }

    /**
     * Supplies the share, feedback, rate, notification, profile and change-password items handled
     * in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The intent names one mail app's compose screen and wraps it in a chooser; if no activity can
     * take it, the ActivityNotFoundException becomes a toast instead of a crash.
     */
    protected void sendEmail() {
        final String[] TO = {"support@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Cricket App -Reg");
        try {
            startActivity(Intent.createChooser(emailIntent, "Choose an email client from"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the app name and store link as plain text through the system share flow.
     */
    protected void shareApp() {
        final String my_app_link = "https://play.google.com/store/apps/details?id=com.solnevel.Cricket";
        Intent sendIntent = new Intent();
        sendIntent.setType("text/plain");
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Cricket App" + "\n" + my_app_link);
        startActivity(sendIntent);
        sendIntent.setPackage("com.whatsapp");
    }

    /**
     * Tries the market: scheme first; when no store app handles it, the ActivityNotFoundException
     * falls back to the same page as a web URL.
     */
    public void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.solnevel.Cricket"));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.solnevel.Cricket"));
            startActivity(rateIntent);
        }
    }


    /**
     * One drawer row per options entry: row 0 also shows the profile header with the user's
     * picture and name, each row gets the icon at its index, and a tap calls onItemClicked with
     * the row's position.
     */
    public class NavigationDrawerListAdapter extends ArrayAdapter<String> {

        private FontUtils fontUtils;
        private Context context;
        private String[] options;
        /**
         * Seven icons indexed by position; must be at least as long as options or getView throws
         * ArrayIndexOutOfBoundsException.
         */
        private int[] listIcons = {R.drawable.ic_tournament, R.drawable.ic_searchplayer, R.drawable.ic_profile, R.drawable.ic_addmytournament, R.drawable.ic_mymatches, R.drawable.ic_info, R.drawable.ic_logout};
        ViewHolder viewHolder;
        RoundImage roundImage;
        /**
         * These initializers run when the adapter is constructed and use the enclosing activity's
         * preferences, so name and picture reflect the login state at that moment only.
         */
        SharedPreferences shared = getSharedPreferences("login_user", Context.MODE_PRIVATE);
        String userID = (shared.getString("userId", null));
        String userName = (shared.getString("userName", null));
        String userProfpic = (shared.getString("profPic", null));
        public static final String PREFS_NAME = "Cricketapp";
        public static final String PREFS_KEY = "image";
        ImageView img;

        public NavigationDrawerListAdapter(Context context, int resource, String[] list) {
            super(context, resource, list);
            this.context = context;
            this.options = list;
            fontUtils = FontUtils.getInstance(context);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Name, picture and font are set only when a row is inflated; recycled rows keep them,
            // and below only the header's visibility, title, icon and click target change per
            // position.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.navigation_list_row, parent, false);
                viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
                fontUtils.setFont(viewHolder.txtTitle, FontUtils.ROBOTO_REGULAR);
                viewHolder.imgAuthorBg = (LinearLayout) convertView.findViewById(R.id.navProflayout);
                viewHolder.userProfpic = (ImageView) convertView.findViewById(R.id.navDrawerProfpic);
                viewHolder.userName = (TextView)
                        convertView.findViewById(R.id.navDrawerProfname);

                if (userName != null) {
                    viewHolder.userName.setText(userName);
                }
                // The picture URL is the photoLink string resource followed by the stored profPic
                // value; the placeholder shows while loading, for an empty URI and on failure,
                // with memory and disk caching and corners rounded by 120.
                String imgurl = getResources().getString(R.string.photoLink);
                optionPp = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.profile_image)
                        .showImageForEmptyUri(R.drawable.profile_image)
                        .showImageOnFail(R.drawable.profile_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new RoundedBitmapDisplayer(120))
                        .build();

                ImageLoader.getInstance().displayImage(imgurl + userProfpic, viewHolder.userProfpic, optionPp);

                System.out.println("----->" + aa);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The header appears only on the first row; both branches set the same text color.
            if (position == 0) {
                viewHolder.txtTitle.setTextColor(context.getResources().getColor(R.color.text_color));
                viewHolder.imgAuthorBg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtTitle.setTextColor(context.getResources().getColor(R.color.text_color));
                viewHolder.imgAuthorBg.setVisibility(View.GONE);
            }
            viewHolder.txtTitle.setText(options[position]);
            // Draws the row's icon to the left of its title.
            viewHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(listIcons[position], 0, 0, 0);
            if (position == 7) {
                if (userName != null) {
                    viewHolder.txtTitle.setText(options[position]);
                    viewHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(listIcons[position], 0, 0, 0);
                } else {
                    viewHolder.txtTitle.setText("Sign In");
                }
            }
            viewHolder.userProfpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            viewHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Set on every bind, not only at inflation, so the captured position always matches
            // the row currently shown even after the view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(position);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView txtTitle, userName;
            LinearLayout imgAuthorBg;
            ImageView userProfpic;
        }

    }

    @Override
    protected void onResume() {

        Log.v("HI FROM MAIN ACTIVITY", "ON RESUME ACTIVITY CALLED");
        super.onResume();

        /**Restart the registration service every 10 seconds until the server date is known**/

        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // While serverDate is null, each run schedules the next run 10 000 ms later and
                // starts RegistrationIntentService again, so the service may be started many
                // times; once serverDate is set, the next run stops the cycle.
                if (serverDate == null) {
                    // A new Handler replaces the old one before reposting; onPause removes
                    // callbacks from timerHandler, which is therefore the handler holding the
                    // pending run.
                    timerHandler = new Handler();
                    timerHandler.postDelayed(timerRunnable, 10 * 1000);

                    // Starting Service
                    Intent intent = new Intent(MainActivity.this, RegistrationIntentService.class);
                    startService(intent);

                } else {
                    timerHandler.removeCallbacks(timerRunnable);
                }
            }
        };

        // The first run is immediate; only later runs wait the 10 seconds.
        timerHandler.post(timerRunnable);

    }

    @Override
    protected void onResumeFragments() {
        Log.v("HI FROM MAIN ACTIVITY", "ON RESUME FRAGMENTS CALLED");
        super.onResumeFragments();
    }

    /**
     * Fragments are swapped without a back stack, so back is handled here: it closes an open
     * drawer first, sends the listed sub-screens back to Activity_tab with title "Cricket" and the
     * banner visible, asks before leaving from Activity_tab, and otherwise falls to the default.
     */
    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else if (frag != null && (frag instanceof Fragment_tournamentfrom || frag instanceof Add_Matches)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new Activity_tab());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Cricket");
            mAdView.setVisibility(View.VISIBLE);
        } else if (frag != null && frag instanceof Fragment_weekEndform) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new Activity_tab());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Cricket");
            mAdView.setVisibility(View.VISIBLE);
        } else if (frag != null && frag instanceof FragmentPlayerForm) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new Activity_tab());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Cricket");
            mAdView.setVisibility(View.VISIBLE);
        }
        //my profile
        else if (frag != null && frag instanceof MyProfilesListView) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new Activity_tab());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Cricket");
            mAdView.setVisibility(View.VISIBLE);
        } else if (frag != null && frag instanceof FragmentMymatches) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new Activity_tab());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Cricket");
            mAdView.setVisibility(View.VISIBLE);
        } else if (frag != null && frag instanceof Playerlistview) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new Activity_tab());
            fragmentTransaction.commit();
            getSupportActionBar().setTitle("Cricket");
            mAdView.setVisibility(View.VISIBLE);
        } else if (frag != null && frag instanceof Activity_tab) {
            // On the tab screen, Exit finishes the activity and Cancel only closes the dialog.
            final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("Exit")
                    .setContentText("Are you sure?")
                    .setConfirmText("Exit")
                    .showCancelButton(true)
                    .setCancelText("Cancel")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Its View parameter suits a click handler set in a layout; the title it sets, "My Profiles",
     * differs from "My Profile" used by the drawer.
     */
    public void funEditProfile(View v) {
        // Called from the Edit button of the profile dialog, which closes with it.
        dfragment.dismiss();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new FragmentPlayerForm());
        fragmentTransaction.commit();
        mDrawerLayout.closeDrawers();
        getSupportActionBar().setTitle("My Profiles");
    }

    /**
     * Fetches all match data once, fills the static lists and, only when parsing succeeds, puts
     * the given fragment into the container; on failure a retry dialog opens instead.
     */
    public class Load_All_Matches extends AsyncTask<String, String, String> {



        Fragment myfragment;

        Context context;

        /**
         * A null fragment leaves myfragment null, and onPostExecute then fills the lists without
         * touching the container.
         */
        public Load_All_Matches(Fragment fragment) {
            if (fragment != null)
                myfragment = fragment;
        }

        /**
         * Always returns the enclosing activity; used for the progress and error dialogs.
         */
        public Context getContext() {
            context = MainActivity.this;
            return context;
        }

        @Override
        protected void onPreExecute() {

            // The progress dialog is not cancelable, so it stays until hideProgress runs in
            // onPostExecute or in onPause.
            showProgress(getContext());

            jsonObject = new JSONObject();
            // Fixed value stored under "user_id" in the static request object.
            String strmap = "33";

            try {
                jsonObject.put("user_id", strmap);
                System.out.println("--------in>>" + jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the result string goes straight to onPostExecute.
            String cricketAllMatchesLink = getResources().getString(R.string.cricketallmatcheslink);
            String output = HttpUtils.makeResponse(cricketAllMatchesLink);
            return output;
        }



        @Override
        protected void onPostExecute(String s) {
            Log.v("JSON OUTPUT", "" + s);

            // The spinner is hidden before parsing, so it closes on success and failure alike.
            hideProgress();

            try {
                // getJSONObject and getJSONArray throw when a key is missing. A response lacking
                // "cricket" or any one of its four arrays parses nothing, and the fragment is
                // never placed in the container; the retry dialog opens instead. A request that
                // fails (server down) answers "", which fails the same way.
                JSONObject json_Cricket_Object = new JSONObject(s);
                JSONObject json_Cricket = json_Cricket_Object.getJSONObject("cricket");

                JSONArray json_tournment_array = json_Cricket.getJSONArray("tournament_list_display");
                JSONArray jsonArray_week_end_view = json_Cricket.getJSONArray("weekend_match_display");
                JSONArray jsonArray_player_list = json_Cricket.getJSONArray("player_list_display");
                JSONArray jsonArray_ground_list = json_Cricket.getJSONArray("ground_list");

                // Only a non-empty array replaces its list; an empty one leaves the previous
                // static list in place, possibly still null. Example: three tournament entries
                // give a new list of three models.
                if (json_tournment_array.length() > 0) {
                    tournment_Array = new ArrayList<>();
                    for (int i = 0; i < json_tournment_array.length(); i++) {
                        JSONObject json_Tournament_Object = json_tournment_array.getJSONObject(i);
                        // Every getString throws JSONException when its key is missing, which ends
                        // the whole parse in the catch below; lists already rebuilt before that
                        // point keep their new contents.
                        System.out.println("-------output>>" + json_Tournament_Object.getString("tournament_id"));
                        TournamentModel tournament_model = new TournamentModel();
                        tournament_model.setId(json_Tournament_Object.getString("tournament_id"));
                        tournament_model.setTourName(json_Tournament_Object.getString("tournament_name"));
                        tournament_model.setTourStartDate(json_Tournament_Object.getString("from_date"));
                        tournament_model.setTourEndDate(json_Tournament_Object.getString("to_date"));
                        tournament_model.setTourEntranceFees(json_Tournament_Object.getString("entrance_fees"));
                        tournament_model.setTourBalltype(json_Tournament_Object.getString("balltype"));
                        tournament_model.setTourAddress(json_Tournament_Object.getString("address"));
                        tournament_model.setTourCity(json_Tournament_Object.getString("city_area"));
                        tournament_model.setTourPhone(json_Tournament_Object.getString("phone_number"));
                        tournament_model.setTourDesc(json_Tournament_Object.getString("description"));
                        tournament_model.setTourFirstPrize(json_Tournament_Object.getString("first_prize"));
                        tournament_model.setTourSecondPrize(json_Tournament_Object.getString("second_prize"));
                        tournament_model.setTourThirdPrice(json_Tournament_Object.getString("third_prize"));
                        tournament_model.setTourUserId(json_Tournament_Object.getString("user_id"));
                        tournament_model.setTourStatus(json_Tournament_Object.getString("status"));
                        tournament_model.setLatitude(json_Tournament_Object.getString("latitude"));
                        tournament_model.setLongitude(json_Tournament_Object.getString("longitude"));
                        tournament_model.setTourReason(json_Tournament_Object.getString("reason"));

                        tournament_model.setManofmatch(json_Tournament_Object.getString("man_of_match"));
                        tournament_model.setBestbatsman(json_Tournament_Object.getString("best_batsman"));
                        tournament_model.setBest_bowler(json_Tournament_Object.getString("best_bowler"));
                        tournament_model.setBest_fielder(json_Tournament_Object.getString("best_fielder"));
                        tournament_model.setBest_allrounder(json_Tournament_Object.getString("best_allrounder"));
                        tournament_model.setTourBanner(json_Tournament_Object.getString("banner"));
                        tournament_model.setOvers(json_Tournament_Object.getString("overs"));
                        tournament_model.setRules_regulations(json_Tournament_Object.getString("rules_regulations"));
                        tournament_model.setBalltype_speciality(json_Tournament_Object.getString("balltype_speciality"));

                        tournament_model.setTourProfpic(json_Tournament_Object.getString("profpic"));
                        tournament_model.setTourProfname(json_Tournament_Object.getString("username"));

                        tournment_Array.add(tournament_model);

                    }
                }
                if (jsonArray_week_end_view.length() > 0) {
                    week_end_view_Array = new ArrayList<>();
                    for (int i = 0; i < jsonArray_week_end_view.length(); i++) {
                        JSONObject json_Week_End_View_Object = jsonArray_week_end_view.getJSONObject(i);
                        WeekendModel weekend_Model = new WeekendModel();
                        weekend_Model.setWkendId(json_Week_End_View_Object.getString("weekend_id"));
                        weekend_Model.setWkendUserId(json_Week_End_View_Object.getString("user_id"));
                        weekend_Model.setWkendDate(json_Week_End_View_Object.getString("match_date"));
                        weekend_Model.setWkendTime(json_Week_End_View_Object.getString("match_time"));
                        weekend_Model.setWkendBalltype(json_Week_End_View_Object.getString("balltype"));
                        weekend_Model.setWkendDesc(json_Week_End_View_Object.getString("description"));
                        weekend_Model.setWkendWinningprice(json_Week_End_View_Object.getString("winner"));
                        weekend_Model.setWkendAddress(json_Week_End_View_Object.getString("address"));
                        weekend_Model.setWkendCity(json_Week_End_View_Object.getString("city_area"));
                        weekend_Model.setWkendPhnum(json_Week_End_View_Object.getString("phone_number"));
                        weekend_Model.setWkendTeamName(json_Week_End_View_Object.getString("team_name"));
                        weekend_Model.setWkendStatus(json_Week_End_View_Object.getString("status"));
                        weekend_Model.setWkendReason(json_Week_End_View_Object.getString("reason"));
                        weekend_Model.setLatitude(json_Week_End_View_Object.getString("latitude"));
                        weekend_Model.setLongitude(json_Week_End_View_Object.getString("longitude"));
                        weekend_Model.setWkendProfName(json_Week_End_View_Object.getString("username"));
                        // Weekend and player entries read the picture from "profipic" while
                        // tournaments use "profpic"; each key has to match what the server sends.
                        weekend_Model.setWkendProfpic(json_Week_End_View_Object.getString("profipic"));
                        weekend_Model.setOvers(json_Week_End_View_Object.getString("overs"));
                        weekend_Model.setBall_speciality(json_Week_End_View_Object.getString("ball_speciality"));

                        week_end_view_Array.add(weekend_Model);
                        Log.v("WEEKEND MODEL ARRAY", "============>>" + week_end_view_Array);
                    }
                }
                if (jsonArray_player_list.length() > 0) {
                    plyer_search_Array = new ArrayList<>();
                    for (int i = 0; i < jsonArray_player_list.length(); i++) {
                        JSONObject json_player_search_Object = jsonArray_player_list.getJSONObject(i);
                        PlayerSearchModel player_Search_Model = new PlayerSearchModel();
                        // getInt accepts a number or a numeric string; any other player_id makes
                        // it throw and ends the parse, although the value is stored as a string on
                        // the next line.
                        Log.v("PLAYER ID", "" + json_player_search_Object.getInt("player_id"));
                        player_Search_Model.setPlayerId(json_player_search_Object.getString("player_id"));
                        player_Search_Model.setPlayerUserId(json_player_search_Object.getString("user_id"));
                        player_Search_Model.setPlayerName(json_player_search_Object.getString("playername"));
                        player_Search_Model.setTeamName(json_player_search_Object.getString("teamname"));
                        player_Search_Model.setPlayerAge(json_player_search_Object.getString("age"));
                        player_Search_Model.setSpeciality(json_player_search_Object.getString("speciality"));
                        player_Search_Model.setPlayerAddress(json_player_search_Object.getString("address"));
                        player_Search_Model.setPlayerCity(json_player_search_Object.getString("city_area"));
                        player_Search_Model.setPlayerPhnum(json_player_search_Object.getString("phone_number"));
                        player_Search_Model.setPlayerDesc(json_player_search_Object.getString("skills"));
                        player_Search_Model.setSpecialityType(json_player_search_Object.getString("speciality_type"));
                        player_Search_Model.setPlayerPhoto(json_player_search_Object.getString("profipic"));
                        plyer_search_Array.add(player_Search_Model);
                        Log.v("PLAYER SEARCH ARRAY", "============>>" + plyer_search_Array);
                    }
                }
                if (jsonArray_ground_list.length() > 0) {
                    cricket_ground_Array_list = new ArrayList<>();
                    for (int i = 0; i < jsonArray_ground_list.length(); i++) {
                        JSONObject json_cricket_ground_object = jsonArray_ground_list.getJSONObject(i);
                        CricketGroundList cricketGroundList = new CricketGroundList();
                        cricketGroundList.setName(json_cricket_ground_object.getString("name"));
                        cricketGroundList.setLatitude(json_cricket_ground_object.getString("latitude"));
                        cricketGroundList.setLongitude(json_cricket_ground_object.getString("longitude"));
                        cricket_ground_Array_list.add(cricketGroundList);
                        Log.v("CRICKET GROUND LIST", "============>>" + cricketGroundList);
                    }
                }

                // commitAllowingStateLoss lets the swap happen even if the activity's state was
                // already saved while the request ran, where a plain commit would throw
                // IllegalStateException.
                if (myfragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, myfragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showSweetAlert(getContext());
            } catch (Exception ae) {
                // Any other failure while parsing or placing the fragment also ends in the retry
                // dialog.
                ae.printStackTrace();
                showSweetAlert(getContext());
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Cancel finishes the activity; OK starts a fresh Load_All_Matches with a new Activity_tab,
     * since an AsyncTask instance can only be executed once.
     */
    private void showSweetAlert(Context context) {
        SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sDialog.setTitleText("Server Busy").setContentText("Try Again...").setConfirmText("OK")
                .showCancelButton(true).setCancelText("Cancel")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        Load_All_Matches loadAllMatchesTask = new Load_All_Matches(new Activity_tab());
                        loadAllMatchesTask.execute();
                    }
                })

                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on result code rather than request code: 100 fills the weekend address, 200
        // the tournament address. For these codes data must be non-null, and the extras "Address",
        // "latitute" and "longitude" must match the keys the picker sets.
        if (resultCode == 100) {

            weekendAddress = data.getStringExtra("Address");
            weekendLatitude = data.getStringExtra("latitute");
            weekendLongitude = data.getStringExtra("longitude");

            // Writes straight into a static view of the weekend form, so that form must have
            // created its views before the picker returns.
            Fragment_weekEndform.wfAddress.setText("Address : " + "\n" + weekendAddress);

        }
        if (resultCode == 200) {

            tourAddress = data.getStringExtra("Address");
            tourLatitude = data.getStringExtra("latitute");
            tourLongitude = data.getStringExtra("longitude");

            // Same as above for the tournament form's static address view.
            Fragment_tournamentfrom.tfAddress.setText("Address : " + "\n" + tourAddress);

        }
    }

    /**
     * Takes a context so callers such as UpdateStatus can show it from their own screen; a second
     * OK tap within 1000 ms of the last accepted one is ignored and leaves the dialog open.
     */
    public void showAlertDialogSuccess(Context mcontext, String title, String successMsg) {
        SweetAlertDialog sDialog = new SweetAlertDialog(mcontext, SweetAlertDialog.SUCCESS_TYPE);
        sDialog.setTitleText(title).setContentText(successMsg).setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
    }

    /**
     * Same tap guard as the success dialog, using this activity as context.
     */
    public void showAlertDialogError(String errorMsg) {
        SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sDialog.setTitleText("").setContentText(errorMsg).setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
    }

    /**
     * Prompt used for Add Matches when signed out: Cancel and back only close it; Login opens
     * HomePage_Activity and finishes this activity.
     */
    public void AlertDialogForNotLogin() {
        final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText("You're not logged in").setContentText("Please login to add your matches")
                .setConfirmText("Login").showCancelButton(true).setCancelText("Cancel")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent as = new Intent(MainActivity.this
                                , HomePage_Activity.class);
                        startActivity(as);
                        finish();
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();

        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Lets fragments set the toolbar title.
     */
    public void funChangeTitle(String s) {
        getSupportActionBar().setTitle(s);
    }
    /*Progress Dialog*/

    public void showProgress(Context mcontext) {
        // Creates a new dialog on each call and overwrites the field; it cannot be cancelled by
        // the user.
        mProgressDialog = new ProgressDialog(mcontext);
        mProgressDialog.setMessage("Loading please wait");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideProgress() {
        // The checks let it be called when no dialog was ever shown or the dialog is already gone,
        // as happens when onPause ran before a task's onPostExecute.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A task still running loses its spinner here; its own hideProgress call later does
        // nothing.
        hideProgress();
        // The registration retries stop too; onResume starts them again.
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Pull-to-refresh version of the load. It refills the tournament, weekend and player lists,
     * leaves the ground list untouched and never swaps fragments: the one shown gets its views
     * built again.
     */
    public class Update_All_Matches extends AsyncTask<String, String, String> {


        String which_fragment;

        Context context;

        SwipeRefreshLayout swipeRefreshLayout;
        ListView listView;

        /**
         * swipeRefreshLayout and listView must be non-null: onPreExecute starts the refresh
         * indicator and onPostExecute stops it and re-enables the list.
         */
        public Update_All_Matches(SwipeRefreshLayout swipeRefreshLay, ListView listviewdata, String fragment_name) {
            swipeRefreshLayout = swipeRefreshLay;
            which_fragment = fragment_name;
            listView = listviewdata;


        }

        public Context getContext() {
            context = MainActivity.this;
            return context;
        }

        @Override
        protected void onPreExecute() {

            swipeRefreshLayout.setRefreshing(true);
            jsonObject = new JSONObject();
            String strmap = "33";

            try {
                jsonObject.put("user_id", strmap);
                System.out.println("--------in>>" + jsonObject);
                // The three lists are replaced with new empty lists before the fetch, so screens
                // reading them meanwhile see no entries; unlike Load_All_Matches, a list whose
                // array comes back empty stays empty.
                tournment_Array = new ArrayList<TournamentModel>();
                tournment_Array.clear();
                week_end_view_Array = new ArrayList<WeekendModel>();
                week_end_view_Array.clear();
                plyer_search_Array = new ArrayList<PlayerSearchModel>();
                plyer_search_Array.clear();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String cricketAllMatchesLink = getResources().getString(R.string.cricketallmatcheslink);
            String output = HttpUtils.makeResponse(cricketAllMatchesLink);
            return output;
        }

        @Override
        protected void onPostExecute(String s) {


            // Stops the indicator and re-enables the list before parsing, so both happen on
            // success and failure.
            swipeRefreshLayout.setRefreshing(false);
            listView.setEnabled(true);
            Log.v("JSON OUTPUT", "" + s);


            try {

                JSONObject json_Cricket_Object = new JSONObject(s);

                JSONObject json_Cricket = json_Cricket_Object.getJSONObject("cricket");

                // Checks the request object built in onPreExecute; only when it has entries are
                // the three arrays read.
                if (jsonObject != null && jsonObject.length() > 0) {

                    JSONArray json_tournment_array = json_Cricket.getJSONArray("tournament_list_display");
                    JSONArray jsonArray_week_end_view = json_Cricket.getJSONArray("weekend_match_display");
                    JSONArray jsonArray_player_list = json_Cricket.getJSONArray("player_list_display");

                    if(json_tournment_array.length() > 0){
                        tournment_Array  = new ArrayList<>();
                        for(int i = 0; i < json_tournment_array.length(); i++){
                            JSONObject json_Tournament_Object = json_tournment_array.getJSONObject(i);
                            System.out.println("-------output>>"+json_Tournament_Object.getString("tournament_id"));
                            TournamentModel tournament_model = new TournamentModel();
                            tournament_model.setId(json_Tournament_Object.getString("tournament_id"));
                            tournament_model.setTourName(json_Tournament_Object.getString("tournament_name"));
                            tournament_model.setTourStartDate(json_Tournament_Object.getString("from_date"));
                            tournament_model.setTourEndDate(json_Tournament_Object.getString("to_date"));
                            tournament_model.setTourEntranceFees(json_Tournament_Object.getString("entrance_fees"));
                            tournament_model.setTourBalltype(json_Tournament_Object.getString("balltype"));
                            tournament_model.setTourAddress(json_Tournament_Object.getString("address"));
                            tournament_model.setTourCity(json_Tournament_Object.getString("city_area"));
                            tournament_model.setTourPhone(json_Tournament_Object.getString("phone_number"));
                            tournament_model.setTourDesc(json_Tournament_Object.getString("description"));
                            tournament_model.setTourFirstPrize(json_Tournament_Object.getString("first_prize"));
                            tournament_model.setTourSecondPrize(json_Tournament_Object.getString("second_prize"));
                            tournament_model.setTourThirdPrice(json_Tournament_Object.getString("third_prize"));
                            tournament_model.setTourUserId(json_Tournament_Object.getString("user_id"));
                            tournament_model.setTourStatus(json_Tournament_Object.getString("status"));
                            tournament_model.setLatitude(json_Tournament_Object.getString("latitude"));
                            tournament_model.setLongitude(json_Tournament_Object.getString("longitude"));
                            tournament_model.setTourReason(json_Tournament_Object.getString("reason"));

                            tournament_model.setManofmatch(json_Tournament_Object.getString("man_of_match"));
                            tournament_model.setBestbatsman(json_Tournament_Object.getString("best_batsman"));
                            tournament_model.setBest_bowler(json_Tournament_Object.getString("best_bowler"));
                            tournament_model.setBest_fielder(json_Tournament_Object.getString("best_fielder"));
                            tournament_model.setBest_allrounder(json_Tournament_Object.getString("best_allrounder"));
                            tournament_model.setTourBanner(json_Tournament_Object.getString("banner"));
                            tournament_model.setOvers(json_Tournament_Object.getString("overs"));
                            tournament_model.setRules_regulations(json_Tournament_Object.getString("rules_regulations"));
                            tournament_model.setBalltype_speciality(json_Tournament_Object.getString("balltype_speciality"));

                            tournament_model.setTourProfpic(json_Tournament_Object.getString("profpic"));
                            tournament_model.setTourProfname(json_Tournament_Object.getString("username"));

                            tournment_Array.add(tournament_model);

                        }
                    }
                    if (jsonArray_week_end_view.length() > 0) {
                        week_end_view_Array = new ArrayList<>();
                        for (int i = 0; i < jsonArray_week_end_view.length(); i++) {
                            JSONObject json_Week_End_View_Object = jsonArray_week_end_view.getJSONObject(i);
                            WeekendModel weekend_Model = new WeekendModel();
                            weekend_Model.setWkendId(json_Week_End_View_Object.getString("weekend_id"));
                            weekend_Model.setWkendUserId(json_Week_End_View_Object.getString("user_id"));
                            weekend_Model.setWkendDate(json_Week_End_View_Object.getString("match_date"));
                            weekend_Model.setWkendTime(json_Week_End_View_Object.getString("match_time"));
                            weekend_Model.setWkendBalltype(json_Week_End_View_Object.getString("balltype"));
                            weekend_Model.setWkendDesc(json_Week_End_View_Object.getString("description"));
                            weekend_Model.setWkendWinningprice(json_Week_End_View_Object.getString("winner"));
                            weekend_Model.setWkendAddress(json_Week_End_View_Object.getString("address"));
                            weekend_Model.setWkendCity(json_Week_End_View_Object.getString("city_area"));
                            weekend_Model.setWkendPhnum(json_Week_End_View_Object.getString("phone_number"));
                            weekend_Model.setWkendTeamName(json_Week_End_View_Object.getString("team_name"));
                            weekend_Model.setWkendStatus(json_Week_End_View_Object.getString("status"));
                            weekend_Model.setWkendReason(json_Week_End_View_Object.getString("reason"));
                            weekend_Model.setLatitude(json_Week_End_View_Object.getString("latitude"));
                            weekend_Model.setLongitude(json_Week_End_View_Object.getString("longitude"));
                            weekend_Model.setWkendProfName(json_Week_End_View_Object.getString("username"));
                            weekend_Model.setWkendProfpic(json_Week_End_View_Object.getString("profipic"));
                            weekend_Model.setOvers(json_Week_End_View_Object.getString("overs"));
                            weekend_Model.setBall_speciality(json_Week_End_View_Object.getString("ball_speciality"));

                            week_end_view_Array.add(weekend_Model);
                            Log.v("WEEKEND MODEL ARRAY", "============>>" + week_end_view_Array);
                        }
                    }
                    if (jsonArray_player_list.length() > 0) {
                        plyer_search_Array = new ArrayList<>();
                        for (int i = 0; i < jsonArray_player_list.length(); i++) {
                            JSONObject json_player_search_Object = jsonArray_player_list.getJSONObject(i);
                            PlayerSearchModel player_Search_Model = new PlayerSearchModel();
                            Log.v("PLAYER ID", "" + json_player_search_Object.getInt("player_id"));
                            player_Search_Model.setPlayerId(json_player_search_Object.getString("player_id"));
                            player_Search_Model.setPlayerUserId(json_player_search_Object.getString("user_id"));
                            player_Search_Model.setPlayerName(json_player_search_Object.getString("playername"));
                            player_Search_Model.setTeamName(json_player_search_Object.getString("teamname"));
                            player_Search_Model.setPlayerAge(json_player_search_Object.getString("age"));
                            player_Search_Model.setSpeciality(json_player_search_Object.getString("speciality"));
                            player_Search_Model.setPlayerAddress(json_player_search_Object.getString("address"));
                            player_Search_Model.setPlayerCity(json_player_search_Object.getString("city_area"));
                            player_Search_Model.setPlayerPhnum(json_player_search_Object.getString("phone_number"));
                            player_Search_Model.setPlayerDesc(json_player_search_Object.getString("skills"));
                            player_Search_Model.setSpecialityType(json_player_search_Object.getString("speciality_type"));
                            player_Search_Model.setPlayerPhoto(json_player_search_Object.getString("profipic"));
                            plyer_search_Array.add(player_Search_Model);
                            Log.v("PLAYER SEARCH ARRAY", "============>>" + plyer_search_Array);
                        }
                    }
                    // Detaching and attaching the current container fragment rebuilds its views
                    // from the refreshed static lists without replacing the fragment.
                    Fragment pulled = getSupportFragmentManager().findFragmentById(R.id.container);
                    getSupportFragmentManager().beginTransaction().detach(pulled).attach(pulled).commitAllowingStateLoss();
                } else {
                    Toast.makeText(getApplication(), "Its seems you don't have a internet connection", Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                // A missing key or unreadable body only shows a toast; the lists stay as
                // onPreExecute left them or as far as parsing got.
                e.printStackTrace();
                Toast.makeText(MainActivity.this, "Please check your network connection", Toast.LENGTH_SHORT).show();
            } catch (Exception ae) {
                ae.printStackTrace();

                // Other failures open the same retry dialog as the first load: Cancel finishes the
                // activity, and OK runs a new task on the same refresh layout and list with the
                // name "tournament".
                final SweetAlertDialog sDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE);
                sDialog.setTitleText("Server Busy").setContentText("Try Again...").setConfirmText("OK")
                        .showCancelButton(true).setCancelText("Cancel")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                Update_All_Matches updAllMatchesTask = new Update_All_Matches(swipeRefreshLayout, listView, "tournament");
                                updAllMatchesTask.execute();

                            }
                        })

                        .show();

            }
            super.onPostExecute(s);
        }



    }


    // UPDATE NOTIFICATION STATUS

    public class UpdateStatus extends AsyncTask<String, String, String> {
        /**
         * This field shadows the activity's; showProgress and hideProgress work on the activity's
         * field, not on this one.
         */
        ProgressDialog mProgressDialog;
        Context mcontext;


        public UpdateStatus(FragmentActivity fragmentActivity) {
            // The given activity serves as context for preferences, resources, toasts and dialogs.
            mcontext = fragmentActivity;

        }

        @Override
        protected void onPreExecute() {

            showProgress(mcontext);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds the body from the stored device id, device token and notification status; an
            // IllegalStateException or JSONException returns WebServiceUtils.ERROR_SERVICE without
            // sending anything.
            JSONObject json = new JSONObject();
            try {
                RE_Preferences notificationPreferences = new RE_Preferences(mcontext);

                // String.valueOf turns the stored notification status into its text form for the
                // body.
                String status = String.valueOf(notificationPreferences.getNotifiction_Status());


                AppPreference appPreference = new AppPreference(mcontext);
                json.put("device_id", appPreference.getString(AppPreference.StringKeys.DEVICE_ID));
                json.put("device_token", appPreference.getString(AppPreference.StringKeys.DEVICE_TOKEN));
                json.put("status", status);
            } catch (IllegalStateException | JSONException e) {
                return WebServiceUtils.ERROR_SERVICE;
            }
            String cricketAllMatchesLink = mcontext.getResources().getString(R.string.updateStatus);
            // Sends the JSON body to the updateStatus link and returns the reply text for
            // onPostExecute.
            String strgetval = HttpUtils.makeRequest(cricketAllMatchesLink, json.toString());
            return strgetval;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgress();
            // A non-empty reply must be a JSON object with a "status" string; it is stored through
            // Boolean.valueOf, which gives true only for "true" in any letter case. Example:
            // "True" stores true, "1" stores false.
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonOutput = new JSONObject(s);
                    RE_Preferences notificationPreferences = new RE_Preferences(mcontext);

                    notificationPreferences.putNotification_Status(Boolean.valueOf(jsonOutput.getString("status")));

                    showAlertDialogSuccess(mcontext, "", "Updated Successfully");
                } catch (JSONException e) {
                    e.printStackTrace();


                    // A reply without the expected object or "status" key stores nothing and shows
                    // only a toast.
                    Toast.makeText(mcontext, "Update Not Successfully", Toast.LENGTH_SHORT).show();
                }
            } else {
                showAlertDialogError(s);
            }

        }

    }


    /*Push Notification*/

    private void callingService() {
        // Sends the registration to the "device" link; replies come back to mWebServiceListener
        // tagged with NOTIFICATION_WS.
        PushNotificationWS registerService = new PushNotificationWS(NOTIFICATION_WS, mWebServiceListener, getApplicationContext());
        String url = getResources().getString(R.string.device);
        registerService.execute(url);
    }

    /**
     * Acts only on replies tagged NOTIFICATION_WS whose text equals "Successfully added!" ignoring
     * case; any other reply, and every error, leaves REGISTRATION_COMPLETE as it was.
     */
    WebServiceUtils.WebServiceListener mWebServiceListener = new WebServiceUtils.WebServiceListener() {
        @Override
        public void webServiceSuccess(int id, Object output) {
            if (id == NOTIFICATION_WS) {
                String strMsg = (String) output;
                if (strMsg != null) {
                    if (strMsg.equalsIgnoreCase("Successfully added!")) {
                        // Mark the device registration as complete.
                        AppPreference appPreference = AppPreference.getInstance(getApplicationContext());
                        appPreference.putBoolean(AppPreference.BooleanKeys.REGISTRATION_COMPLETE, true);
                    }
                }
            }
        }

        @Override
        public void webServiceError(int id, String errorMsg) {

        }
    };

    private void sendRegistrationToServer(String token) {
    }


}
