/*
 * Lets the user edit a profile name and picture, both kept through PreferenceHelper. onCreate
 * fixes a camera output file in an app-named folder on external storage. onCreateView wires the
 * Save and Cancel actions and builds a camera/gallery picker dialog, then shows the stored image
 * and name. Picked or captured images come back through onActivityResult, which sets mStringPath
 * and decodes the file into the ImageView. Save writes mStringPath and the name together, and only
 * when the name is non-empty.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.CustomeDialog;
import com.bramemex.gujarati_gk.helper.InternalStorageContentProvider;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import java.io.File;

public class FragmentUpdateProfile extends Fragment {
    private MasterActivity mainActivity;
    private TextView mTextviewSave, mTextviewCancel;
    private EditText mEditTextName;
    private ImageView mImageViewProfile;

    private Button mButtonDialogCamera, mButtonDialogGallery, mButtonDialogCancel;


    /**
     * onActivityResult uses these codes to tell a camera result (100) from a gallery result (200).
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 100;
    public static final int REQUEST_CODE_GALLERY = 200;
    /**
     * The name is fixed, so each capture overwrites the same file in the app folder.
     */
    private String TEMP_PHOTO_FILE_NAME = "profile_photo.jpg";
    private File mFileTemp;
    private Dialog mDialogImagePicker;
    /**
     * An empty string means no image has been chosen; Save stores it as the image path.
     */
    private String mStringPath = "";
    public PreferenceHelper prefs;
    /**
     * This one options object is shared by all three decode loops; each loop resets inSampleSize
     * before use.
     */
    final BitmapFactory.Options options = new BitmapFactory.Options();
    private Bitmap mBitmapImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity=(MasterActivity)getActivity();
        prefs = new PreferenceHelper(mainActivity);
        // The folder and the camera output file below are both under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        if (!dir.exists()) {
            new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/").mkdirs();
        }
        // The camera writes here when external storage is mounted, and the camera result is read
        // back from this same path.
        mFileTemp = new File(new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/"), TEMP_PHOTO_FILE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setActionbarTitle(getString(R.string.update_profile),false);
        mainActivity.enableBackButton(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_profile, container, false);
        mTextviewSave = view.findViewById(R.id.update_profile_save);
        mTextviewCancel = view.findViewById(R.id.update_profile_cancel);
        mEditTextName = view.findViewById(R.id.update_profile_editText_name);
        mImageViewProfile = view.findViewById(R.id.update_profile_profilePicture);

        mTextviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.onBackPressed();
            }
        });
        mTextviewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty name is rejected; a name of just spaces is accepted and
                // saved.
                if(!mEditTextName.getText().toString().equalsIgnoreCase("")){
                    // mStringPath starts as the stored path, so saving without picking a new image
                    // keeps the old one.
                    prefs.setProfileImagePath(mStringPath);
                    prefs.setProfileName(mEditTextName.getText().toString());
                    CustomeDialog.dispDialog(mainActivity, "Profile updated successfully.");
                    // Refreshes the activity's profile display before leaving, so the new name and
                    // image show at once.
                    mainActivity.setProfileData();
                    mainActivity.onBackPressed();
                }else{
                    CustomeDialog.dispDialog(mainActivity, "Please enter your name");
                }
            }
        });
        mImageViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field at click time; it is assigned further down in this
                // method, before any click can happen.
                mDialogImagePicker.show();
            }
        });
        mDialogImagePicker = new Dialog(mainActivity, R.style.DialogSlideAnim);
        mDialogImagePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogImagePicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialogImagePicker.setContentView(R.layout.custom_dialog_get_contact);
        mButtonDialogCamera = mDialogImagePicker.findViewById(R.id.custom_dialog_camera);
        mButtonDialogGallery = mDialogImagePicker.findViewById(R.id.custom_dialog_gallery);
        mButtonDialogCancel = mDialogImagePicker.findViewById(R.id.custom_dialog_cancel);
        mButtonDialogCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogImagePicker.dismiss();
                // The camera needs the camera permission as well as storage access; if
                // requestForPermission returns false, only a toast is shown.
                if (mainActivity.mUtility.requestForPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                    takePicture();
                } else {
                    mainActivity.mUtility.ToastMsg(getString(R.string.permission_error));
                }
            }
        });
        mButtonDialogGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogImagePicker.dismiss();
                if (mainActivity.mUtility.requestForPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    mainActivity.openGallery();
                } else {
                    mainActivity.mUtility.ToastMsg(getString(R.string.permission_error));
                }

            }
        });
        mButtonDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogImagePicker.dismiss();
            }
        });
        // Restores the saved picture when the screen is built, so the preview matches what Save
        // would store.
        if(!prefs.getProfileImagePath().equalsIgnoreCase("")){
            mStringPath=prefs.getProfileImagePath();
            boolean can_decode = false;
            int scale = 1;
            // retry with a larger sample size until the image fits in memory
            while (!can_decode) {
                // scale starts at 1 (full size); after each OutOfMemoryError it grows, so 2
                // decodes at half width and height.
                options.inSampleSize = scale++;
                try {
                    mBitmapImage=BitmapFactory.decodeFile(mStringPath, options);
                    // decodeFile returns null rather than throwing for an unreadable file, which
                    // also ends the loop, hence the null check below.
                    can_decode = true;
                } catch (OutOfMemoryError ex) {
                }
            }
            if(mBitmapImage!=null){
                mImageViewProfile.setImageBitmap(mBitmapImage);
            }
        }
        // Filling the name last shows the stored value even when no image is stored.
        mEditTextName.setText(prefs.getProfileName());
        return view;
    }

    /**
     * Starts the system camera with an output target chosen by storage state; if no camera app
     * exists, the exception is swallowed and nothing happens.
     */
    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // A file Uri for mFileTemp is used only when external storage is mounted;
                // otherwise the content URI from InternalStorageContentProvider is passed.
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {

                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    mImageCaptureUri);
            intent.putExtra("return-data", true);
            // Started from the activity, not the fragment, with request code 100.
            mainActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainActivity.print("-----requestCode...." + requestCode);
        boolean can_decode;
        int scale;
        if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
            // A cancelled capture leaves the previous image and path in place.
            if (resultCode == Activity.RESULT_OK) {
                // The image is read from mFileTemp's path, where the camera was told to write.
                mStringPath = mFileTemp.getPath();
                if (mStringPath != null) {
                    can_decode = false;
                    scale = 1;
                    while (!can_decode) {
                        options.inSampleSize = scale++;
                        try {
                            mBitmapImage = BitmapFactory.decodeFile(mStringPath, options);
                            can_decode = true;
                        } catch (OutOfMemoryError ex) {
                        }
                    }
                    if (mBitmapImage != null) {
                        mImageViewProfile.setImageBitmap(mBitmapImage);
                    }
                }
            }

        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // Any failure here, such as a failed path lookup, is swallowed and leaves the preview
            // unchanged; mStringPath keeps its old value if getRealPathFromURI throws.
            try {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    // The gallery returns a content Uri, which must be turned into a file path
                    // because BitmapFactory.decodeFile needs one.
                    mStringPath = getRealPathFromURI(selectedImage);
                    if (mStringPath != null) {
                        can_decode = false;
                        scale = 1;
                        while (!can_decode) {
                            options.inSampleSize = scale++;
                            try {
                                mBitmapImage = BitmapFactory.decodeFile(mStringPath, options);
                                can_decode = true;
                            } catch (OutOfMemoryError ex) {
                            }
                        }

                        if (mBitmapImage != null) {

                            mImageViewProfile.setImageBitmap(mBitmapImage);

                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Looks up the MediaStore DATA column for the Uri and returns the first row's value, which may
     * be null. A null cursor or an empty result makes this throw, which the gallery branch
     * catches.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mainActivity.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
