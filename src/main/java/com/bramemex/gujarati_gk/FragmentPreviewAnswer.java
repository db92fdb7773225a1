/*
 * Shows the questions and right answers of one completed level. onCreate reads the level number
 * from the "level" argument and opens the database. onCreateView looks up the row whose
 * level_completed equals that level, then reads ten consecutive ids starting from that row's id.
 * The adapter shows each question after passing it through ConstantValue.decrypt, with the answer
 * taken from the column that right_answer names. If no matching row exists, or its id is not
 * positive, the empty label is shown instead.
 */
package com.bramemex.gujarati_gk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;

import java.io.IOException;

/**
 * This Fragment is need to be called when user completing the more than one level then he/she
 * can get prior complete level and user can get that level Question and Right answer
 */

public class FragmentPreviewAnswer extends Fragment{

    private ListView mListViewQuestionAns;
    private DataHolder mDataHolderId,mDataHolderQuestions;
    private DatabaseconectionApi mDatabaseconectionApi;
    private String mStringRightAnswer,mStringSingleChoiceAnswer;
    private MasterActivity mainActivity;
    public static final String LAYOUT_INFLATER_SERVICE = "layout_inflater";
    private baseaAdapter.placeHolder place;
    /**
     * One-based level number. FragmentLevelInform writes it into level_completed when a level is
     * passed.
     */
    private int LevelIdFrom=0;
    private int previewFromQue=0;
    private TextView mTextViewEmpty,mTextViewHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MasterActivity) getActivity();
        LevelIdFrom = getArguments().getInt("level");
        mDataHolderId = new DataHolder();
        mDataHolderQuestions = new DataHolder();
        mDatabaseconectionApi = new DatabaseconectionApi(mainActivity);
        try {
            mDatabaseconectionApi.createDataBase();
            mDatabaseconectionApi.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setActionbarTitle(getString(R.string.preview_answer),false);
        mainActivity.enableBackButton(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_preview_answer, container, false);
        mListViewQuestionAns = mFragmentView.findViewById(R.id.fragment_preview_answer_listView);
        mTextViewHeader = mFragmentView.findViewById(R.id.fragment_preview_answer_textview_header);
        mTextViewEmpty = mFragmentView.findViewById(R.id.fragment_preview_answer_empty_textView);

        // Only rows marked by FragmentLevelInform carry this level number, so an unpassed level
        // returns no rows.
        mDataHolderId = mDatabaseconectionApi.read("select id from Question_Master where level_completed=" + LevelIdFrom);

        if(mDataHolderId != null && mDataHolderId.getmRow().size()>0) {
            // The first returned id is taken as the start of the block. An id of "11" reads ids 11
            // to 20. The column text must parse as an int, or parseInt throws.
            previewFromQue = Integer.parseInt(mDataHolderId.getmRow().get(0).get("id"));

            // An id of 0 or below is treated as no data.
            if(previewFromQue > 0)
            {
                mDataHolderQuestions = mDatabaseconectionApi.read("SELECT * from Question_Master where id between " + (previewFromQue) + " and " + (previewFromQue + 9));
                mTextViewHeader.setText("Level - " + LevelIdFrom);
            }
            else
            {
                mTextViewEmpty.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            mTextViewEmpty.setVisibility(View.VISIBLE);
        }

        // In the empty cases mDataHolderQuestions is still the DataHolder created in onCreate, so
        // the adapter is still set, on that holder.
        if(mDataHolderQuestions != null) {
            mListViewQuestionAns.setAdapter(new baseaAdapter());
        }
        return mFragmentView;
    }

    public class baseaAdapter extends BaseAdapter {

        public baseaAdapter() {}

        @Override
        public int getCount() {
            // The row count follows the second query's result. Ten is expected, but fewer ids in
            // the range give fewer rows.
            return mDataHolderQuestions.getmRow().size();
        }

        @Override
        public Object getItem(int i) {
            return mDataHolderQuestions.getmRow().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null) {
                place=new placeHolder();
                view= LayoutInflater.from(mainActivity).inflate(R.layout.row_listview_question_answer, null);
                place.mTextViewQuestion=view.findViewById(R.id.row_listview_title);
                place.mTextViewAnswer=view.findViewById(R.id.row_listview_textView_subtitle);
                view.setTag(place);
            } else {
                place=(placeHolder)view.getTag();
            }
            place.mTextViewQuestion.setText(ConstantValue.decrypt(mDataHolderQuestions.getmRow().get(i).get("question_name")));
            // the row's right_answer column names the column that holds the answer text
            mStringRightAnswer=mDataHolderQuestions.getmRow().get(i).get("right_answer");
            mStringSingleChoiceAnswer=mDataHolderQuestions.getmRow().get(i).get(mStringRightAnswer);
            // The answer text is shown exactly as stored, without the decrypt step applied to the
            // question.
            place.mTextViewAnswer.setText(mStringSingleChoiceAnswer);
            return view;
        }

        public class placeHolder {
            public TextView mTextViewQuestion,mTextViewAnswer;

            public placeHolder() {
                super();
            }
        }
    }
}
