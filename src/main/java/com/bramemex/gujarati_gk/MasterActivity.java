/*
 * Hosts every screen of the quiz app in one activity with a navigation drawer, a banner ad and a
 * fragment container that the drawer items and the back button swap between. On a fresh start it
 * shows a timed splash dialog, then the home fragment, and it checks Google Play for a flexible
 * in-app update. The drawer's load-more items post JSON requests through GetWebData, and the
 * shared listener stores each question or quote batch in the local database, recording in
 * preferences where the next request should resume. Fragments call back into public helpers here
 * for titles, the back arrow, interstitial ads, screenshots, sharing and the profile header.
 */
package com.bramemex.gujarati_gk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;
import com.bramemex.general_knowledge_en.BuildConfig;
import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.CustomeDialog;
import com.bramemex.gujarati_gk.helper.PostParseGet;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.bramemex.gujarati_gk.helper.ThreadAsyncTask;
import com.bramemex.gujarati_gk.helper.ThreadManager;
import com.bramemex.gujarati_gk.helper.Utility;
import com.bramemex.gujarati_gk.vo.Questions;
import com.bramemex.gujarati_gk.vo.Quotes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterActivity extends AppCompatActivity {
    /**
     * Log prefix; print ignores its argument, so this only matters if logging is added there.
     */
    public String TAG = "----- MasterActivity ";

    public Utility mUtility;
    public Toolbar toolbar;
    public AdView adViewBanner;
    public AdRequest adRequest;
    /**
     * Set by the interstitial load callback and cleared by displayAds; displayAds shows an ad only
     * when both this flag and mIinterstitialAd are set.
     */
    public boolean isAdsLoaded = false;
    /**
     * Holds at most one loaded interstitial; it is set to null once shown, dismissed, failed or on
     * a failed load, so LoadInterstitialAds knows to request another.
     */
    public InterstitialAd mIinterstitialAd;
    private DatabaseconectionApi mDatabaseconectionApi;
    Picasso mPicasso;
    /**
     * Shared decode options for setProfileData, whose retry loop raises inSampleSize on this one
     * instance.
     */
    final BitmapFactory.Options btmOptions = new BitmapFactory.Options();
    private Thread thread;
    private FragmentTransaction transaction;

    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mLayoutMain;
    private LinearLayout mHomeLayout, mLoadMoreQuestionsLayout, mLoadMoreQuotesLayout, mSubmitScoreLayout,
            mHighestScoreLayout, mSettingLayout, mShareLayout, mOtherAppLayout;
    private TextView mTextViewVersion, mTextViewName, mTextViewScore;
    private LinearLayout mLayoutProfileUpdate;
    private ImageView mImageViewProfile;
    private Bitmap mBitmapImage;
    /**
     * Guards enableBackButton so the toolbar navigation click listener is installed once per
     * enable and cleared on disable.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    public boolean isAnimation = true;

    private DataHolder mDataHolder;
    private PreferenceHelper prefs;
    private Questions mQuestions;
    private Quotes mQuotes;

    /**
     * Request code passed by openGallery; the picked image comes back through onActivityResult to
     * the fragment in the container.
     */
    public static final int REQUEST_CODE_GALLERY = 200;

    /**
     * Receives every result started by GetWebData; the tag says which request it was, so the
     * result is cast to Questions or Quotes to match the object the caller passed in. A null
     * result shows a "data not found" toast for either request.
     */
    private ThreadAsyncTask.OnTaskCompleted listener = new ThreadAsyncTask.OnTaskCompleted() {

        @Override
        public void onTaskCompleted(String tag, Object result) {
            if (result == null) {
                CustomeDialog.dispToast(MasterActivity.this, getString(R.string.data_not_found));
            } else {
                if (tag.equalsIgnoreCase(ConstantValue.TAG_GETQUESTIONS)) {

                    mQuestions = (Questions) result;
                    // The server's flag must equal "true", ignoring case, for any rows to be
                    // stored; a false or missing flag means no more questions.
                    if (mQuestions != null && mQuestions.getflag() != null && mQuestions.getflag().equalsIgnoreCase("true")) {
                        if (mQuestions.getResults() != null && mQuestions.getResults().size() > 0) {

                            // New local ids continue from the id of the last row this query
                            // returns, so downloaded rows are appended after the existing ones
                            // instead of reusing server ids.
                            mDataHolder = mDatabaseconectionApi.read("select id from Question_Master");
                            int tempId = 0;
                            if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                                // With no rows the counter stays at 0 and the first new question
                                // gets id 1.
                                tempId = Integer.parseInt(mDataHolder.getmRow().get(mDataHolder.getmRow().size() - 1).get("id"));
                                print(TAG + "last question Id " + tempId);
                            }


                            // Example: if the last local id is 250 and three questions arrive,
                            // they are inserted with ids 251, 252 and 253.
                            for (int i = 0; i < mQuestions.getResults().size(); i++) {
                                tempId++;
                                Questions.questionsData questionData = mQuestions.getResults().get(i);
                                // The question text goes through ConstantValue.encrypt before
                                // storage while the answers are stored as received; every new row
                                // starts as not a favourite with level_completed "0".
                                mDatabaseconectionApi.insertwithreturnid("Question_Master", new String[]{
                                                "id", "question_name",
                                                "Answer1", "Answer2",
                                                "Answer3", "Answer4",
                                                "game_level", "right_answer",
                                                "is_favourite", "level_completed"},
                                        new String[]{tempId + "", ConstantValue.encrypt(questionData.getQuestion_name()),
                                                questionData.getAnswer1(), questionData.getAnswer2(),
                                                questionData.getAnswer3(), questionData.getAnswer4(),
                                                questionData.getGame_level(), questionData.getRight_answer(),
                                                "false", "0"}
                                );

                                // Runs per row, so after the loop the stored value is the last
                                // row's server question_id plus one; for example a last id of 340
                                // stores "341", which the next load-more request sends as
                                // start_from. A non-numeric question_id throws
                                // NumberFormatException here.
                                prefs.setLastUpdateQuestionId(Integer.parseInt(questionData.getQuestion_id()) + 1 + "");
                            }

                            // The toast shows how many questions were inserted, such as "100 "
                            // followed by the loaded message.
                            CustomeDialog.dispToast(MasterActivity.this, mQuestions.getResults().size() + " " + getString(R.string.questions_loaded));

                        } else {
                            // A true flag with an empty result list still shows the loaded
                            // message, without a count.
                            CustomeDialog.dispToast(MasterActivity.this, getString(R.string.questions_loaded));
                        }
                    } else {
                        CustomeDialog.dispToast(MasterActivity.this, getString(R.string.no_more_questions));
                    }
                } else if (tag.equalsIgnoreCase(ConstantValue.TAG_GETQUOTE)) {
                    mQuotes = (Quotes) result;
                    if (mQuotes != null && mQuotes.getflag() != null && mQuotes.getflag().equalsIgnoreCase("true")) {
                        if (mQuotes.getResults() != null && mQuotes.getResults().size() > 0) {

                            // Quotes follow the same scheme as questions: local ids continue from
                            // the last row of Quote_master and only the text column is passed
                            // through ConstantValue.encrypt.
                            mDataHolder = mDatabaseconectionApi.read("select id from Quote_master");
                            int tempId = 0;
                            if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                                tempId = Integer.parseInt(mDataHolder.getmRow().get(mDataHolder.getmRow().size() - 1).get("id"));
                                print(TAG + "last quote Id " + tempId);
                            }

                            // Example: a last local quote id of 40 with two new quotes gives ids
                            // 41 and 42.
                            for (int i = 0; i < mQuotes.getResults().size(); i++) {
                                tempId++;
                                Quotes.quotesData quoteData = mQuotes.getResults().get(i);
                                mDatabaseconectionApi.insertwithreturnid("Quote_master", new String[]{
                                                "id", "quotes"},
                                        new String[]{tempId + "", ConstantValue.encrypt(quoteData.getQuotes())}
                                );

                                // Stores the server quote_id plus one after each row, so the last
                                // row decides where the next quote request starts.
                                prefs.setLastUpdateQuotesId(Integer.parseInt(quoteData.getQuote_id()) + 1 + "");
                            }

                            CustomeDialog.dispToast(MasterActivity.this, mQuotes.getResults().size() + " " + getString(R.string.quotes_loaded));

                        } else {
                            CustomeDialog.dispToast(MasterActivity.this, getString(R.string.quotes_loaded));
                        }
                    } else {
                        CustomeDialog.dispToast(MasterActivity.this, getString(R.string.no_more_quotes));
                    }
                }
            }
        }
    };

    FragmentHomeScreen mFragmentHomeScreen;
    public static boolean is_tablet = false;

    InstallStateUpdatedListener installStateUpdatedListener;
    AppUpdateManager mAppUpdateManager;
    public int RC_APP_UPDATE = 99;

    /**
     * Sets up ads, messaging, the drawer, the database and the update check on every creation;
     * only the splash and the first home fragment depend on savedInstanceState being null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framlayout_container);

        // Replacing the VM policy with an empty one turns off VM-level StrictMode checks,
        // including the file URI exposure check that would otherwise stop shareScreenShot from
        // sending a file Uri on newer Android versions.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // permitAll lets disk and network work run on the main thread without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The ads SDK is initialised before the first banner request below.
        MobileAds.initialize(this);

        FirebaseApp.initializeApp(this);
        // The topic name is the string resource followed by the version name, as shown in the
        // drawer, so each app version subscribes to its own topic.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topic_name) + BuildConfig.VERSION_NAME);

        mUtility = new Utility(this);

        toolbar = findViewById(R.id.toolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer; enableBackButton later swaps
        // this icon for an up arrow.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        mActionBarDrawerToggle.syncState();

        adViewBanner = findViewById(R.id.main_activity_adview_banner);
        adRequest = new AdRequest.Builder().build();

        // One AdRequest is built and reused for the banner here and for every interstitial load in
        // LoadInterstitialAds.
        adViewBanner.loadAd(adRequest);

        mPicasso = Picasso.with(this);
        // Picasso's indicators draw a small coloured marker on each image showing whether it came
        // from memory, disk or network.
        mPicasso.setIndicatorsEnabled(true);

        mDatabaseconectionApi = new DatabaseconectionApi(this);
        try {
            // The database must be created before openDataBase; an IOException is only printed,
            // and opening still goes ahead.
            mDatabaseconectionApi.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mDatabaseconectionApi.openDataBase();

        mDataHolder = new DataHolder();
        prefs = new PreferenceHelper(this);

        // Cached in a static field so fragments can read the screen-size result without
        // recomputing it.
        is_tablet = isTablet();

        // Drawer views and click listeners are set up on every creation. The splash and the home
        // screen come only on a fresh start; a recreation restores the screen that was shown.
        {

            mLayoutMain = findViewById(R.id.framlayout_container_main);
            mHomeLayout = findViewById(R.id.HomeLayout);
            mLoadMoreQuestionsLayout = findViewById(R.id.LoadMoreQuestionsLayout);
            mLoadMoreQuotesLayout = findViewById(R.id.LoadMoreQuotesLayout);
            mSubmitScoreLayout = findViewById(R.id.SubmitScoreLayout);
            mHighestScoreLayout = findViewById(R.id.HighestScoreLayout);
            mSettingLayout = findViewById(R.id.SettingLayout);
            mShareLayout = findViewById(R.id.ShareLayout);
            mOtherAppLayout = findViewById(R.id.OtherAppLayout);

            mTextViewVersion = findViewById(R.id.txt_app_version);
            mLayoutProfileUpdate = findViewById(R.id.ll_profile_update);
            mImageViewProfile = findViewById(R.id.profilePicture);
            mTextViewName = findViewById(R.id.text_name);
            mTextViewScore = findViewById(R.id.text_score);


            mTextViewVersion.setText(getString(R.string.version) + ": " + BuildConfig.VERSION_NAME);

            // set background of the main screen
            setBackgroundTheme();
            // Skipping this block on recreation avoids a second splash and lets the fragment
            // manager restore the fragment that was showing.
            if (savedInstanceState == null) {
                // splash screen
                final Dialog Alert_Dialog = new Dialog(MasterActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                Alert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Alert_Dialog.setContentView(R.layout.dialog_loading_splash_screen);
                Alert_Dialog.setCancelable(false);
                Alert_Dialog.show();

                mFragmentHomeScreen = new FragmentHomeScreen();

                // start thread for splash screen
                thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Holds the splash for 2500 milliseconds; the finally block then
                            // dismisses it and puts the home fragment in the container.
                            sleep(2500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Alert_Dialog.dismiss();
                            // replace fragment
                            replaceFragment(ConstantValue.TAG_HOMESCREEN, mFragmentHomeScreen, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                        } finally {
                            // Finally runs after the sleep whether or not it was interrupted, so
                            // the splash is dismissed and home is shown in both cases.
                            Alert_Dialog.dismiss();
                            // replace fragment
                            replaceFragment(ConstantValue.TAG_HOMESCREEN, mFragmentHomeScreen, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        }
                    }
                };

                thread.start();
            }


            mLayoutProfileUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each drawer item closes the drawer first, then checks the current fragment
                    // type so tapping the screen already shown does nothing.
                    CloseDrawer();
                    // if update profile is not visible
                    if (!(getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentUpdateProfile)) {
                        // Screens opened from the drawer clear the back stack and are not added to
                        // it, so back from any of them reaches onBackPressed's empty-stack branch
                        // and goes home.
                        FragmentUpdateProfile fragment = new FragmentUpdateProfile();
                        removeAllFragmentFromBack();
                        // replace fragment
                        replaceFragment(ConstantValue.TAG_UPDATEPROFILE, fragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }

                }
            });
            mHomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();
                    // if home screen is not visible
                    if (!(getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentHomeScreen)) {
                        gotoHomeScreen();
                    }

                }
            });
            mLoadMoreQuestionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    if (PostParseGet.isInternetOncheck(MasterActivity.this)) {

                        // No form pairs are sent; the whole request travels as the JSON string
                        // passed to GetWebData.
                        List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();

                        JSONObject json = new JSONObject();

                        try {

                            json.put("api_username", ConstantValue.TAG_USERNAME);
                            json.put("api_password", ConstantValue.TAG_PASSWORD);
                            json.put("action", ConstantValue.TAG_ACTION_QUESTIONS);
                            // Resumes after the last question stored by the listener, which saves
                            // the last server id plus one after each insert.
                            json.put("start_from", prefs.getLastUpdateQuestionId());
                            // Asks for at most 100 questions per tap, ordered by question id.
                            json.put("total_records", "100");
                            json.put("order_by", ConstantValue.TAG_QUESTIONID);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Connectivity is checked a second time after the JSON is built; without a
                        // connection a dialog is shown instead of an alert.
                        if (PostParseGet.isInternetOncheck(MasterActivity.this)) {
                            // get questions from web server
                            mQuestions = new Questions();
                            GetWebData(ConstantValue.TAG_GETQUESTIONS, json.toString(), mNameValuePairs, mQuestions);
                        } else {
                            CustomeDialog.dispDialog(MasterActivity.this, getResources().getString(R.string.internet_not_available));
                        }
                    } else {
                        CustomeDialog.showAlert(getResources().getString(R.string.internet_not_available),
                                MasterActivity.this);
                    }
                }
            });
            // Same request as the question loader but for quotes, resuming from the stored quote
            // id and ordered by quote id.
            mLoadMoreQuotesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    if (PostParseGet.isInternetOncheck(MasterActivity.this)) {

                        List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();

                        JSONObject json = new JSONObject();

                        try {

                            json.put("api_username", ConstantValue.TAG_USERNAME);
                            json.put("api_password", ConstantValue.TAG_PASSWORD);
                            json.put("action", ConstantValue.TAG_ACTION_QUOTES);
                            json.put("start_from", prefs.getLastUpdateQuotesId());
                            json.put("total_records", "100");
                            json.put("order_by", ConstantValue.TAG_QUOTE_ID);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        if (PostParseGet.isInternetOncheck(MasterActivity.this)) {
                            // get quotes from web server
                            mQuotes = new Quotes();
                            GetWebData(ConstantValue.TAG_GETQUOTE, json.toString(), mNameValuePairs, mQuotes);
                        } else {
                            CustomeDialog.dispDialog(MasterActivity.this, getResources().getString(R.string.internet_not_available));
                        }
                    } else {
                        CustomeDialog.showAlert(getResources().getString(R.string.internet_not_available),
                                MasterActivity.this);
                    }
                }
            });
            // Opens the score-submission screen unless it is already shown, clearing the back
            // stack first.
            mSubmitScoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    // The instanceof test on the container's current fragment stops a tap from
                    // replacing a screen with another copy of itself.
                    if (!(getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentSubmitScore)) {
                        FragmentSubmitScore fragment = new FragmentSubmitScore();
                        removeAllFragmentFromBack();
                        replaceFragment(ConstantValue.TAG_SUBMITSCORE, fragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }

                }
            });
            // Opens the high-score screen with the same clear-then-replace pattern.
            mHighestScoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    if (!(getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentHighScore)) {
                        FragmentHighScore fragment = new FragmentHighScore();
                        removeAllFragmentFromBack();
                        replaceFragment(ConstantValue.TAG_HIGHSCORE, fragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }

                }
            });
            // Opens the settings screen with the same clear-then-replace pattern.
            mSettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    if (!(getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentSetting)) {
                        FragmentSetting fragment = new FragmentSetting();
                        removeAllFragmentFromBack();
                        replaceFragment(ConstantValue.TAG_SETTING, fragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }

                }
            });
            // Sharing and the other-apps link leave the fragment stack untouched; they only start
            // external activities.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    shareApp();

                }
            });
            mOtherAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CloseDrawer();

                    ourOtherApp();

                }
            });

            // Fills the drawer header with the stored picture, name and score once the header
            // views are found.
            setProfileData();
        }

        // Runs the permission check through Utility after the UI is set up.
        mUtility.verifyPermissions();

        // Follows the flexible update install: when the download finishes the user is offered an
        // install, and once installed the listener unregisters itself.
        installStateUpdatedListener = new
                InstallStateUpdatedListener() {
                    @Override
                    public void onStateUpdate(InstallState state) {
                        // DOWNLOADED means the update is on the device and waiting; completeUpdate
                        // from the snackbar installs it.
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdate();
                        } else if (state.installStatus() == InstallStatus.INSTALLED) {
                            // The manager is checked for null because the listener is built before
                            // the manager is created.
                            if (mAppUpdateManager != null) {
                                mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                            }

                        } else {
                            Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
                        }
                    }
                };

        // Creates instance of the manager.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);

// Before starting an update, register a listener for updates.
        mAppUpdateManager.registerListener(installStateUpdatedListener);

// Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

// Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // A flexible update starts only when one is available and the Play Store allows
                // that type; the result comes back under RC_APP_UPDATE.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Request the update.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(
                                // Pass the intent that is returned by 'getAppUpdateInfo()'.
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                // The current activity making the update request.
                                MasterActivity.this,
                                // Include a request code to later monitor this update request.
                                RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // Covers an update that was already downloaded, for example in an earlier
                    // session, so the user can still be asked to install it.
                    popupSnackbarForCompleteUpdate();
                } else {
                    print("checkForAppUpdateAvailability: something else");
                }
            }
        });


    }

    /**
     * LENGTH_INDEFINITE keeps the prompt on screen until the user acts on it or it is swiped away.
     */
    private void popupSnackbarForCompleteUpdate() {

        // Anchored to the activity's root container so it shows over whichever fragment is
        // current.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.main_activity_ralativelayout_container),
                        "New app is ready!",
                        Snackbar.LENGTH_INDEFINITE);

        // Install calls completeUpdate, which installs the downloaded update and restarts the app.
        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.completeUpdate();
                }
            }
        });
        // Uses the older getColor overload without a theme, which works on every API level the app
        // supports.
        snackbar.setActionTextColor(getResources().getColor(R.color.bg_themse_default));
        snackbar.show();
    }

    /**
     * Called first by every drawer item before it swaps screens or starts another activity.
     */
    public void CloseDrawer() {
        // The close is posted through ThreadManager with a delay of 200 instead of run at once, so
        // the current click handler returns before the drawer animates shut.
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawers();
            }
        }, 200);
    }

    /**
     * Maps the stored theme number to one background drawable used for both the main layout and
     * the toolbar.
     */
    public void setBackgroundTheme() {
        Drawable drawable = null;
        int id = 0;
        // Lollipop and later use the getDrawable overload that takes the current theme; older
        // versions use the one without it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 0 selects themes_0 and 1 to 6 select themes_1 to themes_6; any other number leaves
            // drawable null and id 0.
            if (prefs.getThemeNo() != 0) {
                if (prefs.getThemeNo() == 1) {
                    drawable = getResources().getDrawable(R.drawable.themes_1, getTheme());
                    id = R.drawable.themes_1;
                } else if (prefs.getThemeNo() == 2) {
                    drawable = getResources().getDrawable(R.drawable.themes_2, getTheme());
                    id = R.drawable.themes_2;
                } else if (prefs.getThemeNo() == 3) {
                    drawable = getResources().getDrawable(R.drawable.themes_3, getTheme());
                    id = R.drawable.themes_3;
                } else if (prefs.getThemeNo() == 4) {
                    drawable = getResources().getDrawable(R.drawable.themes_4, getTheme());
                    id = R.drawable.themes_4;
                } else if (prefs.getThemeNo() == 5) {
                    drawable = getResources().getDrawable(R.drawable.themes_5, getTheme());
                    id = R.drawable.themes_5;
                } else if (prefs.getThemeNo() == 6) {
                    drawable = getResources().getDrawable(R.drawable.themes_6, getTheme());
                    id = R.drawable.themes_6;
                }
            } else {
                drawable = getResources().getDrawable(R.drawable.themes_0, getTheme());
                id = R.drawable.themes_0;
            }
        } else {
            if (prefs.getThemeNo() != 0) {
                if (prefs.getThemeNo() == 1) {
                    drawable = getResources().getDrawable(R.drawable.themes_1);
                    id = R.drawable.themes_1;
                } else if (prefs.getThemeNo() == 2) {
                    drawable = getResources().getDrawable(R.drawable.themes_2);
                    id = R.drawable.themes_2;
                } else if (prefs.getThemeNo() == 3) {
                    drawable = getResources().getDrawable(R.drawable.themes_3);
                    id = R.drawable.themes_3;
                } else if (prefs.getThemeNo() == 4) {
                    drawable = getResources().getDrawable(R.drawable.themes_4);
                    id = R.drawable.themes_4;
                } else if (prefs.getThemeNo() == 5) {
                    drawable = getResources().getDrawable(R.drawable.themes_5);
                    id = R.drawable.themes_5;
                } else if (prefs.getThemeNo() == 6) {
                    drawable = getResources().getDrawable(R.drawable.themes_6);
                    id = R.drawable.themes_6;
                }
            } else {
                drawable = getResources().getDrawable(R.drawable.themes_0);
                id = R.drawable.themes_0;
            }
        }

        // With id 0, setBackgroundResource removes the layout background; the null check covers
        // calls made before the layout is found.
        if (mLayoutMain != null) {
            mLayoutMain.setBackgroundResource(id);
        }

        // The toolbar gets the drawable itself, so an unknown theme number clears its background
        // too.
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Every screen change goes through here; isaddToBackStack decides whether back returns to the
     * previous screen, and the tag lets it be found later.
     */
    public void replaceFragment(String tag, Fragment fragment, boolean isaddToBackStack, int transit) {
        transaction = getSupportFragmentManager().beginTransaction();
        // An instance already in the manager is not added again, which is why gotoHomeScreen
        // creates a new home fragment each time.
        if (!fragment.isAdded()) {
            // The banner is made visible for every screen other than home; for home its visibility
            // is left as it was.
            if (!(fragment instanceof FragmentHomeScreen)) {
                adViewBanner.setVisibility(View.VISIBLE);
            }
            if (isaddToBackStack) {
                transaction.addToBackStack(tag);
            }
            // Custom animations apply only to operations added after this call, so it must come
            // before replace.
            transaction.setCustomAnimations(R.anim.left_to_right_in, R.anim.left_to_right_out, R.anim.right_to_left_in, R.anim.right_to_left_out);
            transaction.replace(R.id.main_activity_linearlayout_container, fragment, tag);

            transaction.setTransition(transit);
            // commitAllowingStateLoss does not throw if the activity state was already saved, at
            // the cost that such a change can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();

        }
    }


    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry at
     * once.
     */
    public void removeAllFragmentFromBack() {
        try {
            // popBackStackImmediate throws IllegalStateException after the state is saved; that
            // case is ignored and the stack is left as it was.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Back never leaves a non-home screen directly: it pops the stack or returns home, and only
     * home asks whether to exit.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();

        // With entries on the back stack, the end-of-game and level-info screens go straight home
        // instead of popping to the game they came from.
        if (fm.getBackStackEntryCount() > 0) {
            if ((getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentFinishGame) ||
                    (getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentLevelInform)) {
                gotoHomeScreen();
            } else {
                // Other screens pop one entry, and the banner is made visible again for the screen
                // underneath.
                adViewBanner.setVisibility(View.VISIBLE);
                fm.popBackStack();
            }
        } else {
            // With an empty stack, home shows the exit confirmation and any other screen returns
            // to home.
            if (getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container) instanceof FragmentHomeScreen) {
                exitDialog(getResources().getString(R.string.alert_exit));
            } else {
                gotoHomeScreen();
            }
        }


    }

    /**
     * Clears the back stack before the home fragment replaces the current one, so home is left
     * with no entries under it.
     */
    public void gotoHomeScreen() {
        removeAllFragmentFromBack();
        mFragmentHomeScreen = new FragmentHomeScreen();
        replaceFragment(ConstantValue.TAG_HOMESCREEN, mFragmentHomeScreen, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    private void exitDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle(getString(R.string.exit));
        dialog.setMessage(message);
        dialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // OK closes the dialog and then finishes the activity, leaving the app.
                        dialogInterface.cancel();

                        finish();
                    }
                });
        // A null listener means Cancel only dismisses the dialog.
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
    }

    /**
     * Unlike onBackPressed, this pops the stack even from end-of-game screens and shows the exit
     * dialog when the stack is empty.
     */
    public void finishFragmentOrActivity() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            String msg = getResources().getString(R.string.alert_exit);
            exitDialog(msg);

        }
    }

    /**
     * Clears the daily counters in preferences once at least one full day has passed since the
     * stored start time, and moves the start time to now.
     */
    public void resetDaysCount() {
        if (prefs != null) {
            long diff = 0;
            //set current time in millisecond
            long sec = Calendar.getInstance().getTimeInMillis();
            //if first time set limit
            if (prefs.getDaysSecCount() == 0) {
                // A stored value of 0 means no start time yet; storing now makes the difference
                // below zero, so nothing is reset on the first call.
                prefs.setDaysSecCount(sec);
            }
            //get difference between current and last limit set
            diff = sec - prefs.getDaysSecCount();
            //convert it to days
            long days = TimeUnit.MILLISECONDS
                    .toDays(diff);
            //if days passed
            if (days > 0) {
                //reset counter
                prefs.setDaysSecCount(sec);
                // Example: a start time 25 hours ago gives a difference that toDays turns into 1,
                // so these counters and the interstitial request count go back to 0; 23 hours
                // gives 0 days and keeps them.
                prefs.setTotalLevelInformCount(0);
                prefs.setTotalQuotesPreviewCount(0);
                prefs.setTotalQuestionLevelListCount(0);
                prefs.setTotalLevelPreviewCount(0);
                prefs.setTotalSettingsCount(0);
                prefs.setTotalQuestiongPreviewCount(0);
                prefs.setTotalTimesCount(0);
            }
        }
    }

    /**
     * Shows the held interstitial if one is loaded, otherwise starts loading one; tag is the
     * calling screen and intistitialId the ad unit id.
     */
    public void LoadInterstitialAds(String tag, String intistitialId) {

        if (mIinterstitialAd != null) {
            // The home screen only uses this call to preload; a loaded ad is never shown from
            // home.
            if (!tag.equalsIgnoreCase(ConstantValue.TAG_HOMESCREEN)) {
                displayAds();
            }
        } else {
            if (prefs != null) {
                // At most 15 loads are started per day; resetDaysCount sets the count back to 0
                // after a day has passed.
                if (prefs.getTotalTimesCount() < 15) {// if total ad load count is less than 15
                    isAdsLoaded = false;

                    // Loading is asynchronous, so the ad is shown on a later call or through
                    // displayAds, not on this one.
                    InterstitialAd.load(this, intistitialId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // save interstitial ad
                            isAdsLoaded = true;
                            mIinterstitialAd = interstitialAd;
                            // The full-screen callback clears the held ad on show, dismiss or show
                            // failure, so the next call loads a fresh ad.
                            mIinterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    mIinterstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    mIinterstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    mIinterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves no ad, so a later call requests again while the
                            // daily count allows it.
                            mIinterstitialAd = null;
                        }
                    });

                }
                // Counts every call that finds no ad, including calls past the limit; for example
                // a count of 14 loads one ad and becomes 15, and the next call without an ad loads
                // nothing and stores 16.
                prefs.setTotalTimesCount(prefs.getTotalTimesCount() + 1); // increment number of ad requests for today
            }
        }
    }

    /**
     * Needs both a held ad and the loaded flag; clearing both right after show stops the same ad
     * from being shown twice.
     */
    public void displayAds() {
        if (mIinterstitialAd != null && isAdsLoaded) {

            mIinterstitialAd.show(MasterActivity.this);
            mIinterstitialAd = null;
            isAdsLoaded = false;
        }
    }

    /**
     * Returns the MD5 digest of s as 32 lowercase hex characters, or an empty string if MD5 is not
     * available.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so the same text can hash differently
            // under other encodings.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255 before conversion; for
                // example -1 becomes "ff" instead of a sign-extended int.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values, so byte 0x0A gives "0a" and every byte gives two
                // characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Runs the download in the background; the result comes back to listener with method as the
     * tag. json is the request body.
     */
    public void GetWebData(String method, String json, List<NameValuePair> nameValuePairs,
                           Object mTempObject) {
        // The passed object goes to ThreadAsyncTask with the listener; the listener casts the
        // result for this method tag back to that type.
        try {
            // A NullPointerException while building or starting the task is ignored, so no request
            // is made and the listener is not called.
            ThreadAsyncTask mThreadAsyncTask = new ThreadAsyncTask(listener, this, mTempObject, json, method, nameValuePairs, "",
                    false, null);

            mThreadAsyncTask.execute("");
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mActionBarDrawerToggle.syncState();
    }

    /**
     * The drawer toggle is told about configuration changes so its indicator matches the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home or drawer icon; other menu items go to the default
        // handling.
        if (mActionBarDrawerToggle.onOptionsItemSelected(item)) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every result, including the gallery pick and the update flow's RC_APP_UPDATE, is passed to
     * the fragment in the container when there is one; the activity's own handling runs only when
     * the container is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_linearlayout_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares a plain-text recommendation that contains this package's Play Store page through the
     * system chooser.
     */
    public void shareApp() {

        // The package name comes from the running app, so each build variant links to its own
        // store page.
        String shareBody = "Let me recommend you this application \n https://play.google.com/store/apps/details?id="
                + getPackageName() + "&hl=en";
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent,
                getString(R.string.app_name)));
    }

    /**
     * Opens the developer's Play Store listing, named by the comp_name string resource, in
     * whichever app handles the link.
     */
    public void ourOtherApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id="
                + getString(R.string.comp_name) + "&hl=en");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    /**
     * Fills the drawer header with the stored profile picture, name and current score; fragments
     * call it again after the profile or score changes.
     */
    public void setProfileData() {
        // An empty stored path means no picture was chosen, so decoding is skipped and the image
        // view keeps its current image.
        if (prefs != null && !prefs.getProfileImagePath().equalsIgnoreCase("")) {
            boolean imageLoaded = false;
            int scale = 1;
            // retry with a larger sample size until the image fits in memory
            while (!imageLoaded) {
                // Sample size goes 1, 2, 3 and so on; each step decodes a smaller bitmap, for
                // example 2 halves the width and height.
                btmOptions.inSampleSize = scale++;
                try {
                    // Only OutOfMemoryError leads to another try; a missing or unreadable file
                    // makes decodeFile return null and ends the loop.
                    mBitmapImage = BitmapFactory.decodeFile(prefs.getProfileImagePath(), btmOptions);
                    imageLoaded = true;
                } catch (OutOfMemoryError e) {
                }
            }
            // A null bitmap from a failed decode leaves the image view unchanged.
            if (mBitmapImage != null) {
                if (mImageViewProfile != null) {
                    mImageViewProfile.setImageBitmap(mBitmapImage);
                }
            }
        }

        // The name is shown only when one is stored and not empty.
        if (prefs != null && mTextViewName != null && prefs.getProfileName() != null && !prefs.getProfileName().equalsIgnoreCase("")) {
            mTextViewName.setText(prefs.getProfileName());
        }

        // Also refreshes the score text, so fragments do not need to call setGameScore separately
        // after changing the profile.
        setGameScore();
    }

    /**
     * Sets the toolbar title and hides the level label; call setActionbarLevel afterwards to show
     * a level.
     */
    public void setActionbarTitle(String str, boolean is_custome_font) {

        TextView mTextViewToolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        TextView mTextViewToolBarLel = toolbar.findViewById(R.id.toolbar_level);
        // The level label is hidden on each title change so a level from an earlier screen does
        // not stay visible.
        mTextViewToolBarLel.setVisibility(View.GONE);
        if (is_custome_font) {

            // The Gujarati font is loaded from assets on every call when is_custome_font is true;
            // otherwise the default typeface is restored.
            mTextViewToolBarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Gujrati-Saral.ttf"));
        } else {

            mTextViewToolBarTitle.setTypeface(null, Typeface.NORMAL);
        }
        mTextViewToolBarTitle.setText(str);
    }

    /**
     * Shows the level label next to the title; setActionbarTitle hides it again.
     */
    public void setActionbarLevel(String str) {

        TextView mTextViewToolBarLel = toolbar.findViewById(R.id.toolbar_level);
        mTextViewToolBarLel.setVisibility(View.VISIBLE);
        mTextViewToolBarLel.setText(str);

    }

    /**
     * Switches the toolbar between the drawer icon and an up arrow that acts like the back key.
     */
    public void enableBackButton(boolean isEnable) {
        if (isEnable) {
            // The drawer indicator must be disabled before setting the navigation icon, or the
            // toggle would keep showing the hamburger.
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationIcon(getDrawerToggleDelegate().getThemeUpIndicator());

            // Locking the drawer closed stops it being swiped open while the back arrow is shown.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // The flag keeps repeated enable calls from installing the listener again.
            if (!mToolBarNavigationListenerIsRegistered) {
                mActionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            // Disabling restores the hamburger, removes the back listener, clears the flag and
            // unlocks the drawer.
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            mActionBarDrawerToggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // Redraws the indicator so the icon change shows at once.
        mActionBarDrawerToggle.syncState();
    }

    /**
     * Saves the view as a JPEG in the app's external files directory and returns its path; the
     * name comes from the current time to the second.
     */
    public String takeScreenshot(View view) {
        Date now = new Date();
        String mPath = "";
        try {

            // If the external files directory is unavailable, getPath throws before mPath is set
            // and an empty string is returned.
            mPath = this.getExternalFilesDir(null).getPath() + "/" + DateFormat.format("yyyy_MM_dd_HHmmss", now) + ".jpg";

            view.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the cache is disabled, because disabling it
            // releases the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            // Turning the cache off again stops the view from keeping a bitmap between
            // screenshots.
            view.setDrawingCacheEnabled(false);



            File imageFile = new File(mPath);

            // Two screenshots in the same second share a name; the stream below truncates and
            // overwrites the earlier file.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            // Quality 100 is the maximum JPEG quality, giving the least compression loss.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Throwable e) {
            // Several errors may come out with file handling

            e.printStackTrace();
        }

        // Errors are caught above, so the path is returned even when the file was not fully
        // written.
        return mPath;
    }

    /**
     * Sends the saved screenshot to an app chosen by the user; it relies on the file Uri check
     * being turned off in onCreate.
     */
    public void shareScreenShot(String screenShotPath) {

        // Uri.fromFile makes a file Uri directly from the path returned by takeScreenshot.
        Uri screenshotUri = Uri.fromFile(new File(screenShotPath));
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.setType("image/*");
        startActivity(Intent.createChooser(sharingIntent,
                getString(R.string.app_name)));
    }

    /**
     * Opens an image picker; the result arrives in onActivityResult under REQUEST_CODE_GALLERY.
     */
    public void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        // Without an app that handles the pick intent, a short toast is shown instead of starting
        // an activity.
        if (photoPickerIntent.resolveActivity(getPackageManager()) != null) {
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
        } else {
            Toast.makeText(this, "No activity found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the stored game score in the drawer header when both the view and preferences exist.
     */
    public void setGameScore() {

        if (mTextViewScore != null) {
            if (prefs != null) {
                mTextViewScore.setText(prefs.getGameScore() + "");
            }
        }

    }

    /**
     * The body is empty, so every print call in this class has no effect.
     */
    public void print(String log) {
    }

    /**
     * Masks screenLayout down to its size bits; large and xlarge screens count as tablets, while
     * small and normal do not.
     */
    public boolean isTablet() {
        return (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


}
