/*
 * Collects a player's name and optional profile photo, then posts the stored game score to a web
 * service. onCreate prepares a temporary photo file on external storage, and onCreateView wires
 * the submit, cancel and photo-picker controls. A photo from the camera or gallery comes back
 * through onActivityResult, is decoded into mBitmapImage and shown, and a getBase64 task encodes
 * it into base64Image, which the submit handler puts in the JSON body. The submit handler starts a
 * ThreadAsyncTask with listener as its callback, and isScoreSubmit stays set while that request is
 * outstanding.
 */
package com.bramemex.gujarati_gk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.CustomeDialog;
import com.bramemex.gujarati_gk.helper.InternalStorageContentProvider;
import com.bramemex.gujarati_gk.helper.PostParseGet;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.bramemex.gujarati_gk.helper.ThreadAsyncTask;
import com.bramemex.gujarati_gk.helper.ThreadAsyncTask.OnTaskCompleted;
import com.bramemex.gujarati_gk.vo.Score;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSubmitScore extends Fragment 
{
	private MasterActivity mainActivity;
	private TextView mTextviewSubmitScore;
	private TextView mTextviewCancel;
	private TextView mTextViewScore;
	public PreferenceHelper prefs;
	private EditText mEditTextName;
	private ImageView mImageViewProfile;
	private Dialog mDialogImagePicker;

	private Button mButtonDialogCamera;

	private Button mButtonDialogGallery;

	private Button mButtonDialogCancel;

	public static final int REQUEST_CODE_TAKE_PICTURE = 100;

	public static final int REQUEST_CODE_GALLERY = 200;

	/**
	 * Last decoded profile photo; getBase64 reads it on a background thread to build base64Image.
	 */
	private Bitmap mBitmapImage;

	private File mFileTemp;

	public String TEMP_PHOTO_FILE_NAME = "profile_photo.jpg";

	/**
	 * Path of the current photo file, written to preferences on submit so the photo is restored
	 * the next time the view is built.
	 */
	private String mStringPath;

	private Score mScore;

	/**
	 * Set when a request starts and cleared in the callback or when starting it throws, so
	 * repeated taps cannot send the score twice.
	 */
	private boolean isScoreSubmit = false;
	
	/**
	 * Formats the submit time as two-digit day, two-digit month and four-digit year joined by
	 * dashes.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
	
	/**
	 * Shared by every decode in this class; each decode loop resets inSampleSize to 1 before its
	 * first attempt.
	 */
	final BitmapFactory.Options options = new BitmapFactory.Options();
	
	/**
	 * JPEG bytes of the photo in Base64, or null until an encode finishes.
	 */
	private String base64Image;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mainActivity = (MasterActivity) getActivity();
		prefs = new PreferenceHelper(mainActivity);
		// Creates a folder named after the app on external storage if it is absent; mFileTemp
		// always names the same file there, so each capture replaces the last one.
		File path = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
	    if (!path.exists()) 
	    {
	    	
	    	new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/").mkdirs();
	    }
		mFileTemp = new File(new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/"), TEMP_PHOTO_FILE_NAME);
		
		// Preloads an interstitial ad under the finish-game tag with this screen's ad unit id.
		mainActivity.LoadInterstitialAds(ConstantValue.TAG_FINISHGAME, getResources().getString(R.string.interstitial_ad_unit_id_fragment_finish));
		
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		mainActivity.setActionbarTitle(getString(R.string.submit_score),false);
		mainActivity.enableBackButton(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_submit_score, container,false);
		mTextviewSubmitScore = view.findViewById(R.id.submit_score_submit);
		mTextviewCancel = view.findViewById(R.id.submit_score_cancel);
				
		mTextViewScore = view.findViewById(R.id.submit_score_text_score);
		
		mEditTextName = view.findViewById(R.id.submit_score_editText_name);
		
		mImageViewProfile = view.findViewById(R.id.submit_score_profilePicture);
		
		mTextviewCancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mainActivity.onBackPressed();
			}
		});
		
		mTextviewSubmitScore.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{			
				// An empty name shows a prompt instead; a name made only of spaces still passes
				// this check.
				if (! mEditTextName.getText().toString().equalsIgnoreCase(""))
				{				
					// Name and photo path are saved before connectivity is checked, so they
					// persist even when nothing is sent.
					prefs.setProfileImagePath(mStringPath);	
					prefs.setProfileName(mEditTextName.getText().toString());					
					
					mainActivity.setProfileData();					
										
					String gamedate = formatter.format(Calendar.getInstance().getTime());
					
					// Stays empty; the whole payload travels in the JSON string.
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					JSONObject jsonobj = new JSONObject();
					try
					{
						jsonobj.put("api_username", ConstantValue.TAG_USERNAME);
						jsonobj.put("api_password", ConstantValue.TAG_PASSWORD);
						jsonobj.put("action", ConstantValue.TAG_ACTION_SAVEGAMESCORE);
						jsonobj.put("name", mEditTextName.getText().toString());
						// Score and level are sent as strings by concatenating with an empty
						// string.
						jsonobj.put("score", "" + prefs.getGameScore());
						jsonobj.put("game_level", "" + prefs.getGameLevel());
						jsonobj.put("game_date", "" + gamedate);
						// If no photo was picked or encoding has not finished, base64Image is
						// null, and org.json drops a key whose value is null, so no image field is
						// sent.
						jsonobj.put("image", base64Image);
					}catch (JSONException e2) 
					{
						e2.printStackTrace();
					}
					
					if (PostParseGet.isInternetOncheck(mainActivity) && ! isScoreSubmit) 
					{
						isScoreSubmit = true;
						mScore = new Score();
						GetWebData(ConstantValue.TAG_SCORES,jsonobj.toString(),param,mScore);
					} else if (!isScoreSubmit) {
						CustomeDialog.dispDialog(mainActivity,getResources().getString(R.string.internet_not_available));
					}
				}
				else 
				{
					CustomeDialog.dispDialog(mainActivity,"Please enter your name");
				}
			}
		});
		
		mImageViewProfile.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{		
				mDialogImagePicker.show();	
			}
		});
		
		// Built once per view creation and reused each time the profile image is tapped.
		mDialogImagePicker = new Dialog(mainActivity,R.style.DialogSlideAnim);
		mDialogImagePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogImagePicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialogImagePicker.setContentView(R.layout.custom_dialog_get_contact);
		
		mButtonDialogCamera = mDialogImagePicker.findViewById(R.id.custom_dialog_camera);
		mButtonDialogGallery = mDialogImagePicker.findViewById(R.id.custom_dialog_gallery);
		mButtonDialogCancel = mDialogImagePicker.findViewById(R.id.custom_dialog_cancel);
		
		mButtonDialogCamera.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mDialogImagePicker.dismiss();
				// The camera opens only when requestForPermission returns true; otherwise a
				// permission error toast is shown.
				if (mainActivity.mUtility.requestForPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}))
				{
					takePicture(); 
				}
				else
				{
					mainActivity.mUtility.ToastMsg(getString(R.string.permission_error));
				}
			}
		});
		
		mButtonDialogGallery.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				mDialogImagePicker.dismiss();
				if (mainActivity.mUtility.requestForPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}))
				{
					mainActivity.openGallery();
				}
				else
				{
					mainActivity.mUtility.ToastMsg(getString(R.string.permission_error));
				}
			}
		});
		
		mButtonDialogCancel.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				mDialogImagePicker.dismiss();
			}
		});

		
		mEditTextName.setText(prefs.getProfileName());
		mTextViewScore.setText("Score = " + prefs.getGameScore());		
		
		// Restores a previously saved photo when preferences hold a non-empty path.
		if(! prefs.getProfileImagePath().equalsIgnoreCase(""))
		{
			mStringPath = prefs.getProfileImagePath();
			
			boolean isprocess = false;
			// On OutOfMemoryError the decode retries with a larger inSampleSize: 1 is full size, 2
			// gives half the width and height, about a quarter of the pixels, and so on. A missing
			// file makes decodeFile return null without throwing, which also ends the loop.
			int imgsize = 1; 
			while(! isprocess)
			{
				options.inSampleSize = imgsize++;
				try
				{
					mBitmapImage = BitmapFactory.decodeFile(mStringPath, options);
					isprocess = true;
				} catch(OutOfMemoryError ox) {}
			}
		
			if(mBitmapImage !=null)
			{
				 mImageViewProfile.setImageBitmap(mBitmapImage);
				 new getBase64().execute();
			}
		}
		
		return view;
	}
	
	public void takePicture() 
	{				
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try 
		{
			// Uses a file URI for mFileTemp when external storage is mounted and the internal
			// content provider's URI otherwise.
			Uri mImageCaptureUri= null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) 
			{
				mImageCaptureUri = Uri.fromFile(mFileTemp);
			} 
			else 
			{				
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
			intent.putExtra("return-data", true);

			// Started through the activity with request code 100; with no camera app the
			// ActivityNotFoundException is ignored and nothing happens.
			mainActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) 
		{
		}
	}
	
	/**
	 * Method for web service calling....
	 * 
	 * @param Tag
	 * @param jsondata
	 * @param params
	 * @param out
	 */
	public void GetWebData(String Tag,String jsondata,List<NameValuePair> params,Object out) 
	{
		try 
		{
			// Passes listener as the callback and the score object to fill; if construction throws
			// a NullPointerException the guard is cleared so the user can retry.
			new ThreadAsyncTask(listener, mainActivity,out, jsondata, Tag, params, "", false,null).execute("");
		} catch (NullPointerException npx) 
		{
			isScoreSubmit = false;
		}

	}		
	
	/**
	 * Receives the parsed Score when the request ends, then shows a success dialog or a failure
	 * toast.
	 */
	private OnTaskCompleted listener = new OnTaskCompleted() 
	{
		@Override
		public void onTaskCompleted(String task, Object out) 
		{
			// The guard is cleared first, so the user can retry after any response, including a
			// null one. A reply that comes after the screen was left is not shown.
			isScoreSubmit = false;
			if(out != null && isAdded())
			{
				mScore = (Score)out;
				// Only a flag equal to "true", ignoring case, counts as success; a missing or
				// other flag shows the failure toast.
				if(mScore!= null && mScore.getflag() != null && mScore.getflag().equalsIgnoreCase("true"))
				{
					final Dialog Alert_Dialog = new Dialog(mainActivity);
					Alert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					Alert_Dialog.setContentView(R.layout.dialog_alert);
					// Not cancelable, so the user must press OK, which leads to the home screen.
					Alert_Dialog.setCancelable(false);
					((TextView)Alert_Dialog.findViewById(R.id.dialog_alert_textView_title)).setText(getString(R.string.submit_success));
					
					Alert_Dialog.show();
					((Button)Alert_Dialog.findViewById(R.id.dialog_alert_button_ok)).setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View arg0) 
						{
							Alert_Dialog.cancel();											
							FragmentHomeScreen mFragment = new FragmentHomeScreen();
							// Clears the back stack before the home screen replaces this fragment,
							// so back cannot return here.
							mainActivity.removeAllFragmentFromBack();
							// After a successful upload the stored score is reset to 0, so the same score
							// cannot be submitted twice. This follows the pop, which rebuilds the score card
							// and would store its score again.
							prefs.setGameScore(0);
							mainActivity.setProfileData();
							mainActivity.replaceFragment(ConstantValue.TAG_HOMESCREEN, mFragment, false,
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						}
					});
				}
				else
				{
					CustomeDialog.dispToast(mainActivity, getString(R.string.not_able_to_submit));
				}
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		mainActivity.print("-----requestCode...." + requestCode);
		if (requestCode == REQUEST_CODE_TAKE_PICTURE) 
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// The camera wrote to mFileTemp because of EXTRA_OUTPUT, so its path is decoded; a
				// result other than RESULT_OK leaves the previous photo in place.
				mStringPath = mFileTemp.getPath();
								
				if (mStringPath != null) 
				{
					boolean isprocess = false;
					int imgsize = 1;

					while (!isprocess) 
					{
						options.inSampleSize = imgsize++;
						try 
						{
							mBitmapImage = BitmapFactory.decodeFile(mStringPath, options);
							isprocess = true;
						} catch (OutOfMemoryError ox) 
						{
						}
					}

					if (mBitmapImage != null) 
					{
						mImageViewProfile.setImageBitmap(mBitmapImage);
						new getBase64().execute();
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_GALLERY) 
		{
			try 
			{
				// A null intent is skipped; failures while resolving or decoding are swallowed by
				// the outer catch, leaving the earlier photo.
				if (intent != null)
				{
					Uri selectedImage = intent.getData();
					mStringPath = getRealPathFromURI(selectedImage);
					if (mStringPath != null) 
					{
						boolean isprocess = false;
						int imgsize = 1;
						while (!isprocess) 
						{
							options.inSampleSize = imgsize++;
							try 
							{
								mBitmapImage = BitmapFactory.decodeFile(mStringPath, options);
								isprocess = true;
							} catch (OutOfMemoryError ox) 
							{
							}
						}

						if (mBitmapImage != null) 
						{
							mImageViewProfile.setImageBitmap(mBitmapImage);
							new getBase64().execute();
						}
					}
				}
			} catch (Exception e) 
			{
			}
		}
	}
	
	public String getRealPathFromURI(Uri contentUri) 
	{
		Cursor cursor = null;
		try
		{
			// Queries the media DATA column for the URI and reads its first row; a null cursor or
			// an empty result throws, and the caller's catch absorbs it.
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = mainActivity.getContentResolver().query(contentUri,proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally 
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	public String getImageBase64(Bitmap bitmap) 
	{
		try 
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses at JPEG quality 70 before encoding, which keeps the upload smaller than
			// the raw bitmap.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			byte[] imageBytes = baos.toByteArray();
			// DEFAULT flags wrap the Base64 output into lines.
			base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		} catch (Exception e) {}
		// On failure the previous value of base64Image is returned unchanged.
		return base64Image;
	}	
	
	/**
	 * Encodes mBitmapImage off the main thread; the result is stored in base64Image rather than
	 * returned, so onPostExecute has nothing to deliver.
	 */
	public class getBase64 extends AsyncTask<String, String, String> 
	{	
		@Override
		public String doInBackground(String... param) 
		{
			base64Image = getImageBase64(mBitmapImage);
			return null;
		}
		
		@Override
		public void onPostExecute(String result) 
		{			
			super.onPostExecute(result);
		}
	}
}
