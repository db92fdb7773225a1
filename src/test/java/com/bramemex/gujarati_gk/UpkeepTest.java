/*
 * Checks the home screen's encrypt and decrypt buttons against the question and quote tables: each
 * step reads one column straight from the app's database, presses a button, waits for the result
 * dialog and presses its OK button, then reads again. The assertions tie each row to
 * ConstantValue.encrypt, so the stored rows must be one encryption away from plain text, and an
 * encrypt followed by a decrypt must leave them as they were.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.idle;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpkeepTest {

    @Test
    public void encryptAndDecryptRewriteQuestionsAndQuotesAndDecryptGivesTheTextBack() {
        MasterActivity activity = TestApp.launch();
        rewrite(activity, "Question_Master", "question_name", R.id.main_activity_textview_encrypt_question,
                R.id.main_activity_textview_decrypt_question);
        List<String> quotes = rewrite(activity, "Quote_master", "quotes", R.id.main_activity_textview_encrypt_quotes,
                R.id.main_activity_textview_decrypt_quotes);
        // Index 1 is the second quote by id, read after the final decrypt, so it is compared as
        // plain text.
        assertEquals("A question asked today saves a mistake made tomorrow.", quotes.get(1));
    }

    /** Encrypts, decrypts and decrypts again through the home buttons; returns the plain texts. */
    private static List<String> rewrite(MasterActivity activity, String table, String column, int encrypt, int decrypt) {
        // Reads are ordered by id, so index i names the same row in every list below.
        List<String> stored = read(activity, table, column);
        tap(activity, encrypt);
        List<String> twice = read(activity, table, column);
        tap(activity, decrypt);
        // One decrypt must undo the extra encrypt exactly and give back the texts as first stored.
        assertEquals(stored, read(activity, table, column));
        tap(activity, decrypt);
        List<String> plain = read(activity, table, column);
        // For each row, twice must equal encrypt(stored) and stored must equal encrypt(plain), so
        // each text is expected to sit in the table encrypted exactly once.
        for (int i = 0; i < stored.size(); i++) {
            assertEquals(ConstantValue.encrypt(stored.get(i)), twice.get(i));
            assertEquals(ConstantValue.encrypt(plain.get(i)), stored.get(i));
        }
        return plain;
    }

    private static void tap(MasterActivity activity, int button) {
        // The dialog from before the click is kept so the wait below can tell a newly opened
        // dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(button).performClick();
        // The button's work may finish off the main thread, so the looper is run until a new
        // dialog holding the alert title appears, failing after ten seconds.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_textView_title) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // Both the encrypt and the decrypt buttons are expected to report this same title.
        assertEquals("Encryption success", ((TextView) result.findViewById(R.id.dialog_alert_textView_title)).getText().toString());
        result.findViewById(R.id.dialog_alert_button_ok).performClick();
        idle();
    }

    private static List<String> read(MasterActivity activity, String table, String column) {
        List<String> texts = new ArrayList<>();
        // Table and column are joined into the SQL as given; only the fixed names from the test
        // method reach here.
        for (Map<String, String> row : new DatabaseconectionApi(activity).read("select " + column + " from " + table + " order by id").getmRow()) {
            texts.add(row.get(column));
        }
        return texts;
    }
}
