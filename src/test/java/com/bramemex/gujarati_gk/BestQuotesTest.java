package com.bramemex.gujarati_gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BestQuotesTest {

    private MasterActivity activity;

    @Test
    public void bestQuotesButtonOpensFirstQuoteAndNextShowsTheSecond() {
        open();
        assertEquals("Learning never tires the mind; it only makes it hungry for more.", text(R.id.preview_quotes_screen_textView_question2));
        assertEquals("1/10", text(R.id.preview_quotes_screen_textView_question_index));
        tap(R.id.preview_quotes_screen_button_next);
        assertEquals("A question asked today saves a mistake made tomorrow.", text(R.id.preview_quotes_screen_textView_question2));
        assertEquals("2/10", text(R.id.preview_quotes_screen_textView_question_index));
    }

    @Test
    public void navigationAndJumpStayInRange() {
        open();
        View area = view(R.id.fragment_previewscreen_question_scrollview);
        tap(R.id.preview_quotes_screen_button_previous);
        swipe(area, 100, 300);
        assertEquals("1/10", index());
        swipe(area, 300, 100);
        assertEquals("2/10", index());
        tap(R.id.preview_quotes_screen_button_previous);
        assertEquals("1/10", index());

        // blank keeps the dialog open with its error
        tap(R.id.preview_quotes_screen_button_goto_index);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_goto_index_button_go).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please Enter Number...!", ((EditText) dialog.findViewById(R.id.dialog_goto_index_editText)).getError().toString());
        dialog.findViewById(R.id.dialog_goto_index_button_cancel).performClick();
        jump("x");
        assertEquals("Quote number 0 not available", ShadowToast.getTextOfLatestToast());
        jump("11");
        assertEquals("Quote number 11 not available", ShadowToast.getTextOfLatestToast());
        assertEquals("1/10", index());
        jump("10");
        assertEquals("Every expert was once a beginner who kept going.", text(R.id.preview_quotes_screen_textView_question2));

        swipe(area, 300, 100);
        tap(R.id.preview_quotes_screen_button_next);
        assertEquals("No more quotes available", ShadowToast.getTextOfLatestToast());
        assertEquals("10/10", index());
        swipe(area, 100, 300);
        assertEquals("9/10", index());
    }

    @Test
    public void shareSendsScreenshotOfTheQuoteOnlyWithPermission() {
        open();
        tap(R.id.preview_quotes_screen_img_share);
        assertEquals(activity.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.preview_quotes_screen_img_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
    }

    private void open() {
        activity = TestApp.launch();
        activity.findViewById(R.id.main_activity_textview_best_quotes).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentQuotesScreenPreview);
    }

    private void jump(String number) {
        tap(R.id.preview_quotes_screen_button_goto_index);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_goto_index_editText)).setText(number);
        dialog.findViewById(R.id.dialog_goto_index_button_go).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    private View view(int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String index() {
        return text(R.id.preview_quotes_screen_textView_question_index);
    }

    private void tap(int id) {
        view(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
