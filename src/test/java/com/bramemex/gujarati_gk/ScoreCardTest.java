/*
 * Plays whole ten-question levels through the app under Robolectric and checks what comes after
 * them. That covers the score card text, the stored level, score and completed-question marks, the
 * game finished screen with its band and percentage, and the list of completed levels with their
 * answers. Each test launches its own activity through TestApp and plays by tapping views.
 * playLevel answers a chosen number of questions right and wrong and skips the rest, finish jumps
 * to the game's end from stored preferences, and rows reads list texts through the adapter. The
 * scores traced here fit ten points for each right answer and three off for each wrong one.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.QuizPlayTest.answer;
import static com.bramemex.gujarati_gk.QuizPlayTest.query;
import static com.bramemex.gujarati_gk.TestApp.dialogText;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.tap;
import static com.bramemex.gujarati_gk.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** After ten questions: the score card, the game finished and the level preview. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {

    @Test
    public void completedLevelIsStoredAndPreviewedAndHomeStartsTheNextTen() {
        MasterActivity a = TestApp.launch();
        tap(a, R.id.main_activity_textview_start);
        // Four right answers and six skips on ids 1-10 give 4 × 10 = 40, enough to complete level
        // 1.
        playLevel(a, 4, 0);
        assertEquals("Level 1 completed", text(a, R.id.fragment_level_inform_textView_playagain));
        assertEquals("Your Total Score = 40 \n \n Score of level 1 = 40", text(a, R.id.fragment_level_inform_textView_score));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_level_inform_button_submit_score).getVisibility());
        PreferenceHelper prefs = new PreferenceHelper(a);
        // The stored game level counts completed levels, so one finished level makes it 1.
        assertEquals(1, prefs.getGameLevel());
        assertEquals("40", text(a, R.id.text_score));
        // Of the completed ten, ids 1-10, only the first id carries the level number in
        // level_completed.
        assertEquals(Arrays.asList("1"), query(a, "select id from Question_Master where level_completed = 1"));

        tap(a, R.id.fragment_level_inform_button_preview);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentPreviewAnswer);
        // The preview opens on the level just completed, and back returns to the score card, not
        // to home.
        assertEquals("Level - 1", text(a, R.id.fragment_preview_answer_textview_header));
        a.onBackPressed();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentLevelInform);
        tap(a, R.id.fragment_level_inform_button_home);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentHomeScreen);
        // The next start begins level 2 at id 11, the first question after the completed ten.
        tap(a, R.id.main_activity_textview_start);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentQuestionScreen);
        assertEquals("Level : 2", text(a, R.id.toolbar_level));
        assertEquals("How many colours are there in a rainbow?", text(a, R.id.first_screen_textView_question2));
    }

    @Test
    public void levelIsCompletedFromThirtyFiveAndSubmitNeedsATotalAboveZero() {
        MasterActivity a = TestApp.launch();
        tap(a, R.id.main_activity_textview_start);
        // One wrong answer and nine skips fail the level, the stored score stays 0, and with a
        // total of 0 submit is hidden.
        playLevel(a, 0, 1);
        assertEquals(a.getString(R.string.score_inform), text(a, R.id.fragment_level_inform_textView_playagain));
        assertEquals(View.GONE, a.findViewById(R.id.fragment_level_inform_button_submit_score).getVisibility());
        PreferenceHelper prefs = new PreferenceHelper(a);
        assertEquals(0, prefs.getGameScore());
        tap(a, R.id.fragment_level_inform_button_preview);
        // A failed level cannot be previewed, and the refusal comes as a dialog that must be
        // dismissed before the next tap.
        assertEquals("You are not able to perview answer because of law score", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // try again plays the next ten at the same level: a total of 0 still hides submit
        assertEquals("Try Again", text(a, R.id.fragment_level_inform_button_tryagain));
        tap(a, R.id.fragment_level_inform_button_tryagain);
        playLevel(a, 0, 0);
        assertEquals(View.GONE, a.findViewById(R.id.fragment_level_inform_button_submit_score).getVisibility());

        tap(a, R.id.fragment_level_inform_button_tryagain);
        // The third try plays ids 21-30: five right and five wrong give 50 - 15 = 35, the lowest
        // score traced here that completes a level.
        playLevel(a, 5, 5);
        assertEquals("Level 1 completed", text(a, R.id.fragment_level_inform_textView_playagain));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_level_inform_button_submit_score).getVisibility());
        // The two failed tens, ids 1-20, left no mark, so only id 21 is marked for level 1.
        assertEquals(Arrays.asList("21"), query(a, "select id from Question_Master where level_completed = 1"));

        // After a completed level the same button moves on to level 2 instead of repeating level
        // 1.
        tap(a, R.id.fragment_level_inform_button_tryagain);
        assertEquals("Level : 2", text(a, R.id.toolbar_level));
        // Four right and two wrong give 40 - 6 = 34, one short of completing level 2, yet the
        // total still adds it: 35 + 34 = 69.
        playLevel(a, 4, 2);
        assertEquals("Your Total Score = 69 \n \n Score of level 2 = 34", text(a, R.id.fragment_level_inform_textView_score));
        assertEquals(a.getString(R.string.score_inform), text(a, R.id.fragment_level_inform_textView_playagain));
        // The failed level 2 leaves the stored level at 1 and marks no new question.
        assertEquals(1, prefs.getGameLevel());
        assertEquals(Arrays.asList("21"), query(a, "select id from Question_Master where level_completed > 0"));

        tap(a, R.id.fragment_level_inform_button_share);
        // Share starts a chooser, and the text is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("completed 1 levels with 69 score"));
    }

    @Test
    public void lastLevelEndsTheGameWithBandTotalsAndAProgressReset() {
        // three levels were completed before: the last ten (ids 31-40) are left
        MasterActivity a = TestApp.launch();
        PreferenceHelper prefs = new PreferenceHelper(a);
        // With these set before the first start, the quiz resumes at id 31 with 120 points.
        prefs.setGameLevel(3);
        prefs.setLastQuestion(30);
        prefs.setGameScore(120);
        tap(a, R.id.main_activity_textview_start);
        // Forty points on the last ten bring the total to 120 + 40 = 160.
        playLevel(a, 4, 0);
        assertEquals("Level 4 completed", text(a, R.id.fragment_level_inform_textView_playagain));
        // With no questions left, this button shows the congratulation dialog instead of starting
        // another level.
        tap(a, R.id.fragment_level_inform_button_tryagain);
        Dialog congratulation = ShadowDialog.getLatestDialog();
        assertEquals("Congratulation...!!! \n You have solved all the questions.",
                ((TextView) congratulation.findViewById(R.id.dialog_alert_textView_title)).getText().toString());
        congratulation.findViewById(R.id.dialog_alert_button_ok).performClick();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentFinishGame);
        assertTrue(text(a, R.id.fragment_game_finish_textView_excelemation).contains("categorized in Master player"));
        // Four of four levels give 100 percent, the case that yields the Master band.
        assertEquals("Total score \n 160 \n Level completed \n 4 \n  Percentages \n 100", text(a, R.id.fragment_game_finish_textView_score));
        // Reaching the end resets the stored level and last question to 0 and clears every
        // level_completed mark.
        assertEquals("0 0", prefs.getGameLevel() + " " + prefs.getLastQuestion());
        assertEquals(Arrays.asList(), query(a, "select id from Question_Master where level_completed > 0"));

        tap(a, R.id.fragment_game_finish_rate_us);
        // Rate opens the store listing for the app's package as a view intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.bramemex.general_knowledge_en&hl=en",
                shadowOf(a).getNextStartedActivity().getDataString());
        tap(a, R.id.fragment_game_finish_otherapp);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        tap(a, R.id.fragment_game_finish_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // Submit opens the submit screen, and back twice returns through the finish screen to
        // home.
        tap(a, R.id.fragment_game_finish_submit_score);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentSubmitScore);
        a.onBackPressed();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentFinishGame);
        a.onBackPressed();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentHomeScreen);
        // going home must not bring back the score card's stored level
        assertEquals("0 0", prefs.getGameLevel() + " " + prefs.getLastQuestion());
    }

    @Test
    public void bandIsTheShareOfCompletedTenQuestionLevels() {
        MasterActivity a = TestApp.launch();
        // 40 questions are 4 levels
        assertEquals(Arrays.asList("Novice 50", "Expert 75", "Master 100"),
                Arrays.asList(finish(a, 2, 40), finish(a, 3, 40), finish(a, 4, 40)));
        // 50 questions are 5 levels; from id 42 fewer than ten remain
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath(DatabaseconectionApi.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Copying ids 1-10 as ids 41-50 grows the table to 50 rows, which is five levels of
            // ten, and only the id column is set in the copies.
            db.execSQL("insert into Question_Master (id) select id + 40 from Question_Master where id <= 10");
        }
        // 3 of 5 levels is 60 percent, band Good, while 4 of 5 is 80, still Expert as 75 was.
        assertEquals(Arrays.asList("Good 60", "Expert 80"), Arrays.asList(finish(a, 3, 41), finish(a, 4, 41)));
    }

    @Test
    public void levelPreviewListsCompletedLevelsWithTheirQuestionsAndAnswers() {
        MasterActivity a = TestApp.launch();
        tap(a, R.id.main_activity_textview_level);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentLevelPreview);
        // With no level completed, the empty label shows and the header stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_level_empty_lable).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_level_textview_header).getVisibility());
        a.onBackPressed();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentHomeScreen);

        // level 1 failed on ids 1-10, then completed on ids 11-20; level 2 on ids 21-30
        tap(a, R.id.main_activity_textview_start);
        playLevel(a, 0, 0);
        tap(a, R.id.fragment_level_inform_button_tryagain);
        playLevel(a, 4, 0);
        tap(a, R.id.fragment_level_inform_button_tryagain);
        playLevel(a, 4, 0);
        tap(a, R.id.fragment_level_inform_button_home);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentHomeScreen);
        tap(a, R.id.main_activity_textview_level);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentLevelPreview);
        ListView levels = a.findViewById(R.id.fragment_level_listView);
        // Only completed levels are listed, one row each, though level 1 took two tries.
        assertEquals(Arrays.asList("Level = 1", "Level = 2"), rows(levels, R.id.row_listview_textView_level));

        // The second row is level 2, whose ten answers come from ids 21-30.
        shadowOf(levels).performItemClick(1);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentPreviewAnswer);
        assertEquals("Level - 2", text(a, R.id.fragment_preview_answer_textview_header));
        ListView answers = a.findViewById(R.id.fragment_preview_answer_listView);
        assertEquals(10, answers.getCount());
        assertEquals(Arrays.asList("Which planet is known as the Red Planet?", "What is the capital city of Australia?"),
                rows(answers, R.id.row_listview_title).subList(0, 2));
        assertEquals(Arrays.asList("Mars", "Canberra"), rows(answers, R.id.row_listview_textView_subtitle).subList(0, 2));
        a.onBackPressed();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentLevelPreview);
        shadowOf((ListView) a.findViewById(R.id.fragment_level_listView)).performItemClick(0);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentPreviewAnswer);
        // Level 1's first answer is Seven, for the rainbow question at id 11, so its preview shows
        // the completed ten, not the failed ids 1-10.
        assertEquals("Seven", rows(a.findViewById(R.id.fragment_preview_answer_listView), R.id.row_listview_textView_subtitle).get(0));
    }

    /** Starts from home with this stored level and last question, where fewer than ten remain; returns band and percentage. */
    private static String finish(MasterActivity a, int level, int lastQuestion) {
        PreferenceHelper prefs = new PreferenceHelper(a);
        prefs.setGameLevel(level);
        prefs.setLastQuestion(lastQuestion);
        tap(a, R.id.main_activity_textview_start);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentQuestionScreen);
        // With fewer than ten questions left, starting shows the congratulation dialog at once,
        // and its OK leads to the finish screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_button_ok).performClick();
        TestApp.idleUntil(() -> screen(a) instanceof FragmentFinishGame);
        // The (?s) flag lets . cross the line breaks, so the band word is taken from between
        // "categorized in " and " player".
        String band = text(a, R.id.fragment_game_finish_textView_excelemation).replaceAll("(?s).*categorized in (\\w+) player.*", "$1");
        // The score text ends with the percentage, so the last space-separated token is that
        // number, for example 100.
        String[] totals = text(a, R.id.fragment_game_finish_textView_score).split(" ");
        // Exit returns to home so the next call can start again from there.
        tap(a, R.id.fragment_game_finish_exit);
        TestApp.idleUntil(() -> screen(a) instanceof FragmentHomeScreen);
        return band + " " + totals[totals.length - 1];
    }

    /** Answers rights right, then wrongs wrong, skips the rest of the ten and waits for the score card. */
    private static void playLevel(MasterActivity a, int rights, int wrongs) {
        TestApp.idleUntil(() -> screen(a) instanceof FragmentQuestionScreen);
        for (int q = 0; q < 10; q++) {
            if (q < rights + wrongs) {
                // The question index is read before answering so the wait below can tell when the
                // next question has replaced it.
                String index = text(a, R.id.first_screen_textView_question_index);
                answer(a, q < rights).performClick();
                // After the last answered question the screen may move to the score card instead,
                // so leaving the question screen also ends the wait.
                TestApp.idleUntil(() -> !(screen(a) instanceof FragmentQuestionScreen) || !index.equals(text(a, R.id.first_screen_textView_question_index)));
            } else {
                tap(a, R.id.first_screen_button_skip);
            }
        }
        TestApp.idleUntil(() -> screen(a) instanceof FragmentLevelInform);
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no view to reuse inflates a fresh row for every position, so rows not
            // laid out on screen are read too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
