/*
 * Robolectric tests of the home screen's quote slideshow. The first test steps forward with the
 * right arrow, checks text sizes taken from sdp dimensions, and taps the quote to open the quotes
 * preview at that position. The second test seeds a stored position through PreferenceHelper. It
 * then checks that the automatic tick wraps from the last quote to the first and that the arrows
 * stop at both ends. The stored position is zero-based, while the preview's "n/10" index is
 * one-based.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.tap;
import static com.bramemex.gujarati_gk.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeSlideshowTest {

    /**
     * Expected texts of the first, third and tenth of the ten quotes. The tests compare the shown
     * text with these rather than reading the database.
     */
    private static final String FIRST = "Learning never tires the mind; it only makes it hungry for more.";
    private static final String THIRD = "Small steps every day add up to long journeys.";
    private static final String LAST = "Every expert was once a beginner who kept going.";

    @Test
    @Config(qualifiers = "xhdpi")
    public void rightArrowShowsNextQuoteAndTapOpensQuotesScreenThere() {
        MasterActivity activity = TestApp.launch();
        TextView quote = activity.findViewById(R.id.main_activity_textview_quotes);
        // The test waits for some quote text before checking its size, so it does not depend on
        // the view being filled at launch.
        TestApp.idleUntil(() -> quote.getText().length() > 0);
        // the sdp sizes are pixels, so density counts once
        assertEquals(activity.getResources().getDimension(com.intuit.sdp.R.dimen._14sdp), quote.getTextSize(), 0.01f);
        activity.findViewById(R.id.main_activity_img_quotes_right).performClick();
        // The right arrow must land on THIRD, the quote at zero-based position 2, so the preview
        // opened by the tap must show 3/10.
        TestApp.idleUntil(() -> THIRD.equals(quote.getText().toString()));

        tap(quote);
        Fragment shown = screen(activity);
        assertTrue(shown instanceof FragmentQuotesScreenPreview);
        assertEquals(THIRD, text(shown.getView(), R.id.preview_quotes_screen_textView_question2));
        assertEquals("3/10", text(shown.getView(), R.id.preview_quotes_screen_textView_question_index));
        TextView shownQuote = shown.getView().findViewById(R.id.preview_quotes_screen_textView_question2);
        // The preview shows the same quote at the 11sdp size, smaller than the 14sdp used on the
        // home screen.
        assertEquals(activity.getResources().getDimension(com.intuit.sdp.R.dimen._11sdp), shownQuote.getTextSize(), 0.01f);
    }

    @Test
    public void storedPositionResumesWrapsAfterLastAndArrowsStopAtTheEnds() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // 9 is the zero-based position of the last of ten quotes, so the next tick must wrap to
        // position 0.
        prefs.setLastQuotea(9);
        MasterActivity activity = TestApp.launch();
        TextView quote = activity.findViewById(R.id.main_activity_textview_quotes);
        // the first tick moves on from the stored last quote and wraps to the first
        TestApp.idleUntil(() -> FIRST.equals(quote.getText().toString()));
        assertEquals(0, prefs.getLastQuotea());

        // Left at position 0 must leave the position at 0, because the first right click in the
        // loop is then expected to store 1. Each later click must store the next of 2 to 9, so a
        // missed or doubled step fails at that position.
        activity.findViewById(R.id.main_activity_img_quotes_left).performClick();
        for (int i = 1; i < 10; i++) {
            int position = i;
            activity.findViewById(R.id.main_activity_img_quotes_right).performClick();
            TestApp.idleUntil(() -> prefs.getLastQuotea() == position);
        }
        activity.findViewById(R.id.main_activity_img_quotes_right).performClick();
        long until = System.currentTimeMillis() + 300; // room for a timer tick that must not come
        TestApp.idleUntil(() -> System.currentTimeMillis() > until);
        // After the extra right click at position 9, both the text and the stored position must
        // stay on the last quote: the arrow neither wraps nor advances.
        assertEquals(LAST, quote.getText().toString());
        assertEquals(9, prefs.getLastQuotea());
    }
}
