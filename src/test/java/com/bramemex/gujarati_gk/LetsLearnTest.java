/*
 * Robolectric tests of the Let's Learn flow. From the home screen the learner opens the all-levels
 * list, the category list or the favourites, picks a row, and browses questions in a preview
 * screen. The preview offers next, previous, swipes, a go-to-number dialog, a favourite toggle, a
 * second-player copy and sharing. The activity field holds the one MasterActivity a test launches,
 * and openList launches it lazily. Every other helper reads views from the fragment currently
 * shown. jump, refuseBlankJump and assertSharedImage drive the go-to dialog and the share chooser
 * through Robolectric's latest-dialog and started-activity shadows.
 */
package com.bramemex.gujarati_gk;

import static com.bramemex.gujarati_gk.TestApp.back;
import static com.bramemex.gujarati_gk.TestApp.idle;
import static com.bramemex.gujarati_gk.TestApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LetsLearnTest {

    /**
     * Null until openLetsLearn runs. openList checks it to launch only once, and JUnit creates a
     * fresh instance for each test method, so each test starts with null.
     */
    private MasterActivity activity;

    @Test
    public void allLevelsListTwoLevelsOfTwentyFiveIdsAndCheckAnswerShowsRightAnswer() {
        // Two rows for forty questions at twenty-five per level. Level 1 holds 25 questions and
        // level 2 the remaining 15, which is why row 1 later shows 1/15.
        ListView list = openList(R.id.select_category_textview_all);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second level, labelled with its one-based number.
        assertEquals("General Knowledge : 2", rowText(list, 1));

        openRow(list, 1);
        assertEquals("What does CPU stand for?", text(activity, R.id.preview_screen_textView_question2));
        assertEquals("1/15", text(activity, R.id.preview_screen_textView_question_index));
        // Tapping view answer puts the right answer's text into the answer field.
        tap(activity, R.id.preview_screen_view_answer);
        assertEquals("Central Processing Unit", text(activity, R.id.preview_screen_answer2));

        back(activity);
        // Back returns to a level list, so the list is looked up again rather than reusing the
        // earlier view.
        openRow(currentList(), 0);
        assertEquals("How many days are there in a leap year?", text(activity, R.id.preview_screen_textView_question2));
        // Jumping to 25 on level 1 reaches its last question, the top of the go-to range for that
        // level.
        jump(activity, R.id.preview_screen_button_goto_index, "25");
        assertEquals("Which is the largest living land animal?", text(activity, R.id.preview_screen_textView_question2));
        assertEquals("25/25", text(activity, R.id.preview_screen_textView_question_index));
    }

    @Test
    public void categoryListsTenCategoriesAndShowsThatGameLevel() {
        ListView list = openList(R.id.select_category_textview_category);
        // Ten categories. Row 3, Geography, holds four questions, hence 1/4, and next moves to its
        // second question.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Geography", rowText(list, 3));
        openRow(list, 3);
        assertEquals("Which is the largest ocean on Earth?", text(activity, R.id.preview_screen_textView_question2));
        assertEquals("1/4", text(activity, R.id.preview_screen_textView_question_index));
        tap(activity, R.id.preview_screen_button_next);
        assertEquals("Which is the longest river in Africa?", text(activity, R.id.preview_screen_textView_question2));
        // the default 3.6 in screen is under 4 in: no second-player button
        assertEquals(View.INVISIBLE, view(activity, R.id.preview_screen_button_second_user).getVisibility());
    }

    @Test
    public void favouriteToggleIsStoredAndListedUnderFavourite() {
        openLetsLearn();
        // The favourite route opens the preview directly, with no list in between.
        tap(activity, R.id.select_category_textview_favourite);
        // none marked yet: the question area and the bottom bar are hidden
        assertEquals(View.GONE, view(activity, R.id.preview_screen_ll_main).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.preview_screen_linearlayout_save).getVisibility());

        back(activity);
        // Category row 0 is the one marked here, on its second question. After two backs, the
        // favourite route must show just that question, as 1/1.
        openRow(openList(R.id.select_category_textview_category), 0);
        tap(activity, R.id.preview_screen_button_next);
        tap(activity, R.id.preview_screen_button_add_favourite2);
        assertEquals(activity.getString(R.string.remove_favourite), text(activity, R.id.preview_screen_button_add_favourite2));

        back(activity);
        back(activity);
        tap(activity, R.id.select_category_textview_favourite);
        assertEquals("How many colours are there in a rainbow?", text(activity, R.id.preview_screen_textView_question2));
        assertEquals("1/1", text(activity, R.id.preview_screen_textView_question_index));
        // Unmarking the only favourite empties the list again, so the question area is hidden as
        // at the start.
        tap(activity, R.id.preview_screen_button_add_favourite2);
        back(activity);
        tap(activity, R.id.select_category_textview_favourite);
        assertEquals(View.GONE, view(activity, R.id.preview_screen_ll_main).getVisibility());
    }

    @Test
    public void nextPreviousSwipesAndJumpStayInRange() {
        openRow(openList(R.id.select_category_textview_category), 0);
        View area = view(activity, R.id.preview_screen_ll_question2);
        // swipe runs from fromX to toX, so 100 to 300 moves right and acts as previous, while 300
        // to 100 acts as next. At 1/4, both the previous tap and the rightward swipe leave the
        // index at 1/4.
        tap(activity, R.id.preview_screen_button_previous);
        swipe(area, 100, 300);
        assertEquals("1/4", text(activity, R.id.preview_screen_textView_question_index));
        // One leftward swipe and two nexts take 1/4 to 4/4.
        swipe(area, 300, 100);
        tap(activity, R.id.preview_screen_button_next);
        tap(activity, R.id.preview_screen_button_next);
        assertEquals("4/4", text(activity, R.id.preview_screen_textView_question_index));
        // At 4/4 the leftward swipe and the next tap are refused, the tap with a toast, and the
        // index stays 4/4.
        swipe(area, 300, 100);
        tap(activity, R.id.preview_screen_button_next);
        assertEquals("No more question available", ShadowToast.getTextOfLatestToast());
        assertEquals("4/4", text(activity, R.id.preview_screen_textView_question_index));
        // A rightward swipe and a previous tap each step back one, 4/4 to 3/4 to 2/4.
        swipe(area, 100, 300);
        tap(activity, R.id.preview_screen_button_previous);
        assertEquals("2/4", text(activity, R.id.preview_screen_textView_question_index));

        // blank keeps the dialog open with its error
        refuseBlankJump(activity, R.id.preview_screen_button_goto_index);
        // Text that is not a number is reported as question 0, and 5 lies past the four questions.
        // Neither moves the index off 2/4; 3 then lands on 3/4.
        jump(activity, R.id.preview_screen_button_goto_index, "abc");
        assertEquals("Question number 0 not available", ShadowToast.getTextOfLatestToast());
        jump(activity, R.id.preview_screen_button_goto_index, "5");
        assertEquals("Question number 5 not available", ShadowToast.getTextOfLatestToast());
        assertEquals("2/4", text(activity, R.id.preview_screen_textView_question_index));
        jump(activity, R.id.preview_screen_button_goto_index, "3");
        assertEquals("3/4", text(activity, R.id.preview_screen_textView_question_index));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void secondPlayerCopyAndShareWithOrWithoutAnswer() {
        // The qualifier gives a screen of about 4.6 inches, above the 4-inch threshold the other
        // test's comment relies on.
        openRow(openList(R.id.select_category_textview_category), 0);
        // a 4.6 in screen shows the second-player button
        assertEquals(View.VISIBLE, view(activity, R.id.preview_screen_button_second_user).getVisibility());
        // The first tap shows the second-player copy of the question and hides the banner ad; the
        // second tap reverses both.
        tap(activity, R.id.preview_screen_button_second_user);
        assertEquals(View.VISIBLE, view(activity, R.id.fragment_previewscreen_question_linearlayout1).getVisibility());
        assertEquals("How many days are there in a leap year?", text(activity, R.id.preview_screen_textView_question1));
        assertEquals(View.GONE, activity.adViewBanner.getVisibility());
        tap(activity, R.id.preview_screen_button_second_user);
        assertEquals(View.GONE, view(activity, R.id.fragment_previewscreen_question_linearlayout1).getVisibility());
        assertEquals(View.VISIBLE, activity.adViewBanner.getVisibility());

        // Storage permission is not granted yet, so the gallery option gives only the permission
        // toast. The permission is granted for the rest of the test.
        tap(activity, R.id.preview_screen_button_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_gallery_txt).performClick();
        assertEquals(activity.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera option shares with the answer field left empty. The gallery option fills in
        // the answer first, 366 for the leap-year question, and then shares.
        share(R.id.dialog_photo_camera_txt);
        assertEquals("", text(activity, R.id.preview_screen_answer2));
        share(R.id.dialog_photo_gallery_txt);
        assertEquals("366", text(activity, R.id.preview_screen_answer2));
    }

    /**
     * Opens the share dialog and picks the option. It then runs pending work and checks that the
     * dialog closed and that a non-empty image went to the chooser.
     */
    private void share(int option) {
        tap(activity, R.id.preview_screen_button_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertSharedImage(activity);
    }

    private void openLetsLearn() {
        activity = TestApp.launch();
        tap(activity, R.id.main_activity_textview_lets_learn);
    }

    /**
     * Launches on first use, taps the given route on the Let's Learn screen, and returns the level
     * list that route shows.
     */
    private ListView openList(int route) {
        if (activity == null) openLetsLearn();
        tap(activity, route);
        return currentList();
    }

    private ListView currentList() {
        return (ListView) view(activity, R.id.fragment_question_level_listView);
    }

    /**
     * getChildAt counts only laid-out children, so the row at position must be on screen.
     */
    private String rowText(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.row_listview_textView_question_level)).getText().toString();
    }

    /**
     * Clicks the row as the list would, passing the position as the id too, then idles so the
     * preview is shown before any assertion.
     */
    private void openRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Enters the number in the dialog the button opens and taps go; the dialog closes. */
    static void jump(MasterActivity activity, int button, String number) {
        tap(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_goto_index_editText)).setText(number);
        dialog.findViewById(R.id.dialog_goto_index_button_go).performClick();
        // Pending work runs before the dialog is checked, so a dialog that closes only after the
        // click handler has finished is seen as closed.
        idle();
        assertFalse(dialog.isShowing());
    }

    /** Go without a number keeps the dialog the button opens showing, with its error; then cancel. */
    static void refuseBlankJump(MasterActivity activity, int button) {
        tap(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit text is never set here, so go is pressed with it blank.
        dialog.findViewById(R.id.dialog_goto_index_button_go).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please Enter Number...!", ((EditText) dialog.findViewById(R.id.dialog_goto_index_editText)).getError().toString());
        dialog.findViewById(R.id.dialog_goto_index_button_cancel).performClick();
    }

    /** The share chooser started, sending a non-empty image file. */
    static void assertSharedImage(MasterActivity activity) {
        // The next started activity must be the chooser wrapping an ACTION_SEND intent. The stream
        // uri's path is then read as a local file whose length must be above zero.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    static void swipe(View view, float fromX, float toX) {
        // A down and an up event 10 ms apart at y 10, with no move events in between. The view
        // must judge the swipe from these two positions alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** A view of the screen shown (one sliding out keeps its views until its animation ends). */
    static View view(MasterActivity activity, int id) {
        return screen(activity).getView().findViewById(id);
    }

    static String text(MasterActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Taps a view of the fragment currently shown, not one looked up in the whole activity.
     */
    static void tap(MasterActivity activity, int id) {
        TestApp.tap(view(activity, id));
    }
}
