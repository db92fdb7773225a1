package com.bramemex.gujarati_gk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import quizservice.QuizWebService;

/**
 * Starts the app as Android would, with the quiz web-service stub behind Constant.TAG_URL, and
 * runs the main looper while real threads (splash, timers, tasks) do their work.
 */
public final class TestApp {

    private TestApp() {
    }

    public static MasterActivity launch() {
        return launch(Robolectric.buildActivity(MasterActivity.class));
    }

    public static MasterActivity launch(ActivityController<MasterActivity> controller) {
        // start creates the server only on its first call, so every launch shares one server,
        // along with the scores and photos that earlier tests saved in it.
        Constant.TAG_URL = QuizWebService.start();
        // the app keeps its open database in a static field; each test starts on a fresh copy
        ReflectionHelpers.setStaticField(DatabaseconectionApi.class, "mSQLiteDatabase", null);
        MasterActivity activity = controller.setup().get();
        // Callers get the activity only once the home screen fills the container, or an
        // AssertionError after ten seconds.
        idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentHomeScreen);
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is checked after the condition, so a condition met in the last round still
        // passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // Lets real threads make progress; with 50 ms pauses a ten-second wait runs at
                // most about 200 rounds.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment shown in the content container. */
    public static Fragment screen(MasterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container);
    }

    public static void tap(MasterActivity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        // The click listener runs at once; idling then runs what it posted, such as fragment
        // transactions.
        view.performClick();
        idle();
    }

    public static void back(MasterActivity activity) {
        activity.onBackPressed();
        idle();
    }

    public static String text(MasterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The title of the latest alert dialog, null if there is none. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.dialog_alert_textView_title);
        return title == null ? null : title.getText().toString();
    }

    /** Skips the ten questions of a level on screen; the score card follows. */
    public static void skipLevel(MasterActivity activity) {
        // The score card is asserted after exactly ten skips, so a level of another length fails
        // here.
        for (int question = 0; question < 10; question++) {
            tap(activity, R.id.first_screen_button_skip);
        }
        assertTrue(screen(activity) instanceof FragmentLevelInform);
    }

    /** The width of the bitmap the image shows, -1 if it shows none. */
    public static int width(ImageView image) {
        // Also -1 when the drawable is not a BitmapDrawable.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
    }

    public static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Width and height must be above zero, or createBitmap throws.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /** Writes a JPEG to the file, making its folder; returns its path. */
    public static String jpeg(File file, int width, int height) throws IOException {
        // getParentFile is null for a bare file name; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg(width, height));
        return file.getPath();
    }
}
