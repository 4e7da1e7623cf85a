/*
 * Lets a logged-in user fill in or edit a cricket player profile, optionally with a cropped photo,
 * and submits it to the server. onCreateView pre-fills the form from the "login_user" preferences
 * and wires the buttons. Picking a photo runs camera or gallery, then the crop activity, and
 * onActivityResult turns the cropped bitmap into the file held in mediaFile. PerformSubmit copies
 * the inputs into fields and checks them, then PlayerformAsync posts them as JSON (multipart when
 * mediaFile is set). The reply either saves the profile back into the same preferences or opens
 * the OTP dialog.
 */
package com.solnevel.Cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.Display;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnevel.Utils.ConnectionDetector;
import com.solnevel.Utils.HttpUtils;
import com.solnevel.pushnotifi.AppPreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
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
 * Fragment whose fields carry state between callbacks: the form values copied by EditTextValues,
 * the photo paths set during the pick and crop steps, and the screen size passed on to the OTP
 * dialog.
 */
public class FragmentPlayerForm extends Fragment {
	/**
	 * Snapshot of the inputs taken by EditTextValues on the UI thread and read later by
	 * PlayerformAsync on its worker thread; image1 and special_type come from preferences instead.
	 */
	String picturePath, speciality, pName_val, pTeam_val, pAddress_val, pCity_val,
			pPhone_val, pSkill_val,typeSpeciality,pAge_val,status,image1,special_type;
	String userId;
	EditText pName, pTeam,pAge, pAddress, pCity, pPhone, pSkill;
	Button Psubmit;
	File imageFile = null;
	File mediaFile;
	/**
	 * Only LOAD_IMAGE_GALLARY is used as a request code here; onActivityResult tells results apart
	 * by code, so it must stay distinct from 100 and 1010.
	 */
	protected int LOAD_IMAGE_CAMERA = 0;
	protected int CROP_IMAGE = 1;
	protected int LOAD_IMAGE_GALLARY = 2;
	
	/**
	 * Request code for the camera capture whose result onActivityResult passes on to the crop
	 * step.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
	public static final int MEDIA_TYPE_IMAGE = 1;

	private Uri fileUri; // file url to store image/video

	private ImageView img;

	/**
	 * Screen size in pixels, read in onCreateView and passed to CustomPlayerOTP; both stay 0 on
	 * systems older than HONEYCOMB_MR2, where getSize is skipped.
	 */
	int width,height;
	 Bitmap thePic;
	 private Uri picUri;
	private static final String TAG = "error";
	FragmentManager fm;
	DialogFragment dfragment;
	Spinner pSpinnerBall, pSpinnerSpecType;
	TextView uploadImage;
	 DisplayImageOptions options;
	 String special;
	/**
	 * Request code for the crop activity; its result carries the cropped bitmap in the "data"
	 * extra.
	 */
	final int PIC_CROP = 1010;
	/**
	 * Shared by every confirm button in this fragment: a tap within 1000 ms of the last accepted
	 * tap is ignored.
	 */
	private long mLastClickTime = 0;
	final int CAMERA_CAPTURE = 1;
	final int CROP_PIC = 2;
	boolean ispath;
	
	public FragmentPlayerForm() {
	}
	
	/**
	 * Builds the form, restores saved values, and shows a blocking dialog when no user is stored,
	 * since submitting needs the userId.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_player,
				container, false);
		 // Kept for showing the OTP dialog fragment after a submit.
		 fm = getActivity().getSupportFragmentManager();
		
		options=new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.loading) // resource or drawable
		 .showImageForEmptyUri(R.drawable.failed) // resource or drawable
		 .showImageOnFail(R.drawable.failed) // resource or drawable
		 .cacheInMemory(true) .cacheOnDisk(true) .considerExifParams(true) .build();
		 Display display = getActivity().getWindowManager().getDefaultDisplay();
		   Point size = new Point ();

		   // Display.getSize needs API 13 or higher; below that width and height keep their
		   // default 0.
		   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {

		      display.getSize(size);
		      width = size.x;
		      height = size.y;

		   }
		img = (ImageView) view.findViewById(R.id.imgProject);
		uploadImage = (TextView) view.findViewById(R.id.txtCameraAddImage);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fontawesome-webfont.ttf");
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setTypeface(font);
		TextView teamname = (TextView) view.findViewById(R.id.teamname);
		teamname.setTypeface(font);
		TextView bat = (TextView) view.findViewById(R.id.batsman);
		bat.setTypeface(font);
		TextView address = (TextView) view.findViewById(R.id.Address);
		address.setTypeface(font);
		TextView city = (TextView) view.findViewById(R.id.cityArea);
		city.setTypeface(font);
		TextView phone = (TextView) view.findViewById(R.id.phone);
		phone.setTypeface(font);
		TextView des = (TextView) view.findViewById(R.id.skill);
		des.setTypeface(font);
		TextView age = (TextView) view.findViewById(R.id.txt_player_age);
		age.setTypeface(font);
		TextView typeSp = (TextView) view.findViewById(R.id.speciality_type1);
		typeSp.setTypeface(font);
		
		
		
		pName = (EditText) view.findViewById(R.id.name1);
		pTeam = (EditText) view.findViewById(R.id.teamname1);
		pSpinnerBall = (Spinner) view.findViewById(R.id.batsman1);
		pSpinnerSpecType = (Spinner) view.findViewById(R.id.speciality_type);
		pAddress = (EditText) view.findViewById(R.id.Address1);
		pCity = (EditText) view.findViewById(R.id.cityArea1);
		pPhone = (EditText) view.findViewById(R.id.phone1);
		pSkill = (EditText) view.findViewById(R.id.skill1);
		pAge = (EditText)view.findViewById(R.id.player_age);
		
		// Loading Font Face
		Typeface typeface = Typeface.createFromAsset(getActivity()
				.getAssets(), "PROXIMANOVA-BOLD.OTF");
		

		// Loading Font Face
		Typeface type = Typeface.createFromAsset(getActivity()
				.getAssets(), "PROXIMA NOVA REGULAR.OTF");
		
		uploadImage.setTypeface(typeface);
		pName.setTypeface(type);
		pTeam.setTypeface(type);
		pAddress.setTypeface(type);
		pCity.setTypeface(type);
		pPhone.setTypeface(type);
		pSkill.setTypeface(type);
		pAge.setTypeface(type);
		// Each choice of the main speciality replaces the list of the second spinner: position 0
		// loads batsman types, 1 bowler types, 2 all-rounder types.
		pSpinnerBall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
 
	         @Override
	         public void onItemSelected(AdapterView<?> arg0, View arg1,
	                 int position, long id) {
	         	String[] batsman = getActivity().getResources()
	 					.getStringArray(R.array.batsmanSpeciality);
	 			String[] bowler = getActivity().getResources().getStringArray(
	 					R.array.bowlerSpeciality);
	 			String[] allrounder = getActivity().getResources()
	 					.getStringArray(R.array.allrounderSpeciality);

	 			// Positions follow the order of the spinnerItems array that the restore loop below
	 			// matches against.
	 			if (position == 0) {
	 				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
	 						getActivity(), android.R.layout.simple_spinner_item,
	 						batsman);
	 				spinnerArrayAdapter
	 						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 				pSpinnerSpecType.setAdapter(spinnerArrayAdapter);

	 			}

	 			else if (position == 1) {
	 				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
	 						getActivity(), android.R.layout.simple_spinner_item,
	 						bowler);
	 				spinnerArrayAdapter
	 						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 				pSpinnerSpecType.setAdapter(spinnerArrayAdapter);
	 			} else if (position == 2) {
	 				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
	 						getActivity(), android.R.layout.simple_spinner_item,
	 						allrounder);
	 				spinnerArrayAdapter
	 						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 				pSpinnerSpecType.setAdapter(spinnerArrayAdapter);
	 			}
	 			// The saved type is selected again when the list just set holds it.
	 			int savedType = ((ArrayAdapter<String>) pSpinnerSpecType.getAdapter()).getPosition(special_type);
	 			if (savedType >= 0) {
	 				pSpinnerSpecType.setSelection(savedType);
	 			}
 
	         }
 
	         @Override
	         public void onNothingSelected(AdapterView<?> arg0) {
	         	
	         }
	     });

		// Button
		Psubmit = (Button) view.findViewById(R.id.submit);
		

		Psubmit.setTypeface(type);

		// Profile values saved after a successful submit or at login are read back from the same
		// "login_user" file the reply handler writes.
		SharedPreferences shared = getActivity().getSharedPreferences("login_user",
				Context.MODE_PRIVATE);
		// null here means no one is logged in and triggers the dialog further down.
		userId = shared.getString("userId", null);
		Log.v("USERID", userId + "");
		
		String player_name = shared.getString("playername", "");
		String player_team_name = shared.getString("teamname", "");
		String player_address = shared.getString("address", "");
		String player_city_area = shared.getString("city_area", "");
		String player_phone_number= shared.getString("phone_number", "");
		String player_skills = shared.getString("skills", "");
		String player_age = shared.getString("age", "");
		String player_status = shared.getString("status", "");
		
		
		
		// A value counts as missing when empty or when it is the literal text "null", compared
		// ignoring case, so such values leave the field blank.
		if (!player_name.equalsIgnoreCase("null") && !player_name.equalsIgnoreCase(""))
		         pName.setText(player_name);
		if (!player_team_name.equalsIgnoreCase("null") && !player_team_name.equalsIgnoreCase(""))
	         pTeam.setText(player_team_name);
		if (!player_address.equalsIgnoreCase("null") && !player_address.equalsIgnoreCase(""))
	         pAddress.setText(player_address);
		if (!player_city_area.equalsIgnoreCase("null") && !player_city_area.equalsIgnoreCase(""))
	         pCity.setText(player_city_area);
		if (!player_phone_number.equalsIgnoreCase("null") && !player_phone_number.equalsIgnoreCase(""))
	         pPhone.setText(player_phone_number);
		if (!player_skills.equalsIgnoreCase("null") && !player_skills.equalsIgnoreCase(""))
	         pSkill.setText(player_skills);
		if(!player_age.equalsIgnoreCase("null") && !player_age.equalsIgnoreCase(""))
		     pAge.setText(player_age);
		// status is sent back unchanged on submit and defaults to "1" when none is stored.
		if(!player_status.equalsIgnoreCase("null") && !player_status.equalsIgnoreCase(""))
		     status=player_status;
		else
			status="1";
		
		special = shared.getString("speciality", null);
		special_type = shared.getString("special_type", null);
		
		// Restores both spinners: the stored speciality picks the main item and its type list,
		// then the stored type is selected in that list.
		if(special!=null)
		{
		String[] array = getActivity().getResources().getStringArray(R.array.spinnerItems);
		String[] batsman = getActivity().getResources().getStringArray(R.array.batsmanSpeciality);
		String[] bowler = getActivity().getResources().getStringArray(R.array.bowlerSpeciality);
		String[] allrounder = getActivity().getResources().getStringArray(R.array.allrounderSpeciality);
		String[] special_array=new String[0];
	    // Matching ignores case; if no item matches, both spinners keep their defaults and the
	    // type is left to the listener.
	    for(int i=0;i<array.length;i++)
	    {  
	    	if(array[i].equalsIgnoreCase(special))
	    	{
	    		pSpinnerBall.setSelection(i);
	    		if (i == 0) {
	    			special_array=batsman;
		 			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		 					getActivity(), android.R.layout.simple_spinner_item,
		 					batsman);
		 			spinnerArrayAdapter
		 					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 			pSpinnerSpecType.setAdapter(spinnerArrayAdapter);
		 			

		 		}
	    		else if (i == 1) {
	    			special_array=bowler;
		 			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		 					getActivity(), android.R.layout.simple_spinner_item,
		 					bowler);
		 			spinnerArrayAdapter
		 					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 			pSpinnerSpecType.setAdapter(spinnerArrayAdapter);

		 		}
	    		else if (i == 2) {
	    			special_array=allrounder;
		 			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		 					getActivity(), android.R.layout.simple_spinner_item,
		 					allrounder);
		 			spinnerArrayAdapter
		 					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 			pSpinnerSpecType.setAdapter(spinnerArrayAdapter);

		 		}
	    		// Example: speciality "Bowler" at index 1 loads the bowler list, and a stored type
	    		// equal to its third entry selects j = 2.
	    		if(special_type!=null)
	    		{
	    			for(int j=0;j<special_array.length;j++)
	    			{
	    				if(special_array[j].equalsIgnoreCase(special_type))
	    				{
	    					pSpinnerSpecType.setSelection(j);
	    				}   				
	    			}
	    		}
	    	}  		
	    }
		}

		//image load
		 String photoLink=getActivity().getResources().getString(R.string.photoLink);

		// Shows the stored profile image from photoLink plus the saved name, with the loading and
		// failed placeholders built above.
		ImageLoader.getInstance().displayImage((photoLink+shared.getString("image",null)),img,options);
		 // image1 is sent in the submit JSON so the server keeps the current picture name when no
		 // new file is uploaded.
		 image1=shared.getString("image",null);
		// Without a stored user the only way out is to close the host activity, through either OK
		// or Back.
		if(userId==null)
		{
			
			// Initailly show alert dialog.
			 SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
		        sDialog.setTitleText("You're not login")
		                .setContentText("Please login to fill the profile")
		                .setConfirmText("OK")
		                .showCancelButton(false)
		                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
		                    @Override
		                    public void onClick(SweetAlertDialog sweetAlertDialog) {
		                        // Ignores a second tap within one second so finish() is not called
		                        // twice.
		                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
		                            return;
		                        }
		                        mLastClickTime = SystemClock.elapsedRealtime();
		                        sweetAlertDialog.dismissWithAnimation();
		                        getActivity().finish();
		                    }
		                })
		                .show();
		 
		        
		        // Back is handled here because the dialog has no cancel button; the key is
		        // consumed so the default handling does not run as well.
		        sDialog.setOnKeyListener( new DialogInterface.OnKeyListener()
		        {
		            @Override
		            public boolean onKey( DialogInterface dialog , int keyCode , KeyEvent event )
		            {
		                if ( keyCode == KeyEvent.KEYCODE_BACK)
		                {
		                	sDialog.dismiss();
		                	getActivity().finish();
		                    return true;
		                }
		                return false;
		            }
		        });
			
		}
		
		// Validation and upload both run from PerformSubmit; tapping the picture or the upload
		// text opens the same photo chooser.
		Psubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PerformSubmit();

			}
		});
		uploadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectImage();
				
				
			}
		});
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				selectImage();

			}
		});
		return view;
	}

	/**
	 * Offers camera, gallery or cancel; the pick result comes back through onActivityResult, which
	 * then starts the crop step.
	 */
	private void selectImage() {
		final CharSequence[] options = { "Take Photo", "Choose from Gallery",
				"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Photo!");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Items are told apart by their text, so these labels must match the ones in the
				// options array.
				if (options[item].equals("Take Photo")) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes to EXTRA_OUTPUT and returns no image data. fileUri has to
					// stay in the field until onActivityResult can hand it to the crop step.
					// Without a file the camera is not opened.
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					if (fileUri != null) {
						intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						startActivityForResult(intent,
								CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
					}

				} else if (options[item].equals("Choose from Gallery")) {
					// The gallery result is a content URI; onActivityResult resolves it to a file
					// path through the MediaStore DATA column.
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					intent.setType("image/*");

					startActivityForResult(intent, LOAD_IMAGE_GALLARY);
				} else if (options[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	/**
	 * Creating file uri to store image/video; null when no file can be made
	 */
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * returning image / video
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Android File Upload");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// When the folder can neither be found nor created, callers get null and the camera is
			// not opened.
			if (!mediaStorageDir.mkdirs()) {
				
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE makes a file name; any other type returns null.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}
		// The name has second precision, for example IMG_ plus date and time plus ".jpg"; the file
		// itself is created later by the camera.
		return mediaFile;

		
	}
	/**
	 * Starts the system crop action on the picked image; its result comes back as PIC_CROP.
	 */
	private void performCrop(Uri uri) {
		// take care of exceptions
		try {
			// call the standard crop action intent (the user device may not
			// support it)
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			// indicate image type and Uri
			cropIntent.setDataAndType(uri, "image/*");
			// set crop properties
			// indicate aspect of desired crop
			cropIntent.putExtra("crop", "true");
			// Aspect 1 to 1 with a 256 by 256 output gives a small square bitmap, small enough to
			// come back inside the result intent.
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			// indicate output X and Y
			cropIntent.putExtra("outputX", 256);
			cropIntent.putExtra("outputY", 256);
			// retrieve data on return
			cropIntent.putExtra("return-data", true);
			// start the activity - we handle returning in onActivityResult
			startActivityForResult(cropIntent, PIC_CROP);
		}
		// respond to users whose devices do not support the crop action
		catch (ActivityNotFoundException anfe) {
			// display an error message
			String errorMessage = "Whoops - your device doesn't support the crop action!";
			// With no crop activity there is no PIC_CROP result, so storeImage is not reached and
			// mediaFile keeps its earlier value.
			Toast toast = Toast.makeText(getActivity(), errorMessage,
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * Handles three results in turn: camera capture and gallery pick both start the crop step and
	 * show a preview, and the crop result becomes the file to upload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving the preview and mediaFile as they were.
		if (resultCode == Activity.RESULT_OK) {

			// fileUri was set in selectImage before the camera started; the camera wrote the photo
			// to that path.
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				performCrop(fileUri);
				// picturePath is kept so later steps can decode the original image from disk.
				picturePath = fileUri.getPath();

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 8 decodes one pixel in eight per side, for example 4000 by 3000
				// becomes 500 by 375, enough for a preview.
				options.inSampleSize = 8;
				Bitmap bm = BitmapFactory.decodeFile(picturePath, options);
				img.setImageBitmap(bm);
			}
			if (requestCode == LOAD_IMAGE_GALLARY) {

				// The picked item's URI, resolved through a cursor on the DATA column to a file
				// path that BitmapFactory can read.
				Uri selectedImageUri = data.getData();
				String[] projection = { MediaStore.MediaColumns.DATA };
				CursorLoader cursorLoader = new CursorLoader(getActivity(),
						selectedImageUri, projection, null, null, null);
				// loadInBackground runs the query right away on this thread and returns the
				// cursor.
				Cursor cursor = cursorLoader.loadInBackground();
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				cursor.moveToFirst();
				picturePath = cursor.getString(column_index);
				cursor.close();
				performCrop(selectedImageUri);

				// read only the image bounds to pick a sample size
				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// With inJustDecodeBounds set, this call only fills in outWidth and outHeight and
				// returns no bitmap. It has to be reset before the real decode below.
				bmpFactoryOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, bmpFactoryOptions);
				int width = bmpFactoryOptions.outWidth;
				int height = bmpFactoryOptions.outHeight;

				// Halves both sides while each half stays at least 200 pixels. Example: 1600 by
				// 1200 goes to 800 by 600 (size 2), then 400 by 300 (size 4); the next half of 300
				// is 150, below 200, so the loop stops at 4.
				int inSampleSize = 1;
				while (true) {
					if (width / 2 < 200 || height / 2 < 200) {
						break;
					}
					width /= 2;
					height /= 2;
					inSampleSize *= 2;
				}
				// Reset of inJustDecodeBounds makes the next call return a real bitmap, decoded at
				// the sample size just found.
				bmpFactoryOptions.inSampleSize = inSampleSize;
				bmpFactoryOptions.inJustDecodeBounds = false;

				Bitmap bm = BitmapFactory.decodeFile(picturePath,
						bmpFactoryOptions);
				img.setImageBitmap(bm);
			}
			else if (requestCode == PIC_CROP) {
                
		        //get the returned data
				if(null!=data){
					// The crop activity puts its bitmap in the extras under "data" because
					// return-data was set to true.
					Log.v("data", ""+data.getData());
				   Bundle extras = data.getExtras();
		        //get the cropped bitmap
				thePic = extras.getParcelable("data");
		        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			    bmpFactoryOptions.inSampleSize = 8;
		        Bitmap bm = BitmapFactory.decodeFile(picturePath, bmpFactoryOptions);
		        // The cropped square replaces the preview, then storeImage writes it to a file and
		        // sets mediaFile, which the upload sends.
		        img.setImageBitmap(thePic);
		        storeImage(thePic);
		        System.out.println("thepick"+thePic);
				}
		    }
			

			
		}
	}
	
	/**
	 * Writes the bitmap to a new app-specific file. Failures are logged and clear mediaFile, so the
	 * submit then goes out without a file.
	 */
	private void storeImage(Bitmap image) {
	    // The helper also stores the new path in mediaFile, so the field is set before any bytes
	    // are written.
	    File pictureFile = getOutputMediaFile();
	    if (pictureFile == null) {
	        Log.d(TAG,
	                "Error creating media file, check storage permissions: ");
	        return;
	    } 
	    try {
	        FileOutputStream fos = new FileOutputStream(pictureFile);
	        // Writes PNG data at quality 90, which PNG ignores since it is lossless, into the file
	        // named by getOutputMediaFile.
	        image.compress(Bitmap.CompressFormat.PNG, 90, fos);
	        fos.close();
	    } catch (FileNotFoundException e) {
	        Log.d(TAG, "File not found: " + e.getMessage());
	        // Clearing mediaFile makes PlayerformAsync take the JSON-only path instead of
	        // uploading a missing file.
	        mediaFile = null;
	    } catch (IOException e) {
	        Log.d(TAG, "Error accessing file: " + e.getMessage());
	        mediaFile = null;
	    }  
	}
	
	/**
	 * Picks the upload file in an app folder on external storage and records it in mediaFile and
	 * ispath as a side effect.
	 */
	private File getOutputMediaFile() {
	    File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
	              +"/Android/data/"
	              + getActivity().getPackageName()
	              + "/Files");

	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        if (! mediaStorageDir.mkdirs()){
	            return null;
	        }
	    } 
	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
	     // The timestamp has minute precision, so two crops within the same minute use the same
	     // name and the second overwrites the first.
	     String mImageName="MI_"+ timeStamp +".jpg";
	     mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
	     ispath=true;			
	     System.out.println("media image path"+mediaFile);
	     return mediaFile;
	      
	}

	// this method is used to get values of edittext in local variables
		public void EditTextValues() {
			// Spinner texts are taken as shown; the second spinner has an adapter once the first
			// spinner's listener has run.
			speciality = pSpinnerBall.getSelectedItem().toString();
			typeSpeciality=pSpinnerSpecType.getSelectedItem().toString();
			pName_val = pName.getText().toString().trim();
			pTeam_val = pTeam.getText().toString().trim();
			pAddress_val = pAddress.getText().toString().trim();
			pCity_val = pCity.getText().toString().trim();
			pPhone_val = pPhone.getText().toString().trim();
			pSkill_val = pSkill.getText().toString().trim();
			pAge_val = pAge.getText().toString().trim();
		}

		// this method is used to perform submit action.
		public void PerformSubmit() {
			// The values are copied first because the checks below and the async task read the
			// fields, not the views.
			EditTextValues();

			// Checks run in order and only the first failure is shown; skills are never checked
			// and may be empty.
			if (pName_val.length() == 0) {
				showAlertDialogError("Please Enter the Valid Name");
		     } else if (pTeam_val.length() == 0) {
				showAlertDialogError("Please Enter the Team Name");
			}else if (pAge_val.length() != 2) {
				showAlertDialogError("Please Enter the Valid Age");
			} else if (pAddress_val.length() == 0) {
				showAlertDialogError("Please Enter the Address");
			} else if (pCity_val.length() == 0) {
				showAlertDialogError("Please Enter the City");
			} else if (pPhone_val.length() != 10) {
				showAlertDialogError("Please Enter the Valid Phone Number");
			} else {
				// The request is sent only when a connection is reported; otherwise a warning is
				// shown and nothing is sent.
				ConnectionDetector cd = new ConnectionDetector(getActivity());
				if (cd.isConnectingToInternet()) {
					new PlayerformAsync().execute();
				} else {
					showAlertDialogWarning("No Internet Connection!",
							"Your Internet connection seems to be offline");
				}
			}
		}

		// this method shows the error messages
		public void showAlertDialogError(String errorMsg) {
			// Error dialog with a single OK that dismisses itself, using the shared one-second tap
			// guard.
			new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
					.setTitleText("Error").setContentText(errorMsg)
					.setConfirmText("OK").showCancelButton(false)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
								return;
							}
							mLastClickTime = SystemClock.elapsedRealtime();
							sDialog.dismissWithAnimation();

						}
					}).show();
		}
		
		// this method shows the warning messages
		public void showAlertDialogWarning(String title, String errorMsg) {
			// Same as the error dialog but in warning style, with a caller-given title.
			SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(),
					SweetAlertDialog.WARNING_TYPE);
			sDialog.setTitleText(title).setContentText(errorMsg)
					.setConfirmText("OK").showCancelButton(false)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
								return;
							}
							mLastClickTime = SystemClock.elapsedRealtime();
							sDialog.dismissWithAnimation();

						}
					}).show();
		}

		// implementing asynchronous task
		public class PlayerformAsync extends AsyncTask<String, String, String> {
			private static final String TAG = "PLAYER FORM";
			/**
			 * Shown in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the
			 * form stays blocked until the reply arrives.
			 */
			ProgressDialog dialog;
			

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = ProgressDialog.show(getActivity(),
						"Please wait ...", "", true);
			}

			@Override
			protected String doInBackground(String... arg0) {
				JSONObject jsonobj = null;
				// The server address comes from a string resource; the JSON-only branch reads it
				// again.
				String playerformlink = getResources().getString(
						R.string.playerformLink);

				try {
					// The object is created first inside the try, so a later put failure still
					// leaves a non-null object to log and send.
					jsonobj = new JSONObject();
					 Context mcontext=getActivity();
					 AppPreference _appPreference = new AppPreference(mcontext);
					jsonobj.put("playername", pName_val);
					jsonobj.put("age",pAge_val);
					jsonobj.put("user_id", userId);
					Log.v(TAG, "Json USERID===>" + userId);
					jsonobj.put("teamname", pTeam_val);
					jsonobj.put("address", pAddress_val);
					jsonobj.put("city_area", pCity_val);
					jsonobj.put("phone_number", pPhone_val);
					jsonobj.put("skills", pSkill_val);
					jsonobj.put("speciality", speciality);
					jsonobj.put("status", status);
					jsonobj.put("image", image1);
					jsonobj.put("speciality_type", typeSpeciality);
					// The device token stored by AppPreference goes with the profile, read on this
					// worker thread.
					jsonobj.put("device_token",
							_appPreference.getString(AppPreference.StringKeys.DEVICE_TOKEN));	

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.v(TAG, "Json object===>" + jsonobj.toString());
				DefaultHttpClient Client = new DefaultHttpClient();
				 String SetServerString = "";
			       // Create http clident object to send request to server
			        HttpPost Post = new HttpPost(playerformlink);
			       
				Log.v(TAG, "url===>" + playerformlink);
				try {
					System.out.println("my image path" + mediaFile);
					MultipartEntity reqEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					// With a file from the crop step the request is multipart with an "image" file
					// part and an "input" part holding the JSON; without one the JSON alone goes
					// through HttpUtils.makeRequest.
					if (mediaFile != null) {
						File fileImg = new File(mediaFile.toString());

						if (fileImg != null) {
							Log.v(TAG, "not null");
							ContentBody cbFile = new FileBody(fileImg,
									"image/jpg");
							reqEntity.addPart("image", new FileBody(new File(
			                         mediaFile.toString())));

							Post.setEntity(reqEntity);
							Log.v(TAG, "imagetag" + cbFile);
						}
						// The JSON travels as a UTF-8 text part named "input" next to the image
						// part.
						reqEntity.addPart("input",
								new StringBody(jsonobj.toString(), Charset.forName("UTF-8")));
						Log.v(TAG, jsonobj.toString());
						Log.v(TAG, "input final" + reqEntity.toString());
						Post.setEntity(reqEntity);
						HttpResponse response = Client.execute(Post);
		                HttpEntity Content = response.getEntity();
		                InputStream EntityContent = Content.getContent();
		                BufferedReader Buffer = new BufferedReader(new InputStreamReader(EntityContent));
		                String Line;
		                // Lines are joined without separators, which keeps a one-line JSON reply
		                // intact.
		                while ((Line = Buffer.readLine()) != null)
		                {
		                    SetServerString = SetServerString + Line;
		                }
		                EntityContent.close();
		                Buffer.close();				} else {
						
						String url = getResources().getString(R.string.playerformLink);
				        SetServerString = HttpUtils.makeRequest(url,jsonobj.toString());
						

				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			}catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				// The client's connections are shut down in every case, even on the JSON-only path
				// where it is not used.
				Client.getConnectionManager().shutdown();
			}
				 // An empty string comes back when the request failed with an I/O error;
				 // onPostExecute then fails to parse it and shows the connection toast.
				 return SetServerString;

		}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// The progress dialog is dismissed before parsing, so it closes whichever branch
				// follows.
				dialog.dismiss();
				Log.v(TAG, "json result---->" + result);
				
				
				try
				{
					// An empty or non-JSON reply, or any missing key read with getString below,
					// throws JSONException and ends in the catch toast.
					JSONObject jsonobj = new JSONObject(result);
					// "Message" is compared ignoring case; "success" means the profile was saved
					// and comes back with a player_id.
					if (jsonobj.getString("Message").equalsIgnoreCase("success")) {
						String player_id = jsonobj.getString("player_id");
						String playername = jsonobj.getString("playername");
						String age= jsonobj.getString("age");
						String teamname = jsonobj.getString("teamname");
						String address = jsonobj.getString("address");
						String city_area = jsonobj.getString("city_area");
						String phone_number = jsonobj.getString("phone_number");
						String skills = jsonobj.getString("skills");
						String status = jsonobj.getString("status");
						String speciality = jsonobj.getString("speciality");
						String special_type=jsonobj.getString("speciality_type");
						String image=jsonobj.getString("image");
						SharedPreferences pref1 = getActivity().getSharedPreferences(
								"login_user", Context.MODE_APPEND);
						SharedPreferences.Editor edt1 = pref1.edit();
						// Keys match the ones onCreateView reads, so reopening the form shows the
						// saved values; "profPic" gets the same image value as "image".
						edt1.putString("playerId", player_id);
						edt1.putString("playername", playername);
						edt1.putString("age", age);
						edt1.putString("speciality",speciality);
						edt1.putString("teamname", teamname);
						edt1.putString("address", address);
						edt1.putString("phone_number", phone_number);
						edt1.putString("city_area", city_area);
						edt1.putString("skills",skills);
						edt1.putString("image", image);
						edt1.putString("profPic", image);
						edt1.putString("status", status);
						edt1.putString("special_type", special_type);
						edt1.commit();
						
						
						
						// The host activity has to be a MainActivity for this cast; it then loads
						// the player list, refreshes the drawer and sets the title.
						MainActivity activity = (MainActivity) getActivity();
                        activity.new Load_All_Matches(new Playerlistview()).execute();
						activity.loadDrawerList();
						 activity.funChangeTitle("Search Players");
					}
					else if(jsonobj.getString("Message").equalsIgnoreCase("waiting for the otp"))
					{
						// The OTP reply stores the same fields except playerId, which the server
						// has not sent yet.
						String playername = jsonobj.getString("playername");
						String age= jsonobj.getString("age");
						String teamname = jsonobj.getString("teamname");
						String address = jsonobj.getString("address");
						String city_area = jsonobj.getString("city_area");
						String phone_number = jsonobj.getString("phone_number");
						String skills = jsonobj.getString("skills");
						String status = jsonobj.getString("status");
						String speciality = jsonobj.getString("speciality");
						String special_type=jsonobj.getString("speciality_type");
						String image=jsonobj.getString("image");
						SharedPreferences pref1 = getActivity().getSharedPreferences(
								"login_user", Context.MODE_APPEND);
						SharedPreferences.Editor edt1 = pref1.edit();
						edt1.putString("playername", playername);
						edt1.putString("age", age);
						edt1.putString("speciality",speciality);
						edt1.putString("teamname", teamname);
						edt1.putString("address", address);
						edt1.putString("phone_number", phone_number);
						edt1.putString("city_area", city_area);
						edt1.putString("skills",skills);
						edt1.putString("image", image);
						edt1.putString("profPic", image);
						edt1.putString("status", status);
						edt1.putString("special_type", special_type);
						edt1.commit();
						
						Log.v("status----------->", result+"");
						// The OTP dialog gets the screen size read in onCreateView and the user
						// id; the saved fragment manager shows it.
						dfragment = new CustomPlayerOTP(getActivity(),height,width,userId);
						dfragment.show(fm,"Dialog Fragment");
					}
					else if(jsonobj.getString("Message").equalsIgnoreCase("Please Enter all Values"))
					{
						// The server's own message is shown when it reports missing values.
						Toast.makeText(getActivity(), "Please Enter all Values", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Any other Message value falls back to the connection toast.
						Toast.makeText(getActivity(), "Its seems you don't have a internet connection",
								Toast.LENGTH_SHORT).show();
					}
				}
			catch(JSONException e)
			{
				// Parse failures, including the empty result from a failed request, end here with
				// the same toast.
				e.printStackTrace();
				Toast.makeText(getActivity(), "Its seems you don't have a internet connection",
						Toast.LENGTH_SHORT).show();
			}
				
			}
		}
   
}
