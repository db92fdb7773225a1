/*
 * Robolectric tests of the drawer items that load more questions and quotes. Each tap asks for
 * records after the id PreferenceHelper stores, adds new ones to the local database, and shows
 * either a count toast or a none-left message. The tests check what was stored by reading
 * Question_Master and Quote_master through DatabaseconectionApi. They check where the next request
 * starts by reading the stored ids. toastAfterTap resets the toast shadow before each tap, so an
 * earlier toast is not taken for the new one.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Drawer "load more questions" / "load more quotes" against the stub's bank (questions 101..112, quotes 201..205). */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    @Test
    public void loadMoreQuestionsAddsThemEncryptedAfterTheLastIdOnceAndTheyPlay() {
        MasterActivity activity = TestApp.launch();
        PreferenceHelper prefs = new PreferenceHelper(activity);
        // The bank's questions 101 to 112 make twelve. They go after the forty existing rows as
        // ids 41 to 52, so the twelfth row read back has id 52.
        assertEquals("12 questions loaded", toastAfterTap(activity, R.id.LoadMoreQuestionsLayout));
        List<? extends Map<String, String>> rows = new DatabaseconectionApi(activity).read("SELECT * from Question_Master where id > 40").getmRow();
        assertEquals(12, rows.size());
        assertEquals("52", rows.get(11).get("id"));
        assertNotEquals("Which planet is closest to the Sun?", rows.get(0).get("question_name"));
        // The stored question text differs from the plain text and ConstantValue.decrypt restores
        // it, so new rows are kept encrypted like the rest.
        assertEquals("Which planet is closest to the Sun?", ConstantValue.decrypt(rows.get(0).get("question_name")));
        // The next request starts one past the last fetched id: 112 + 1 = 113.
        assertEquals("113", prefs.getLastUpdateQuestionId());

        // the second tap asks from 113 on: nothing newer on the server, nothing stored twice
        assertEquals(activity.getString(R.string.no_more_questions), toastAfterTap(activity, R.id.LoadMoreQuestionsLayout));
        // Still 40 + 12 = 52 rows, so the second tap stored nothing twice.
        assertEquals(52, new DatabaseconectionApi(activity).read("SELECT id from Question_Master").getmRow().size());

        // a player who has finished the 40 asset questions plays the new ones as level 5
        prefs.setLastQuestion(40);
        activity.findViewById(R.id.main_activity_textview_start).performClick();
        // The question view does not exist until the quiz screen is shown, so the wait checks for
        // the view before its text.
        TestApp.idleUntil(() -> activity.findViewById(R.id.first_screen_textView_question2) != null
                && ((TextView) activity.findViewById(R.id.first_screen_textView_question2)).length() > 0);
        assertEquals("Which planet is closest to the Sun?", text(activity, R.id.first_screen_textView_question2));
    }

    @Test
    public void loadMoreQuotesAddsThemOnceAndBestQuotesShowsThem() {
        MasterActivity activity = TestApp.launch();
        // Quotes 201 to 205 make five, and the next request starts at 205 + 1 = 206.
        assertEquals("5 quotes loaded", toastAfterTap(activity, R.id.LoadMoreQuotesLayout));
        assertEquals("206", new PreferenceHelper(activity).getLastUpdateQuotesId());
        assertEquals(activity.getString(R.string.no_more_quotes), toastAfterTap(activity, R.id.LoadMoreQuotesLayout));

        activity.findViewById(R.id.main_activity_textview_best_quotes).performClick();
        TestApp.idleUntil(() -> activity.findViewById(R.id.preview_quotes_screen_button_goto_index) != null);
        // Ten quotes were there before and five were loaded, so jumping to 15 must show the last
        // loaded quote as 15/15.
        activity.findViewById(R.id.preview_quotes_screen_button_goto_index).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goto_index_editText)).setText("15");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goto_index_button_go).performClick();
        assertEquals("15/15", text(activity, R.id.preview_quotes_screen_textView_question_index));
        assertEquals("Read widely, think slowly, and speak when you know.", text(activity, R.id.preview_quotes_screen_textView_question2));
    }

    @Test
    public void withoutNetworkBothLoadsShowTheNoInternetAlertAndStoreNothing() {
        MasterActivity activity = TestApp.launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.LoadMoreQuestionsLayout, R.id.LoadMoreQuotesLayout}) {
            // Reset so that each item's alert is read on its own, not the one left by the item
            // before.
            ShadowAlertDialog.reset();
            activity.findViewById(item).performClick();
            assertEquals(activity.getString(R.string.internet_not_available),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // A single idle pass with an always-true condition. Afterwards no toast may have appeared,
        // and both tables keep their 40 and 10 rows.
        TestApp.idleUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(40, new DatabaseconectionApi(activity).read("SELECT id from Question_Master").getmRow().size());
        assertEquals(10, new DatabaseconectionApi(activity).read("SELECT id from Quote_master").getmRow().size());
    }

    private static String toastAfterTap(MasterActivity activity, int drawerItem) {
        // Cleared first so the wait below ends only on a toast caused by this tap.
        ShadowToast.reset();
        activity.findViewById(drawerItem).performClick();
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
