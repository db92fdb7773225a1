/*
 * Shows the end-of-game screen. It counts the question rows in the local database to get the
 * number of levels, turns the saved count of completed levels into a percentage and a player
 * category, and shows these with the score passed in the fragment arguments. Right after showing
 * them, it clears the completion flag on every question row with id above 0 and resets the saved
 * level and last question, so the next game starts from scratch. The buttons hand off to the host
 * activity, open the app's store page, or show the score submission screen.
 */
package com.bramemex.gujarati_gk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentFinishGame extends Fragment {

    private MasterActivity mainActivity;

    // View reference variable
    private EditText mEditTextName;
    private ImageView mImageView;
    private TextView  mButtonClose,mButtonSave,mButtonSubmitScore,mButtonVisiteOtherApp;
    private TextView mTextViewRateUs, mTextViewShare,mTextViewScore,mButtonGameLevel,mButtonBrowse;
    private Dialog mDialogHighScore;

    // varible declaration
    private PreferenceHelper prefs;
    /**
     * Both stay 0 when the question table is empty, which makes the percentage 0 instead of
     * dividing by zero.
     */
    private int DataSize = 0, TotalLevel = 0;
    private Timer mTimernew;

    /**
     * Countdown used by the share button's timer to re-enable rate and share; it is set back to 4
     * once it reaches 0.
     */
    private int WaitedSecond = 4;
    /**
     * Filled with the file path of an image picked in onActivityResult.
     */
    private String mStringPath = "";
    private int score;
    private String mstringGameLevel="";

    //Database Value
    private DataHolder mDataHolder,mDataHolderLevel;
    private DatabaseconectionApi mDatabaseconectionApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity =(MasterActivity)  getActivity();
        prefs=new PreferenceHelper(mainActivity);
        // getInt returns 0 if the arguments lack the score key, so the screen then shows a score
        // of 0.
        score = getArguments().getInt(ConstantValue.TAG_SCORE);

        mDataHolder=new DataHolder();
        mDataHolderLevel=new DataHolder();
        mDatabaseconectionApi=new DatabaseconectionApi(mainActivity);
        // The database must be created, then opened, before onCreateView reads and updates it; an
        // IOException is only printed, and the fragment carries on.
        try {
            mDatabaseconectionApi.createDataBase();
            mDatabaseconectionApi.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // load InterstitialAds
        mainActivity.LoadInterstitialAds(ConstantValue.TAG_FINISHGAME,getResources().getString(R.string.interstitial_ad_unit_id_fragment_finish));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_finish, container, false);
        // init the views
        mTextViewRateUs = rootView.findViewById(R.id.fragment_game_finish_rate_us);
        mTextViewShare = rootView.findViewById(R.id.fragment_game_finish_share);
        mTextViewScore = rootView.findViewById(R.id.fragment_game_finish_textView_score);
        mButtonGameLevel=rootView.findViewById(R.id.fragment_game_finish_textView_excelemation);

        mButtonVisiteOtherApp =rootView.findViewById(R.id.fragment_game_finish_otherapp);
        mButtonClose=rootView.findViewById(R.id.fragment_game_finish_exit);
        mButtonSubmitScore=rootView.findViewById(R.id.fragment_game_finish_submit_score);

        // Only the ids are read, because only the row count is needed.
        mDataHolderLevel = mDatabaseconectionApi.read("SELECT id from Question_Master");

        if(mDataHolderLevel != null && mDataHolderLevel.getmRow().size() > 0){

            DataSize = mDataHolderLevel.getmRow().size();      // Get the number of questions
            // Every 10 questions make one quiz level, rounded up: 45 questions give ceil(4.5) = 5
            // levels, so a partial block still counts as a level.
            TotalLevel = (int) Math.ceil(DataSize / 10f);

        }

        // Categorized the user accoding to the playing
        int Level = TotalLevel > 0 ? prefs.getGameLevel() * 100 / TotalLevel : 0;


        // Worked example: 5 levels with 4 completed gives 4*100/5 = 80, which is not above 80, so
        // the player is "Expert". Integer division rounds down, so 3 of 7 gives 42 and "Novice".
        if (Level  > 80){
            mstringGameLevel="Master";
        } else if (Level <= 80 && Level > 60){
            mstringGameLevel="Expert";
        } else  if (Level <= 60 && Level > 50){
            mstringGameLevel="Good";
        } else  if (Level <= 50){
            mstringGameLevel="Novice";
        }

        mButtonGameLevel.setText("Thank you for playing "+getString(R.string.app_name)+" \n You are categorized in "+mstringGameLevel+" player \n \n ");
        // This reads the completed level from preferences before the reset below sets it to 0, so
        // this line must stay above the reset.
        mTextViewScore.setText("Total score \n "+score+" \n Level completed \n "+prefs.getGameLevel()+" \n  Percentages \n "+Level);

        // reset the values
        mDatabaseconectionApi.Update("Question_Master", new String[]{"level_completed"}, new String[]{"0"}, "id" + " > ?", new String[]{"0"});
        prefs.setGameLevel(0);
        prefs.setLastQuestion(0);

        //----------------------------------------------------------------------------------------------------
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Normal back press...
                mainActivity.onBackPressed();
            }
        });
        //----------------------------------------------------------------------------------------------------
        mTextViewRateUs.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Opens the store page for this app's own package name, with English as the page
                // language.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + mainActivity.getPackageName() + "&hl=en"));
                startActivity(intent);

            }
        });
        //----------------------------------------------------------------------------------------------------
        mTextViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rate and share stay disabled while the countdown runs, which stops repeated taps
                // from starting several shares in a row.
                mTextViewRateUs.setEnabled(false);
                mTextViewShare.setEnabled(false);
                // Any earlier timer is cancelled first so that two timers never decrement the same
                // countdown.
                if (mTimernew != null) {
                    mTimernew.cancel();
                }
                mTimernew = new Timer();
                // The first tick runs at once, so the count goes 4, 3, 2, 1, 0 over about three
                // seconds, and then the buttons are enabled again.
                mTimernew.scheduleAtFixedRate(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Timer ticks run on a background thread, but the views may only
                                // be changed on the UI thread.
                                mainActivity.runOnUiThread(new Runnable() {
                                    public void run() {

                                        WaitedSecond--;
                                        if (WaitedSecond == 0) {
                                            mTimernew.cancel();
                                            WaitedSecond = 4;
                                            mTextViewRateUs.setEnabled(true);
                                            mTextViewShare.setEnabled(true);
                                        }
                                    }
                                });
                            }
                        }, 0, 1000);
                mainActivity.shareApp();
            }
        });
        //----------------------------------------------------------------------------------------------------
        mButtonVisiteOtherApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.ourOtherApp();
            }
        });
        //----------------------------------------------------------------------------------------------------
        mButtonSubmitScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSubmitScore fragmentSubmitScore =new FragmentSubmitScore();
                // The host activity performs the fragment swap, tagged so the submit screen can be
                // found later.
                mainActivity.replaceFragment(ConstantValue.TAG_SUBMITSCORE, fragmentSubmitScore, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });
        return rootView;
    }
    //----------------------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 1 is the image picker, and other codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Let's read picked image data - its URI
                    InputStream inputStream;
                    try {
                        // The picked image's URI is opened through the content resolver and
                        // decoded into a bitmap, and the stream is closed once decoding is done.
                        inputStream = mainActivity.getContentResolver().openInputStream(data.getData());
                        Bitmap image = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        // Set the decoded image in the ImageView
                        mImageView.setImageBitmap(image);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The file path is looked up from the same URI even if decoding failed above.
                    mStringPath = getRealPathFromURI(data.getData());
                    break;
            }
        }
    }

    //----------------------------------------------------------------------------------------------------
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mainActivity.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    //------------------------------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // This runs each time the fragment is shown again, so the title and back button are set
        // back after returning from another screen.
        mainActivity.setActionbarTitle(getString(R.string.app_name), false);
        mainActivity.enableBackButton(true);

    }
}
