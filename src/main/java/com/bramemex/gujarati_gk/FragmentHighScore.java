/*
 * Fetches a high-score list from a remote service and shows it as an animated list of rows with
 * avatars. onCreateView binds the views and calls getHighScore, which builds a JSON request. When
 * the device is online, getHighScore hands the request to ThreadAsyncTask with listener as the
 * callback. listener switches between the header/list views and the empty/refresh views based on
 * the result's flag, then installs a RecyclerAdapter over the returned rows. Tapping a row's
 * avatar opens DialogShowImage with the same image enlarged. mainActivity is set in onCreate, and
 * every later step reads it, so it must run before the views are created.
 */
package com.bramemex.gujarati_gk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.CustomeDialog;
import com.bramemex.gujarati_gk.helper.PostParseGet;
import com.bramemex.gujarati_gk.helper.ThreadAsyncTask;
import com.bramemex.gujarati_gk.helper.ThreadAsyncTask.OnTaskCompleted;
import com.bramemex.gujarati_gk.vo.Score;
import com.bramemex.gujarati_gk.vo.Score.scoreData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHighScore extends Fragment {

	/**
	 * The empty text and the refresh link are shown together, and they are always hidden while the
	 * header layout is shown.
	 */
	private TextView mTextViewEmpty;
	private TextView mTextViewRefresh;
	private RecyclerView mListViewHighScore;
	private LinearLayout mLayoutHighscore;

	/**
	 * Replaced by a fresh Score before each request, then by the object the task delivers.
	 */
	private Score mScore;
	private MasterActivity mainActivity;

	/**
	 * Milliseconds for the row scale animation, because setDuration takes milliseconds.
	 */
	private static final int FADE_DURATION = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Casting assumes the host is a MasterActivity; any other host throws ClassCastException
		// here.
		mainActivity = (MasterActivity) getActivity();
		mScore = new Score();
	}

	@Override
	public void onResume() {
		super.onResume();
		mainActivity.setActionbarTitle(getString(R.string.highscore), false);
		mainActivity.enableBackButton(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_highscore, container, false);

		mLayoutHighscore = rootView.findViewById(R.id.fragment_highscore_header_ll);
		mListViewHighScore = rootView.findViewById(R.id.fragment_highscore_listView);
		mTextViewEmpty = rootView.findViewById(R.id.fragment_highscore_empty_textView);
		mTextViewRefresh = rootView.findViewById(R.id.fragment_highscore_refresh);

		// Runs every time the view is created, so coming back to this fragment fetches the scores
		// again.
		getHighScore();

		// Refresh repeats the same request, for example after connectivity returns.
		mTextViewRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getHighScore();
			}
		});

		return rootView;
	}

	public void getHighScore() {
		// Passed on empty; the request content travels only in the JSON string.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		JSONObject jsonObject = new JSONObject();
		// If a put fails, the exception is only printed and the request still goes out with
		// whatever keys were added.
		try {

			jsonObject.put("api_username", ConstantValue.TAG_USERNAME);
			jsonObject.put("api_password", ConstantValue.TAG_PASSWORD);
			jsonObject.put("action", ConstantValue.TAG_ACTION_GAMESCORE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Offline, no task is started; the empty state and refresh link are shown, and a dialog
		// explains why.
		if (PostParseGet.isInternetOncheck(mainActivity)) {
			// A new Score is handed to the task together with the method name, so no earlier
			// result is reused.
			mScore = new Score();
			GetWebData(ConstantValue.TAG_SCORES, jsonObject.toString(), nameValuePairs, mScore);
		} else {
			mLayoutHighscore.setVisibility(View.GONE);
			mTextViewEmpty.setVisibility(View.VISIBLE);
			mTextViewRefresh.setVisibility(View.VISIBLE);
			CustomeDialog.dispDialog(mainActivity, getResources().getString(R.string.internet_not_available));
		}
	}

	public void GetWebData(String method, String json, List<NameValuePair> nameValuePairs, Object object) {

		try {

			ThreadAsyncTask mThreadAsyncTask = new ThreadAsyncTask(listener, mainActivity, object, json, method, nameValuePairs, "", false, null);
			mThreadAsyncTask.execute("");

		} catch (NullPointerException npe) {
		}
	}

	private OnTaskCompleted listener = new OnTaskCompleted() {

		@Override
		public void onTaskCompleted(String method, Object result) {

			// A null result leaves every view as it was, so the screen keeps its previous state.
			if (result != null) {
				mScore = (Score) result;
				// Only a flag equal to "true", ignoring case, counts as success; a missing or
				// different flag shows the empty state.
				if (mScore != null && mScore.getflag() != null && mScore.getflag().equalsIgnoreCase("true")) {
					mLayoutHighscore.setVisibility(View.VISIBLE);
					mTextViewEmpty.setVisibility(View.GONE);
					mTextViewRefresh.setVisibility(View.GONE);

					LinearLayoutManager mListViewLayout = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
					mListViewHighScore.setLayoutManager(mListViewLayout);
					// Stops a scrolling parent from taking the gesture from the list. Returning
					// false still lets the RecyclerView scroll itself.
					mListViewHighScore.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Disallow the touch request for parent scroll on touch of child view
							v.getParent().requestDisallowInterceptTouchEvent(true);
							return false;
						}
					});
					// Each successful load installs a new adapter, which replaces the rows of the
					// previous load.
					mListViewHighScore.setAdapter(new RecyclerAdapter(mScore.getResults()));

				} else {
					mLayoutHighscore.setVisibility(View.GONE);
					mTextViewEmpty.setVisibility(View.VISIBLE);
					mTextViewRefresh.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/* View Adapter here ... */
	public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

		private List<scoreData> mArrayListScore;
		/**
		 * Shared across binds and written before the avatar is set, so it always holds the path of
		 * the row bound last.
		 */
		String imgpath = "";

		public RecyclerAdapter(List<scoreData> stringArrayList) {
			this.mArrayListScore = stringArrayList;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rowListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_high_score, parent, false);
			return new MyViewHolder(rowListView);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, final int position) {

			// Bind calls only come for positions below getItemCount, so this check just repeats
			// that bound.
			if (mArrayListScore.size() > 0) {
				if (mArrayListScore.get(position).getName() != null) {
					holder.mTextViewName.setText(mArrayListScore.get(position).getName());
				}
				if (mArrayListScore.get(position).getScore() != null) {
					holder.mTextViewHighScore.setText(mArrayListScore.get(position).getScore());
				}
				if (mArrayListScore.get(position).getGame_level() != null) {
					holder.mTextViewGameLevel.setText(mArrayListScore.get(position).getGame_level());
				}
				if (mArrayListScore.get(position).getGame_date() != null) {
					holder.mTextViewGameDate.setText(mArrayListScore.get(position).getGame_date());
				}
				imgpath = mArrayListScore.get(position).getImage();
				// Only non-empty paths containing "http" go to Picasso. It shows the high-score
				// drawable while loading and the avatar on error; other paths show the avatar at
				// once.
				if (imgpath != null && !imgpath.equalsIgnoreCase("") && imgpath.contains("http")) {
					mainActivity.mPicasso.load(imgpath).error(R.drawable.profile_avatar).placeholder(R.drawable.highest_score).into(holder.mImageViewPhoto);
				} else {
					holder.mImageViewPhoto.setImageResource(R.drawable.profile_avatar);
				}

			}
			// The path is stored on the view so the click listener reads it at tap time instead of
			// capturing the row.
			holder.mImageViewPhoto.setTag(imgpath);
			holder.mImageViewPhoto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					DialogShowImage(tag != null ? tag.toString() : null);

				}
			});

			// Runs on every bind, so rows that scroll back into view animate again.
			setUptoBottomAnimation(holder.itemView, position);
		}

		@Override
		public int getItemCount() {
			return mArrayListScore.size();
		}

		@Override
		public void onViewDetachedFromWindow(MyViewHolder holder) {
			super.onViewDetachedFromWindow(holder);
			// Clears any unfinished scale animation so a recycled view does not carry it into its
			// next position.
			holder.itemView.clearAnimation();
		}

		/* find the Views in the layout */

		public class MyViewHolder extends ViewHolder implements OnClickListener {

			public TextView mTextViewName, mTextViewHighScore, mTextViewGameLevel, mTextViewGameDate;
			public ImageView mImageViewPhoto;

			public MyViewHolder(View itemView) {
				super(itemView);

				mTextViewName = itemView.findViewById(R.id.row_listview_title_highscore);
				mTextViewHighScore = itemView.findViewById(R.id.row_listview_textView_subtitle_highscore);
				mTextViewGameLevel = itemView.findViewById(R.id.row_listview_game_level);
				mTextViewGameDate = itemView.findViewById(R.id.row_listview_game_date);
				mImageViewPhoto = itemView.findViewById(R.id.row_listview_imageView_photo);
			}

			@Override
			public void onClick(View v) {

			}
		}

		// scales the row in from its center
		private void setUptoBottomAnimation(View viewToAnimate, int position) {

			// Scales both axes from 0 to full size around the view's centre (pivot 0.5 of its own
			// width and height), lasting FADE_DURATION, which is 500 ms.
			ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(FADE_DURATION);
			viewToAnimate.startAnimation(anim);
		}
	}

	@SuppressWarnings("deprecation")
	private void DialogShowImage(String path) {
		// A new dialog is built on each tap, with no title and a transparent window so only the
		// image shows. A null or empty path skips loading, so the layout's own image is displayed.
		final Dialog mDialog = new Dialog(mainActivity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(R.layout.dailog_imageview);
		mDialog.setCancelable(true);
		ImageView mImageView = mDialog.findViewById(R.id.dailog_Imageview);
		if (path != null && !path.equalsIgnoreCase("")) {
			mainActivity.mPicasso.load(path).error(R.drawable.profile_avatar).placeholder(R.drawable.highest_score).into(mImageView);
		}

		mDialog.show();

	}
}
