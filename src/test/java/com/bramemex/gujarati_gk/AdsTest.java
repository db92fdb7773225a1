/*
 * Robolectric tests of the interstitial ad flow in MasterActivity, driven through TestApp's
 * launch, tap, back and idle helpers. One test seeds seven PreferenceHelper counters and moves the
 * saved day timestamp, to check that reopening home resets them only after more than 24 hours.
 * Another walks screens and records, visit by visit, whether the request counter rose and whether
 * mIinterstitialAd holds an ad. A third checks that the start-up update check fails without
 * finishing the activity.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.back;
import static com.bramemex.gujarati_gk.TestApp.idle;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.skipLevel;
import static com.bramemex.gujarati_gk.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * One hour in milliseconds, used to shift the saved timestamp back by 23 and by 25 hours.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void adCountersResetOnTheHomeScreenOnlyAfterAFullDay() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.setTotalTimesCount(5);
        prefs.setTotalSettingsCount(5);
        prefs.setTotalLevelInformCount(5);
        prefs.setTotalQuotesPreviewCount(5);
        prefs.setTotalQuestionLevelListCount(5);
        prefs.setTotalLevelPreviewCount(5);
        prefs.setTotalQuestiongPreviewCount(5);
        MasterActivity activity = TestApp.launch();
        // first use: the time is saved and nothing is reset
        long first = prefs.getDaysSecCount();
        assertTrue(Math.abs(first - Calendar.getInstance().getTimeInMillis()) < HOUR);
        // counters joins seven single digits, so "5555555" means every counter still holds the
        // seeded 5.
        assertEquals("5555555", counters(prefs));

        // 23 hours back is less than a full day, so neither the counters nor the saved time
        // change.
        prefs.setDaysSecCount(first - 23 * HOUR);
        reopenHome(activity);
        assertEquals("5555555", counters(prefs));
        assertEquals(first - 23 * HOUR, prefs.getDaysSecCount());

        // 25 hours back passes the day mark, so all seven counters drop to 0 and the time is saved
        // again at about now.
        prefs.setDaysSecCount(first - 25 * HOUR);
        reopenHome(activity);
        assertEquals("0000000", counters(prefs));
        assertTrue(prefs.getDaysSecCount() >= first);
    }

    @Test
    public void screensRequestAdsByTheirVisitRulesUnderTheDailyCountAndShowThemOnTheNextRequest() {
        MasterActivity activity = TestApp.launch();
        // each visit: + a request through the stand-in, Y an ad loaded and waiting, N none (shown or not loaded)
        int[][] screens = {{R.id.main_activity_textview_setting}, {R.id.main_activity_textview_best_quotes},
                {R.id.main_activity_textview_level}, {R.id.main_activity_textview_lets_learn, R.id.select_category_textview_all},
                {R.id.main_activity_textview_lets_learn, R.id.select_category_textview_favourite}};
        for (int[] path : screens) {
            // Read visit by visit: visit 1 requests and loads an ad, visit 2 still holds it, by
            // visit 3 it is gone, visit 4 has none, and visit 5 starts over. Nine visits therefore
            // make two requests, and the five paths make ten in all.
            assertEquals("+Y Y N N +Y Y N N N ", visits(activity, 9, () -> {
                for (int id : path) {
                    tap(activity, id);
                }
                // Backing out once per tap returns to home, so every visit starts from the same
                // screen.
                for (int id : path) {
                    back(activity);
                }
            }));
        }

        // the score card: ten skipped questions a level
        tap(activity, R.id.main_activity_textview_start);
        // The score card requests once in three visits, bringing the total to eleven before the
        // submit-score visits.
        assertEquals("+Y Y N ", visits(activity, 3, () -> {
            skipLevel(activity);
            tap(activity, R.id.fragment_level_inform_button_tryagain);
        }));
        back(activity);

        // submit score asks on every visit; 11 requests so far, 15 a day
        assertEquals("+Y N +Y N +Y N +Y N +N ", visits(activity, 9, () -> {
            // Submit score requests on every other visit, so four requests take the total from 11
            // to 15. The fifth, on visit nine, still counts ("+") but loads no ad ("N").
            tap(activity, R.id.SubmitScoreLayout);
            back(activity);
        }));
    }

    @Test
    public void updateCheckAtStartEndsQuietlyWithoutAPlayStore() {
        MasterActivity activity = TestApp.launch();
        Task<AppUpdateInfo> check = activity.mAppUpdateManager.getAppUpdateInfo();
        // The update check answers through a Play Core Task, so the test idles until the task
        // completes rather than for a fixed time.
        TestApp.idleUntil(check::isComplete);
        assertFalse(check.isSuccessful());
        assertFalse(activity.isFinishing());
        assertTrue(screen(activity) instanceof FragmentHomeScreen);
    }

    /**
     * Runs visit the given number of times. After each run, idle lets pending loads finish, then
     * it appends "+" if the total request counter grew and "Y" or "N" for whether an ad object is
     * held.
     */
    private static String visits(MasterActivity activity, int times, Runnable visit) {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        String seen = "";
        for (int i = 0; i < times; i++) {
            int requests = prefs.getTotalTimesCount();
            visit.run();
            idle();
            seen += (prefs.getTotalTimesCount() > requests ? "+" : "") + (activity.mIinterstitialAd != null ? "Y " : "N ");
        }
        return seen;
    }

    /**
     * Leaving home for the profile screen and coming back makes home appear again, which runs its
     * daily check.
     */
    private static void reopenHome(MasterActivity activity) {
        tap(activity, R.id.ll_profile_update);
        back(activity);
        assertTrue(screen(activity) instanceof FragmentHomeScreen);
    }

    private static String counters(PreferenceHelper prefs) {
        return "" + prefs.getTotalTimesCount() + prefs.getTotalSettingsCount() + prefs.getTotalLevelInformCount() + prefs.getTotalQuotesPreviewCount()
                + prefs.getTotalQuestionLevelListCount() + prefs.getTotalLevelPreviewCount() + prefs.getTotalQuestiongPreviewCount();
    }
}
