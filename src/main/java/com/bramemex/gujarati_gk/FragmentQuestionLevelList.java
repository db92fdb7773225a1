/*
 * Shows a list of quiz levels and opens a preview screen for the row the user taps. In "All" mode
 * the rows are numbered sets of 25 questions, counted from the ids in the question table; in any
 * other mode they are fixed category names. onCreate must run before onCreateView, because it sets
 * the mode, reads the database rows and fills the category names that the row count depends on.
 * The inner adapter draws the rows and highlights the last tapped one. That position lives in a
 * fragment field, so the highlight is restored when the view is rebuilt.
 */
package com.bramemex.gujarati_gk;

import android.content.Context;
import android.graphics.Color;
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
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;

import java.io.IOException;

public class FragmentQuestionLevelList extends Fragment {

    /**
     * Holder of the row most recently bound by getView; each getView call overwrites it.
     */
    private baseaAdapter.placeHolder place;
    private MasterActivity mainActivity;
    private ListView mListViewLevel;
    private DataHolder mDataHolder;
    /**
     * Number of question ids read in "All" mode; it stays zero in category mode.
     */
    private int DataSize=0;
    private String strIsFrom = "";
    private DatabaseconectionApi mDatabaseconectionApi;
    /**
     * Row count passed to the adapter: the level count in "All" mode, or the category count
     * otherwise.
     */
    private int TotalLevel=0;
    private boolean isFromAll = false;
    private int lastPosition = -1;
    private String strLableOnText="";
    private String[] strCategorylist;

    PreferenceHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MasterActivity) getActivity();
        prefs=new PreferenceHelper(mainActivity);

        // The match ignores case, and any value other than "All" selects category mode.
        strIsFrom = getArguments().getString(ConstantValue.TAG_ISFROM);
        if (strIsFrom.equalsIgnoreCase("All")) {
            isFromAll = true;
            mDataHolder = new DataHolder();
            mDatabaseconectionApi = new DatabaseconectionApi(mainActivity);

            // The database is created before it is opened; on IOException the trace is printed and
            // the read below still runs.
            try {
                mDatabaseconectionApi.createDataBase();
                mDatabaseconectionApi.openDataBase();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only ids are selected, because only the row count is used to size the levels.
            mDataHolder = mDatabaseconectionApi.read("SELECT id from Question_Master");
        }

        strLableOnText = "General Knowledge : ";
        // Order matters: a row's position indexes this array, and position+1 is sent as the level.
        strCategorylist=new String[] { "General Knowledge","Art & Philosophy","Discovery(Invention) & Exploration","Geography","Sport & Games","Animals & Pets","Computer & Internet","Food & Drinks","Religion","Science & Technology"};

        //show an interstitial ad on every other load, only during the first few loads
        if(prefs.getTotalQuestionLevelListCount()<7 && prefs.getTotalQuestionLevelListCount()%2==0)
        {
            // The count is read before it is incremented, so loads with counts 0, 2, 4 and 6
            // request an ad: four over the first seven loads and none after.
            mainActivity.LoadInterstitialAds(ConstantValue.TAG_QUESTIONLEVELLIST,getResources().getString(R.string.interstitial_ad_unit_id_fragment_question_level_list));
        }
        // The counter grows on every creation, whether or not an ad was requested.
        prefs.setTotalQuestionLevelListCount(prefs.getTotalQuestionLevelListCount()+1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the title and back button are set again when returning
        // from the preview.
        if (isFromAll) {
            mainActivity.setActionbarTitle(getString(R.string.all_questions), false);
        } else {
            mainActivity.setActionbarTitle(getString(R.string.category_questions), false);
        }

        mainActivity.enableBackButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_level, container, false);
        mListViewLevel = rootView.findViewById(R.id.fragment_question_level_listView);
        mListViewLevel.setSelector(R.drawable.selector_listview_item);

        if (isFromAll) {
            if(mDataHolder!=null)
            {
                if(mDataHolder.getmRow().size()>0)
                {
                    DataSize=mDataHolder.getmRow().size();
                    // Example: 60 ids gives 60/25.0 = 2.4, which rounds up to 3 levels, the last
                    // holding the remaining 10 questions.
                    TotalLevel = (int) Math.ceil(DataSize/25.0f);
                }
            }
            // If the holder is null or empty, TotalLevel stays 0 and the list shows no rows.
            mListViewLevel.setAdapter(new baseaAdapter(true,TotalLevel));
        }
        else
        {
            if(strCategorylist!=null)
            {
                if(strCategorylist.length>0)
                {
                    // With the ten names above, ten rows are shown.
                    TotalLevel=strCategorylist.length;
                }
            }
            mListViewLevel.setAdapter(new baseaAdapter(false,TotalLevel));
        }

        mListViewLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before navigating, so onCreateView can restore the
                // highlight later.
                lastPosition = position;
                ((baseaAdapter) mListViewLevel.getAdapter()).setSelectedIndex(position);
                FragmentQuestionScreenPreview mFragmentQuestionScreenPreview = new FragmentQuestionScreenPreview();
                Bundle mBundle = new Bundle();
                // The name is copied from the row's visible label, for example "General Knowledge
                // : 3" or a category name.
                mBundle.putString("name", ((TextView) view.findViewById(R.id.row_listview_textView_question_level)).getText().toString());
                if (isFromAll)
                    mBundle.putString(ConstantValue.TAG_ISFROM, "All");
                else
                    mBundle.putString(ConstantValue.TAG_ISFROM, "Category");
                // Levels are 1-based, so the first row sends level 1.
                mBundle.putInt("level", position+1);
                mFragmentQuestionScreenPreview.setArguments(mBundle);
                // The preview fragment is shown through the activity under the TAG_PREVIEWANSWER
                // tag.
                mainActivity.replaceFragment(ConstantValue.TAG_PREVIEWANSWER, mFragmentQuestionScreenPreview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });


        // lastPosition is a fragment field, so it survives when the view is rebuilt on returning
        // from the preview screen. It stays -1 until a row is tapped.
        if(lastPosition!=-1) {
            ((baseaAdapter) mListViewLevel.getAdapter()).setSelectedIndex(lastPosition);
        }
        return rootView;
    }

    /**
     * Adapter whose rows are positions only: each label is built from the position, either as a
     * numbered level or as a category name.
     */
    public class baseaAdapter extends BaseAdapter
    {
        private boolean isFROMALL=false;
        private int datasize=0;
        /**
         * -1 means no row is highlighted.
         */
        private int selectedIndex=-1;

        public baseaAdapter(boolean mIsFROMALL,int size)
        {
            isFROMALL=mIsFROMALL;
            datasize=size;
        }

        @Override
        public int getCount()
        {
            return datasize;
        }

        public void setSelectedIndex(int index){
            selectedIndex = index;
            // Redrawing the visible rows moves the white background from the old row to the new
            // one.
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the 1-based level number, matching both the label and the "level" argument.
            return position+1;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // A new row is inflated only when no recycled view is given; recycled rows carry their
            // holder in the tag.
            if (view == null) {
                place = new placeHolder();
                LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.row_listview_question_level, null);
                place.mTextViewQuestion = view.findViewById(R.id.row_listview_textView_question_level);
                view.setTag(place);
            } else {
                place = (placeHolder) view.getTag();
            }


            if (isFROMALL) {
                // For example, position 0 shows "General Knowledge : 1".
                place.mTextViewQuestion.setText(strLableOnText + (position+1));
            } else {
                // getCount equals the array length here, so the position is always a valid index.
                place.mTextViewQuestion.setText(strCategorylist[position]);
            }

            //HIGHLIGHT LAST SELECTED RECORD
            if (selectedIndex != -1 && position == selectedIndex)
            {
                view.setBackgroundColor(Color.WHITE);
            }else
            {
                // Recycled views keep their old background, so every row that is not selected must
                // be reset explicitly.
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }

        public class placeHolder
        {
            public TextView mTextViewQuestion;
        }
    }

    /**
     * Builds a string by replacing each ASCII digit with its fixed character from the table below;
     * characters that are not digits are dropped, so empty input returns an empty string.
     */
    public String returnGujaratiDigit(String strNumber) {
        String strValue = "";
        for (int i = 0; i < strNumber.length(); i++) {
            Character c = strNumber.charAt(i);
            if (c.toString().equalsIgnoreCase("1")) {
                strValue = strValue + "É";
            } else if (c.toString().equalsIgnoreCase("2")) {
                strValue = strValue + "Ê";
            } else if (c.toString().equalsIgnoreCase("3")) {
                strValue = strValue + "Ë";
            } else if (c.toString().equalsIgnoreCase("4")) {
                strValue = strValue + "Ì";
            } else if (c.toString().equalsIgnoreCase("5")) {
                strValue = strValue + "Í";
            } else if (c.toString().equalsIgnoreCase("6")) {
                strValue = strValue + "Î";
            } else if (c.toString().equalsIgnoreCase("7")) {
                strValue = strValue + "Ï";
            } else if (c.toString().equalsIgnoreCase("8")) {
                strValue = strValue + "Ð";
            } else if (c.toString().equalsIgnoreCase("9")) {
                strValue = strValue + "Ñ";
            } else if (c.toString().equalsIgnoreCase("0")) {
                strValue = strValue + "È";
            }
        }
        return strValue;
    }
}
