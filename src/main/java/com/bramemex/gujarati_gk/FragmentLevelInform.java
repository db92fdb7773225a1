/*
 * Shows the score card after a level has been played, and handles the choices offered from it.
 * onCreate must run first: it reads the percentage, the zero-based level and the total score from
 * the arguments, opens the question database, and may request an interstitial ad based on
 * preference counters. onCreateView then shows the score. When the percentage reaches 35 it marks
 * the level complete, both in preferences and in the Question_Master table. It stores the score
 * and wires the home, share, preview, submit and try-again buttons. The try-again button either
 * opens the next ten-question block or, when fewer than ten questions remain, ends the game.
 */
package com.bramemex.gujarati_gk;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.CustomeDialog;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This Fragment is need to be called when user play more then one question he can view
 * it scoring the card and option such as try again, do home, share, view answer on that level
 */

public class FragmentLevelInform extends Fragment{

    private View mFragmentView;
    private MasterActivity mainActivity;
    /**
     * One-based level number after onCreate adds one to the argument; used in the labels, in the
     * preview argument and as the level_completed value.
     */
    private int mIntgamelevel;
    private DataHolder mDataHolder;
    private DatabaseconectionApi mDatabaseconectionApi;
    private TextView mTextViewLableIsComplete, mTextViewLableScore;
    private ImageView mTextViewHome,mTextViewShareScore;
    private TextView mTextViewTryAgain,mTextViewPreview,mTextViewSubmitScore;
    private PreferenceHelper prefs;
    private int score;
    private int mIntpercentage = 0;
    /**
     * Countdown for the share cooldown, reset to 4 each time it reaches zero.
     */
    private int WaitedSecond = 4;
    private int countTimes=1;
    private Timer mTimernew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MasterActivity) getActivity();
        prefs=new PreferenceHelper(mainActivity);
        countTimes=0;
        mDataHolder = new DataHolder();
        mDatabaseconectionApi = new DatabaseconectionApi(mainActivity);
        try {
            mDatabaseconectionApi.createDataBase();
            mDatabaseconectionApi.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // getArguments() must be non-null here, so this fragment is always created with a Bundle
        // holding the percentage, level and score keys.
        mIntpercentage = getArguments().getInt(ConstantValue.TAG_PERCENTAGE);
        mIntgamelevel = getArguments().getInt(ConstantValue.TAG_GAMELEVEL);
        // The argument is zero-based, so an argument of 0 becomes level 1 here, in the query below
        // and in every label.
        mIntgamelevel += 1;
        score = getArguments().getInt(ConstantValue.TAG_SCORE);
        // Loads all rows of this level. The try-again handler replaces this holder before reading
        // it.
        mDataHolder = mDatabaseconectionApi.read("SELECT * from Question_Master where game_level=" + mIntgamelevel);
        //GenerateAd
        if(prefs.getTotalSettingsCount()<15 && prefs.getTotalLevelInformCount()%2==0) {
            mainActivity.LoadInterstitialAds(ConstantValue.TAG_LEVELINFORM,getResources().getString(R.string.interstitial_ad_unit_id_fragment_levelinform));
        }
        prefs.setTotalLevelInformCount(prefs.getTotalLevelInformCount()+1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_level_inform, container, false);
        countTimes +=1;
        mTextViewLableIsComplete = mFragmentView.findViewById(R.id.fragment_level_inform_textView_playagain);
        mTextViewLableScore = mFragmentView.findViewById(R.id.fragment_level_inform_textView_score);
        mTextViewHome = mFragmentView.findViewById(R.id.fragment_level_inform_button_home);
        mTextViewShareScore = mFragmentView.findViewById(R.id.fragment_level_inform_button_share);
        mTextViewPreview = mFragmentView.findViewById(R.id.fragment_level_inform_button_preview);
        mTextViewTryAgain = mFragmentView.findViewById(R.id.fragment_level_inform_button_tryagain);
        mTextViewSubmitScore= mFragmentView.findViewById(R.id.fragment_level_inform_button_submit_score);

        mTextViewLableIsComplete.setText(mainActivity.getString(R.string.score_inform));
        // The score line combines the running total from the arguments with this level's
        // percentage. For example, a score of 70 and a percentage of 80 on level 2 read "Your
        // Total Score = 70" and "Score of level 2 = 80".
        mTextViewLableScore.setText("Your Total Score = " + score+" \n \n Score of level "+mIntgamelevel+" = " +mIntpercentage);

        // 35 is the pass mark: 40 passes and 30 does not. Passing also turns the try-again button
        // into "Start Next Level".
        if (mIntpercentage >= 35) {
            //UpdateLevelStatus
            mTextViewLableIsComplete.setText("Level " + mIntgamelevel+" completed");
            mTextViewTryAgain.setText("Start Next Level");
            prefs.setGameLevel(mIntgamelevel);
            // Writes the level number into level_completed of the row whose id is nine below the
            // last question id. With the ten-id blocks used here, a last id of 20 marks row 11,
            // the first of the block. FragmentPreviewAnswer later finds that row by
            // level_completed.
            mDatabaseconectionApi.Update("Question_Master",new String[]{"level_completed"},new String[]{""+mIntgamelevel},"id = ?",new String[]{""+(prefs.getLastQuestion() -9)});
        }


        // A zero or negative score is stored as 0 and hides the submit button, so only a positive
        // score can be submitted.
        if (score <= 0){
            prefs.setGameScore(0);
            mTextViewSubmitScore.setVisibility(View.GONE);
        }
        else{
            prefs.setGameScore(score);
            mTextViewSubmitScore.setVisibility(View.VISIBLE);
        }

        mTextViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.onBackPressed();
            }
        });

        mTextViewShareScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disables the buttons, then cancels any earlier timer so two countdowns never run
                // at once.
                DisableButtons();
                if (mTimernew != null) {
                    mTimernew.cancel();
                }
                mTimernew = new Timer();
                // The first tick runs at 0 ms and then one runs every 1000 ms. Each tick
                // decrements WaitedSecond on the UI thread: 4 becomes 3, 2, 1, then 0 on the
                // fourth tick, about three seconds later. The chooser below opens straight away
                // and does not wait for this.
                mTimernew.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                WaitedSecond--;
                                if (WaitedSecond == 0) {
                                    // The timer is cancelled before the counter is reset, so no
                                    // further tick can decrement the fresh value of 4.
                                    mTimernew.cancel();
                                    WaitedSecond = 4;
                                    EnableButtons();
                                }
                            }
                        });
                    }
                }, 0, 1000);

                    // prefs.getGameLevel() already holds this level if it was passed above;
                    // otherwise it holds the last level passed.
                    String stringShareContent = "I am playing " + getString(R.string.app_name) + " Android App and just completed " + prefs.getGameLevel()+" levels with "+score+" score Can you beat my high score? \n source from " +
                            "https://play.google.com/store/apps/details?id="+mainActivity.getPackageName()+"&hl=en";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, stringShareContent);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
            }
        });

        mTextViewPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same 35 pass mark as above. It passes the one-based level, which
                // FragmentPreviewAnswer matches against level_completed.
                if (mIntpercentage >= 35) {
                    FragmentPreviewAnswer fragment = new FragmentPreviewAnswer();
                    Bundle args = new Bundle();
                    args.putInt("level", mIntgamelevel);
                    fragment.setArguments(args);
                    mainActivity.replaceFragment(ConstantValue.TAG_PREVIEWANSWER, fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                } else {
                    CustomeDialog.dispDialog(mainActivity,"You are not able to perview answer because of law score");
                }
            }
        });

        mTextViewSubmitScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSubmitScore fragment = new FragmentSubmitScore();
                mainActivity.replaceFragment(ConstantValue.TAG_SUBMITSCORE, fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTextViewTryAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The next block starts one past the last question id. For example, a last id of
                // 20 reads ids 21 to 30.
                int Lastid = prefs.getLastQuestion() +1;
                mDataHolder = mDatabaseconectionApi.read("SELECT * from Question_Master where id between " + (Lastid) + " and " + (Lastid + 9));
                // Fewer than ten rows means there is no full block left, so the game ends instead
                // of opening a short level.
                if(mDataHolder.getmRow().size() != 10)
                {
                    final Dialog Alert_Dialog = new Dialog(mainActivity);
                    Alert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Alert_Dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    Alert_Dialog.setContentView(R.layout.dialog_alert);
                    TextView textViewtitle = Alert_Dialog.findViewById(R.id.dialog_alert_textView_title);
                    textViewtitle.setText("Congratulation...!!! \n You have solved all the questions.");
                    // Not cancelable, so the OK button is the only way out, and it always leads to
                    // FragmentFinishGame with the current score.
                    Alert_Dialog.setCancelable(false);
                    Alert_Dialog.show();
                    Button buttonOk = Alert_Dialog.findViewById(R.id.dialog_alert_button_ok);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Alert_Dialog.cancel();
                            FragmentFinishGame mFragment = new FragmentFinishGame();
                            Bundle args = new Bundle();
                            args.putInt(ConstantValue.TAG_SCORE, score);
                            mFragment.setArguments(args);
                            mainActivity.replaceFragment(ConstantValue.TAG_FINISHGAME, mFragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        }
                    });
                }
                else
                {
                    Bundle args = new Bundle();
                    // Tells FragmentQuestionScreen it was opened from this score card.
                    args.putString(ConstantValue.TAG_ISFROM, ConstantValue.TAG_LEVELINFORM);
                    FragmentQuestionScreen fragment = new FragmentQuestionScreen();
                    fragment.setArguments(args);
                    mainActivity.replaceFragment(ConstantValue.TAG_QUESTIONSCREEN, fragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
        });

        // Called after the score has been saved to preferences above.
        mainActivity.setGameScore();

        return mFragmentView;
    }
    /**
     * Disables the home, try-again, preview and share buttons; the submit-score button keeps its
     * state.
     */
    public void DisableButtons(){
            mTextViewHome.setEnabled(false);
            mTextViewTryAgain.setEnabled(false);
            mTextViewPreview.setEnabled(false);
            mTextViewShareScore.setEnabled(false);
    }

    public void EnableButtons(){
            mTextViewHome.setEnabled(true);
            mTextViewTryAgain.setEnabled(true);
            mTextViewPreview.setEnabled(true);
            mTextViewShareScore.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and back button come back when returning from the
        // share chooser or a later screen.
        mainActivity.setActionbarTitle(getString(R.string.score_card),false);
        mainActivity.enableBackButton(true);
    }
}
