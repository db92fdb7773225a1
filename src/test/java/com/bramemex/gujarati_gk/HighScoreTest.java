/*
 * Tests the high-score screen against the quiz web service at Constant.TAG_URL. seed posts a
 * save_game_score request the way the app's submit does, and row waits until a shown row carries a
 * given name. The tests then check each row's texts, the photo or default avatar, the enlarged
 * photo dialog, the empty state for a "false" flag, the no-network message and the refresh button.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.dialogText;
import static com.bramemex.gujarati_gk.TestApp.jpeg;
import static com.bramemex.gujarati_gk.TestApp.text;
import static com.bramemex.gujarati_gk.TestApp.width;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.general_knowledge_en.BuildConfig;
import com.bramemex.general_knowledge_en.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quizservice.QuizWebService;

/** High scores from the stub's kept scores; other tests' scores may be there too, so rows are found by name. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

    @Test
    public void highScoresShowTheKeptScoresWithPhotoOrAvatarAndTheBigPicture() throws Exception {
        MasterActivity activity = TestApp.launch();
        // nanoTime makes each name unique, so rows left by other tests cannot match.
        String withPhoto = "Photo player " + System.nanoTime();
        String withoutPhoto = "Plain player " + System.nanoTime();
        // A 30 by 20 JPEG, Base64 encoded, is this player's photo; the second player's empty image
        // string should give the avatar.
        seed(withPhoto, "1000001", Base64.encodeToString(jpeg(30, 20), Base64.DEFAULT));
        seed(withoutPhoto, "1000000", "");

        activity.findViewById(R.id.HighestScoreLayout).performClick();
        View row = row(activity, withPhoto);
        assertEquals("1000001", text(row, R.id.row_listview_textView_subtitle_highscore));
        assertEquals("7", text(row, R.id.row_listview_game_level));
        assertEquals("01-02-2025", text(row, R.id.row_listview_game_date));
        ImageView photo = row.findViewById(R.id.row_listview_imageView_photo);
        // Width 30 shows the decoded photo has loaded at its own size; loading is asynchronous,
        // hence idleUntil.
        TestApp.idleUntil(() -> width(photo) == 30);
        assertEquals(R.drawable.profile_avatar,
                shadowOf(((ImageView) row(activity, withoutPhoto).findViewById(R.id.row_listview_imageView_photo)).getDrawable()).getCreatedFromResId());

        photo.performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        // The dialog's image view also reaches width 30, so it shows the same photo enlarged.
        TestApp.idleUntil(() -> width(big.findViewById(R.id.dailog_Imageview)) == 30);
    }

    @Test
    public void falseFlagShowsEmptyTextNoNetworkItsMessageAndRefreshFetchesAgain() throws Exception {
        MasterActivity activity = TestApp.launch();
        // The kept scores live in a static list of QuizWebService, reached by reflection. A copy
        // is taken so the finally block can put them back.
        List<Map<String, String>> kept = ReflectionHelpers.getStaticField(QuizWebService.class, "scores");
        List<Map<String, String>> saved = new ArrayList<>(kept);
        String name = "Refresh player " + System.nanoTime();
        try {
            kept.clear(); // with no scores kept the stub answers flag "false"
            activity.findViewById(R.id.HighestScoreLayout).performClick();
            // Waits until the refresh button exists and the latest dialog has closed, so the reply
            // has been handled.
            TestApp.idleUntil(() -> activity.findViewById(R.id.fragment_highscore_refresh) != null
                    && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.GONE, activity.findViewById(R.id.fragment_highscore_header_ll).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_highscore_empty_textView).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_highscore_refresh).getVisibility());

            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // With no active network, refresh shows the internet message and the empty text stays
            // visible.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            activity.findViewById(R.id.fragment_highscore_refresh).performClick();
            assertEquals(activity.getString(R.string.internet_not_available), dialogText());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_highscore_empty_textView).getVisibility());

            // With the network restored and one score seeded, the next refresh gets records, so
            // the header comes back and the empty text hides.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            seed(name, "5", "");
            activity.findViewById(R.id.fragment_highscore_refresh).performClick();
            row(activity, name);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_highscore_header_ll).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.fragment_highscore_empty_textView).getVisibility());
        } finally {
            // Runs even when an assertion fails, so later tests see the scores as they were
            // before.
            kept.clear();
            kept.addAll(saved);
        }
    }

    /** Saves a score in the stub as the app's submit would. */
    private static void seed(String name, String score, String image) throws Exception {
        // Sends the same fields as the app's request, including the BuildConfig credentials; level
        // 7 and the fixed date are what the first test reads back.
        JSONObject body = new JSONObject().put("api_username", BuildConfig.USERNAME).put("api_password", BuildConfig.PASSWORD)
                .put("action", "save_game_score").put("name", name).put("score", score)
                .put("game_level", "7").put("game_date", "01-02-2025").put("image", image);
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.TAG_URL + "scores").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A quoted "true" in the reply means the save was accepted.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"true\""));
    }

    /** The shown row of the high-score list with this name. */
    static View row(MasterActivity activity, String name) {
        // A one-element array lets the lambda store its match, because a captured local must be
        // effectively final.
        View[] found = new View[1];
        TestApp.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.fragment_highscore_listView);
            // list is null until the screen is added, and only laid-out children are scanned, so a
            // row scrolled off screen is never found.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (name.equals(text(list.getChildAt(i), R.id.row_listview_title_highscore))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
