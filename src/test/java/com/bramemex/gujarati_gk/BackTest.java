/*
 * Checks Back navigation across MasterActivity's screens with Robolectric. The level score card
 * and the finish screen return to home with an empty back stack, and list screens pop one step. On
 * home, both the exit button and Back raise an exit alert: its negative button keeps the activity
 * and its positive one finishes it.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.back;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.skipLevel;
import static com.bramemex.gujarati_gk.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bramemex.general_knowledge_en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void scoreCardAndFinishScreenGoHome() {
        MasterActivity activity = TestApp.launch();
        tap(activity, R.id.main_activity_textview_start);
        // skipLevel leaves level 1's score card on screen, so this Back tests the score card's way
        // home.
        skipLevel(activity);
        back(activity);
        assertTrue(screen(activity) instanceof FragmentHomeScreen);

        // play the three levels left; after the last one "try again" finds no questions
        tap(activity, R.id.main_activity_textview_start);
        for (int level = 2; level <= 4; level++) {
            skipLevel(activity);
            tap(activity, R.id.fragment_level_inform_button_tryagain);
        }
        // Pressing that alert's OK is what opens the finish screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_button_ok));
        assertTrue(screen(activity) instanceof FragmentFinishGame);
        back(activity);
        assertTrue(screen(activity) instanceof FragmentHomeScreen);
        // A count of zero shows the earlier screens were removed from the back stack, not just
        // hidden under home.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void otherScreensPopOrGoHomeAndHomeAsksToExit() {
        MasterActivity activity = TestApp.launch();
        tap(activity, R.id.main_activity_textview_lets_learn);
        tap(activity, R.id.select_category_textview_all);
        assertTrue(screen(activity) instanceof FragmentQuestionLevelList);
        back(activity);
        assertTrue(screen(activity) instanceof FragmentLetsLearn);
        back(activity);
        assertTrue(screen(activity) instanceof FragmentHomeScreen);

        tap(activity, R.id.main_activity_textview_quite);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert_exit), shadowOf(exit).getMessage().toString());
        // The negative button only closes the alert and leaves the activity running.
        tap(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        // Back on home raises the same exit alert again.
        back(activity);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
