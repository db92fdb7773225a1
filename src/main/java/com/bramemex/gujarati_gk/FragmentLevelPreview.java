/*
 * Lists every level from 1 up to the highest level saved in preferences, one row each labelled
 * "Level = n". Tapping a row opens FragmentPreviewAnswer for that level. When no level has been
 * saved, only the empty label is shown. The fragment also requests an interstitial ad on alternate
 * visits while its visit counter is low.
 */
package com.bramemex.gujarati_gk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

/**
 * This Fragment is need to be called when user completing the more than one level then he/she
 * can get prior complete levels and open the answers of any of them
 */

public class FragmentLevelPreview extends Fragment {

    private TextView mTextViewEmpty, mTextViewHeader;
    MasterActivity mainActivity;
    private ListView mListViewLevel;
    private PreferenceHelper prefs;
    /**
     * Stays 0 when no level has been saved. The adapter's row count comes from this value.
     */
    private int level = 0;
    private baseaAdapter.placeHolder place;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MasterActivity) getActivity();
        prefs = new PreferenceHelper(mainActivity);
        if (prefs.getGameLevel() != 0) {
            level = prefs.getGameLevel();
        }

        // Ads are requested only for visit counts 0, 2, 4 and 6. The count is incremented
        // afterwards, so odd visits and visits from the seventh on get none.
        if(prefs.getTotalLevelPreviewCount()<7 && prefs.getTotalLevelPreviewCount()%2==0) {
            mainActivity.LoadInterstitialAds(ConstantValue.TAG_LEVEL_PREVIEW,getResources().getString(R.string.interstitial_ad_unit_id_fragment_quote_screen_preview));
        }
        prefs.setTotalLevelPreviewCount(prefs.getTotalLevelPreviewCount()+1);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setActionbarTitle(getString(R.string.level_preview),false);
        mainActivity.enableBackButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_level, container, false);
        mListViewLevel = mFragmentView.findViewById(R.id.fragment_level_listView);
        mTextViewEmpty = mFragmentView.findViewById(R.id.fragment_level_empty_lable);
        mTextViewHeader = mFragmentView.findViewById(R.id.fragment_level_textview_header);

        // With level 0 no adapter is set, so the list has no rows and the item click listener
        // below never fires.
        if (level > 0) {
            mListViewLevel.setAdapter(new baseaAdapter());
        } else {
            mTextViewEmpty.setVisibility(View.VISIBLE);
            mTextViewHeader.setVisibility(View.GONE);
        }

        mListViewLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FragmentPreviewAnswer fragment = new FragmentPreviewAnswer();
                Bundle args = new Bundle();
                // Row positions are zero-based and levels one-based: the third row (i = 2) opens
                // level 3.
                args.putInt("level", i + 1);
                fragment.setArguments(args);
                mainActivity.replaceFragment(ConstantValue.TAG_PREVIEWANSWER, fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });
        return mFragmentView;
    }

    public class baseaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per level up to the saved one: a saved level of 3 gives rows for levels 1, 2
            // and 3.
            return level;
        }

        @Override
        public Object getItem(int i) {
            return i + 1;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the TextView stored in its tag. The shared place field is only
            // a scratch reference and is reassigned on every call.
            if (view == null) {
                place = new placeHolder();
                view = LayoutInflater.from(mainActivity).inflate(R.layout.row_listview_level_list, null);
                place.mTextViewQuestion = view.findViewById(R.id.row_listview_textView_level);
                view.setTag(place);
            } else {
                place = (placeHolder) view.getTag();
            }
            place.mTextViewQuestion.setText("Level = " + (i + 1));
            return view;
        }

        public class placeHolder {
            public TextView mTextViewQuestion;
        }
    }
}
