/*
 * Shows the rows of the Quote_master table one quote at a time. The next and previous buttons,
 * horizontal swipes and a jump-to-number dialog all change the zero-based index count and then
 * call fillDataHolder to redraw the text and the position label. onCreate opens the database and
 * updates an ad counter. onCreateView replaces the holder with the query result and caches its row
 * count, and every bounds check depends on that count. The share button sends a screenshot of the
 * quote area.
 */
package com.bramemex.gujarati_gk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.bramemex.gujarati_gk.helper.Utility;

import java.io.IOException;

public class FragmentQuotesScreenPreview extends Fragment {
    /** init */
    private MasterActivity mainActivity;
    Utility mUtility;
    private DatabaseconectionApi mDatabaseconectionApi;
    private DataHolder mDataHolder;
    /**
     * count is the zero-based row being shown and is kept within 0..mIntDataHolderSize-1;
     * mIntDataHolderSize is the row count cached after the read in onCreateView.
     */
    private int count = 0, mIntDataHolderSize = 0;
    private String mStringQuestionName = "";

    /** view */
    private TextView mButtonGoToQuestionNo, mTextViewQuestionIndex,mTextViewQuestion1;
    private RelativeLayout mScrollViewQuestion;
    private ImageView mButtonNext, mButtonPrevious, mButtonShare, mButtonQuite;
    /**
     * x1 holds the finger's x position at ACTION_DOWN and x2 holds it at ACTION_UP; their
     * difference decides the swipe direction.
     */
    private float x1, x2;
    private Animation animation;
    private LinearLayout mLayoutMain;

    /** Dialog */
    private Dialog mDialogGoToIndex;
    private TextView mButtonGo, mButtonCancel, mTextViewTitle;
    private EditText mEditTextIndex;

    PreferenceHelper prefs;

    /**
     * Override methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = (MasterActivity) getActivity();
        mUtility = new Utility(mainActivity);
        prefs = new PreferenceHelper(mainActivity);
        animation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha);

        mDatabaseconectionApi = new DatabaseconectionApi(mainActivity);
        try {
            mDatabaseconectionApi.createDataBase();
        } catch (IOException e) {
            // An IOException from createDataBase is only printed, and openDataBase still runs
            // afterwards.
            e.printStackTrace();
        }
        mDatabaseconectionApi.openDataBase();

        // This empty holder is replaced in onCreateView by the result of the Quote_master query.
        mDataHolder = new DataHolder();

        if (prefs.getTotalQuotesPreviewCount() < 7) {
            // Together with the outer check, an interstitial is requested only when the stored
            // count is 0, 2, 4 or 6, so only on alternate openings among the first seven.
            if (prefs.getTotalQuotesPreviewCount() % 2 == 0) {
                mainActivity.LoadInterstitialAds(ConstantValue.TAG_QUOTESPREVIEW, getResources().getString(R.string.interstitial_ad_unit_id_fragment_quote_screen_preview));
            }
        }

        // The counter grows on every creation, so from the eighth opening onward no ad is
        // requested from this screen.
        prefs.setTotalQuotesPreviewCount(prefs.getTotalQuotesPreviewCount() + 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        mainActivity.setActionbarTitle(getString(R.string.best_quotes), false);
        mainActivity.enableBackButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes_screen_preview, container, false);

        mLayoutMain = view.findViewById(R.id.preview_quotes_screen_ll_main);
        mButtonGoToQuestionNo = view.findViewById(R.id.preview_quotes_screen_button_goto_index);
        mTextViewQuestionIndex = view.findViewById(R.id.preview_quotes_screen_textView_question_index);
        mButtonShare = view.findViewById(R.id.preview_quotes_screen_img_share);
        mButtonNext = view.findViewById(R.id.preview_quotes_screen_button_next);
        mButtonPrevious = view.findViewById(R.id.preview_quotes_screen_button_previous);
        mButtonQuite = view.findViewById(R.id.preview_quotes_screen_textview_quite);
        mScrollViewQuestion = view.findViewById(R.id.fragment_previewscreen_question_scrollview);
        mTextViewQuestion1 = view.findViewById(R.id.preview_quotes_screen_textView_question2);

        mTextViewQuestion1.setText("");
        /**
         * Listener
         */
        mButtonQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.onBackPressed();
            }
        });

        // share 
        mButtonShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The screenshot is shared only when requestForPermission returns true; otherwise
                // a toast reports the error.
                if (mUtility.requestForPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    mainActivity.shareScreenShot(mainActivity.takeScreenshot(mScrollViewQuestion));
                } else {
                    Toast.makeText(mainActivity, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // next 
        mButtonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The next row must exist: with 50 rows and count 49, count+1 equals 50, so the
                // toast is shown instead of moving.
                if (mDataHolder != null && ((count + 1) < mIntDataHolderSize)) {
                    count++;
                    fillDataHolder();
                } else {
                    Toast.makeText(mainActivity, "No more quotes available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // previous 
        mButtonPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // At the first quote the previous button does nothing and shows no message.
                if (count > 0) {
                    count--;
                    fillDataHolder();
                }
            }
        });

        // show dialog to ask quote no. 
        mButtonGoToQuestionNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogGoToQuestionIndex();
            }
        });

        // swipe question to next and previous. 
        mScrollViewQuestion.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        float deltaX = x2 - x1;

                        // A rightward drag of more than 100 pixels goes back one quote. Because
                        // deltaX2 is the negative of deltaX, at most one of the two branches can
                        // run.
                        if (deltaX > 100 && count > 0) { // left to right
                            count--;
                            fillDataHolder();
                        }
                        float deltaX2 = x1 - x2;

                        // A leftward drag of more than 100 pixels moves forward, with the same
                        // upper bound as the next button but without a toast at the end.
                        if (deltaX2 > 100) { // right to left
                            if (mDataHolder != null && ((count + 1) < mIntDataHolderSize)) {
                                count++;
                                fillDataHolder();
                            }
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the matching ACTION_UP.
                return true;
            }
        });

        /**
         * select question from index no.
         */
        mDataHolder = mDatabaseconectionApi.read("SELECT * from Quote_master");
        // The size is taken after the read has replaced the holder, so the navigation checks
        // compare against the real row count.
        mIntDataHolderSize = mDataHolder.getmRow().size();

        // The "position" argument is one-based, and 0 or no arguments means starting at the first
        // quote. For example, 5 with 100 rows gives count 4, while 150 shows a toast and leaves
        // count at 0.
        if (getArguments() != null && getArguments().getInt("position") != 0) {
            int intPosition = getArguments().getInt("position");
            if (mIntDataHolderSize > 0) {
                if (intPosition > 0 && intPosition <= mIntDataHolderSize) {
                    count = intPosition - 1;
                } else {
                    Toast.makeText(mainActivity, "Quote number " + intPosition + " not available", Toast.LENGTH_LONG).show();
                }
            }
        }
        // This runs even when the table is empty; in that case fillDataHolder hides the layout
        // instead of reading a row.
        fillDataHolder();

        return view;
    }

// fill question in data holder.
    public void fillDataHolder() {
        if (mDataHolder != null) {
            if (mIntDataHolderSize > 0) {
                // The "quotes" column of the current row holds the stored text, which is decoded
                // below.
                mStringQuestionName = mDataHolder.getmRow().get(count).get("quotes");
                mainActivity.print("---- isTablet " + MasterActivity.is_tablet);
                // Tablets get the _22sdp text size and other devices _11sdp; both are applied in
                // pixels.
                if (MasterActivity.is_tablet) {
                    // getDimension returns pixels, so the size is set in pixels.
                    mTextViewQuestion1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._22sdp));
                } else {
                    mTextViewQuestion1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._11sdp));
                }
                // The stored text passes through ConstantValue.decrypt and is trimmed before it is
                // displayed.
                mTextViewQuestion1.setText(ConstantValue.decrypt(mStringQuestionName).trim());
                // The label is one-based, so count 4 out of 100 rows shows "5/100".
                mTextViewQuestionIndex.setText((count + 1) + "/" + mIntDataHolderSize);

                // Clearing first restarts the alpha animation on every change, even if the
                // previous one is still running.
                mTextViewQuestion1.clearAnimation();
                mTextViewQuestion1.startAnimation(animation);
            } else {
                // With no rows, the content and the navigation arrows are hidden.
                mLayoutMain.setVisibility(RelativeLayout.GONE);
                mButtonNext.setVisibility(RelativeLayout.GONE);
                mButtonPrevious.setVisibility(RelativeLayout.GONE);
            }
        }
    }

    /**
     *  Dialog for editing and gatting text from user and perform action.
     */
    public void DialogGoToQuestionIndex() {
        // A new dialog is built on each call, and the dialog fields are rebound to its views.
        mDialogGoToIndex = new Dialog(mainActivity, R.style.DialogSlideAnim);
        mDialogGoToIndex.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialogGoToIndex.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogGoToIndex.setContentView(R.layout.dialog_goto_index);
        // Since the dialog can't be cancelled by touch or back, only Go and Cancel close it, and
        // both hide the keyboard.
        mDialogGoToIndex.setCancelable(false);


        mButtonGo = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_button_go);
        mButtonCancel = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_button_cancel);
        mTextViewTitle = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_textView_title);
        mEditTextIndex = mDialogGoToIndex.findViewById(R.id.dialog_goto_index_editText);

        mTextViewTitle.setText("Jump To Quote No:");
        mEditTextIndex.setHint("Enter Quote No.");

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
            public void onClick(View view) {

                // Blank input sets an error on the field and keeps the dialog open.
                if (!mEditTextIndex.getText().toString().trim().equalsIgnoreCase("")) {
                    if (mDataHolder != null) {
                        if (mIntDataHolderSize > 0) {
                            int intPosition = 0;
                            try {
                                // Text that is not a number leaves intPosition at 0, which fails
                                // the range check and shows "Quote number 0 not available".
                                intPosition = Integer.parseInt(mEditTextIndex.getText().toString());
                            } catch (Exception e) {
                            }
                            if (intPosition > 0 && intPosition <= mIntDataHolderSize) {
                                count = intPosition - 1;
                                fillDataHolder();
                            } else {
                                Toast.makeText(mainActivity, "Quote number " + intPosition + " not available", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // Any non-blank input closes the dialog, whether or not the number was in
                    // range.
                    mDialogGoToIndex.dismiss();
                    mUtility.hideKeyboards();
                } else {
                    mEditTextIndex.setError("Please Enter Number...!");
                }
            }
        });
        mDialogGoToIndex.show();
    }

}
