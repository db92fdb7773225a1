/*
 * Builds the home menu. Each button opens another screen through the activity's replaceFragment,
 * opens a web page in a Custom Tab, or starts a background job that rewrites one text column of a
 * table with ConstantValue.encrypt or decrypt. Below the menu, a slideshow reads every
 * Quote_master row and shows one decrypted quote every 10 seconds. A java.util.Timer ticks on its
 * own thread and posts a Runnable to a Handler made on the main thread, so the views are only
 * touched there. The shared index countQuotes is stepped by that Runnable, moved by the arrow
 * buttons and saved to preferences each time a quote is shown; onStop cancels the timer and
 * onStart restarts it.
 */
package com.bramemex.gujarati_gk;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.CustomeDialog;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own menu clicks and to the three entry animations; the end of any one of them
 * clears the animation on every animated menu item.
 */
public class FragmentHomeScreen extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    private MasterActivity mainActivity;
    /**
     * Opened in onCreate and shared by the quote slideshow and by every Enctypt task.
     */
    private DatabaseconectionApi mDatabaseconectionApi;

    private TextView mTextViewQuotes;
    private TextView mTextViewLetsLearn;
    private TextView mTextViewStartQuiz;
    private TextView mTextViewSetting;
    private TextView mTextViewHelp;
    private TextView mTextViewHighScore;
    private ImageView mTextViewQuite;
    private TextView mTextViewEncryptQuestion;
    private TextView mTextViewDecryptQuestion;
    private TextView mTextViewEncryptQuotes;
    private TextView mTextViewDecryptQuotes;
    private TextView mTextViewExportDatabase;
    private TextView mTextViewLevelPreview;
    private TextView mTextViewBestQuotes;
    private RelativeLayout mRelativeLayoutPlayGames;
    private RelativeLayout mRelativeLayoutPlayQuizzes;
    private ImageView mImageViewLeftQuots;
    private ImageView mImageViewRightQuots;

    /**
     * Holds every Quote_master row for the slideshow; its row count is the upper bound for
     * countQuotes.
     */
    private DataHolder mDataHolder;
    /**
     * Refilled by each Enctypt run with the rows of the table being rewritten.
     */
    private DataHolder mDataHolderQuestion;
    private DataHolder mDataHolderQuote;
    Animation animMoveLeft;
    Animation animMoveRight;
    Animation animMoveDown;

    private Dialog pDialogLogin;
    /**
     * Holds four text colours; each quote shown gets one of them at random.
     */
    private ArrayList<Integer> colorList;
    private Random mRandom;
    private int randomInt;
    private Timer timer;
    int delay = 0; // delay for 0 sec.
    int period = 10000; // repeat every 10 sec.
    /**
     * Created in onCreateView only when Quote_master has rows; while it is null, timer ticks post
     * nothing.
     */
    private Handler mHandler;
    private Runnable mUpdateResults;
    private Animation alphaAnimation;
    private PreferenceHelper prefs;
    /**
     * Index of the quote on screen within mDataHolder's rows. It is loaded from preferences in
     * onCreate and saved again by AnimateandSlideShow.
     */
    private int countQuotes = 0;
    /**
     * Set by an arrow click so that the next tick shows the chosen row instead of stepping past
     * it. AnimateandSlideShow clears it.
     */
    private boolean isDrawableClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MasterActivity, or this cast throws.
        mainActivity = (MasterActivity) getActivity();
        prefs = new PreferenceHelper(mainActivity);
        countQuotes = prefs.getLastQuotea();
        mDatabaseconectionApi = new DatabaseconectionApi(mainActivity);
        try {
            // An IOException here is only printed, and openDataBase still runs.
            mDatabaseconectionApi.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mDatabaseconectionApi.openDataBase();
        mDataHolder = new DataHolder();
        mDataHolderQuestion = new DataHolder();
        mDataHolderQuote = new DataHolder();
        mRandom = new Random();

        colorList = new ArrayList<Integer>();

        colorList.add(Color.BLUE);
        colorList.add(Color.MAGENTA);
        colorList.add(Color.DKGRAY);
        colorList.add(Color.BLACK);

        // Replayed on the quote text each time a new quote is shown.
        alphaAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha);
        mainActivity.resetDaysCount();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, so the title and the hidden back button
        // are restored after screens such as FragmentLetsLearn turn the back button on.
        mainActivity.setActionbarTitle(getString(R.string.app_name), false);
        mainActivity.enableBackButton(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity's banner ad is hidden while this screen's view is built.
        mainActivity.adViewBanner.setVisibility(View.GONE);
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        mainActivity.mUtility.verifyPermissions();

        mTextViewQuotes = view.findViewById(R.id.main_activity_textview_quotes);
        mTextViewStartQuiz = view.findViewById(R.id.main_activity_textview_start);
        mTextViewLetsLearn = view.findViewById(R.id.main_activity_textview_lets_learn);
        mTextViewBestQuotes = view.findViewById(R.id.main_activity_textview_best_quotes);
        mTextViewSetting = view.findViewById(R.id.main_activity_textview_setting);
        mTextViewHighScore = view.findViewById(R.id.main_activity_textview_highscore);
        mTextViewHelp = view.findViewById(R.id.main_activity_textview_help);
        mTextViewQuite = view.findViewById(R.id.main_activity_textview_quite);

        mTextViewLevelPreview = view.findViewById(R.id.main_activity_textview_level);
        mTextViewEncryptQuestion = view.findViewById(R.id.main_activity_textview_encrypt_question);
        mTextViewDecryptQuestion = view.findViewById(R.id.main_activity_textview_decrypt_question);
        mTextViewEncryptQuotes = view.findViewById(R.id.main_activity_textview_encrypt_quotes);
        mTextViewDecryptQuotes = view.findViewById(R.id.main_activity_textview_decrypt_quotes);
        mTextViewExportDatabase = view.findViewById(R.id.main_activity_textview_export_database);

        mImageViewLeftQuots = view.findViewById(R.id.main_activity_img_quotes_left);
        mImageViewRightQuots= view.findViewById(R.id.main_activity_img_quotes_right);

        mRelativeLayoutPlayGames= view.findViewById(R.id.main_activity_rl_play_games);
        mRelativeLayoutPlayQuizzes = view.findViewById(R.id.main_activity_rl_play_quizzes);
        mRelativeLayoutPlayGames.setOnClickListener(this);
        mRelativeLayoutPlayQuizzes.setOnClickListener(this);
        mTextViewStartQuiz.setOnClickListener(this);
        mTextViewLetsLearn.setOnClickListener(this);
        mTextViewBestQuotes.setOnClickListener(this);
        mTextViewSetting.setOnClickListener(this);
        mTextViewHighScore.setOnClickListener(this);
        mTextViewHelp.setOnClickListener(this);
        mTextViewQuite.setOnClickListener(this);
        mTextViewLevelPreview.setOnClickListener(this);
        mTextViewEncryptQuestion.setOnClickListener(this);
        mTextViewDecryptQuestion.setOnClickListener(this);
        mTextViewEncryptQuotes.setOnClickListener(this);
        mTextViewDecryptQuotes.setOnClickListener(this);
        mTextViewExportDatabase.setOnClickListener(this);



        animMoveLeft = AnimationUtils.loadAnimation(mainActivity, R.anim.right_to_left);
        animMoveRight = AnimationUtils.loadAnimation(mainActivity, R.anim.left_to_right);
        animMoveDown = AnimationUtils.loadAnimation(mainActivity, R.anim.top_to_down);
        animMoveLeft.setAnimationListener(this);
        animMoveRight.setAnimationListener(this);
        animMoveDown.setAnimationListener(this);

        // The entry animations play only while the activity flag is set, and the flag is cleared
        // at once, so a later rebuild of the view shows the menu without them.
        if (mainActivity.isAnimation) {
            mainActivity.isAnimation = false;
            mTextViewStartQuiz.setAnimation(animMoveLeft);
            mTextViewLetsLearn.setAnimation(animMoveRight);
            mTextViewBestQuotes.setAnimation(animMoveLeft);
            mTextViewLevelPreview.setAnimation(animMoveRight);

            mTextViewHighScore.setAnimation(animMoveLeft);
            mTextViewSetting.setAnimation(animMoveRight);

            // The quit icon slides down from the top, while the six text items alternate between
            // the right-to-left and left-to-right slides.
            mTextViewQuite.startAnimation(animMoveDown);
        }

        // Reads the whole quote table; the Handler and Runnable exist only when at least one row
        // came back.
        mDataHolder = mDatabaseconectionApi.read("SELECT * from Quote_master");
        if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
            mHandler = new Handler();

            mUpdateResults = new Runnable() {
                public void run() {
                    // A timer tick steps to the next quote. After an arrow click the step is
                    // skipped once, so the row the arrow chose is shown as it is.
                    if (!isDrawableClick)
                        countQuotes++;

                    // Past the last row the index wraps to 0: row 0 is drawn on that tick and
                    // the saved position resets.
                    if (mDataHolder != null && mDataHolder.getmRow().size() > countQuotes) {
                        AnimateandSlideShow(countQuotes);
                    } else {
                        countQuotes = 0;
                        AnimateandSlideShow(countQuotes);
                    }
                }
            };
        }
        // The first tick comes at once (delay 0). With a saved index of 3 it steps to row 4, or
        // wraps to row 0 when the table has only 4 rows.
        startTimer(countQuotes);

        mTextViewQuotes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantValue.TAG_ISFROM, ConstantValue.TAG_HOMESCREEN);
                // The preview receives the shown row index plus one; for example, row 0 is sent as
                // 1.
                bundle.putInt("position", countQuotes + 1);
                FragmentQuotesScreenPreview fragmentQuotesScreenPreview = new FragmentQuotesScreenPreview();
                fragmentQuotesScreenPreview.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_QUOTESPREVIEW, fragmentQuotesScreenPreview, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mImageViewRightQuots.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves forward only if a next row exists. With 5 rows and index 3 the index
                // becomes 4, and at index 4 the click does nothing.
                if (mDataHolder != null && mDataHolder.getmRow().size() > countQuotes + 1) {
                    countQuotes++;
                    isDrawableClick = true;
                    // Restarting the timer makes the chosen quote appear at once and the 10-second
                    // count start again from this click.
                    startTimer(countQuotes);
                }
            }
        });

        mImageViewLeftQuots.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops at row 0; there is no wrap backwards.
                if (countQuotes > 0) {
                    countQuotes--;
                    isDrawableClick = true;
                    startTimer(countQuotes);
                }
            }
        });

        return view;
    }

    /**
     * Stores the given index in the field and replaces any running timer, so only one timer ever
     * posts ticks.
     */
    public void startTimer(int countQuotes) {

        this.countQuotes = countQuotes;
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // Fixed-rate scheduling on the Timer's background thread; the view work is handed to the
        // main thread through mHandler.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // no slideshow is set up when there are no quotes
                if (mHandler != null && mUpdateResults != null)
                    mHandler.post(mUpdateResults);
            }
        }, delay, period);
    }

    /**
     * Shows row countQuotes of mDataHolder: it replays the fade, picks the text size, sets the
     * decrypted and trimmed quote with a random colour, and saves the index to preferences. The
     * caller must pass an index below the row count.
     */
    public void AnimateandSlideShow(int countQuotes) {
        isDrawableClick = false;
        mTextViewQuotes.startAnimation(alphaAnimation);
        // Tablets get the 24sdp text size and other devices the 14sdp size.
        if (MasterActivity.is_tablet)
            mTextViewQuotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._24sdp));
        else
            mTextViewQuotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._14sdp));
        mTextViewQuotes.setText("" + ConstantValue.decrypt(mDataHolder.getmRow().get(countQuotes).get("quotes")).trim());
        // nextInt(4) gives 0 to 3, one index for each of the four colours in colorList.
        randomInt = mRandom.nextInt(colorList.size());
        mTextViewQuotes.setTextColor(colorList.get(randomInt));
        // Saving here means onCreate resumes from the last quote actually shown.
        prefs.setLastQuotea(countQuotes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.main_activity_rl_play_games:

                // The games and quizzes pages open in a browser Custom Tab rather than inside a
                // fragment.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(mainActivity, Uri.parse(Constant.TAG_GAMEZOP_URL));

                break;

            case R.id.main_activity_rl_play_quizzes:

                CustomTabsIntent customTabsQuizzIntent = new CustomTabsIntent.Builder().build();
                customTabsQuizzIntent.launchUrl(mainActivity, Uri.parse(Constant.TAG_QUIZZOP_URL));

                break;


            case R.id.main_activity_textview_quite:
                // The quit icon behaves the same as a Back press on the activity.
                mainActivity.onBackPressed();
                break;

            // Opens the quote preview with no position, unlike a tap on the quote text.
            case R.id.main_activity_textview_best_quotes:
                Bundle bundle = new Bundle();
                bundle.putString(ConstantValue.TAG_ISFROM, ConstantValue.TAG_HOMESCREEN);
                FragmentQuotesScreenPreview fragmentQuotesScreenPreview = new FragmentQuotesScreenPreview();
                fragmentQuotesScreenPreview.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_QUOTESPREVIEW, fragmentQuotesScreenPreview, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;

            case R.id.main_activity_textview_start:
                bundle = new Bundle();
                bundle.putString(ConstantValue.TAG_ISFROM, ConstantValue.TAG_HOMESCREEN);
                FragmentQuestionScreen fragmentQuestionScreen = new FragmentQuestionScreen();
                fragmentQuestionScreen.setArguments(bundle);
                // Unlike the other menu screens, the quiz is opened with false as
                // replaceFragment's third argument.
                mainActivity.replaceFragment(ConstantValue.TAG_QUESTIONSCREEN, fragmentQuestionScreen, false,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;

            case R.id.main_activity_textview_lets_learn:
                bundle = new Bundle();
                bundle.putString(ConstantValue.TAG_ISFROM, ConstantValue.TAG_HOMESCREEN);
                FragmentLetsLearn fragmentLetsLearn = new FragmentLetsLearn();
                fragmentLetsLearn.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_QUESTIONCATEGORY, fragmentLetsLearn, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;

            case R.id.main_activity_textview_highscore:
                bundle = new Bundle();
                // The high score screen and the settings screen both receive game level 1.
                bundle.putInt(ConstantValue.TAG_GAMELEVEL, 1);
                FragmentHighScore fragmentHighScore = new FragmentHighScore();
                fragmentHighScore.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_HIGHSCORE, fragmentHighScore, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;

            case R.id.main_activity_textview_setting:
                FragmentSetting fragmentSetting = new FragmentSetting();
                bundle = new Bundle();
                bundle.putInt(ConstantValue.TAG_GAMELEVEL, 1);
                fragmentSetting.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_SETTING, fragmentSetting, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                break;

            // Each of the four admin buttons runs one Enctypt task, naming the table and whether
            // to encrypt (true) or decrypt (false).
            case R.id.main_activity_textview_encrypt_quotes:
                Enctypt enctypt = new Enctypt("Quotes", true);
                enctypt.execute();
                break;

            case R.id.main_activity_textview_decrypt_quotes:
                enctypt = new Enctypt("Quotes", false);
                enctypt.execute();
                break;

            case R.id.main_activity_textview_encrypt_question:
                enctypt = new Enctypt("Questions", true);
                enctypt.execute();
                break;
            case R.id.main_activity_textview_decrypt_question:
                enctypt = new Enctypt("Questions", false);
                enctypt.execute();
                break;

            case R.id.main_activity_textview_level:
                // The level preview is opened without any arguments.
                FragmentLevelPreview fragmentLevelPreview = new FragmentLevelPreview();
                mainActivity.replaceFragment(ConstantValue.TAG_LEVEL_PREVIEW, fragmentLevelPreview, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;
        }
    }

    /**
     * After onStop the slideshow goes on from the quote it stopped at. On a new view onCreateView
     * has started the timer already.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (timer == null)
            startTimer(countQuotes);
    }

    /**
     * The timer and pending posts are stopped when the screen leaves view. onStart or onCreateView
     * starts the timer again.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (timer != null)
            timer.cancel();
        // Clearing the field lets onStart tell that the timer was stopped and must be started
        // again.
        timer = null;

        // Drops a tick that was already posted but has not run yet, so no quote changes after the
        // screen stops.
        if (mHandler != null && mUpdateResults != null)
            mHandler.removeCallbacks(mUpdateResults);
    }

    /**
     * AsyncTask that reads a whole table and writes each row's text column back, passed through
     * ConstantValue.encrypt or decrypt. A progress dialog is shown from onPreExecute until
     * onPostExecute.
     */
    private class Enctypt extends AsyncTask<Void, Void, Void> {
        private String isFrom = "";
        private boolean isEncryption = false;
        /**
         * Result flag read in onPostExecute: true once the chosen table returned rows and every
         * row was written back.
         */
        private boolean isEncrypt = false;

        public Enctypt(String isFrom, boolean isEncryption) {
            this.isFrom = isFrom;
            this.isEncrypt = false;
            this.isEncryption = isEncryption;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until the task finishes.
            pDialogLogin = new Dialog(mainActivity);
            pDialogLogin.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialogLogin.setContentView(R.layout.dailog_progressbar);
            pDialogLogin.setCancelable(false);
            pDialogLogin.show();


        }

        @Override
        protected Void doInBackground(Void... params) {
            // The table is chosen by isFrom, ignoring case; any other value changes nothing and
            // leaves the result false.
            if (isFrom.equalsIgnoreCase("Questions")) {
                mDataHolderQuestion = new DataHolder();
                mDataHolderQuestion = mDatabaseconectionApi.read("SELECT * from Question_Master");
                if (mDataHolderQuestion != null && mDataHolderQuestion.getmRow().size() > 0) {
                    for (int i = 0; i < mDataHolderQuestion.getmRow().size(); i++) {
                        if (isEncryption) {
                            // Row i of the read result is written to id i+1, so each text lands on
                            // its own row only when ids run from 1 upward in read order.
                            mDatabaseconectionApi.Update("Question_Master", new String[]{"question_name"},
                                    new String[]{ConstantValue.encrypt(mDataHolderQuestion.getmRow().get(i).get("question_name"))},
                                    "id = ?", new String[]{"" + (i + 1)});
                        } else {
                            mDatabaseconectionApi.Update("Question_Master", new String[]{"question_name"},
                                    new String[]{ConstantValue.decrypt(mDataHolderQuestion.getmRow().get(i).get("question_name"))},
                                    "id = ?", new String[]{"" + (i + 1)});
                        }
                    }
                    isEncrypt = true;
                } else
                    isEncrypt = false;
            } else if (isFrom.equalsIgnoreCase("Quotes")) {
                mDataHolderQuote = new DataHolder();
                // Same rewrite for the quotes table. The slideshow's mDataHolder keeps the rows it
                // read earlier and is not refreshed here.
                mDataHolderQuote = mDatabaseconectionApi.read("SELECT * from Quote_master");
                if (mDataHolderQuote != null && mDataHolderQuote.getmRow().size() > 0) {
                    for (int i = 0; i < mDataHolderQuote.getmRow().size(); i++) {
                        if (isEncryption) {
                            mDatabaseconectionApi.Update("Quote_master", new String[]{"quotes"},
                                    new String[]{ConstantValue.encrypt(mDataHolderQuote.getmRow().get(i).get("quotes"))},
                                    "id = ?", new String[]{"" + (i + 1)});
                        } else {
                            mDatabaseconectionApi.Update("Quote_master", new String[]{"quotes"},
                                    new String[]{ConstantValue.decrypt(mDataHolderQuote.getmRow().get(i).get("quotes"))},
                                    "id = ?", new String[]{"" + (i + 1)});
                        }
                    }
                    isEncrypt = true;
                } else
                    isEncrypt = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialogLogin != null
                    && pDialogLogin.isShowing())
                pDialogLogin.dismiss();
            // The message depends only on the result flag, so a decrypt run also reports
            // "Encryption success" or "Encryption fail".
            String msg = isEncrypt ? "Encryption success" : "Encryption fail";
            // The result dialog is skipped once the fragment is no longer attached to its
            // activity.
            if (mainActivity != null && isAdded())
                CustomeDialog.dispDialog(mainActivity,
                        msg);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Whichever animation ends first clears all seven views, so the items without an animation
        // attached are unaffected.
        mTextViewStartQuiz.clearAnimation();
        mTextViewLetsLearn.clearAnimation();
        mTextViewBestQuotes.clearAnimation();

        mTextViewHighScore.clearAnimation();
        mTextViewLevelPreview.clearAnimation();
        mTextViewSetting.clearAnimation();
        mTextViewQuite.clearAnimation();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
