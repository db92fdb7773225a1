/*
 * Robolectric tests of the profile screen opened from the home drawer. They cover picking a photo
 * from the gallery or the camera, saving a name, what PreferenceHelper stores, and what the drawer
 * shows. The gallery route is faked by registering Gallery as the media content provider and
 * adding a resolver entry for ACTION_PICK. The camera route is faked by making the photo file the
 * screen reads before the result arrives. Each test makes an image of a known width with
 * TestApp.jpeg and checks that width to tell which picture an image view shows.
 */
package com.bramemex.gujarati_gk;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bramemex.gujarati_gk.TestApp.dialogText;
import static com.bramemex.gujarati_gk.TestApp.jpeg;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.tap;
import static com.bramemex.gujarati_gk.TestApp.text;
import static com.bramemex.gujarati_gk.TestApp.width;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)

public class ProfileTest {

    /** The gallery's MediaStore: one image row whose DATA column names the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is queried. It is static because Robolectric
         * constructs the provider from its class.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
    }

    @Test
    public void nameAndGalleryPhotoAreSavedShownInDrawerAndBackGoesHome() throws Exception {
        MasterActivity activity = openProfile();
        Gallery.path = jpeg(new File(activity.getCacheDir(), "picked.jpg"), 12, 8);
        Robolectric.setupContentProvider(Gallery.class, "media");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        // Gives ACTION_PICK an activity to resolve to on the shadow package manager.
        gallery.activityInfo.packageName = gallery.activityInfo.name = "gallery";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK), gallery);

        ShadowActivity.IntentForResult picked = choosePhoto(activity, R.id.update_profile_profilePicture, R.id.custom_dialog_gallery);
        assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
        // Delivers a picked image uri, which the screen resolves through Gallery to the file; the
        // profile picture then shows the 12-pixel-wide image.
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(12, width(activity.findViewById(R.id.update_profile_profilePicture)));

        // A non-empty name saves both the name and the gallery path. It updates the drawer's name
        // and picture and returns to the home screen.
        assertEquals("Profile updated successfully.", save(activity, "Asha"));
        PreferenceHelper prefs = new PreferenceHelper(activity);
        assertEquals("Asha", prefs.getProfileName());
        assertEquals(Gallery.path, prefs.getProfileImagePath());
        assertEquals("Asha", text(activity, R.id.text_name));
        assertEquals(12, width(activity.findViewById(R.id.profilePicture)));
        assertTrue(screen(activity) instanceof FragmentHomeScreen);
    }

    @Test
    public void cameraPhotoIsShownAndEmptyNameIsRefused() throws Exception {
        MasterActivity activity = openProfile();
        ShadowActivity.IntentForResult capture = choosePhoto(activity, R.id.update_profile_profilePicture, R.id.custom_dialog_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera writes its photo to the file the screen reads back
        jpeg(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/profile_photo.jpg"), 20, 8);
        // The camera result comes with no data intent; the screen must read the file written
        // above.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(20, width(activity.findViewById(R.id.update_profile_profilePicture)));

        // An empty name is refused with a message. No image path is stored and the profile screen
        // stays shown.
        assertEquals("Please enter your name", save(activity, ""));
        assertEquals("", new PreferenceHelper(activity).getProfileImagePath());
        assertTrue(screen(activity) instanceof FragmentUpdateProfile);
    }

    private static MasterActivity openProfile() {
        MasterActivity activity = TestApp.launch();
        // Camera and storage permissions are granted up front, so choosing a photo does not stop
        // at a permission request.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        tap(activity, R.id.ll_profile_update);
        assertTrue(screen(activity) instanceof FragmentUpdateProfile);
        return activity;
    }

    /** Taps the photo, then camera or gallery in the picker; returns the activity started for the result. */
    static ShadowActivity.IntentForResult choosePhoto(MasterActivity activity, int picture, int button) {
        activity.findViewById(picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The result intent the picker option started, for the test to inspect and answer.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Types the name, taps save, and returns the text of the dialog then shown.
     */
    private static String save(MasterActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.update_profile_editText_name)).setText(name);
        tap(activity, R.id.update_profile_save);
        return dialogText();
    }
}
