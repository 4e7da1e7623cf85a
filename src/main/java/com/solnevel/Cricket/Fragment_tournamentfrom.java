/*
 * Collects a tournament registration form, validates it on submit, and uploads it with a banner
 * image as a multipart HTTP POST. onCreateView wires the widgets, reads the logged-in user id and
 * sets up the date pickers. Those pickers set the static mPickingFromDate flag, which onDateSet
 * reads to choose which date field to fill. Picking a photo stores picturePath in
 * onActivityResult, and submit refuses to go on until it is set. PerformSubmit copies every field
 * into string fields through EditTextValues; TournamentformAsync reads those strings off the main
 * thread, posts them, and reports the server's Message through dialogs or toasts. Address,
 * latitude and longitude come from static fields on MainActivity, not from this form's widgets.
 */
package com.solnevel.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.pushnotifi.AppPreference;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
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
 * Implements three listeners: ProgressGenerator completion (onComplete), the date picker's result
 * (onDateSet), and view clicks (onClick, used only for the submit button).
 */
public class Fragment_tournamentfrom extends Fragment implements ProgressGenerator.OnCompleteListener, DatePickerDialog.OnDateSetListener,View.OnClickListener{
	TextView tffromDate,tftoDate,uptxt,txtCameraAddImage;
	EditText tfName ,tfEntranceFee,tfCity,tfPhone,
			tfDesc,tfFirstPrize,tfSecondPrize,tfThirdPrize,tfBestBastMan,
			tfBestBowler,tfBestFielder,tfBestAllRounder,tfOver,tfRules;
	/**
	 * Static, so it can be reached without an instance and points at the view from the most recent
	 * onCreateView; the submitted address is read from MainActivity.tourAddress, not from this
	 * text.
	 */
	public static TextView tfAddress;
	Spinner tfBallType,tfBallSpeciality;
	Button submit;
	MainActivity activityReference;
	/**
	 * Shared by every dialog confirm handler below: a tap less than 1000 ms after the last
	 * accepted tap is ignored, e.g. taps at 5000 ms and 5600 ms accept only the first.
	 */
	private long mLastClickTime = 0;
	String userId,tfman_of_match,latitude_val,longitude_val;
	private Uri fileUri;
	private ImageView img;
	/**
	 * Request codes in use: 100 for the camera, 2 for the gallery, 200 for the map screen.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Snapshot strings filled by EditTextValues right before validation and later read by
	 * TournamentformAsync on its worker thread.
	 */
	String picturePath, from, to, tfName_val, tffromDate_val, tftoDate_val, tfEntranceFee_val, tfAddress_val, tfCity_val,
			tfPhone_val, tfDesc_val, tfFirstPrize_val, tfSecondPrize_val, tfThirdPrize_val,status,tfSpBall_val;
	String tfbest_allrounder,tfbest_bowler,tfbest_fielder,tfbest_batsman;
	String tfovers,tfrules,tfball_special;
	DialogFragment dfragment;
	FragmentManager fm;
	File imageFile = null;
	File fileImg =null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mytournament, container, false);
		submit = (Button) view.findViewById(R.id.submit);
		// Icon-font glyphs go on the label views; the input fields get the regular font further
		// down.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
		TextView name = (TextView) view.findViewById(R.id.tname);
		name.setTypeface(font);
		TextView teamname = (TextView) view.findViewById(R.id.from);
		teamname.setTypeface(font);
		TextView bat = (TextView) view.findViewById(R.id.tentrancefees);
		bat.setTypeface(font);
		TextView ball = (TextView) view.findViewById(R.id.txtBallType);
		ball.setTypeface(font);
		TextView ballspc = (TextView) view.findViewById(R.id.txtBallSpeciality);
		ballspc.setTypeface(font);
		TextView address = (TextView) view.findViewById(R.id.Address);
		address.setTypeface(font);
		TextView city = (TextView) view.findViewById(R.id.cityArea);
		city.setTypeface(font);
		TextView phone = (TextView) view.findViewById(R.id.phone);
		phone.setTypeface(font);
		TextView des = (TextView) view.findViewById(R.id.Description);
		des.setTypeface(font);
		TextView FT = (TextView) view.findViewById(R.id.FTrophy);
		FT.setTypeface(font);
		TextView ST = (TextView) view.findViewById(R.id.STrophy);
		ST.setTypeface(font);
		TextView TT = (TextView) view.findViewById(R.id.TTrophy);
		TT.setTypeface(font);
		TextView bestBastman = (TextView) view.findViewById(R.id.txtBestBatsman);
		bestBastman.setTypeface(font);
		TextView bestBowler = (TextView) view.findViewById(R.id.txtBestBowler);
		bestBowler.setTypeface(font);
		TextView bestFielder = (TextView) view.findViewById(R.id.txtBestFielder);
		bestFielder.setTypeface(font);
		TextView bestAllRounder = (TextView) view.findViewById(R.id.txtBestAllRounder);
		bestAllRounder.setTypeface(font);
		TextView txtRules = (TextView) view.findViewById(R.id.txtrules);
		txtRules.setTypeface(font);
		TextView txtOver = (TextView) view.findViewById(R.id.txtTournNumOfOver);
		txtOver.setTypeface(font);
		txtCameraAddImage = (TextView) view.findViewById(R.id.txtCameraAddImage);
		img = (ImageView) view.findViewById(R.id.imgupload);
		tfAddress = (TextView) view.findViewById(R.id.Address1);
		tfName = (EditText) view.findViewById(R.id.tname1);
		tfEntranceFee = (EditText) view.findViewById(R.id.tentrancefees1);
		tfBallType = (Spinner) view.findViewById(R.id.spineerBallType);
		tfBallSpeciality = (Spinner) view.findViewById(R.id.spinnerBallSpeciality);
		tfCity = (EditText) view.findViewById(R.id.cityArea1);
		tfPhone = (EditText) view.findViewById(R.id.phone1);
		tfDesc = (EditText) view.findViewById(R.id.Description1);
		tfFirstPrize = (EditText) view.findViewById(R.id.FTrophy1);
		tfSecondPrize = (EditText) view.findViewById(R.id.STrophy1);
		tfThirdPrize = (EditText) view.findViewById(R.id.TTrophy1);
		tfBestBastMan = (EditText) view.findViewById(R.id.bestBatsman);
		tfBestBowler = (EditText) view.findViewById(R.id.bestBowler);
		tfBestFielder = (EditText) view.findViewById(R.id.bestFielder);
		tfBestAllRounder = (EditText) view.findViewById(R.id.bestAllRounder);
		tfOver = (EditText) view.findViewById(R.id.editTournNumOfOver);
		tfRules = (EditText) view.findViewById(R.id.Rules);
		tffromDate = (TextView) view.findViewById(R.id.from1);
		tftoDate = (TextView) view.findViewById(R.id.from2);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMANOVA-BOLD.OTF");
		Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMA NOVA REGULAR.OTF");
		txtCameraAddImage.setTypeface(typeface);
		tfName.setTypeface(typeface2);
		tfEntranceFee.setTypeface(typeface2);
		tfAddress.setTypeface(typeface2);
		tfCity.setTypeface(typeface2);
		tfPhone.setTypeface(typeface2);
		tfDesc.setTypeface(typeface2);
		tfFirstPrize.setTypeface(typeface2);
		tfSecondPrize.setTypeface(typeface2);
		tfThirdPrize.setTypeface(typeface2);
		// A null userId means nobody is logged in; the form still builds, but a warning dialog is
		// shown over it.
		SharedPreferences shared = getActivity().getSharedPreferences("login_user", Context.MODE_PRIVATE);
		// getting the userId of the logged in user
		userId = (shared.getString("userId", null));
		if(userId!=null){
			Log.v("USERID", ""+userId);
		}else{
			SweetAlertDialog sDialog =  new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
			sDialog.setTitleText("You're not login")
					.setContentText("Please login to fill the tournament match")
					.setConfirmText( "OK")
					.showCancelButton(false)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							// Debounce against double taps, shared through mLastClickTime.
							if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
								return;
							}
							mLastClickTime = SystemClock.elapsedRealtime();
							sweetAlertDialog.dismissWithAnimation();
							getActivity().finish();
						}
					})
					.show();
			// Back on the warning finishes the host activity as well, instead of only closing the
			// dialog.
			sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean handled = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						sDialog.dismiss();
						getActivity().finish();
						handled = true;
					}
					return handled;
				}
			});
		}
		tffromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPickingFromDate = true;
				// The server date is parsed as day-month-year separated by dashes;
				// Integer.parseInt throws on any non-numeric part.
				String[] dateProperties = MainActivity.serverDate.split("-");
				int dd = 0; int mm=0; int yy=0;
				if(dateProperties.length==3){
					dd = Integer.parseInt(dateProperties[0]);
					mm = Integer.parseInt(dateProperties[1]);
					yy = Integer.parseInt(dateProperties[2]);
				}
				Calendar c = Calendar.getInstance();
				// The text holds a 1-based month and Calendar expects a 0-based one, so day 15,
				// month 3 becomes index 2 (March).
				mm= mm -1; // set 0 based month.
				c.set(yy,mm,dd);
				DatePickerDialog dpd = DatePickerDialog.newInstance(
						Fragment_tournamentfrom.this,
						c.get(Calendar.YEAR),
						c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH)
				);
				// The start date can fall between the server's current date and 90 days after it.
				dpd.setMinDate(c);
				//select up to three months forward
				Calendar c1 = Calendar.getInstance();
				c1.set(yy,mm,dd);
				c1.add(Calendar.DATE, 90);
				dpd.setMaxDate(c1);
				dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
			}
		});
		tftoDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// selecting to dates restriction called
				mPickingFromDate = false;
				// The end-date picker opens on the chosen start date and allows up to 60 days
				// after it, so a start date has to be picked first.
				String fromdate = String.valueOf(tffromDate.getText());
				if(fromdate.length()>0){
					String[] dateProperties = fromdate.split("-");
					int dd = 0; int mm=0; int yy=0;
					if(dateProperties.length==3){
						dd = Integer.parseInt(dateProperties[0]);
						mm = Integer.parseInt(dateProperties[1]);
						yy = Integer.parseInt(dateProperties[2]);
					}
					Calendar c = Calendar.getInstance();
					mm= mm -  1; // set 0 based month.
					c.set(yy, mm, dd);
					DatePickerDialog dpd = DatePickerDialog.newInstance(
							Fragment_tournamentfrom.this,
							c.get(Calendar.YEAR),
							c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH)
					);
					dpd.setMinDate(c);
					Calendar c1 = Calendar.getInstance();
					c1.set(yy,mm,dd);
					c1.add(Calendar.DATE, 60);
					dpd.setMaxDate(c1);
					dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
				}else{
					Toast.makeText(getActivity(),"Select From Date First",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Submit is routed to this fragment's own onClick, which checks for a banner first.
		submit.setOnClickListener(this);
		// cmaera open function called
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectImage();
			}
			});
		// cmaera open function called setting to camera textView
		txtCameraAddImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectImage();
			}
			});
		tfAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This fragment's onActivityResult handles only codes 100 and 2; the submitted
				// address and coordinates are read from MainActivity's static fields.
				Intent i = new Intent(getActivity(), MapActivity.class);
				i.putExtra("addmatch", "tournament");
				// setting requestform id to know the request is from where
				startActivityForResult(i,200);
			}
		});
		// setting adpter values to the ballType Spinner
		tfBallType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				String[] CricketBall = getActivity().getResources().getStringArray(R.array.CricketBall);
				String[] SoftBall = getActivity().getResources().getStringArray(R.array.SoftBall);
				if (position == 0) {
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CricketBall);
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					tfBallSpeciality.setAdapter(spinnerArrayAdapter);
				} else if (position == 1) {
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, SoftBall);
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					tfBallSpeciality.setAdapter(spinnerArrayAdapter);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
      return view;
	}
	public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
	/**
	 * Open Alert Dialog using the string Array
	 * camera Options
	 */
	private void selectImage() {
		final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Photo!");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (options[item].equals("Take Photo")) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// start the image capture Intent, when there is a file for the photo
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					if (fileUri != null) {
						intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
					}
				} else if (options[item].equals("Choose from Gallery")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(intent, 2);
				} else if (options[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	// null when no file can be made
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}
	/**
	 * returning image file
	 */
	private static File getOutputMediaFile(int type) {
		// External sdcard location
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Android File Upload");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so picturePath keeps any earlier picture.
		if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				// The camera wrote straight to fileUri, so its path is the picture; inSampleSize 8
				// decodes the preview at one eighth of each side, e.g. 4000x3000 becomes 500x375.
				picturePath = fileUri.getPath();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;
				final Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
				img.setImageBitmap(bitmap);
			}
			else if (requestCode == 2) {
				// The gallery returns a content URI, so the DATA column is queried to turn it into
				// a file path for the upload; loadInBackground runs synchronously here on the
				// calling thread.
				Uri selectedImageUri = data.getData();
				// MEDIA GALLERY
				String[] projection = {MediaStore.Images.Media.DATA};
				android.support.v4.content.CursorLoader cursorLoader = new android.support.v4.content.CursorLoader(getActivity(), selectedImageUri, projection, null, null, null);
				Cursor cursor = cursorLoader.loadInBackground();
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				picturePath = cursor.getString(column_index);
				cursor.close();
				// Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, o);
				// Finds the largest power-of-two scale that keeps both sides at least 200 after
				// the next halving: 1600x1200 halves to 800x600 (scale 2), then 400x300 (scale 4),
				// and stops because 150 < 200, so it decodes at about 400x300.
				final int REQUIRED_SIZE = 200;
				int width_tmp = o.outWidth
						, height_tmp = o.outHeight;
				int scale = 1;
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
				img.setImageBitmap(bm);
			}
		}
	}
	@Override
	public void onComplete() {
		Toast.makeText(getActivity(), R.string.Loading_Complete, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		if(mPickingFromDate == true) {
			tffromDate.setText(dayOfMonth + "-" + (monthOfYear +1)+ "-" + year);
			tftoDate.setText("");
		}
		else if(mPickingFromDate != true) {
			tftoDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
		}
	}

	// Storing values from all the EditText
	public void EditTextValues() {
		status = "0";
		tfName_val = tfName.getText().toString().trim();
		tffromDate_val = tffromDate.getText().toString().trim();
		tftoDate_val = tftoDate.getText().toString().trim();
		tfAddress_val = MainActivity.tourAddress;
		tfCity_val = tfCity.getText().toString().trim();
		tfDesc_val = tfDesc.getText().toString().trim();
		tfEntranceFee_val = tfEntranceFee.getText().toString().trim();
		tfFirstPrize_val = tfFirstPrize.getText().toString().trim();
		tfSecondPrize_val = tfSecondPrize.getText().toString().trim();
		tfThirdPrize_val = tfThirdPrize.getText().toString().trim();
		tfPhone_val = tfPhone.getText().toString().trim();

		tfSpBall_val = tfBallType.getSelectedItem().toString();
		tfman_of_match = tfBestBastMan.getText().toString().trim();
		tfbest_batsman = tfBestBastMan.getText().toString().trim();
		tfbest_bowler = tfBestBowler.getText().toString().trim();
		tfbest_fielder = tfBestFielder.getText().toString().trim();
		tfbest_allrounder= tfBestAllRounder.getText().toString().trim();
		tfovers = tfOver.getText().toString().trim();
		tfrules = tfRules.getText().toString().trim();
		tfball_special = tfBallSpeciality.getSelectedItem().toString();

		// Coordinates come from MainActivity's static fields, alongside the address read above.
		latitude_val = MainActivity.tourLatitude;
		longitude_val = MainActivity.tourLongitude;
	}

	/**
	 * Checks run in order and only the first failure is shown. Third prize, the award fields and
	 * rules are not checked. The task is kept in a field so onDestroy can cancel it.
	 */
	public void PerformSubmit() {
		EditTextValues();
		if (tfName_val.length() == 0) {
			showAlertDialogError( "Please Enter the Tournament Name");
		} else if (tffromDate_val.length() == 0) {
			showAlertDialogError( "Please Select the Starting Date");
		} else if (tftoDate_val.length() == 0) {
			showAlertDialogError( "Please Select the Ending Date");
		} else if (tfEntranceFee_val.length() == 0) {
			showAlertDialogError( "Please Enter the Entrance Fee");
		} else if (tfovers.length() == 0) {
			showAlertDialogError( "Please Enter the Number Overs");
		} else if (tfAddress_val.equalsIgnoreCase("null")) {
			showAlertDialogError( "Please Enter the Address");
		} else if (tfCity_val.length() == 0) {
			showAlertDialogError( "Please Enter the City");
		} else if (tfPhone_val.length() != 10) {
			showAlertDialogError( "Please Enter the Valid Phone Number");
		} else if (tfDesc_val.length() == 0) {
			showAlertDialogError( "Please Enter the Features");
		} else if (tfFirstPrize_val.length() == 0) {
			showAlertDialogError( "Please Enter the Winner Price");
		} else if (tfSecondPrize_val.length() == 0) {
			showAlertDialogError( "Please Enter the Runner prize");
		} else {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			boolean isConnected = cd.isConnectingToInternet();
			if (isConnected == true) {
				// A new task is created on each valid submit, since an AsyncTask can run only
				// once.
				tournamentformAsync = new TournamentformAsync(getActivity());
				tournamentformAsync.execute();
			}
			else {
				showAlertDialogWarning("No Internet Connection!","Your Internet connection seems to be offline");
			}
		}
	}

	/**
	 * Shows the validation message with a debounced OK that only closes the dialog.
	 */
	public void showAlertDialogError( String errorMsg) {
		SweetAlertDialog sDialog =  new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
		sDialog.setTitleText("Error")
				.setContentText(errorMsg)
				.setConfirmText( "OK")
				.showCancelButton(false)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
							return;
						}
						mLastClickTime = SystemClock.elapsedRealtime();
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.show();
	}

	// No internet Connection
	public void showAlertDialogWarning(String title, String errorMsg) {
		SweetAlertDialog sDialog =  new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
		sDialog.setTitleText(title)
				.setContentText(errorMsg)
				.setConfirmText( "OK")
				.showCancelButton(false)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
							return;
						}
						mLastClickTime = SystemClock.elapsedRealtime();
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.show();
	}

	// Success Alert Dialog
	public void showAlertDialogSuccess(String title, String successMsg) {
		SweetAlertDialog sDialog =  new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
		sDialog.setTitleText(title)
				.setContentText(successMsg)
				.setConfirmText("OK")
				.showCancelButton(false)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
							return;
						}
						MainActivity act = (MainActivity) getActivity();
						act.new Load_All_Matches(new FragmentMymatches()).execute();
						act.funChangeTitle("My Matches");
						mLastClickTime = SystemClock.elapsedRealtime();
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.submit:
					if (picturePath != null) {
						PerformSubmit();
					} else {
						SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
						sDialog.setTitleText("Error")
								.setContentText("Please Upload Tournament Banner")
								.setConfirmText("OK")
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
				break;
		}
	}
	// true while picking the start date, false while picking the end date
	static boolean mPickingFromDate = true;
	TournamentformAsync tournamentformAsync;

	/**
	 * A post still running when the screen goes is cancelled, so its reply finds no screen, and its
	 * progress dialog closes.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tournamentformAsync != null) {
			// With false, a running HTTP call is not interrupted; the server may still receive the
			// post.
			tournamentformAsync.cancel(false);
			tournamentformAsync.dialog.dismiss();
		}
	}

	// Asyntask for Sending values to Web API through JSON format
	public class TournamentformAsync extends AsyncTask<String, String, String> {

		private static final String TAG = "TOURNAMENT FORM";

		ProgressDialog dialog;
		Context mcontext;
		public TournamentformAsync(FragmentActivity activity) {
			// Kept for AppPreference, which reads the device token in doInBackground.
			mcontext = activity;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An indeterminate progress dialog that stays up until onPostExecute or onDestroy
			// dismisses it.
			dialog = ProgressDialog.show(getActivity(),
					"Please wait ...", "", true);

		}
		@Override
		protected String doInBackground(String... arg0) {

			JSONObject tournJObj = null;

			try {
				// Device Token
				AppPreference appPrefernece = new AppPreference(mcontext);
				// json object for Tournform
				tournJObj = new JSONObject();
						tournJObj.put("tournament_name", tfName_val);
						tournJObj.put("from_date", tffromDate_val);
						tournJObj.put("to_date", tftoDate_val);
						tournJObj.put("entrance_fees", tfEntranceFee_val);
						tournJObj.put("balltype", tfSpBall_val);
						tournJObj.put("address", tfAddress_val);
						tournJObj.put("city_area", tfCity_val);
						tournJObj.put("phone_number", tfPhone_val);
						tournJObj.put("description", tfDesc_val);
						tournJObj.put("first_prize", tfFirstPrize_val);
						tournJObj.put("second_prize", tfSecondPrize_val);
						tournJObj.put("third_prize", tfThirdPrize_val);
						tournJObj.put("status", status);
						tournJObj.put("user_id", userId);
						tournJObj.put("latitude", latitude_val);
						tournJObj.put("longitude", longitude_val);
						// The device token is read from AppPreference with the Context passed to
						// the constructor.
						tournJObj.put("device_token", appPrefernece.getString(AppPreference.StringKeys.DEVICE_TOKEN));
						tournJObj.put("man_of_match", tfman_of_match);
						tournJObj.put("best_batsman", tfbest_batsman);
						tournJObj.put("best_bowler", tfbest_bowler);
						tournJObj.put("best_fielder", tfbest_fielder);
						tournJObj.put("best_allrounder", tfbest_allrounder);
						tournJObj.put("overs", tfovers);
						tournJObj.put("rules", tfrules);
						tournJObj.put("ball_special", tfball_special);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.v(TAG, "Json object===>" + tournJObj.toString());

			// Http Request calling
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// The endpoint URL comes from the tourformlink string resource.
			String tourformurl = getResources().getString(R.string.tourformlink);
			HttpPost request = new HttpPost(tourformurl);
			Log.v(TAG, "url===>" + tourformurl);

			String result = "";

			try {
				System.out.println("my image path" + picturePath);
				MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

				fileImg = new File(picturePath);
				if(fileImg != null){
					Log.v(TAG,"not null");
				}

				// cbFile is only logged; the part actually sent under "image" is a separate
				// FileBody built without an explicit MIME type.
				ContentBody cbFile = new FileBody(fileImg, "image/jpg");
				mpEntity.addPart("image", new FileBody(new File(picturePath)));
				request.setEntity(mpEntity);

				Log.v(TAG,"image"+cbFile);
				// The JSON travels as a UTF-8 text part named "input" next to the image.
				mpEntity.addPart("input",new StringBody(tournJObj.toString(), Charset.forName("UTF-8")));

				Log.v(TAG, tournJObj.toString());

				Log.v(TAG,"input final"+mpEntity.toString());

				// Sets the same entity object again, now holding both parts.
				request.setEntity(mpEntity);
				HttpResponse response = httpclient.execute(request);
				HttpEntity resEntity = response.getEntity();
				InputStream in = resEntity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				// Lines are joined with no separator, which is harmless for the single JSON object
				// parsed later.
				while ((line = reader.readLine()) != null) {
					result += line;
				}
				in.close();
				reader.close();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, releasing the client's connections.
				httpclient.getConnectionManager().shutdown();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			dialog.dismiss();
			Log.v(TAG, "json result---->" + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("Message").equalsIgnoreCase("Tournament match registered successfully")){
					// Success opens the dialog whose OK loads My Matches.
					showAlertDialogSuccess("Tournament Added","Tournament Verification process Takes 4 to 5 hours");

				} else if(jsonObject.getString("Message").equalsIgnoreCase("Please Enter all Values")){
					Toast.makeText(getActivity(), "Please Enter all Values", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
