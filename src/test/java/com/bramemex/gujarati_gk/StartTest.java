/*
 * Launches the app and checks that it lands on the home screen and that the quote view, once the
 * slideshow fills it, holds the expected English sentence.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashGivesWayToHomeScreenWithDecryptedQuote() {
        MasterActivity activity = TestApp.launch();
        // TestApp.launch has already let the splash end, since the home screen is checked straight
        // after it.
        assertTrue(screen(activity) instanceof FragmentHomeScreen);
        TextView quote = activity.findViewById(R.id.main_activity_textview_quotes);
        // the first tick of the slideshow moves from the stored position 0 to the second quote
        TestApp.idleUntil(() -> quote.getText().length() > 0);
        assertEquals("A question asked today saves a mistake made tomorrow.", quote.getText().toString());
    }
}
