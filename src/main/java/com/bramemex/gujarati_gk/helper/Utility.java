/*
 * Wraps one Activity for run-time permission checks, toasts and the soft keyboard.
 * verifyPermissions passes the fixed camera and storage list to requestForPermission, which asks
 * the system only for the permissions not yet granted. The user's answer arrives later in the
 * activity's permission-result callback under REQUEST_CODE_PERMISSIONS, not through the return
 * value.
 */
package com.bramemex.gujarati_gk.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions, toasts and the soft keyboard for one activity.
 */
public class Utility {

    /**
     * Request code the activity's result callback must match to recognise these requests.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 300;

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity mActivity;

    public Utility(Activity activity) {
        mActivity = activity;
    }

    /**
     * Asks for the app's dangerous permissions that are not granted yet.
     */
    public void verifyPermissions() {
        requestForPermission(PERMISSIONS);
    }

    /**
     * True when all are granted; otherwise asks for the missing ones and returns false.
     */
    public boolean requestForPermission(String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // Each permission is checked on its own, so ones already granted are not asked for
            // again.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous; false only means a system dialog was raised, not that the
        // user refused.
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        return false;
    }

    public void ToastMsg(String message) {
        CustomeDialog.dispToast(mActivity, message);
    }

    public void showKeyboards() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; because this is a
        // toggle, calling it while the keyboard is showing hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideKeyboards() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window holds focus.
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
