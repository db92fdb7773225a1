/*
 * Tests score submission from three entry points: the drawer, the score card and the game finished
 * screen. Photos come from a gallery pick or from the camera, and results are checked in the high
 * score list, in the web service stub's kept scores, and in the stored score being reset. The
 * refusal paths cover an empty name, no network and a post that fails or outlives its screen.
 * PostParseGet's handling of a non-JSON reply and a cut-off chunked reply is tested against
 * serveOnce, a one-request local socket server. launchWithStorage, submit,
 * pressOkAndFindTheScoreReset and kept are the shared steps.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.HighScoreTest.row;
import static com.bramemex.gujarati_gk.ProfileTest.choosePhoto;
import static com.bramemex.gujarati_gk.TestApp.dialogText;
import static com.bramemex.gujarati_gk.TestApp.jpeg;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static com.bramemex.gujarati_gk.TestApp.text;
import static com.bramemex.gujarati_gk.TestApp.width;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.ProfileTest.Gallery;
import com.bramemex.gujarati_gk.helper.PostParseGet;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.bramemex.gujarati_gk.vo.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quizservice.QuizWebService;

@RunWith(RobolectricTestRunner.class)
public class SubmitScoreTest {

    @Test
    public void drawerSubmitWithGalleryPhotoResetsScoreGoesHomeAndShowsInHighScores() throws Exception {
        MasterActivity activity = launchWithStorage();
        PreferenceHelper prefs = new PreferenceHelper(activity);
        // A seven-digit score checks that a large total reaches the post and the list unchanged.
        prefs.setGameScore(2000001);
        prefs.setGameLevel(3);
        // A gallery activity that answers ACTION_PICK in the default category lets the pick intent
        // resolve, and the Gallery provider at authority gallery.example serves the picked file.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter pickFilter = new IntentFilter(Intent.ACTION_PICK);
        pickFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, pickFilter);
        Robolectric.setupContentProvider(Gallery.class, "gallery.example");
        // The picked image is 40 by 20 pixels, so its width identifies it later in the high score
        // row.
        Gallery.path = jpeg(new File(activity.getCacheDir(), "picked.jpg"), 40, 20);

        activity.findViewById(R.id.SubmitScoreLayout).performClick();
        TestApp.idleUntil(() -> activity.findViewById(R.id.submit_score_text_score) != null);
        assertEquals("Score = 2000001", text(activity, R.id.submit_score_text_score));
        Intent pick = choosePhoto(activity, R.id.submit_score_profilePicture, R.id.custom_dialog_gallery).intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/images/7")));
        // Rows and kept entries are looked up by name, so the nanoTime suffix keeps this one from
        // matching any other entry.
        String name = "Gallery player " + System.nanoTime();
        submit(activity, name);

        assertEquals(name, text(activity, R.id.text_name));
        pressOkAndFindTheScoreReset(activity);

        activity.findViewById(R.id.HighestScoreLayout).performClick();
        View row = row(activity, name);
        assertEquals("2000001", text(row, R.id.row_listview_textView_subtitle_highscore));
        assertEquals("3", text(row, R.id.row_listview_game_level));
        ImageView photo = row.findViewById(R.id.row_listview_imageView_photo);
        // The photo loads after the row appears, so the test waits until its width reaches the
        // picked image's 40.
        TestApp.idleUntil(() -> width(photo) == 40);
    }

    @Test
    public void scoreCardSubmitSendsTheStoredScoreWithTheCameraPhoto() throws Exception {
        // Mounted external storage lets the camera option build its output file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MasterActivity activity = launchWithStorage();
        new PreferenceHelper(activity).setGameScore(40);
        TestApp.tap(activity, R.id.main_activity_textview_start);
        TestApp.skipLevel(activity);
        activity.findViewById(R.id.fragment_level_inform_button_submit_score).performClick();
        TestApp.idleUntil(() -> screen(activity) instanceof FragmentSubmitScore);

        Intent camera = choosePhoto(activity, R.id.submit_score_profilePicture, R.id.custom_dialog_camera).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the EXTRA_OUTPUT file rather than into the result, so the test puts
        // a 36 by 20 JPEG at that path and returns OK with no data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        jpeg(new File(output.getPath()), 36, 20);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        String name = "Camera player " + System.nanoTime();
        submit(activity, name);

        Map<String, String> kept = kept(name);
        assertEquals("40", kept.get("score"));
        // No level was stored or completed before this submit, so 0 is sent.
        assertEquals("0", kept.get("game_level"));
        // The kept image is a URL under TAG_URL's images path rather than the Base64 text that was
        // posted.
        assertTrue(kept.get("image").startsWith(Constant.TAG_URL + "images/"));
        // OK pops back through the score card, which stores its score again before going home
        pressOkAndFindTheScoreReset(activity);
        activity.findViewById(R.id.SubmitScoreLayout).performClick();
        TestApp.idleUntil(() -> activity.findViewById(R.id.submit_score_text_score) != null);
        assertEquals("Score = 0", text(activity, R.id.submit_score_text_score));
    }

    @Test
    public void finishScreenSubmitRefusesEmptyNameNoNetworkAndFailedPostKeepingTheScore() {
        MasterActivity activity = launchWithStorage();
        PreferenceHelper prefs = new PreferenceHelper(activity);
        prefs.setGameScore(30);
        prefs.setLastQuestion(40); // all 40 questions played
        activity.findViewById(R.id.main_activity_textview_start).performClick();
        // Waits until the latest dialog is the alert with an OK button before tapping it.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_button_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_button_ok).performClick();
        TestApp.idleUntil(() -> screen(activity) instanceof FragmentFinishGame);
        activity.findViewById(R.id.fragment_game_finish_submit_score).performClick();
        TestApp.idleUntil(() -> screen(activity) instanceof FragmentSubmitScore);

        activity.findViewById(R.id.submit_score_submit).performClick();
        // With the name field empty, submit only shows this dialog.
        assertEquals("Please enter your name", dialogText());

        ((EditText) activity.findViewById(R.id.submit_score_editText_name)).setText("Offline player");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.submit_score_submit).performClick();
        assertEquals(activity.getString(R.string.internet_not_available), dialogText());

        // the network drops while the post is under way: no "true" flag comes back
        shadowOf(connectivity).setActiveNetworkInfo(network);
        List<Runnable> posts = new ArrayList<>();
        // AsyncTask work now goes into posts instead of running, so the test decides when the
        // background post runs relative to the network changes.
        ShadowPausedAsyncTask.overrideExecutor(posts::add);
        activity.findViewById(R.id.submit_score_submit).performClick();
        // The network goes away after the submit click has passed its check but before the post
        // runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        posts.forEach(Runnable::run);
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.not_able_to_submit), ShadowToast.getTextOfLatestToast());
        // A failed post leaves the stored score and the submit screen as they were.
        assertEquals(30, prefs.getGameScore());
        assertTrue(screen(activity) instanceof FragmentSubmitScore);

        // the screen is left while the post is under way: its reply comes to a screen no longer shown
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Cleared so that only the next submit's work runs.
        posts.clear();
        activity.findViewById(R.id.submit_score_submit).performClick();
        // Back is handled before the post runs, and the test asserts only that the app ends off
        // the submit screen.
        TestApp.back(activity);
        posts.forEach(Runnable::run);
        TestApp.idle();
        assertFalse(screen(activity) instanceof FragmentSubmitScore);
    }

    @Test
    public void postRepliesThatAreNotJsonOrAreCutOffComeBackAsErrors() throws Exception {
        // PostParseGet is called straight with the local server's URL, a Score to fill and the
        // body "{}".
        PostParseGet post = new PostParseGet(TestApp.launch());
        Score score = new Score();
        String page = "<html>Bad Gateway</html>";
        // A 502 with an HTML page hands back the same Score object and raises isDataError.
        assertSame(score, post.httpPostData(serveOnce("502 Bad Gateway\r\nContent-Length: " + page.length() + "\r\n\r\n" + page), score, null, "{}", "", null));
        assertTrue(post.isDataError);
        // the chunk announces 32 bytes, and the connection ends after 11 of them
        Score cut = (Score) post.httpPostData(serveOnce("200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\n{\"flag\":\"tr"), new Score(), null, "{}", "", null);
        // The cut body raises isOtherError and leaves the flag unset.
        assertTrue(post.isOtherError);
        assertNull(cut.getflag());
    }

    /** Answers one request, whose body is "{}", with the status line and the rest given, then closes. */
    private static String serveOnce(String reply) throws IOException {
        // Port 0 picks a free port, and a backlog of 1 on loopback is enough for the single
        // client.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // The server and the socket both close when the thread ends, so each server answers
            // just one request.
            try (server; Socket socket = server.accept()) {
                StringBuilder request = new StringBuilder();
                // Reading byte by byte up to the blank line followed by the "{}" body makes sure
                // the whole request is in before replying, which holds only while the caller's
                // body is exactly "{}".
                while (!request.toString().endsWith("\r\n\r\n{}")) {
                    request.append((char) socket.getInputStream().read());
                }
                // reply supplies everything after the protocol version, so it must begin with the
                // status code.
                socket.getOutputStream().write(("HTTP/1.1 " + reply).getBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).start();
        // The path is part of the request only, since the server never reads past the body.
        return "http://127.0.0.1:" + server.getLocalPort() + "/scores";
    }

    private static MasterActivity launchWithStorage() {
        // Granting camera and storage permissions up front keeps photo choosing from waiting on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return TestApp.launch();
    }

    /** Waits for the photo's Base64 text, enters the name, taps submit and waits for the success dialog. */
    private static void submit(MasterActivity activity, String name) {
        Fragment fragment = screen(activity);
        // base64Image is the fragment's field for the encoded photo, which is filled after the
        // photo result, so waiting on it keeps the submit from going out without the photo.
        TestApp.idleUntil(() -> ReflectionHelpers.getField(fragment, "base64Image") != null);
        ((EditText) activity.findViewById(R.id.submit_score_editText_name)).setText(name);
        activity.findViewById(R.id.submit_score_submit).performClick();
        // The wait ends only on the success dialog's text, so a refusal dialog would make it time
        // out.
        TestApp.idleUntil(() -> activity.getString(R.string.submit_success).equals(dialogText()));
    }

    private static void pressOkAndFindTheScoreReset(MasterActivity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_button_ok).performClick();
        TestApp.idleUntil(() -> screen(activity) instanceof FragmentHomeScreen);
        // Both the stored score and the score view must read zero once home is reached.
        assertEquals(0, new PreferenceHelper(activity).getGameScore());
        assertEquals("0", text(activity, R.id.text_score));
    }

    private static Map<String, String> kept(String name) {
        // The web service stub keeps each submitted score as a map of field names to text in its
        // static scores list.
        List<Map<String, String>> scores = ReflectionHelpers.getStaticField(QuizWebService.class, "scores");
        // orElseThrow fails the test when no kept entry carries this name.
        return scores.stream().filter(score -> name.equals(score.get("name"))).findFirst().orElseThrow();
    }

}
