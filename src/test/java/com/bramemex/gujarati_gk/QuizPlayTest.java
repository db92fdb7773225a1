/*
 * Robolectric tests of the quiz started from the home screen. They cover answering, scoring, the
 * countdown, favourites, resuming after the saved question, the second-player copy and sharing a
 * screenshot. answer finds the right option from the database: it reads right_answer for the
 * question whose id PreferenceHelper holds as the last question. The saved last question must
 * therefore match the question on screen. query opens the app's database read-only by path and
 * returns the first column of each row. counts, background and vibrator read the score texts,
 * drawable resource ids and vibration length through Robolectric shadows.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.idle;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Plays the quiz from the home screen's Start. */
@RunWith(RobolectricTestRunner.class)
public class QuizPlayTest {

    /**
     * The four answer views of the main question, in option order; answer indexes this with a
     * zero-based option number.
     */
    private static final int[] ANSWERS = {R.id.first_screen_answer12, R.id.first_screen_answer22,
            R.id.first_screen_answer32, R.id.first_screen_answer42};

    @Test
    public void startPlaysTenQuestionsScoringRightAndWrongAnswers() {
        MasterActivity a = start(TestApp.launch());
        assertEquals("Level : 1", text(a, R.id.toolbar_level));
        assertEquals("How many days are there in a leap year?", text(a, R.id.first_screen_textView_question2));
        // the default 320x470 dp screen is under 4 inches: no second-player button
        assertEquals(View.INVISIBLE, a.findViewById(R.id.first_screen_button_second_user).getVisibility());
        View right = answer(a, true);
        right.performClick();
        // A right answer scores 10 and counts one right.
        assertEquals("10 1 0", counts(a));
        assertEquals(R.drawable.shape_selector_green, background(right));
        waitFor(a, "2/10");
        View wrong = answer(a, false);
        right = answer(a, true);
        wrong.performClick();
        // A wrong answer then costs 3: 10 - 3 = 7, with one right and one wrong. The pick turns
        // red, the right option green, and the phone vibrates for 300 ms.
        assertEquals("7 1 1", counts(a));
        assertEquals(R.drawable.shape_selector_red, background(wrong));
        assertEquals(R.drawable.shape_selector_green, background(right));
        assertEquals(300, shadowOf(vibrator(a)).getMilliseconds());
        // skip in the pause after an answer goes on to the next question, not past it
        TestApp.tap(a, R.id.first_screen_button_skip);
        assertEquals("3/10", text(a, R.id.first_screen_textView_question_index));
        // Eight more skips pass questions 3 to 10 and end the level, with the score still 7.
        for (int i = 0; i < 8; i++) {
            a.findViewById(R.id.first_screen_button_skip).performClick();
        }
        TestApp.idleUntil(() -> screen(a) instanceof FragmentLevelInform);
        assertEquals("Your Total Score = 7 \n \n Score of level 1 = 7", text(a, R.id.fragment_level_inform_textView_score));
    }

    @Test
    public void timerCountsDownAndTimesOutAndIsHiddenWhenOff() {
        MasterActivity a = start(TestApp.launch());
        // Waiting for 29 shows the countdown is running before the field is forced.
        TestApp.idleUntil(() -> "29".equals(text(a, R.id.first_screen_textView_timer)));
        // jump the countdown to its last second instead of waiting 28 s more
        ReflectionHelpers.setField(screen(a), "mIntSecond", 1);
        View right = answer(a, true);
        // When time runs out, the right answer is shown green with nothing scored or counted: 0 0
        // 0.
        TestApp.idleUntil(() -> background(right) == R.drawable.shape_selector_green);
        assertEquals("0 0 0", counts(a));
        waitFor(a, "2/10");

        PreferenceHelper prefs = new PreferenceHelper(a);
        // With timer and vibration off, the restarted quiz hides the timer, and a wrong answer
        // scores -3 with no vibration.
        prefs.setIsTimerOn(false);
        prefs.setIsVibrateOn(false);
        a.findViewById(R.id.fragement_quiz_textview_quite).performClick();
        start(a);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.first_screen_textView_timer).getVisibility());
        answer(a, false).performClick();
        assertEquals("-3", text(a, R.id.first_screen_textView_score));
        assertEquals(0, shadowOf(vibrator(a)).getMilliseconds());
    }

    @Test
    public void favouriteIsStoredAndShownAgainAndPlayResumesAfterTheSavedQuestion() {
        MasterActivity a = start(TestApp.launch());
        TextView favourite = a.findViewById(R.id.first_screen_button_add_favourite2);
        assertEquals(a.getString(R.string.add_favourite), favourite.getText().toString());
        favourite.performClick();
        assertEquals(a.getString(R.string.remove_favourite), favourite.getText().toString());
        // is_favourite is stored as the text "true" or "false"; question id 1 is the first one
        // shown.
        assertEquals("true", column(a, "is_favourite", 1));

        a.findViewById(R.id.fragement_quiz_textview_quite).performClick();
        start(a);
        // Quitting and starting again resumes after the saved question, so the next question
        // shows, not yet a favourite.
        assertEquals("Which is the largest ocean on Earth?", text(a, R.id.first_screen_textView_question2));
        assertEquals(a.getString(R.string.add_favourite), text(a, R.id.first_screen_button_add_favourite2));

        a.findViewById(R.id.fragement_quiz_textview_quite).performClick();
        // Setting the last question to 0 restarts on question id 1, which still reads as a
        // favourite; toggling it clears the column.
        new PreferenceHelper(a).setLastQuestion(0);
        start(a);
        favourite = a.findViewById(R.id.first_screen_button_add_favourite2);
        assertEquals(a.getString(R.string.remove_favourite), favourite.getText().toString());
        favourite.performClick();
        assertEquals(a.getString(R.string.add_favourite), favourite.getText().toString());
        assertEquals("false", column(a, "is_favourite", 1));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void secondPlayerCopyMirrorsTheQuestionAndIsRemovedAgain() {
        MasterActivity a = start(TestApp.launch());
        TextView button = a.findViewById(R.id.first_screen_button_second_user);
        View copy = a.findViewById(R.id.fragment_firstscreen_question_linearlayout1);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, copy.getVisibility());
        assertEquals(a.getString(R.string.remove_second_player), button.getText().toString());
        assertEquals(View.GONE, a.adViewBanner.getVisibility());
        assertEquals(text(a, R.id.first_screen_textView_question2), text(a, R.id.first_screen_textView_question1));
        // The copy holds 366, the right answer to the leap-year question, as its second option. It
        // turns green when the main view is answered wrongly.
        assertEquals("366", text(a, R.id.first_screen_answer21));
        answer(a, false).performClick();
        assertEquals(R.drawable.shape_selector_green, background(a.findViewById(R.id.first_screen_answer21)));
        button.performClick();
        assertEquals(View.GONE, copy.getVisibility());
        assertEquals(a.getString(R.string.help_second_player), button.getText().toString());
        assertEquals(View.VISIBLE, a.adViewBanner.getVisibility());
    }

    @Test
    public void shareHandsTheScreenshotWithOrWithoutTheAnswerToTheShareIntent() {
        MasterActivity a = start(TestApp.launch());
        View share = a.findViewById(R.id.first_screen_button_share);
        // The latest dialog before sharing is kept to show that a share refused for permission
        // opens no new one.
        Dialog splash = ShadowDialog.getLatestDialog();
        share.performClick();
        assertEquals(a.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        assertSame(splash, ShadowDialog.getLatestDialog());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View right = answer(a, true);
        // The gallery option marks the right answer green without scoring, so the score stays 0.
        // Returning from the share moves on to 2/10.
        shareWith(a, R.id.dialog_photo_gallery_txt);
        assertEquals(R.drawable.shape_selector_green, background(right));
        assertEquals("0", text(a, R.id.first_screen_textView_score));
        returnFromShare(a);
        assertEquals("2/10", text(a, R.id.first_screen_textView_question_index));

        View right2 = answer(a, true);
        shareWith(a, R.id.dialog_photo_camera_txt);
        // The camera option shares without revealing the answer, so the right option keeps its
        // plain background.
        assertEquals(R.drawable.shape_selector, background(right2));
        returnFromShare(a);
        assertEquals("3/10", text(a, R.id.first_screen_textView_question_index));

        // shared in the pause after an answer: the pause ends with the share, the return moves on once
        answer(a, true).performClick();
        shareWith(a, R.id.dialog_photo_gallery_txt);
        // During 2.5 s of wall time the index must stay at 3/10. The first return moves it to 4/10
        // and a second return moves it no further, while the 10 points of the right answer stand.
        long until = System.currentTimeMillis() + 2500;
        TestApp.idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals("3/10", text(a, R.id.first_screen_textView_question_index));
        returnFromShare(a);
        assertEquals("4/10", text(a, R.id.first_screen_textView_question_index));
        returnFromShare(a);
        assertEquals("4/10", text(a, R.id.first_screen_textView_question_index));
        assertEquals("10", text(a, R.id.first_screen_textView_score));
    }

    /** Taps share, then the option, and checks the screenshot handed to the share intent. */
    private static void shareWith(MasterActivity a, int option) {
        a.findViewById(R.id.first_screen_button_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The screenshot must be a non-empty .jpg directly inside the app's external files
        // directory.
        assertEquals(a.getExternalFilesDir(null), shot.getParentFile());
        assertTrue(shot.getName().endsWith(".jpg") && shot.length() > 0);
    }

    /** The share chooser covers the quiz; coming back resumes it. */
    private static void returnFromShare(MasterActivity a) {
        // Pauses the activity and then resumes it through Activity.performResume by reflection, as
        // on coming back from another app, then runs pending work.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "share"));
        idle();
    }

    /** Taps Start on the home screen and waits for the first question. */
    private static MasterActivity start(MasterActivity a) {
        // Also used after quitting, so it waits for the home screen before tapping Start, and then
        // waits for the quiz to show 1/10.
        TestApp.idleUntil(() -> screen(a) instanceof FragmentHomeScreen);
        a.findViewById(R.id.main_activity_textview_start).performClick();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentQuestionScreen);
        assertEquals("1/10", text(a, R.id.first_screen_textView_question_index));
        return a;
    }

    private static void waitFor(MasterActivity a, String index) {
        TestApp.idleUntil(() -> index.equals(text(a, R.id.first_screen_textView_question_index)));
    }

    /** The right answer (or the one after it) of the question on screen, whose id is the saved last question. */
    static View answer(MasterActivity a, boolean right) {
        // The character at index 6 of right_answer is taken as the option digit 1 to 4, so '3'
        // gives n = 2. The wrong pick is (n + 1) % 4, so for option 4, n = 3 wraps to the first
        // option.
        int n = column(a, "right_answer", new PreferenceHelper(a).getLastQuestion()).charAt(6) - '1';
        return a.findViewById(ANSWERS[right ? n : (n + 1) % 4]);
    }

    private static String column(MasterActivity a, String column, int id) {
        // Returns the value in the first row and fails when no question has that id.
        return query(a, "select " + column + " from Question_Master where id = " + id).get(0);
    }

    static List<String> query(MasterActivity a, String sql) {
        List<String> values = new ArrayList<>();
        // Opens its own read-only connection by path; try-with-resources closes the cursor and the
        // database even when the query fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath(DatabaseconectionApi.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /** Score, right count and wrong count. */
    private static String counts(MasterActivity a) {
        return text(a, R.id.first_screen_textView_score) + " " + text(a, R.id.first_screen_textView_right_count)
                + " " + text(a, R.id.first_screen_textView_wrong_count);
    }

    private static int background(View view) {
        // Compares drawables by the resource id they were created from, not by their contents.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static Vibrator vibrator(MasterActivity a) {
        return (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
