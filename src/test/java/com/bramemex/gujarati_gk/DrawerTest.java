/*
 * Exercises MasterActivity's navigation drawer. Each item is tapped through a local helper that
 * opens the drawer without animation, clicks the item and steps the main looper frame by frame
 * until the drawer has slid shut. One test maps items to screens and outgoing intents. The other
 * recreates the activity and checks that the profile score and item listeners are bound again.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.back;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void eachItemOpensItsScreenOrIntentAndClosesTheDrawer() {
        MasterActivity activity = TestApp.launch();
        Fragment home = screen(activity);
        tap(activity, R.id.HomeLayout);
        // Tapping Home while on home keeps the same fragment instance rather than adding a new
        // one.
        assertSame(home, screen(activity));

        // the other screens lock the drawer closed, so each item is reached from home
        int[] items = {R.id.SubmitScoreLayout, R.id.HighestScoreLayout, R.id.SettingLayout};
        Class<?>[] screens = {FragmentSubmitScore.class, FragmentHighScore.class, FragmentSetting.class};
        for (int i = 0; i < items.length; i++) {
            tap(activity, items[i]);
            assertEquals(screens[i], screen(activity).getClass());
            // Locked closed on the start edge means the drawer cannot be swiped open while these
            // screens show.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
            back(activity);
            assertTrue(screen(activity) instanceof FragmentHomeScreen);
        }

        tap(activity, R.id.ShareLayout);
        // Share goes out as a chooser wrapping an ACTION_SEND intent; getNextStartedActivity
        // returns the started intents in order.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tap(activity, R.id.OtherAppLayout);
        // Other apps opens the store's developer page, built from the comp_name string.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.comp_name) + "&hl=en",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void itemsAndProfileAreSetUpAgainWhenTheActivityIsRecreated() {
        ActivityController<MasterActivity> controller = Robolectric.buildActivity(MasterActivity.class);
        // The score is saved to preferences after the first launch, so only the recreated activity
        // can pick up 12.
        new PreferenceHelper(TestApp.launch(controller)).setGameScore(12);
        MasterActivity activity = controller.recreate().get();
        TestApp.idle();
        // text_score reads 12 only if the recreated activity loads the saved score again.
        assertEquals("12", TestApp.text(activity, R.id.text_score));
        tap(activity, R.id.SettingLayout);
        assertTrue(screen(activity) instanceof FragmentSetting);
    }

    private static void tap(MasterActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the opening animation, so the item can be clicked at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.findViewById(item).performClick();
        // the drawer closes 200 ms later and slides out over the frames the screen draws
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
