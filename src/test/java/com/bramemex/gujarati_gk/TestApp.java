package com.bramemex.gujarati_gk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
        Constant.TAG_URL = QuizWebService.start();
        // the app keeps its open database in a static field; each test starts on a fresh copy
        ReflectionHelpers.setStaticField(DatabaseconectionApi.class, "mSQLiteDatabase", null);
        ActivityController<MasterActivity> controller = Robolectric.buildActivity(MasterActivity.class).setup();
        MasterActivity activity = controller.get();
        idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentHomeScreen);
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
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
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
