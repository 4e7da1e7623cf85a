/*
 * A sign-up screen that collects first and last name, email, a 10-digit mobile number and a
 * password typed twice, plus an optional profile photo from the camera or gallery, and posts them
 * to the address in the string resource signUpLink. Taps go through onClick: the photo icon opens
 * selectImage, whose result returns in onActivityResult and sets picturePath and the preview; the
 * submit button runs PerformSubmit, which copies the fields into the *_val strings, checks them in
 * order and, when a connection is reported, starts SignUpAsync. That task reads the same *_val
 * strings and picturePath on its background thread, sends multipart when a photo is set and plain
 * JSON otherwise, and then acts on the server's Message: it stores the user in the "login_user"
 * preferences, opens the OTP dialog, or warns that the email is taken. onDestroy cancels the task
 * and closes its progress dialog through the shared mProgressDialog field.
 */
package com.solnevel.Cricket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own photo icon, back arrow and submit button. The typed
 * values reach the *_val strings only in EditTextValues, so the background task sends what was in
 * the fields at the last submit.
 */
public class SignUp extends FragmentActivity implements View.OnClickListener {
	EditText fName, lName, cPwd, pwd, phNum, eMail;
	Button signUp;
	ImageView imgBack, uploadProfpic;

	/**
	 * These are the trimmed copies of the fields, written by EditTextValues and read by the async
	 * task. picturePath stays null until a camera or gallery result arrives, and while it is null
	 * the task sends JSON only, with no multipart request.
	 */
	String fName_val, lName_val, eMail_val, phNum_val, pwd_val, cPwd_val,
			picturePath;
	/**
	 * Built once in onCreate, with the upload icon shown for the loading, empty-Uri and failed
	 * states.
	 */
	DisplayImageOptions options;

	/**
	 * Compiled again on every submit in PerformSubmit.
	 */
	Pattern mail_pattern;

	/**
	 * Request code for the camera intent. The gallery intent uses the literal 2, and
	 * onActivityResult tells the two results apart by these values.
	 */
	private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	// screen size, passed to the OTP dialog
	int height, width;
	/**
	 * Support fragment manager, used with dfragment to show the OTP dialog once the server replies
	 * "Waiting for OTP".
	 */
	FragmentManager fm;
	DialogFragment dfragment;

	/**
	 * Where the camera is told to write the photo. It is saved in onSaveInstanceState and restored
	 * in onCreate, so onActivityResult can still read its path after the activity is recreated.
	 */
	private Uri fileUri;

	File imageFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		// A camera result can reach a screen the system made again while the camera was open.
		if (savedInstanceState != null) {
			fileUri = savedInstanceState.getParcelable("fileUri");
		}

		fm = getSupportFragmentManager();
		options = new DisplayImageOptions.Builder()
				/** Image to be displayed while it is loading */
				.showImageOnLoading(R.drawable.ic_upload)
				/** Image to be displayed in case of invalid URI */
				.showImageForEmptyUri(R.drawable.ic_upload)
				/**
				 * Image to be displayed if some error occured while loading
				 * image
				 */
				.showImageOnFail(R.drawable.ic_upload)
				/** Cache loaded image in memory */
				.cacheInMemory(true)
				/**
				 * Force decoder to consider EXIF param (rotation) of loaded
				 * image. That is if an image is taken by a camera, and the
				 * camera remembered it's orientation at the time of taking,
				 * this option can be used to retrieve that info. Specify true
				 * for orientation to be taken from image config
				 */
				.considerExifParams(true)
				/** Create configuration object */
				.build();

		/** Get screen resolution information */
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize exists only from this API level. On older versions width and height stay 0, and
		// those zeros are what the OTP dialog receives.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			width = size.x;
			height = size.y;
		}

		/** Create icon from Font awesome */
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf");
		// These icon views use the Font Awesome typeface, so their text renders as glyphs rather
		// than letters.
		TextView txtEmail = (TextView) findViewById(R.id.iconeMail);
		TextView txtPhnum = (TextView) findViewById(R.id.iconePhnum);
		TextView txtpwd = (TextView) findViewById(R.id.iconpwd);
		TextView txtCpwd = (TextView) findViewById(R.id.iconcpwd);
		txtEmail.setTypeface(font);
		txtPhnum.setTypeface(font);
		txtpwd.setTypeface(font);
		txtCpwd.setTypeface(font);
		/** Initialize Views */
		uploadProfpic = (ImageView) findViewById(R.id.uploadProfpic);
		imgBack = (ImageView) findViewById(R.id.signupBack);
		fName = (EditText) findViewById(R.id.fName);
		lName = (EditText) findViewById(R.id.lName);
		eMail = (EditText) findViewById(R.id.eMail);
		phNum = (EditText) findViewById(R.id.phNum);
		pwd = (EditText) findViewById(R.id.pwd);
		cPwd = (EditText) findViewById(R.id.cpwd);
		signUp = (Button) findViewById(R.id.signUp);

		Typeface font1 = Typeface.createFromAsset(getAssets(), "HELVETICA.TTF");
		fName.setTypeface(font1);
		lName.setTypeface(font1);
		eMail.setTypeface(font1);
		phNum.setTypeface(font1);
		pwd.setTypeface(font1);
		cPwd.setTypeface(font1);
		signUp.setTypeface(font1);

		// Hide keyboard initially
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// All three listeners point at this activity, and onClick dispatches on the view id.
		uploadProfpic.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		signUp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// An id not listed here falls through and does nothing.
		switch (v.getId()) {
		case R.id.uploadProfpic:
			selectImage();
			break;
		case R.id.signupBack:
			finish();
			break;
		case R.id.signUp:
			PerformSubmit();
			break;
		}
	}

	/** method to add profile pic */
	private void selectImage() {

		// The listener below matches the tapped item by its label text, so renaming an entry here
		// needs the same change in the equals checks.
		final CharSequence[] options = { "Take Photo", "Choose from Gallery",
				"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(SignUp.this);
		builder.setTitle("Add Photo!");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (options[item].equals("Take Photo")) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// create a file to save the image; without one the camera is not opened
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					if (fileUri != null) {
						intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						startActivityForResult(intent,
								CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
					}
				}

				else if (options[item].equals("Choose from Gallery")) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					// Request code 2 marks a gallery pick in onActivityResult. ACTION_PICK returns
					// a content Uri, so the file path is looked up there through MediaStore.
					startActivityForResult(intent, 2);

				}

				else if (options[item].equals("Cancel")) {
					// Only Cancel dismisses explicitly; a list dialog from setItems closes itself
					// after any item is tapped.
					dialog.dismiss();
				}
			}

		});

		builder.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera target so that a recreated activity can still find the photo.
		outState.putParcelable("fileUri", fileUri);
	}

	// Create a file Uri for saving an image; null when no file can be made
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	// Returning the file

	private static File getOutputMediaFile(int type) {
		// Photos go into an "Android File Upload" folder inside the shared public Pictures
		// directory. If that folder cannot be created, null is returned and the camera is not
		// started.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Android File Upload");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE (1) yields a file; any other type gives null. The name has
		// one-second resolution, so two captures in the same second get the same path.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	public static final int MEDIA_TYPE_IMAGE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves picturePath and the preview unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				// Show the image
				picturePath = fileUri.getPath();

				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 8 decodes at one eighth of each side, so a 4000x3000 photo becomes
				// a 500x375 preview. picturePath still points at the full-size file, which is what
				// gets uploaded.
				options.inSampleSize = 8;
				Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
				uploadProfpic.setImageBitmap(bitmap);

			} else if (requestCode == 2) {
				// Get the Image from data

				Uri selectedImageUri = data.getData();
				String[] FilePathColumn = { MediaStore.Images.Media.DATA };

				CursorLoader cursorLoader = new CursorLoader(this,
						selectedImageUri, FilePathColumn, null, null, null);
				// loadInBackground is called directly here, so the query runs on the UI thread.
				Cursor cursor = cursorLoader.loadInBackground();

				// Move to first row
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				// The DATA column holds a filesystem path. That is what BitmapFactory and, later,
				// the upload's FileBody need, rather than the content Uri.
				picturePath = cursor.getString(columnIndex);
				cursor.close();

				BitmapFactory.Options o = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixels, so
				// the scale can be chosen before the real decode.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, o);

				// The new size we want to scale to
				final int REQUIRED_SIZE = 200;

				// Find the correct scale value. It should be the power of 2.
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				// Halves both sides while each half stays at least 200. Tracing 1600x1200: it goes
				// to 800x600 (scale 2), then 400x300 (scale 4), then stops because 300/2 = 150 <
				// 200, so scale is 4. An image under 400 on either side keeps scale 1.
				while (true) {
					if (width_tmp / 2 < REQUIRED_SIZE
							|| height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				// Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				o2.inJustDecodeBounds = false;
				Bitmap bm = BitmapFactory.decodeFile(picturePath, o2);

				uploadProfpic.setImageBitmap(bm);
			}
		}
	}

	// Reading the values from editext box.
	public void EditTextValues() {
		// Trimming drops leading and trailing spaces, including in the passwords, before they are
		// compared and sent.
		cPwd_val = cPwd.getText().toString().trim();
		phNum_val = phNum.getText().toString().trim();
		pwd_val = pwd.getText().toString().trim();
		lName_val = lName.getText().toString().trim();
		fName_val = fName.getText().toString().trim();
		eMail_val = eMail.getText().toString().trim();
	}

	// Perform validation for all Edit text box.
	public void PerformSubmit() {
		EditTextValues();

		mail_pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		// The pattern is applied to the trimmed value, the one that is sent.
		Matcher mail_matcher = mail_pattern.matcher(eMail_val);
		boolean mail_booln = mail_matcher.find();

		// The checks run in this order and only the first one that fails is reported. The mobile
		// number is checked only for a length of exactly 10 characters after trimming.
		if (fName_val.length() == 0) {
			showAlertDialogError("Please Enter the First Name");
		} else if (lName_val.length() == 0) {
			showAlertDialogError("Please Enter the Last Name");
		} else if (eMail_val.length() == 0) {
			showAlertDialogError("Please Enter the Valid Mail Id");
		} else if (!mail_booln) {
			showAlertDialogError("Please Enter the Valid Mail Id");
		} else if (phNum_val.length() != 10) {
			showAlertDialogError("Please Enter the Valid Mobile Number");
		} else if (pwd_val.length() == 0) {
			showAlertDialogError("Please Enter the Password");
		} else if (cPwd_val.length() == 0) {
			showAlertDialogError("Please Enter the Confirm Password");
		} else if (!pwd_val.equals(cPwd_val)) {
			showAlertDialogError("The password and Confirm password does not match");
		} else {

			// The task starts only when isConnectingToInternet returns true. Its reference is kept
			// in signUpAsync so that onDestroy can cancel it.
			ConnectionDetector connectionDetector = new ConnectionDetector(
					this);

			boolean isInternetPresent = connectionDetector
					.isConnectingToInternet(); // true or false
			if (isInternetPresent) {
				signUpAsync = new SignUpAsync();
				signUpAsync.execute();
			} else
				showAlertDialogWarning("No Internet Connection!",
						"Your Internet connection seems to be offline");
		}
	}

	// to show alert dialog box
	private long mLastClickTime = 0;

	/**
	 * mLastClickTime is shared with showAlertDialogWarning. An OK tap within 1000 ms of the
	 * previous accepted tap in either dialog is ignored: after an accepted tap at t=0, a tap at
	 * t=400 does nothing and the dialog stays open.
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
							public void onClick(SweetAlertDialog sweetAlertDialog) {

								if (SystemClock.elapsedRealtime()
										- mLastClickTime < 1000) {
									return;
								}
								mLastClickTime = SystemClock.elapsedRealtime();

								sweetAlertDialog.dismissWithAnimation();

							}
						}).show();

	}

	public void showAlertDialogWarning(String title, String errorMsg) {

		SweetAlertDialog sDialog = new SweetAlertDialog(this,
				SweetAlertDialog.WARNING_TYPE);
		sDialog.setTitleText(title).setContentText(errorMsg)
				.setConfirmText("OK").showCancelButton(false)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						// Same 1000 ms guard and shared timestamp as in showAlertDialogError.
						if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
							return;
						}
						mLastClickTime = SystemClock.elapsedRealtime();

						sweetAlertDialog.dismissWithAnimation();

					}
				}).show();

	}

	// method to perform signup operation using AsyncTask
	public class SignUpAsync extends AsyncTask<String, String, String> {
		private final static String TAG = "Sign Up";
		/**
		 * This task's own dialog. It shares its name with the activity's mProgressDialog field,
		 * which onPreExecute sets to the same object.
		 */
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Not cancelable, so the screen is blocked until onPostExecute dismisses it, or
			// onDestroy through the activity's field.
			mProgressDialog = new ProgressDialog(SignUp.this);
			mProgressDialog.setMessage("Signing up... Please wait");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			// Publishing the dialog to the activity field lets onDestroy dismiss it if the screen
			// closes mid-request.
			SignUp.this.mProgressDialog = mProgressDialog;
		}

		@Override
		protected String doInBackground(String... arg0) {
			// If a put throws, the partly filled object is still sent below.
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				jsonObject.put("first_name", fName_val);
				jsonObject.put("last_name", lName_val);
				jsonObject.put("email_id", eMail_val);
				jsonObject.put("mobile_number", phNum_val);
				jsonObject.put("password", pwd_val);
				jsonObject.put("confirm_password", cPwd_val);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// create HttpClient
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpResponse response = null;
			String result = "";
			// Both request paths use this resource URL.
			String signUpLink = getResources().getString(R.string.signUpLink);
			HttpPost postRequest = new HttpPost(signUpLink);
			Log.v(TAG, "url===>" + signUpLink);
			try {

				System.out.println("my image path" + picturePath);

				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				// With a picture, the request is multipart, with an "image" file part and an
				// "input" part that carries the JSON as UTF-8 text. Without one, the URL and the
				// JSON string go to HttpUtils.makeRequest, whose return value becomes the result.
				if (picturePath != null) {

					File fileImage = new File(picturePath);
					if (fileImage != null) {
						Log.v(TAG, "not null");
					}
					// cbFile is used only in the log line. The part actually added is a separate
					// FileBody with no explicit content type.
					ContentBody cbFile = new FileBody(fileImage, "image/jpg");

					reqEntity.addPart("image", new FileBody(new File(
							picturePath)));
					postRequest.setEntity(reqEntity);
					Log.v(TAG, "image" + cbFile.toString());
					reqEntity.addPart("input", new StringBody(jsonObject
							.toString(), Charset.forName("UTF-8")));
					Log.v(TAG, "input final" + reqEntity.toString());
					// This is the same entity object set above, so parts added after the first
					// setEntity are still sent.
					postRequest.setEntity(reqEntity);

					response = httpClient.execute(postRequest);
					InputStream is = response.getEntity().getContent();

					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String output;
					// readLine strips line breaks, so a reply spread over several lines is joined
					// into one string before parsing.
					while ((output = br.readLine()) != null) {
						result += output;
					}

					is.close();
					br.close();
				} else {

					Log.v("singupimg", "" + signUpLink);
					result = HttpUtils.makeRequest(signUpLink,
							jsonObject.toString());

				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs after success or failure alike and releases this client's connections. The
				// HttpUtils path does not use this client.
				httpClient.getConnectionManager().shutdown();
			}

			// Stays "" when the request throws. Then new JSONObject("") in onPostExecute throws a
			// JSONException, and the "Error" toast is shown.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the dialog before parsing, so it closes even when parsing fails.
			mProgressDialog.dismiss();
			Log.v(TAG, "json result---->" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				// An empty object {} is treated as no connection. Otherwise the branch is chosen
				// by the Message text, ignoring case, and a message matching none of the three
				// texts shows nothing. A missing key makes getString throw, which ends in the
				// "Error" toast.
				if ((jsonObject != null) && (jsonObject.length() > 0)) {
					if (jsonObject.getString("Message").equalsIgnoreCase(
							"User registered successfully")) {

						String op = jsonObject.getString("Message");
						String userid = jsonObject.getString("user_id");
						String username = jsonObject.getString("username");
						String profpic = jsonObject.getString("profpic");
						Log.v("status----------->", "" + result);

						// Saves the server's user_id, username and profpic under userId, userName
						// and profPic. commit writes synchronously, here on the UI thread.
						SharedPreferences pref1 = getApplicationContext()
								.getSharedPreferences("login_user",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor edt1 = pref1.edit();
						edt1.putString("userId", userid);
						edt1.putString("userName", username);
						edt1.putString("profPic", profpic);
						edt1.commit();
						Log.v("SHARED PREF", "USER ID VALUE" + edt1.toString());

						Toast.makeText(getApplication(), "" + op,
								Toast.LENGTH_SHORT).show();

					} else if (jsonObject.getString("Message")
							.equalsIgnoreCase("Waiting for OTP")) {

						String op = jsonObject.getString("Message");
						String userid = jsonObject.getString("user_id");
						String username = jsonObject.getString("username");
						String profpic = jsonObject.getString("profpic");

						Log.v("status----------->", "" + result);
						// The OTP dialog receives the screen size measured in onCreate and the
						// server's user_id.
						dfragment = new CustomDialogOTP(SignUp.this, height,
								width, userid);
						dfragment.show(fm, "Dialog Fragment");

					} else if (jsonObject
							.getString("Message")
							.equalsIgnoreCase(
									"Email id already exists,please try with different email")) {

						// Shown for the "Email id already exists" reply; the other reply fields
						// are not read in this branch.
						new SweetAlertDialog(SignUp.this,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("Already Registered!")
								.setContentText(
										"Please try with different email id/mobile no")
								.setConfirmText("OK")
								.showCancelButton(false)
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {

												sweetAlertDialog
														.dismissWithAnimation();

											}
										}).show();
					}

				} else {
					Toast.makeText(getApplication(),
							"Its seems you don't have a internet connection",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(SignUp.this, "Error", Toast.LENGTH_SHORT).show();
			}

		}

	}

	// method to perform signup operation using AsyncTask
	public class singup extends AsyncTask<String, String, String> {
		private final static String TAG = "Sign Up";
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(SignUp.this);
			mProgressDialog.setMessage("Signing up... Please wait");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				jsonObject.put("first_name", fName_val);
				jsonObject.put("last_name", lName_val);
				jsonObject.put("email_id", eMail_val);
				jsonObject.put("mobile_number", phNum_val);
				jsonObject.put("password", pwd_val);
				jsonObject.put("confirm_password", cPwd_val);
				jsonObject.put("image", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// create HttpClient
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpResponse response = null;
			String result = "";
			String signUpLink = getResources().getString(R.string.signUpLink);
			HttpPost postRequest = new HttpPost(signUpLink);
			Log.v(TAG, "url===>" + signUpLink);
			try {

				System.out.println("my image path" + picturePath);

				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				String imgpath = "android.resource://com.example.material/drawable/playerpic";
				Uri resourceLocation = Uri.parse(imgpath);

				// getPath of the parsed Uri keeps only the path portion, and that path is used as
				// a filesystem file for the image part.
				File fileImage = new File(resourceLocation.getPath());
				if (fileImage != null) {
					Log.v(TAG, "not null");
				}
				ContentBody cbFile = new FileBody(fileImage, "image/jpg");
				reqEntity.addPart("image",
						new FileBody(new File(resourceLocation.getPath())));
				postRequest.setEntity(reqEntity);
				Log.v(TAG, "image" + cbFile.toString());
				// This StringBody is built without a charset, whereas SignUpAsync passes UTF-8.
				reqEntity.addPart("input",
						new StringBody(jsonObject.toString()));
				Log.v(TAG, "input final" + reqEntity.toString());
				postRequest.setEntity(reqEntity);

				response = httpClient.execute(postRequest);
				InputStream is = response.getEntity().getContent();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						is));
				String output;
				while ((output = br.readLine()) != null) {
					result += output;
				}

				is.close();
				br.close();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			Log.v(TAG, "json result---->" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				// There is no empty-object check here. A reply without Message throws into the
				// catch, which only prints the stack trace and shows no toast.
				if (jsonObject.getString("Message").equalsIgnoreCase(
						"User registered successfully")) {

					String op = jsonObject.getString("Message");
					String userid = jsonObject.getString("user_id");
					String username = jsonObject.getString("username");
					String profpic = jsonObject.getString("profpic");
					Log.v("status----------->", "" + result);

					SharedPreferences pref1 = getApplicationContext()
							.getSharedPreferences("login_user",
									Context.MODE_APPEND);
					SharedPreferences.Editor edt1 = pref1.edit();
					edt1.putString("userId", userid);
					edt1.putString("userName", username);
					edt1.putString("profPic", profpic);
					edt1.commit();
					Log.v("SHARED PREF", "USER ID VALUE" + edt1.toString());

					Toast.makeText(getApplication(), "" + op,
							Toast.LENGTH_SHORT).show();

				} else if (jsonObject.getString("Message").equalsIgnoreCase(
						"Waiting for OTP")) {

					String op = jsonObject.getString("Message");
					String userid = jsonObject.getString("user_id");
					String username = jsonObject.getString("username");
					String profpic = jsonObject.getString("profpic");

					Log.v("status----------->", "" + result);
					dfragment = new CustomDialogOTP(SignUp.this, height, width,
							userid);
					dfragment.show(fm, "Dialog Fragment");

				} else if (jsonObject
						.getString("Message")
						.equalsIgnoreCase(
								"Email id already exists,please try with different email")) {

					new SweetAlertDialog(SignUp.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("Email id already exists")
							.setContentText("Please try with different email")
							.setConfirmText("OK")
							.showCancelButton(false)
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {

											sweetAlertDialog
													.dismissWithAnimation();

										}
									}).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	// On Destroy Activity: a sign-up still running is cancelled, so its reply finds no screen, and
	// its progress dialog closes.
	SignUpAsync signUpAsync;
	/**
	 * Holds the dialog of the running SignUpAsync, set in its onPreExecute. It is nulled here
	 * after being dismissed, so a second onDestroy call does nothing.
	 */
	private Dialog mProgressDialog;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (signUpAsync != null) {
			// cancel(false) does not interrupt the request: doInBackground still finishes, but
			// AsyncTask then calls onCancelled instead of onPostExecute, so the reply is never
			// parsed.
			signUpAsync.cancel(false);
		}

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

	}

	// Go to Main Activity
	public void gotoMainActivity() {
		// finish removes the sign-up screen, so pressing back in MainActivity does not return
		// here.
		Intent i = new Intent(SignUp.this, MainActivity.class);
		startActivity(i);
		finish();
	}

}
