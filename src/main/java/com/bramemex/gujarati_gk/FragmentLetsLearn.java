/*
 * Shows the Let's Learn menu with three choices, each opening another screen through
 * MasterActivity.replaceFragment with a back-stack flag of true. "All" and "Category" both open
 * FragmentQuestionLevelList and differ only in the TAG_ISFROM value they pass. "Favourite" skips
 * the level list and opens FragmentQuestionScreenPreview directly.
 */
package com.bramemex.gujarati_gk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.ConstantValue;

public class FragmentLetsLearn extends Fragment {
    private MasterActivity mainActivity;
    private TextView mTextViewAll;
    private TextView mTextViewCategory;
    private TextView mTextViewFavourite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MasterActivity, or this cast throws.
        mainActivity = (MasterActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setActionbarTitle(getString(R.string.lets_learn), false);
        // Turns the back button on each time the screen comes to the front; the home screen turns
        // it off again in its own onResume.
        mainActivity.enableBackButton(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lets_learn, container, false);
        mTextViewAll = view.findViewById(R.id.select_category_textview_all);
        mTextViewCategory = view.findViewById(R.id.select_category_textview_category);
        mTextViewFavourite = view.findViewById(R.id.select_category_textview_favourite);

        mTextViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentQuestionLevelList fragmentQuestionLevelList = new FragmentQuestionLevelList();
                Bundle bundle = new Bundle();
                // The level list receives "All" here and "Category" from the second choice, and
                // this string is the only difference between the two.
                bundle.putString(ConstantValue.TAG_ISFROM, "All");
                fragmentQuestionLevelList.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_QUESTIONLEVELLIST, fragmentQuestionLevelList, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            }
        });

        mTextViewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentQuestionLevelList fragmentQuestionLevelList = new FragmentQuestionLevelList();
                Bundle bundle = new Bundle();
                bundle.putString(ConstantValue.TAG_ISFROM, "Category");
                fragmentQuestionLevelList.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_QUESTIONLEVELLIST, fragmentQuestionLevelList, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });


        mTextViewFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentQuestionScreenPreview fragmentQuestionScreenPreview = new FragmentQuestionScreenPreview();
                Bundle bundle = new Bundle();
                bundle.putString("name",  "Favourite");
                bundle.putString(ConstantValue.TAG_ISFROM, "Favourite");
                // The favourites preview gets the name "Favourite", the same origin tag and level
                // 0 instead of a level picked from a list.
                bundle.putInt("level", 0);
                fragmentQuestionScreenPreview.setArguments(bundle);
                mainActivity.replaceFragment(ConstantValue.TAG_PREVIEWANSWER, fragmentQuestionScreenPreview, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });






        return view;

    }


}
