/*
 * Drives the best-quotes preview screen through helpers shared with LetsLearnTest: paging by
 * buttons and horizontal swipes, the go-to-number dialog, and sharing a screenshot. It expects a
 * list of ten quotes whose first, second and tenth texts are known. It checks that the index label
 * stays between 1/10 and 10/10 whichever way the user moves.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.LetsLearnTest.assertSharedImage;
import static com.bramemex.gujarati_gk.LetsLearnTest.jump;
import static com.bramemex.gujarati_gk.LetsLearnTest.refuseBlankJump;
import static com.bramemex.gujarati_gk.LetsLearnTest.swipe;
import static com.bramemex.gujarati_gk.LetsLearnTest.tap;
import static com.bramemex.gujarati_gk.LetsLearnTest.text;
import static com.bramemex.gujarati_gk.LetsLearnTest.view;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.bramemex.general_knowledge_en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BestQuotesTest {

    private MasterActivity activity;

    @Test
    public void bestQuotesButtonOpensFirstQuoteAndNextShowsTheSecond() {
        open();
        assertEquals("Learning never tires the mind; it only makes it hungry for more.", text(activity, R.id.preview_quotes_screen_textView_question2));
        assertEquals("1/10", text(activity, R.id.preview_quotes_screen_textView_question_index));
        tap(activity, R.id.preview_quotes_screen_button_next);
        assertEquals("A question asked today saves a mistake made tomorrow.", text(activity, R.id.preview_quotes_screen_textView_question2));
        assertEquals("2/10", text(activity, R.id.preview_quotes_screen_textView_question_index));
    }

    @Test
    public void navigationAndJumpStayInRange() {
        open();
        View area = view(activity, R.id.fragment_previewscreen_question_scrollview);
        // On the first quote, both Previous and a rightward swipe from x 100 to 300 leave the
        // index at 1/10.
        tap(activity, R.id.preview_quotes_screen_button_previous);
        swipe(area, 100, 300);
        assertEquals("1/10", index());
        // A leftward swipe, from x 300 to 100, moves forward one quote.
        swipe(area, 300, 100);
        assertEquals("2/10", index());
        tap(activity, R.id.preview_quotes_screen_button_previous);
        assertEquals("1/10", index());

        // blank keeps the dialog open with its error
        refuseBlankJump(activity, R.id.preview_quotes_screen_button_goto_index);
        // A non-number is reported as quote 0, so a failed parse ends in the same out-of-range
        // toast as a bad number.
        jump(activity, R.id.preview_quotes_screen_button_goto_index, "x");
        assertEquals("Quote number 0 not available", ShadowToast.getTextOfLatestToast());
        // 11 is one past the last of the ten quotes, and the index is still 1/10 afterwards.
        jump(activity, R.id.preview_quotes_screen_button_goto_index, "11");
        assertEquals("Quote number 11 not available", ShadowToast.getTextOfLatestToast());
        assertEquals("1/10", index());
        jump(activity, R.id.preview_quotes_screen_button_goto_index, "10");
        assertEquals("Every expert was once a beginner who kept going.", text(activity, R.id.preview_quotes_screen_textView_question2));

        // On the tenth quote, a forward swipe and Next both stay put, and the latest toast says no
        // more quotes remain.
        swipe(area, 300, 100);
        tap(activity, R.id.preview_quotes_screen_button_next);
        assertEquals("No more quotes available", ShadowToast.getTextOfLatestToast());
        assertEquals("10/10", index());
        swipe(area, 100, 300);
        assertEquals("9/10", index());
    }

    @Test
    public void shareSendsScreenshotOfTheQuoteOnlyWithPermission() {
        open();
        tap(activity, R.id.preview_quotes_screen_img_share);
        // Without storage permission, sharing stops with the permission error toast.
        assertEquals(activity.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());

        // Granting only READ_EXTERNAL_STORAGE is enough for the share to go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity, R.id.preview_quotes_screen_img_share);
        assertSharedImage(activity);
    }

    /**
     * Each test launches its own activity and opens quotes from the home button, so the field
     * always points at this test's launch.
     */
    private void open() {
        activity = TestApp.launch();
        TestApp.tap(activity, R.id.main_activity_textview_best_quotes);
        assertTrue(screen(activity) instanceof FragmentQuotesScreenPreview);
    }

    /**
     * Reads the position label in the "n/10" form.
     */
    private String index() {
        return text(activity, R.id.preview_quotes_screen_textView_question_index);
    }
}
