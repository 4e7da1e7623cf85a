/*
 * Drives the login screen. On start, when the device is online, it starts
 * RegistrationIntentService if Play Services are usable and the REGISTRATION_COMPLETE flag is
 * false, and it jumps to MainActivity when a saved "userId" exists; offline, it shows a dialog
 * that closes the activity. Sign-in trims and validates the email and password, then LoginService
 * (an AsyncTask) posts them as JSON and branches on the reply's "message". A successful reply
 * stores the profile in the "login_user" preferences that onCreate reads on the next launch.
 * mLastClickTime is shared by onClick and every dialog's confirm button, so a tap on one blocks
 * the others for a second.
 */
package com.solnevel.Cricket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;
import com.solnevel.gcm.RegistrationIntentService;
import com.solnevel.pushnotifi.AppPreference;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePage_Activity extends FragmentActivity implements
		android.view.View.OnClickListener

{

	Button btnSkip, btnSignIn;
	Pattern mail_pattern;
	String userName_val, pwd_val;
	EditText userName, password;

	TextView forgotPassword, signUp;
	private CallbackManager callbackManager;

	private ProgressDialog progress;

	/**
	 * Screen size in pixels, filled in onCreate only on API 13 and up; on older devices both stay
	 * 0, and those zeros reach the phone-verification dialog.
	 */
	int width, height;
	DialogFragment dfragment;
	FragmentManager fm;

	String userIDpref,input2;

	/**
	 * Request code for Google's Play Services error dialog; its result comes back through
	 * onActivityResult.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 0;

	/**
	 * Time in ms from SystemClock.elapsedRealtime of the last accepted tap. Starting at 0 lets the
	 * first tap through once the device has been up for more than a second.
	 */
	private long mLastClickTime = 0;
	public static final String PREFS_NAME = "Cricketapp";
	public static final String PREFS_KEY = "image";


	RE_Preferences preferences;
	String input;

	@Override
	protected void onCreate(Bundle savedInstanceState)

	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);


		fm = getSupportFragmentManager();

		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point size = new Point();
		// Display.getSize exists only from API 13, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			width = size.x;
			height = size.y;
		}

		FacebookSdk.sdkInitialize(getApplicationContext());
		// onActivityResult forwards to this manager, so it must exist before any result can
		// arrive.
		callbackManager = CallbackManager.Factory.create();

		ConnectionDetector cd = new ConnectionDetector(HomePage_Activity.this);

		// The saved-login check sits inside the online branch, so an offline user with a stored
		// login still gets the offline dialog rather than MainActivity.
		if (cd.isConnectingToInternet()) {
			if (checkPlayServices()) {
				AppPreference appPreference = AppPreference.getInstance(getApplicationContext());
				// When the flag is false, the service is started again on each online launch.
				if (appPreference.getBoolean(AppPreference.BooleanKeys.REGISTRATION_COMPLETE)){
					Log.v("gcm-->>", "already registered GCM");
				} else {
					Intent intent = new Intent(this,
							RegistrationIntentService.class);
					startService(intent);


				}
			}

			SharedPreferences loginPreferences = getSharedPreferences(
					"login_user", Context.MODE_PRIVATE);
			// A null default means no stored login. LoginService writes this key after a
			// successful sign-in, and the Skip button never does.
			userIDpref = loginPreferences.getString("userId", null);

			// An already logged-in user goes straight to the main screen
			if (userIDpref != null) {
				Log.v("USERID", "" + userIDpref);
				Intent home = new Intent(HomePage_Activity.this,
						MainActivity.class);
				startActivity(home);
				// finish() does not return from onCreate, so the view setup below still runs
				// before the activity closes.
				finish();

				}

		} else {

			// Both OK and the back key dismiss this dialog and close the activity, because the app
			// cannot go on offline.
			final SweetAlertDialog sDialog = new SweetAlertDialog(this,
					SweetAlertDialog.WARNING_TYPE);
			sDialog.setTitleText("No Internet Connection!")
					.setContentText(
							"Its seems you don't have a Internet Connection.")
					.setConfirmText("OK")
					.showCancelButton(false)
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismissWithAnimation();
									HomePage_Activity.this.finish();
								}
							}).show();

			sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {

					// Only the back key is consumed; any other key returns false and gets the
					// dialog's default handling.
					boolean handled = false;

					if (keyCode == KeyEvent.KEYCODE_BACK) {

						sDialog.dismiss();
						HomePage_Activity.this.finish();
						handled = true;

					}

					return handled;
				}
			});
		}

		btnSkip = (Button) findViewById(R.id.skip);
		btnSignIn = (Button) findViewById(R.id.signIn);
		forgotPassword = (TextView) findViewById(R.id.forgotPassword);
		signUp = (TextView) findViewById(R.id.signUp);

		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);

		// createFromAsset throws if HELVETICA.TTF is missing from the assets folder.
		Typeface font = Typeface.createFromAsset(getAssets(), "HELVETICA.TTF");

		userName.setTypeface(font);
		password.setTypeface(font);
		signUp.setTypeface(font);
		forgotPassword.setTypeface(font);
		btnSignIn.setTypeface(font);
		btnSkip.setTypeface(font);

		btnSkip.setOnClickListener(this);
		btnSignIn.setOnClickListener(this);
		forgotPassword.setOnClickListener(this);
		signUp.setOnClickListener(this);

		userName.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												password.setFocusable(true);
												userName.setFocusable(true);
											}

										}
		);

	}

	/**
	 * Returns true only when the result is SUCCESS. For an error the user can resolve, it shows
	 * Google's dialog with request code 0; in every failure case push registration is skipped for
	 * this launch.
	 */
	private boolean checkPlayServices() {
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
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the keyboard stays hidden when the user returns from the
		// forgot-password or sign-up screens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass the activity result to the Facebook callback manager.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {

		// Ignore clicks that come within a second of the previous one
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		switch (view.getId()) {
		// Sign-in goes through validation and a connectivity check before any request is made.
		case R.id.signIn:
			PerformSubmit();
			break;

		// Skip opens MainActivity without saving a userId, so the next launch shows this login
		// screen again.
		case R.id.skip:
			Intent iSkip = new Intent(HomePage_Activity.this,
					MainActivity.class);
			startActivity(iSkip);
			HomePage_Activity.this.finish();
			break;

			// Forgot-password and sign-up do not call finish(), so back returns to this screen.
			case R.id.forgotPassword:
			Intent iForgotPwd = new Intent(HomePage_Activity.this,
					ActivityForgotPassword.class);
			startActivity(iForgotPwd);
			break;

		case R.id.signUp:
			Intent iSignUp = new Intent(HomePage_Activity.this, SignUp.class);
			startActivity(iSignUp);
			break;

		default:
			break;

		}

	}

	/**
	 * Trimming means a password with leading or trailing spaces is sent without them.
	 */
	public void EditTextValues() {

		userName_val = userName.getText().toString().trim();
		pwd_val = password.getText().toString().trim();

	}

	public void PerformSubmit() {
		boolean mail_booln;
		EditTextValues();

		mail_pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

		// The pattern is tested on the trimmed value, the one that is sent. With ^ and $ anchors,
		// find() must cover the whole string.
		Matcher mail_matcher = mail_pattern.matcher(userName_val);

		mail_booln = mail_matcher.find();

		// The checks run in order (empty email, bad format, empty password, offline), and only the
		// first failure shows a dialog. An empty email would also fail the pattern, and both cases
		// give the same message.
		if (userName_val.length() == 0) {
			showAlertDialogError("Please Enter the Valid Mail Id");
		} else if (mail_booln == false) {
			showAlertDialogError("Please Enter the Valid Mail Id");

		} else if (pwd_val.length() == 0) {
			showAlertDialogError("Please Enter the correct Password");

		} else {
			ConnectionDetector cd = new ConnectionDetector(
					HomePage_Activity.this);

			if (cd.isConnectingToInternet()) {
				SendingvaluesToJson();
			} else {

				showAlertDialogWarning("No Internet Connection!",
						"Your Internet connection seems to be offline");

			}

		}

	}

	/**
	 * Builds the request body with the keys "email_id" and "password". If put throws, the stack
	 * trace is printed and the task still runs with whatever was added.
	 */
	public void SendingvaluesToJson() {

		JSONObject mJsonObject = new JSONObject();

		try {

			mJsonObject.put("email_id", userName_val);
			mJsonObject.put("password", pwd_val);

		} catch (JSONException e) {

			e.printStackTrace();

		}

		// Each sign-in creates a new task, since an AsyncTask instance can be executed only once.
		LoginService mLoginservice = new LoginService(getApplicationContext(), mJsonObject);
		mLoginservice.execute();

	}

	/**
	 * onPreExecute shows a blocking progress dialog on the UI thread. doInBackground posts the
	 * JSON on a worker thread, and onPostExecute, back on the UI thread, dismisses the dialog and
	 * acts on the reply's "message".
	 */
	public class LoginService extends AsyncTask<String, String, String>

	{
		JSONObject mJsnObj;
		Context mContext;
		ProgressDialog mProgressDialog;

		public LoginService(Context mContext, JSONObject mJsnObj) {
			super();
			this.mContext = mContext;
			this.mJsnObj = mJsnObj;

		}

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(HomePage_Activity.this);
			mProgressDialog.setMessage("Signing in please wait");
			// Not cancellable, so the user cannot tap Sign In again while a request is in flight.
			mProgressDialog.setCancelable(false);

			mProgressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// The endpoint comes from the loginLink string resource.
			String url = getResources().getString(R.string.loginLink);
			String json = mJsnObj.toString();

			Log.v("LINK", "" + url);
			// The returned string goes unchanged to onPostExecute.
			result = HttpUtils.makeRequest(url, json);

			return result;

		}

		@Override
		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			Log.v("POST EXECUTE", "RESULT :" + result);

			super.onPostExecute(result);
			// Dismissed before parsing, so the progress dialog closes in every outcome, including
			// a parse error.
			mProgressDialog.dismiss();

			try {

				// Invalid JSON or a missing key throws JSONException, which goes to the catch
				// below and shows an "Error" toast.
				JSONObject jsonobj = new JSONObject(result);

				// The message is matched, ignoring case, against fixed phrases. All 14 fields are
				// read before the editor opens, so a missing key aborts before any preference is
				// written.
				if (jsonobj.getString("message").equalsIgnoreCase(
						"success you are authendicated")

				) {
					String userId = jsonobj.getString("user_id");
					String userName = jsonobj.getString("username");
					String userProfPic = jsonobj.getString("profpic");
					String playername = jsonobj.getString("playername");
					String age= jsonobj.getString("age");
					String speciality= jsonobj.getString("speciality");
					String teamname= jsonobj.getString("teamname");
					String address= jsonobj.getString("address");
					String phone_number= jsonobj.getString("phone_number");
					String city_area= jsonobj.getString("city_area");
					String skills= jsonobj.getString("skills");
					String image= jsonobj.getString("image");
					String status= jsonobj.getString("status");
					String special_type= jsonobj.getString("special_type");


					// This is the same "login_user" file that onCreate reads; the userId stored
					// here is what lets the next launch skip this screen.
					SharedPreferences pref1 = getApplicationContext()
							.getSharedPreferences("login_user",
									Context.MODE_APPEND);
					SharedPreferences.Editor edt1 = pref1.edit();
					edt1.putString("userId", userId);
					edt1.putString("userName", userName);
					edt1.putString("profPic", userProfPic);
					edt1.putString("playername", playername);
					edt1.putString("age", age);
					edt1.putString("speciality", speciality);
					edt1.putString("teamname", teamname);
					edt1.putString("address", address);
					edt1.putString("phone_number", phone_number);
					edt1.putString("city_area", city_area);
					edt1.putString("skills", skills);
					edt1.putString("image", image);
					edt1.putString("status", status);
					edt1.putString("special_type", special_type);
					// commit() writes synchronously, so the values are on disk before MainActivity
					// starts and reads them.
					edt1.commit();
					Log.v("SHARED PREF",
							"USER ID VALUE" + edt1.toString());
					Log.v("status----------->", result + "");

					Intent home = new Intent(HomePage_Activity.this,
							MainActivity.class);
					startActivity(home);
					HomePage_Activity.this.finish();

				} else if (jsonobj.getString("message").equalsIgnoreCase(
						"you are not an valid user")

				)

				{
					// The server rejected the credentials.
					SweetAlertDialog sDialog = new SweetAlertDialog(
							HomePage_Activity.this,
							SweetAlertDialog.ERROR_TYPE);
					sDialog.setTitleText("Error")
							.setContentText("You are not an valid user")
							.setConfirmText("OK").showCancelButton(false)
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {

											// This confirm button shares mLastClickTime with the
											// sign-in tap, so an OK pressed less than a second
											// after Sign In is ignored and the dialog stays open.
											if (SystemClock.elapsedRealtime()
													- mLastClickTime < 1000) {
												return;
											}
											mLastClickTime = SystemClock
													.elapsedRealtime();

											sweetAlertDialog
													.dismissWithAnimation();

										}
									}).show();

				} else if (jsonobj.getString("message").equalsIgnoreCase(
						"Data doesn't exists in the database")) {

					// A user missing from the database gets the same dialog text as an invalid
					// user.
					SweetAlertDialog sDialog = new SweetAlertDialog(
							HomePage_Activity.this,
							SweetAlertDialog.ERROR_TYPE);
					sDialog.setTitleText("Error")
							.setContentText("You are not an valid user")
							.setConfirmText("OK").showCancelButton(false)
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {

											if (SystemClock.elapsedRealtime()
													- mLastClickTime < 1000) {
												return;
											}
											mLastClickTime = SystemClock
													.elapsedRealtime();

											sweetAlertDialog
													.dismissWithAnimation();

										}
									}).show();

				}

				else if (jsonobj.getString("message").equalsIgnoreCase(
						"phone not Verified")) {
					// Only user_id is read here. The dialog also gets the screen size measured in
					// onCreate, and fm is the support fragment manager required by
					// DialogFragment.show.
					String userId = jsonobj.getString("user_id");
					dfragment = new CustomDialogSendPhoneNumber(
							HomePage_Activity.this, height, width, userId);

					dfragment.show(fm, "Dialog Fragment");

				}

				else {
					// Any other message, including an unexpected one, falls through to the generic
					// invalid-user dialog.
					SweetAlertDialog sDialog = new SweetAlertDialog(
							HomePage_Activity.this,
							SweetAlertDialog.ERROR_TYPE);
					sDialog.setTitleText("Error")
							.setContentText("You are not an valid user")
							.setConfirmText("OK").showCancelButton(false)
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {

											if (SystemClock.elapsedRealtime()
													- mLastClickTime < 1000) {
												return;
											}
											mLastClickTime = SystemClock
													.elapsedRealtime();

											sweetAlertDialog
													.dismissWithAnimation();

										}
									}).show();
				}

			} catch (JSONException e) {

				e.printStackTrace();
				// Covers both malformed replies and replies missing an expected key.
				Toast.makeText(HomePage_Activity.this, "Error",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The confirm button is debounced through the shared timestamp. Example: Sign In tapped at
	 * t=5000 ms, OK at 5600 gives 600 < 1000, so nothing happens; OK at 6100 dismisses the dialog.
	 */
	public void showAlertDialogError(String errorMsg) {

		new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("Error")
				.setContentText(errorMsg)
				.setConfirmText("OK")
				.showCancelButton(false)
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {

								if (SystemClock.elapsedRealtime()
										- mLastClickTime < 1000) {
									return;
								}
								mLastClickTime = SystemClock.elapsedRealtime();
								sweetAlertDialog.dismissWithAnimation();

							}
						}).show();
	}

	/**
	 * Same debounce as showAlertDialogError, but in warning style and with a caller-supplied
	 * title.
	 */
	public void showAlertDialogWarning(String title, String errorMsg) {
		SweetAlertDialog sDialog = new SweetAlertDialog(this,
				SweetAlertDialog.WARNING_TYPE);
		sDialog.setTitleText(title)
				.setContentText(errorMsg)
				.setConfirmText("OK")
				.showCancelButton(false)
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {

								if (SystemClock.elapsedRealtime()
										- mLastClickTime < 1000) {
									return;
								}
								mLastClickTime = SystemClock.elapsedRealtime();
								sweetAlertDialog.dismissWithAnimation();
							}
						}).show();
	}

	/**
	 * Opens MainActivity and closes this screen, without the one-second click guard.
	 */
	public void gotoMainActivity()
	{
		Intent intent=new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();

	}

}
