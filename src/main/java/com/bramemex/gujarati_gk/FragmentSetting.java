/*
 * Runs the settings screen. The theme spinner and the vibrate and timer toggles write straight to
 * PreferenceHelper, and the theme choice is applied through the activity as soon as it is picked.
 * Other entries open the store listing, hand off to the activity for sharing or for the other-apps
 * action, or open Constant URLs in a Custom Tab. After a share, a Timer whose ticks run on the UI
 * thread counts WaitedSecond down and then re-enables the rate and share views.
 */
package com.bramemex.gujarati_gk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentSetting extends Fragment {
    private MasterActivity mainActivity;
    private TextView mTextViewRateUs,mTextViewOtherApp;
    private ImageView mTextViewShare;
    private ToggleButton btnOnOffVibrate;
    private ToggleButton btnOnOffTimer;
    private Spinner mSpinnerTheme;
    private PreferenceHelper prefs;
    private Timer mTimernew;
    /**
     * WaitedSecond is a countdown that the share timer decrements once per tick and resets to 4
     * when it reaches 0.
     */
    private int WaitedSecond = 4;// seconds until rate and share are enabled again
    private RelativeLayout mRelativeLayoutPlayGames,mRelativeLayoutPlayQuizzes;

    /**
     * The spinner position is saved as the theme number, so entry i in this array corresponds to
     * theme number i.
     */
    private String theme[] = {
            "Theme-1",
            "Theme-2",
            "Theme-3",
            "Theme-4",
            "Theme-5",
            "Theme-6",
            "Theme-7"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = (MasterActivity) getActivity();
        prefs = new PreferenceHelper(mainActivity);

        // load ads
        if (prefs.getTotalSettingsCount() < 7) {
            // Together with the outer check, an interstitial is requested only when the settings
            // count is 0, 2, 4 or 6.
            if (prefs.getTotalSettingsCount() % 2 == 0) {
                mainActivity.LoadInterstitialAds(ConstantValue.TAG_SETTING, getResources().getString(R.string.interstitial_ad_unit_id_fragment_setting));
            }
        }
        // The counter is incremented on every creation, whether or not an ad was requested.
        prefs.setTotalSettingsCount(prefs.getTotalSettingsCount() + 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        mainActivity.setActionbarTitle(getString(R.string.setting), false);
        mainActivity.enableBackButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        btnOnOffVibrate = view.findViewById(R.id.fragment_setting_toggle_btn_vibration);
        btnOnOffTimer = view.findViewById(R.id.fragment_setting_toggle_btn_timer);
        mTextViewRateUs = view.findViewById(R.id.fragment_setting_rate_us);
        mTextViewShare = view.findViewById(R.id.fragment_setting_share);
        mTextViewOtherApp = view.findViewById(R.id.main_activity_textview_other_app);
        mSpinnerTheme = view.findViewById(R.id.fragment_setting_spinner_theme);
        mRelativeLayoutPlayGames = view.findViewById(R.id.main_activity_rl_play_games);
        mRelativeLayoutPlayQuizzes = view.findViewById(R.id.main_activity_rl_play_quizzes);

        mRelativeLayoutPlayGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Custom Tab opens Constant.TAG_GAMEZOP_URL on top of the activity; the
                // handler below does the same with Constant.TAG_QUIZZOP_URL.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(mainActivity, Uri.parse(Constant.TAG_GAMEZOP_URL));
            }
        });
        mRelativeLayoutPlayQuizzes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(mainActivity, Uri.parse(Constant.TAG_QUIZZOP_URL));
            }
        });

        // The adapter restyles the view for the selected item only.
        final MySpinnerAdapter adapter = new MySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, theme);
        mSpinnerTheme.setAdapter(adapter);

        mSpinnerTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected index is stored and the background is reapplied at once, so the
                // theme changes without leaving the screen.
                prefs.setThemeNo(i);
                mainActivity.setBackgroundTheme();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try {
            // Any exception while restoring the stored theme number is swallowed, and the spinner
            // keeps its default first entry.
            mSpinnerTheme.setSelection(prefs.getThemeNo());
        } catch (Exception e) {
        }
        // The saved states are set before the listeners are attached, so restoring them does not
        // trigger a write back to preferences.
        btnOnOffVibrate.setChecked(prefs.getIsVibrateOn());
        btnOnOffTimer.setChecked(prefs.getIsTimerOn());

        btnOnOffVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The toggle's new state is saved as is; other screens read it through
                // getIsVibrateOn.
                if (b) {
                    prefs.setIsVibrateOn(true);
                } else {
                    prefs.setIsVibrateOn(false);
                }
            }
        });

        btnOnOffTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    prefs.setIsTimerOn(true);
                } else {
                    prefs.setIsTimerOn(false);
                }
            }
        });


        // rate
        mTextViewRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store listing address is built from this app's package name and opened with
                // a generic view intent.
                String url = "https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName() + "&hl=en";
                Uri uriUrl = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });

        // share
        mTextViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rate and share stay disabled until the timer below counts WaitedSecond down to
                // 0.
                mTextViewRateUs.setEnabled(false);
                mTextViewShare.setEnabled(false);

                // Any running countdown is cancelled so that only one timer re-enables the views.
                if (mTimernew != null) {
                    mTimernew.cancel();
                }
                mTimernew = new Timer();
                // The first tick fires at once and then every 1000 ms. Starting from 4, the ticks
                // give 3, 2, 1 and then 0, so the views come back about three seconds after the
                // click.
                mTimernew.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer runs on its own thread, so the countdown and view changes are
                        // posted to the UI thread.
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                WaitedSecond = WaitedSecond - 1;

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
                // The share request goes to the activity right after scheduling, so the views are
                // already disabled when the share flow opens.
                mainActivity.shareApp();
            }
        });


        // other app
        mTextViewOtherApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.ourOtherApp();
            }
        });
        return view;
    }

    /**
     * MySpinnerAdapter overrides only getView, so the dropdown rows keep the default styling while
     * the closed spinner shows light gray padded text.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {
        private MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(getResources().getColor(R.color.light_gray));
            view.setPadding(5, 5, 5, 5);

            // Without a unit argument, setTextSize interprets 15 as scaled pixels.
            view.setTextSize(15);
            return view;
        }
    }
}
