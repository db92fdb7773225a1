/*
 * Checks the settings screen against what the rest of the app does with its choices. Those are the
 * theme spinner's stored number and the backgrounds it sets, the vibration and timer toggles as
 * the quiz obeys them, and the buttons that start outside activities. Each test opens settings
 * through openSettings, which launches the activity and taps the home screen's settings entry.
 * Results are then read from PreferenceHelper, from views and from Robolectric's shadows of
 * started intents and the vibrator.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.back;
import static com.bramemex.gujarati_gk.TestApp.idle;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Spinner;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void themeIsStoredAndSetOnMainLayoutAndToolbar() {
        MasterActivity activity = openSettings();
        Spinner spinner = activity.findViewById(R.id.fragment_setting_spinner_theme);
        int[] themes = {R.drawable.themes_0, R.drawable.themes_1, R.drawable.themes_2, R.drawable.themes_3,
                R.drawable.themes_4, R.drawable.themes_5, R.drawable.themes_6};
        // The loop runs from 6 down to 0 so that each setSelection differs from the one just made
        // and the spinner reports every step.
        for (int i = 6; i >= 0; i--) {
            spinner.setSelection(i);
            idle();
            assertEquals(i, new PreferenceHelper(activity).getThemeNo());
            // The shadow's resource id tells which drawable a background was made from, and both
            // the main container and the toolbar must match index i.
            assertEquals(themes[i], shadowOf(activity.findViewById(R.id.framlayout_container_main).getBackground()).getCreatedFromResId());
            assertEquals(themes[i], shadowOf(activity.toolbar.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void togglesOffAreStoredAndObeyedByTheQuiz() {
        MasterActivity activity = openSettings();
        // One click on each toggle turns it off, as both read false afterwards.
        activity.findViewById(R.id.fragment_setting_toggle_btn_vibration).performClick();
        activity.findViewById(R.id.fragment_setting_toggle_btn_timer).performClick();
        PreferenceHelper prefs = new PreferenceHelper(activity);
        assertFalse(prefs.getIsVibrateOn());
        assertFalse(prefs.getIsTimerOn());

        back(activity);
        tap(activity, R.id.main_activity_textview_start);
        // With the timer off its view stays in the layout but is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.first_screen_textView_timer).getVisibility());
        // right_answer holds the tag of the correct button, so the other one of Answer1 and
        // Answer2 is tapped to answer id 1 wrongly.
        String right = new DatabaseconectionApi(activity).read("select right_answer from Question_Master where id=1")
                .getmRow().get(0).get("right_answer");
        activity.getWindow().getDecorView().findViewWithTag(right.equals("Answer1") ? "Answer2" : "Answer1").performClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Zero milliseconds on the vibrator shadow means the wrong answer caused no vibration.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void rateShareOtherAppsAndWebGamesStartTheirIntents() {
        MasterActivity activity = openSettings();
        activity.findViewById(R.id.fragment_setting_rate_us).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bramemex.general_knowledge_en&hl=en", rate.getDataString());

        activity.findViewById(R.id.fragment_setting_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // rate and share wait a few seconds before they can be tapped again
        assertFalse(activity.findViewById(R.id.fragment_setting_share).isEnabled());
        // Waiting for rate to be enabled again shows the pause covers rate as well as share.
        TestApp.idleUntil(() -> activity.findViewById(R.id.fragment_setting_rate_us).isEnabled());

        activity.findViewById(R.id.main_activity_textview_other_app).performClick();
        // Only the start of the URL is checked, up to the developer id parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        activity.findViewById(R.id.main_activity_rl_play_games).performClick();
        assertEquals(Constant.TAG_GAMEZOP_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.main_activity_rl_play_quizzes).performClick();
        assertEquals(Constant.TAG_QUIZZOP_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static MasterActivity openSettings() {
        MasterActivity activity = TestApp.launch();
        tap(activity, R.id.main_activity_textview_setting);
        assertTrue(screen(activity) instanceof FragmentSetting);
        return activity;
    }
}
