/*
 * Lets another app open one fixed file in this app's private files directory through a content
 * URI. openFile ignores the URI path, resolves TEMP_PHOTO_FILE_NAME and opens it with the mode the
 * caller passes. Query, insert, update and delete do nothing and return null or 0, and every URI
 * reports the JPEG type.
 */
package com.bramemex.gujarati_gk.helper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the camera's temporary photo in the app's internal storage, for when no external
 * storage is mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.bramemex.general_knowledge_en.internalstorage/");

    public static final String TEMP_PHOTO_FILE_NAME = "profile_photo.jpg";

    @Override
    public boolean onCreate() {
        // Returns true to report the provider loaded; there is nothing to prepare because the file
        // is resolved again on each openFile call.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every URI under this authority, whatever its path, maps to this one file.
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // parseMode turns strings such as "r", "w" or "rw" into flags and throws
        // IllegalArgumentException on an unknown string. Opening a missing file read-only throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
