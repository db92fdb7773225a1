/*
 * Shows one quiz question at a time in a flip-through preview: the answer stays hidden until asked
 * for, and the user can favourite, share or jump to a question. onCreate opens the question
 * database and passes the arguments on; onCreateView loads a row set chosen by the source and
 * level arguments into mDataHolder, then calls fillDataHolder for the first row. After that, each
 * navigation path (buttons, swipes, the go-to dialog) changes the shared index count and calls
 * fillDataHolder again to redraw. The favourite toggle writes to both the database and the
 * in-memory row, so returning to that question shows the updated state.
 */
package com.bramemex.gujarati_gk;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.bramemex.gujarati_gk.helper.Utility;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * All question state lives in the fields below, and the listeners set up in onCreateView read and
 * change them in place.
 */
public class FragmentQuestionScreenPreview extends Fragment {

    private LinearLayout mLayoutMain;
    private ImageView mButtonPrevious, mButtonNext, mButtonQuite, mButtonShare;
    private RelativeLayout mLayoutBottomBar, mLayoutQuestionMain1, mScrollViewQuestion;
    private TextView mTextViewQuestion1, mTextViewAnswer1, mTextViewQuestion2, mTextViewAnswer2, mTextViewViewAns, mTextViewQuestionIndex;
    Utility mUtility;
    private Dialog mDialogGoToIndex;
    private TextView mButtonAddtoFavourite2, mButtonHelpSecondPlayer, mButtonGoToQuestionNo, mButtonGo, mButtonCancel;
    private RelativeLayout mRelativeLayoutWithQuestion;
    /**
     * Zero-based position of the shown question within mDataHolder's rows; every navigation path
     * keeps it between 0 and mIntDataHolderSize - 1 before calling fillDataHolder.
     */
    private int count = 0;
    private MasterActivity mainActivity;
    private PreferenceHelper prefs;
    private int level;
    private boolean isSecondPlayer;
    private String strIsFrom = "", strTitle = "";
    private DataHolder mDataHolder;
    /**
     * Row count cached after the query, so the bounds checks in the listeners don't query the
     * holder each time.
     */
    private int mIntDataHolderSize = 0;
    private EditText mEditTextIndex;
    /**
     * Answer text for the current row; it is only written into the answer views when "Check
     * Answer" is tapped.
     */
    private String mStringAnswer = "";
    private String mStringIsFavourite = "";
    private String mStringQuestionName = "";
    private String mStringRightAnswer = "";
    /**
     * Mirrors the current row's is_favourite value, and the favourite button flips it.
     */
    private boolean isFavourite;
    private DatabaseconectionApi mDatabaseconectionApi;
    /**
     * Horizontal touch positions used to tell a swipe on the question area apart from a tap.
     */
    private float x1, x2;
    private Animation animation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the host activity is a MasterActivity; its ad, screenshot and action
        // bar methods are used throughout.
        mainActivity = (MasterActivity) getActivity();
        mUtility = new Utility(mainActivity);
        prefs = new PreferenceHelper(mainActivity);

        // getArguments() must be non-null, so the fragment has to be created with "name", the
        // TAG_ISFROM source and "level" set.
        strTitle = getArguments().getString("name");
        strIsFrom = getArguments().getString(ConstantValue.TAG_ISFROM);
        level = getArguments().getInt("level");

        animation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha);

        // The database is created if needed and then opened before any query; an IOException from
        // creation is only printed, and openDataBase still runs.
        mDatabaseconectionApi = new DatabaseconectionApi(mainActivity);
        try {
            mDatabaseconectionApi.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        mDatabaseconectionApi.openDataBase();
        mDataHolder = new DataHolder();

        // The check runs before the counter is incremented, so an interstitial loads when the
        // stored count is 0, 2, 4 or 6: every other preview, and only for the first seven
        // openings.
        if (prefs.getTotalQuestiongPreviewCount() < 7 && prefs.getTotalQuestiongPreviewCount() % 2 == 0) {
            mainActivity.LoadInterstitialAds(ConstantValue.TAG_QUESTIONSCREEN, getResources().getString(R.string.interstitial_ad_unit_id_fragment_question_preview));
        }

        prefs.setTotalQuestiongPreviewCount(prefs.getTotalQuestiongPreviewCount() + 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_quiz_screen_preview, container, false);
        mLayoutMain = rootView.findViewById(R.id.preview_screen_ll_main);
        mButtonAddtoFavourite2 = rootView.findViewById(R.id.preview_screen_button_add_favourite2);
        mButtonHelpSecondPlayer = rootView.findViewById(R.id.preview_screen_button_second_user);
        mButtonGoToQuestionNo = rootView.findViewById(R.id.preview_screen_button_goto_index);
        mButtonShare = rootView.findViewById(R.id.preview_screen_button_share);
        mButtonNext = rootView.findViewById(R.id.preview_screen_button_next);
        mLayoutBottomBar = rootView.findViewById(R.id.preview_screen_linearlayout_save);
        mButtonPrevious = rootView.findViewById(R.id.preview_screen_button_previous);
        mButtonQuite = rootView.findViewById(R.id.preview_screen_img_quite);
        mScrollViewQuestion = rootView.findViewById(R.id.preview_screen_ll_question2);
        mRelativeLayoutWithQuestion = rootView.findViewById(R.id.fragment_previewscreen_question_linearlayout2);
        mLayoutQuestionMain1 = rootView.findViewById(R.id.fragment_previewscreen_question_linearlayout1);
        mTextViewQuestionIndex = rootView.findViewById(R.id.preview_screen_textView_question_index);
        mTextViewQuestion1 = rootView.findViewById(R.id.preview_screen_textView_question2);
        mTextViewAnswer1 = rootView.findViewById(R.id.preview_screen_answer2);
        mTextViewQuestion2 = rootView.findViewById(R.id.preview_screen_textView_question1);
        mTextViewAnswer2 = rootView.findViewById(R.id.preview_screen_answer1);
        mTextViewViewAns = rootView.findViewById(R.id.preview_screen_view_answer);

        // The tablet flag picks the larger or smaller scalable size for the "Check Answer" label;
        // fillDataHolder sizes the question and answer text the same way.
        if (MasterActivity.is_tablet) {
            mTextViewViewAns.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._14sdp));
        } else {
            mTextViewViewAns.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._7sdp));
        }
        mTextViewViewAns.setText("Check Answer");

        // The second-player button only shows when the physical diagonal computed by tabletSize is
        // at least 4 inches; a device with a 5.5-inch diagonal shows it.
        if (tabletSize() >= 4) {
            mButtonHelpSecondPlayer.setVisibility(View.VISIBLE);
        } else {
            mButtonHelpSecondPlayer.setVisibility(View.INVISIBLE);
        }

        // The answer views are disabled and blanked so nothing shows until a question is loaded
        // and "Check Answer" is tapped.
        mTextViewAnswer1.setEnabled(false);
        mTextViewAnswer2.setEnabled(false);
        mTextViewQuestion1.setText("");
        mTextViewQuestion2.setText("");
        mTextViewAnswer1.setText("");
        mTextViewAnswer2.setText("");

        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShareOption();
            }
        });

        mButtonHelpSecondPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the second-player layout; the banner ad is hidden while that layout is
                // visible and shown again when it is removed.
                if (isSecondPlayer == true) {
                    mainActivity.adViewBanner.setVisibility(View.VISIBLE);
                    isSecondPlayer = false;
                    mButtonHelpSecondPlayer.setText(mainActivity.getString(R.string.show_to_second_player));
                    mLayoutQuestionMain1.setVisibility(View.GONE);
                } else {
                    mainActivity.adViewBanner.setVisibility(View.GONE);
                    isSecondPlayer = true;
                    mButtonHelpSecondPlayer.setText(mainActivity.getString(R.string.remove_second_player));
                    mLayoutQuestionMain1.setVisibility(View.VISIBLE);
                }

            }
        });

        mButtonAddtoFavourite2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped first, so the label and the value written below both reflect
                // the new state.
                if (isFavourite == true) {
                    isFavourite = false;
                    mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.add_favourite));

                } else {
                    isFavourite = true;
                    mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.remove_favourite));

                }

                // The tag holds the row index that fillDataHolder stored, so the update hits the
                // row on screen even if count changes later.
                int i = Integer.parseInt(v.getTag().toString());
                LinkedHashMap<String, String> mRowDataCat = new LinkedHashMap<>();
                mRowDataCat = mDataHolder.getmRow().get(i);
                mRowDataCat.put("is_favourite", "" + isFavourite);

                // The boolean is stored as the text "true" or "false", which matches the
                // is_favourite = 'true' filter used by the Favourite source.
                mDatabaseconectionApi.Update("Question_Master", new String[]{"is_favourite"}, new String[]{"" + isFavourite},
                        "id = ?", new String[]{"" + Integer.parseInt(mDataHolder.getmRow().get(i).get("id"))});
                mDataHolder.getmRow().set(i, mRowDataCat);
            }
        });

        mButtonQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.onBackPressed();
            }
        });

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while a next row exists; for 25 rows, count stops at 24 and
                // later taps show the toast.
                if (mDataHolder != null && count + 1 < mIntDataHolderSize) {
                    count++;
                    fillDataHolder();
                } else {
                    Toast.makeText(mainActivity, "No more question available", Toast.LENGTH_LONG).show();
                }
            }
        });

        mButtonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back at the first question does nothing, without a message.
                if (count > 0) {
                    count--;
                    fillDataHolder();
                }
            }
        });

        mTextViewViewAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both text view pairs receive the answer, so the main view and the second-player
                // view stay in step.
                mTextViewAnswer1.setText(mStringAnswer);
                mTextViewAnswer2.setText(mStringAnswer);

            }
        });

        mButtonGoToQuestionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogGoToQuestionIndex();
            }
        });
        mScrollViewQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent touchevent) {
                // The handler always returns true, so the question area consumes every touch event
                // it receives.
                switch (touchevent.getAction()) {
                    // With no break here, ACTION_DOWN continues into the ACTION_UP branch; because
                    // x2 was just set equal to x1, the difference is 0 and neither swipe threshold
                    // is met on the down event.
                    case MotionEvent.ACTION_DOWN: {
                        x1 = touchevent.getX();
                        x2 = touchevent.getX();
                    }
                    // On release, x2 is the lift position, and the distance from the press
                    // position x1 decides the swipe direction.
                    case MotionEvent.ACTION_UP: {
                        x2 = touchevent.getX();

                        // A swipe to the right of more than 100 pixels goes to the previous
                        // question, for example from x1 = 50 to x2 = 200.
                        if (x2 - x1 > 100) {
                            if (count > 0) {
                                count--;
                                fillDataHolder();
                            }
                        }

                        // A swipe to the left of more than 100 pixels goes to the next question,
                        // with the same bounds as the Next button.
                        if (x1 - x2 > 100) {
                            if (mDataHolder != null) {
                                if (count + 1 < mIntDataHolderSize) {
                                    count++;
                                    fillDataHolder();
                                }
                            }
                        }
                    }
                }
                return true;
            }
        });

        // The source argument picks the query; if none matches, mDataHolder keeps the holder
        // created in onCreate.
        if (strIsFrom.equalsIgnoreCase("All") && level != 0) {
            int blockSize = 25;
            // The "All" source splits questions into blocks of 25 ids, one per level: level 3
            // gives ids 51 to 75.
            int start = (level - 1) * blockSize + 1;
            int end = start + blockSize - 1;

            mDataHolder = mDatabaseconectionApi.read("SELECT * from Question_Master where id between " + start + " and " + end);
        } else if (strIsFrom.equalsIgnoreCase("Category") && level != 0) {
            mDataHolder = mDatabaseconectionApi.read("SELECT * from Question_Master where game_level = " + level);
        } else if (strIsFrom.equalsIgnoreCase("Favourite")) {
            mDataHolder = mDatabaseconectionApi.read("SELECT * from Question_Master where is_favourite = 'true'");
        }
        // The size is taken once here; later favourite updates replace rows in place and don't
        // change the count.
        mIntDataHolderSize = mDataHolder.getmRow().size();

        // Shows the first row (count is 0), or hides the main and bottom layouts if the query
        // returned no rows.
        fillDataHolder();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The second argument to setActionbarTitle is false only for the Favourite source.
        if (strIsFrom.equalsIgnoreCase("Favourite")) {
            mainActivity.setActionbarTitle(strTitle, false);
        } else {
            mainActivity.setActionbarTitle(strTitle, true);
        }
        mainActivity.enableBackButton(true);
    }

    public void chooseShareOption() {

        final Dialog dialogPickImage = new Dialog(mainActivity, R.style.DialogSlideAnim);
        dialogPickImage.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View mView = getLayoutInflater().inflate(R.layout.dialog_choose_shareoption, null);

        TextView mTextViewWithAnswer = mView.findViewById(R.id.dialog_photo_gallery_txt);
        TextView mTextViewWithoutAnswer = mView.findViewById(R.id.dialog_photo_camera_txt);
        CardView CardViewCancel = mView.findViewById(R.id.dialog_photo_cancel_cardview);

        CardViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPickImage.dismiss();
            }
        });

        mTextViewWithAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If requestForPermission returns false, only a toast is shown and the dialog
                // stays open.
                if (mUtility.requestForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    // Clicking "Check Answer" programmatically fills in the answer text before the
                    // screenshot, so the shared image includes it.
                    mTextViewViewAns.performClick();
                    String screenShotPath = mainActivity.takeScreenshot(mRelativeLayoutWithQuestion);
                    mainActivity.shareScreenShot(screenShotPath);
                    dialogPickImage.dismiss();

                } else {
                    Toast.makeText(mainActivity, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

        mTextViewWithoutAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mUtility.requestForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    // This option captures only the question area, and the answer views are left
                    // as they are.
                    String screenShotPath = mainActivity.takeScreenshot(mScrollViewQuestion);
                    mainActivity.shareScreenShot(screenShotPath);
                    dialogPickImage.dismiss();

                } else {
                    Toast.makeText(mainActivity, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialogPickImage.setContentView(mView);

        // The window attributes are copied and then changed, so the dialog spans the full width
        // and sits at the bottom of the screen.
        Window window = dialogPickImage.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

        wlp.copyFrom(window.getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        dialogPickImage.show();
    }

    private void DialogGoToQuestionIndex() {
        mDialogGoToIndex = new Dialog(mainActivity, R.style.DialogSlideAnim);
        mDialogGoToIndex.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogGoToIndex.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialogGoToIndex.setContentView(R.layout.dialog_goto_index);
        // The dialog can't be cancelled by a back press or outside touch; only Go or Cancel close
        // it, and each also hides the keyboard.
        mDialogGoToIndex.setCancelable(false);

        mButtonGo = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_button_go);
        mButtonCancel = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_button_cancel);
        mEditTextIndex = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_editText);
        mEditTextIndex.requestFocus();
        mUtility.showKeyboards();

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogGoToIndex.cancel();
                mUtility.hideKeyboards();
            }
        });

        mButtonGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only entry shows an error on the field and keeps the
                // dialog open.
                if (!mEditTextIndex.getText().toString().trim().equalsIgnoreCase("")) {
                    if (mDataHolder != null) {
                        if (mIntDataHolderSize > 0) {
                            int index = 0;
                            try {
                                // Text that does not parse as an integer becomes 0, which is then
                                // reported as not available.
                                index = Integer.parseInt(mEditTextIndex.getText().toString());
                            } catch (Exception e) {
                                index = 0;
                            }
                            // The number is one-based: entering 5 with at least 5 rows sets count
                            // to 4.
                            if (index > 0) {
                                if (index <= mIntDataHolderSize) {
                                    count = index - 1;
                                    fillDataHolder();
                                } else {
                                    Toast.makeText(mainActivity, "Question number " + index + " not available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mainActivity, "Question number " + index + " not available", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // The dialog closes after any non-empty entry, including out-of-range ones
                    // that only produced a toast.
                    mDialogGoToIndex.dismiss();
                    mUtility.hideKeyboards();
                } else {
                    mEditTextIndex.setError("Please Enter Number...!");
                }

            }
        });
        mDialogGoToIndex.show();
    }

    /**
     * Returns the screen diagonal in inches: width and height in inches come from pixels divided
     * by the dots per inch on each axis, then Pythagoras is applied. For 1080 by 1920 pixels at
     * 400 dpi, that is sqrt(2.7² + 4.8²) ≈ 5.51.
     */
    public double tabletSize() {
        try {
            DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            return Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
        } catch (Throwable t) {
            // Any failure returns 4, which meets the threshold in onCreateView, so the
            // second-player button is shown.
            return 4;
        }
    }

    /**
     * Redraws the screen for the row at count; callers must set count within range first, because
     * get(count) is not checked here.
     */
    public void fillDataHolder() {
        if (mDataHolder != null) {
            if (mIntDataHolderSize > 0) {
                // Each field is read from the row map, and the answer is taken by a second lookup
                // in the same row.
                mStringQuestionName = mDataHolder.getmRow().get(count).get("question_name");
                mStringRightAnswer = mDataHolder.getmRow().get(count).get("right_answer");
                mStringIsFavourite = mDataHolder.getmRow().get(count).get("is_favourite");
                // The right_answer value is used as a key into the same row, so the answer text is
                // whatever that column holds.
                mStringAnswer = mDataHolder.getmRow().get(count).get(mStringRightAnswer);

                if (MasterActivity.is_tablet) {
                    mTextViewQuestion1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._16sdp));
                    mTextViewQuestion2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._16sdp));
                    mTextViewAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._14sdp));
                    mTextViewAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._14sdp));
                } else {
                    mTextViewQuestion1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._8sdp));
                    mTextViewQuestion2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._8sdp));
                    mTextViewAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._7sdp));
                    mTextViewAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(com.intuit.sdp.R.dimen._7sdp));
                }

                // The stored question text goes through ConstantValue.decrypt before display, and
                // the result is trimmed.
                String strQuestion = ConstantValue.decrypt(mStringQuestionName).trim();

                mTextViewQuestion1.setText(strQuestion);
                mTextViewQuestion2.setText(strQuestion);
                mTextViewAnswer1.setText("");
                mTextViewAnswer2.setText("");
                // The counter shows the one-based position over the total, for example 3/25 when
                // count is 2.
                mTextViewQuestionIndex.setText((count + 1) + "/" + mIntDataHolderSize);

                if (mStringIsFavourite.equalsIgnoreCase("true")) {
                    isFavourite = true;
                    mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.remove_favourite));
                } else {
                    isFavourite = false;
                    mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.add_favourite));
                }
                // The row index is saved on the favourite button so its listener updates the row
                // shown at this moment.
                mButtonAddtoFavourite2.setTag(count);

                // Any running fade is cleared first, so the animation restarts for each new
                // question instead of carrying on from the last one.
                mTextViewQuestion1.clearAnimation();
                mTextViewQuestion2.clearAnimation();

                mTextViewQuestion1.startAnimation(animation);
                mTextViewQuestion2.startAnimation(animation);

            } else {
                // With no rows, nothing can be shown, so the question content and the bottom bar
                // are hidden.
                mLayoutMain.setVisibility(View.GONE);
                mLayoutBottomBar.setVisibility(View.GONE);
            }
        }
    }

}
