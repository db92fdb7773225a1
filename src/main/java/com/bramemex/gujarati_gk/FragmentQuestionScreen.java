/*
 * Runs one ten-question quiz level. StartingGame reads a batch of ten rows from Question_Master,
 * starting after the id saved in preferences, and fillDataHolder shows the row at
 * intTotalQuestionsCount in both the main and the second-player panels. Answer taps, the question
 * countdown running out and both share options all go through CheckRightAnswer, which scores the
 * question, highlights the right answer and advances the shared counter. A short pause timer, or
 * the skip button, then loads the next row, and once the counter passes nine gotoNextLevel hands
 * the scores to FragmentLevelInform. Both java.util.Timer tasks post their work to the UI thread,
 * so counters and views change only there.
 */
package com.bramemex.gujarati_gk;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramemex.general_knowledge_en.R;
import com.bramemex.gujarati_gk.databaseapi.DataHolder;
import com.bramemex.gujarati_gk.databaseapi.DatabaseconectionApi;
import com.bramemex.gujarati_gk.helper.ConstantValue;
import com.bramemex.gujarati_gk.helper.PreferenceHelper;
import com.bramemex.gujarati_gk.helper.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentQuestionScreen extends Fragment{
	
	
	private MasterActivity mainActivity;
	private TextView  mTextViewTimer,mTextViewScore,mTextViewRightCount,mButtonSkip;
	private TextView mTextViewWrongCount,mButtonShare,mTextViewQuestionIndex,mTextViewQuestion,mTextViewQuestion2;

	private TextView mTextViewAnswer1,mTextViewAnswer2,mTextViewAnswer3,mTextViewAnswer4;
	private TextView mTextViewAnswer12,mTextViewAnswer22,mTextViewAnswer32,mTextViewAnswer42,mButtonHelpSecondPlayer;
	private TextView mButtonAddtoFavourite2;
	private RelativeLayout mLayoutQuestionMain1,mRelativeLayoutScreenshot;
	/**
	 * mIntScore is this level's score and starts at zero in StartingGame, while mIntTotalScore
	 * starts from the saved game score; both move by +10 for a right answer and -3 for a wrong
	 * one. lastQuestion is the id of the first row in the current batch.
	 */
	private int mIntgamelevel=0,mIntScore=0,mIntTotalScore=0,lastQuestion=0;
	private PreferenceHelper prefs;
	private DatabaseconectionApi mDatabaseconectionApi;
	private DataHolder mDataHolder;
	
   private ArrayList<Animation> animation;
    private Random randomGenerator;    
     /**
      * mIntSecond is the question countdown, reset to 31 because the timer's first tick runs at
      * once and shows 30; WaitedSecond counts down the pause after a question is scored.
      * rightAnswer and wrongAnswer are the counts shown on screen.
      */
     private int mIntSecond=31,randomInt=0,rightAnswer=0,wrongAnswer=0,WaitedSecond=3;
    private String mStringQuestionName="";
	private String mStringRightAnswer="";
	private String mStringIsFavourite="";
	private String mStringAnswer1 = "";
	private String mStringAnswer2= "";
	private String mStringAnswer3 = "";
	private String mStringAnswer4 = "";
   private Timer mTimerForQuestion,mTimernew;
	private ImageView mImageViewQuite;
    private Animation animation_alpha;
    Utility mUtility;
    private String strLevel="Level : 0";
    private String isFrom="";
    private boolean isFavourite=false;
    /**
     * Set when a screenshot is shared, so onResume can move to the next question once the share
     * screen returns.
     */
    private boolean isFromShareoption;
    private boolean isSecondPlayer=false;
    /**
     * Index of the row on screen within the batch, 0 to 9; CheckRightAnswer advances it as soon as
     * a question is scored, so during the pause it is already one past the shown row.
     */
    private int intTotalQuestionsCount=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MasterActivity; its action bar, ad banner, screenshot and fragment
		// helpers are used throughout.
		mainActivity = (MasterActivity) getActivity();
		prefs = new PreferenceHelper(mainActivity);
		isFrom=getArguments().getString(ConstantValue.TAG_ISFROM);
		mUtility=new Utility(mainActivity);
		
		  // Four entrance animations, one of which fillDataHolder picks at random for each
		  // question with nextInt(4), so the list must keep exactly four entries.
		  animation =new ArrayList<Animation>();
		  animation.add(AnimationUtils.loadAnimation(mainActivity, R.anim.rotate));
		  animation.add(AnimationUtils.loadAnimation(mainActivity, R.anim.alpha));
		  animation.add(AnimationUtils.loadAnimation(mainActivity, R.anim.scale));
		  animation.add(AnimationUtils.loadAnimation(mainActivity, R.anim.translate));
          animation_alpha=AnimationUtils.loadAnimation(mainActivity, R.anim.alpha_contine);
          mDatabaseconectionApi=new DatabaseconectionApi(mainActivity);
			// createDataBase runs before openDataBase; an IOException from it is only printed, and
			// the open is still attempted.
			try {
				mDatabaseconectionApi.createDataBase();
				} catch (IOException e) {
			e.printStackTrace();}
          mDatabaseconectionApi.openDataBase();
          // An empty holder until StartingGame replaces it with the batch read from the database.
          mDataHolder=new DataHolder();
		

	}
	@Override
	public void onResume() {
		super.onResume();
		mainActivity.setActionbarTitle(getString(R.string.app_name), false);
		// mIntgamelevel counts from zero and is read in onCreateView, which runs first, so a saved
		// level of 0 shows as "Level : 1".
		strLevel="Level : "+(mIntgamelevel+1);
		mainActivity.setActionbarLevel(strLevel);
		mainActivity.enableBackButton(true);
		// After a share, the answer has already been scored. Clicking skip on return moves on to
		// the next question through the same path as a normal skip, once per share.
		if(isFromShareoption)
		{
			isFromShareoption=false;
			mButtonSkip.performClick();
		}

		
	}
	/**
	 * Leaving the quiz stops both timers, so no late tick scores a question that is no longer
	 * shown. A new view starts the game again in onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mTimerForQuestion!=null)
			mTimerForQuestion.cancel();
		if(mTimernew!=null)
			mTimernew.cancel();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The ad banner is shown whenever the view is created; turning on the second panel hides
		// it again.
		mainActivity.adViewBanner.setVisibility(View.VISIBLE);
		View view=inflater.inflate(R.layout.fragment_quiz_screen, container, false);
	     
       mButtonAddtoFavourite2=view.findViewById(R.id.first_screen_button_add_favourite2);
       mButtonHelpSecondPlayer=view.findViewById(R.id.first_screen_button_second_user);
       mImageViewQuite=view.findViewById(R.id.fragement_quiz_textview_quite);
       mButtonShare=view.findViewById(R.id.first_screen_button_share);
       mButtonSkip=view.findViewById(R.id.first_screen_button_skip);
		
       mLayoutQuestionMain1=view.findViewById(R.id.fragment_firstscreen_question_linearlayout1);
		mTextViewTimer=view.findViewById(R.id.first_screen_textView_timer);
		mTextViewScore=view.findViewById(R.id.first_screen_textView_score);
		mTextViewQuestionIndex=view.findViewById(R.id.first_screen_textView_question_index);
		mTextViewRightCount=view.findViewById(R.id.first_screen_textView_right_count);
	    mTextViewWrongCount=view.findViewById(R.id.first_screen_textView_wrong_count);
		mTextViewQuestion=view.findViewById(R.id.first_screen_textView_question2);
	    mTextViewAnswer1=view.findViewById(R.id.first_screen_answer12);
		mTextViewAnswer2=view.findViewById(R.id.first_screen_answer22);
		mTextViewAnswer3=view.findViewById(R.id.first_screen_answer32);
		mTextViewAnswer4=view.findViewById(R.id.first_screen_answer42);
		

		mTextViewQuestion2=view.findViewById(R.id.first_screen_textView_question1);
		mTextViewAnswer12=view.findViewById(R.id.first_screen_answer11);
		mTextViewAnswer22=view.findViewById(R.id.first_screen_answer21);
		mTextViewAnswer32=view.findViewById(R.id.first_screen_answer31);
		mTextViewAnswer42=view.findViewById(R.id.first_screen_answer41);
		
		mRelativeLayoutScreenshot=view.findViewById(R.id.fragment_firstscreen_question_linearlayout2);
		// tabletSize returns the screen diagonal in inches; the second-player button is shown from
		// 4 inches up, and also when the metrics cannot be read, since 4 is the default.
		if(tabletSize()>=4)
		{
			mButtonHelpSecondPlayer.setVisibility(View.VISIBLE);}
		else
			mButtonHelpSecondPlayer.setVisibility(View.INVISIBLE);
		
		// The second panel's answers only mirror the main ones; they stay disabled and get no
		// click listeners, so only the main panel can answer.
		mTextViewAnswer12.setEnabled(false);
		mTextViewAnswer22.setEnabled(false);
		mTextViewAnswer32.setEnabled(false);
		mTextViewAnswer42.setEnabled(false);
		
		// CheckRightAnswer compares these tags with the row's right_answer value, and
		// findViewWithTag looks them up to highlight the right answer, so they have to match the
		// values stored in that column.
		mTextViewAnswer1.setTag("Answer1");
		mTextViewAnswer2.setTag("Answer2");
		mTextViewAnswer3.setTag("Answer3");
		mTextViewAnswer4.setTag("Answer4");
		
		// Each mirror view's tag is the main tag plus "1", which is how the code finds the second
		// panel's copy of the right answer.
		mTextViewAnswer12.setTag("Answer11");
		mTextViewAnswer22.setTag("Answer21");
		mTextViewAnswer32.setTag("Answer31");
		mTextViewAnswer42.setTag("Answer41");

		
		mTextViewQuestion.setText("");
		mTextViewQuestion2.setText("");
		
		mTextViewAnswer1.setText("");
		mTextViewAnswer2.setText("");
		mTextViewAnswer3.setText("");
		mTextViewAnswer4.setText("");
		
		mTextViewAnswer12.setText("");
		mTextViewAnswer22.setText("");
		mTextViewAnswer32.setText("");
		mTextViewAnswer42.setText("");
		
		mButtonHelpSecondPlayer.setOnClickListener(new View.OnClickListener() {
			 

			@Override
			public void onClick(View v) {
				// Showing the second panel hides the ad banner to make room, and hiding the panel
				// brings the banner back.
				if(isSecondPlayer)
				{ mainActivity.adViewBanner.setVisibility(View.VISIBLE);
				    isSecondPlayer=false;
			    	mButtonHelpSecondPlayer.setText(mainActivity.getString(R.string.help_second_player));
			    	mLayoutQuestionMain1.setVisibility(View.GONE);
				}		
			else
				{

				mainActivity.adViewBanner.setVisibility(View.GONE);
				isSecondPlayer=true;
				mButtonHelpSecondPlayer.setText(mainActivity.getString(R.string.remove_second_player));
				mLayoutQuestionMain1.setVisibility(View.VISIBLE);
				}
				}
		});

		mButtonAddtoFavourite2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips before the write, so the stored value is the new state as the
				// text "true" or "false", which fillDataHolder later reads with
				// equalsIgnoreCase("true").
				if(isFavourite)
				{
					isFavourite=false;
					mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.add_favourite));
					
				}
				else
				{
					isFavourite=true;
					mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.remove_favourite));}

				// The tag is the batch index set by fillDataHolder, so the change goes to the row
				// on screen. The table row is matched by that row's id column, and the cached row
				// is updated as well, keeping the batch in memory in step with the table.
				int position=Integer.parseInt(v.getTag().toString());
				LinkedHashMap<String, String> map=new LinkedHashMap<String, String>();
				map=mDataHolder.getmRow().get(position);
				map.put("is_favourite", ""+isFavourite);
				mDatabaseconectionApi.Update("Question_Master", new String[]{"is_favourite"}, new String[]{""+isFavourite} , "id = ?", new String[]{""+Integer.parseInt(mDataHolder.getmRow().get(position).get("id"))});
				mDataHolder.getmRow().set(position, map);
				
				

			}
		});

		
		mImageViewQuite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Quitting goes through the activity's back handling.
				mainActivity.onBackPressed();
			}
		});

		mButtonSkip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Any animation on either copy of the right answer is cleared, both timers are
				// stopped and both countdowns are reset, so nothing from the skipped question
				// fires after the next one is shown.
				TextView  rightAnswerView = v.getRootView().findViewWithTag(mStringRightAnswer);
				if(rightAnswerView!=null)
					rightAnswerView.clearAnimation();

				TextView  rightAnswerView2 = v.getRootView().findViewWithTag(mStringRightAnswer+"1");
				if(rightAnswerView2!=null)
					rightAnswerView2.clearAnimation();
				if(mTimernew!=null)
					mTimernew.cancel();
				WaitedSecond=3;
				if(mTimerForQuestion!=null)
					mTimerForQuestion.cancel();

				mIntSecond=31;
				// Skipping uses up a question. The tenth one (count reaching 10) ends the level
				// instead of loading another row. An answered question was counted already: its
				// count is past the row on screen, whose index the favourite button's tag holds.
				if(mButtonAddtoFavourite2.getTag().equals(intTotalQuestionsCount))
					intTotalQuestionsCount++;
				
				if(intTotalQuestionsCount>9)
				{
					gotoNextLevel();
				}
				else
				{
					fillDataHolder();}

			}
		});		
		

		mButtonShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
               // Sharing needs the storage permission; without it only a toast is shown and the
               // question goes on.
               if(mUtility.requestForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}))
               {
            	   chooseShareOption();
               }
               else
            	   Toast.makeText(mainActivity, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
			}
		});

	
		


		
		mTextViewAnswer1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				mainActivity.print("1");
				
			
				CheckRightAnswer(v, true,true);
				

			}
		});

		mTextViewAnswer2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.print("2");
				
				
				CheckRightAnswer(v, true,true);

			}
		});

		mTextViewAnswer3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.print("3");
			
				CheckRightAnswer(v, true,true);

			}
		});

		mTextViewAnswer4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.print("4");
				
				
				CheckRightAnswer(v, true,true);

			}
		});
		mIntgamelevel=prefs.getGameLevel();
		
		
		
		StartingGame();
		return view;
	}

	/**
	 * Shows a bottom sheet with two share choices. Both reveal the question through
	 * CheckRightAnswer with no view, so no points change, and then share a screenshot of
	 * mRelativeLayoutScreenshot. The first choice turns the main panel's right answer green before
	 * the screenshot; the second does not. Neither starts the pause timer, so the next question
	 * waits for onResume.
	 */
	public void chooseShareOption() {
		isFromShareoption=false;
		final Dialog  dialogPickImage = new Dialog(mainActivity, R.style.DialogSlideAnim);
		dialogPickImage.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		LayoutInflater inflater = getLayoutInflater();
		View call_pick = inflater.inflate(R.layout.dialog_choose_shareoption,
				null);
		TextView mTextViewGallery,mTextViewCamera;
		mTextViewGallery = call_pick.findViewById(R.id.dialog_photo_gallery_txt);
		mTextViewCamera = call_pick.findViewById(R.id.dialog_photo_camera_txt);

		CardView mCardViewCancel = call_pick.findViewById(R.id.dialog_photo_cancel_cardview);
		mCardViewCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPickImage.dismiss();
				isFromShareoption=false;
			}
		});
		
		mTextViewGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mUtility.requestForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}))
	               {
					   // The decrement cancels the increment inside CheckRightAnswer, so the
					   // counter ends where it was. Example: on unanswered row 3 the count goes 3,
					   // 2, then back to 3, and the skip run from onResume sees the tag equal to 3
					   // and counts the question then.
					   intTotalQuestionsCount--;
					   CheckRightAnswer(null, false,true);
					   isFromShareoption=true;
					   mainActivity.shareScreenShot(mainActivity.takeScreenshot(mRelativeLayoutScreenshot));
				   dialogPickImage.dismiss();
							
				 }
							else
								Toast.makeText(mainActivity, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
			}
		});

		mTextViewCamera.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
						if(mUtility.requestForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}))
			               {
							   intTotalQuestionsCount--;
							   // The last argument is false here, so the main panel's right answer
							   // is not turned green before the screenshot.
							   CheckRightAnswer(null, false,false);
							   isFromShareoption=true;	
							    mainActivity.shareScreenShot(mainActivity.takeScreenshot(mRelativeLayoutScreenshot));
						   dialogPickImage.dismiss();
									
						 }
									else
										Toast.makeText(mainActivity, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
				}
			});
		
		
		dialogPickImage.setContentView(call_pick);
		Window window = dialogPickImage.getWindow();
		// The dialog fills the width, sits at the bottom of the screen and takes the height of its
		// content.
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
		dialogPickImage.show();
	}
	/**
	 * Computes the physical screen diagonal in inches from the pixel counts and the x and y
	 * densities. Example: 1080 by 1920 pixels at 440 dpi gives about 2.45 and 4.36 inches, and
	 * sqrt(6.0 + 19.0) is about 5.0. Any failure leaves the default of 4.
	 */
	public double tabletSize() {
		double size = 4;
		try {
		  DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
		  double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		  double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		  size = Math.sqrt(x+y);
		} catch(Throwable t) { 
		}
		return size;
	}

	/**
	 * Starts a level with the ten ids after the last one saved. Example: a saved last question of
	 * 20 makes lastQuestion 21 and reads ids 21 to 30. Any count other than exactly ten rows, such
	 * as near the end of the table, ends the game with a dialog that leads to FragmentFinishGame
	 * with the total score.
	 */
	public  void StartingGame()
	{
		mIntScore=0;

		mIntTotalScore=prefs.getGameScore();
		lastQuestion=prefs.getLastQuestion()+1;
		// SQL BETWEEN includes both ends, so the range spans ten ids; ten rows come back only if
		// all ten ids exist.
		mDataHolder=mDatabaseconectionApi.read("SELECT * from Question_Master where id between "+lastQuestion+" and "+(lastQuestion+9));
	
		if(mDataHolder.getmRow().size()!=10)
		{
			final Dialog Alert_Dialog = new Dialog(mainActivity);
			Alert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Alert_Dialog.setContentView(R.layout.dialog_alert);
			TextView mTextView;
			mTextView=Alert_Dialog.findViewById(R.id.dialog_alert_textView_title);
			mTextView.setText("Congratulation...!!! " +"\n You have solved all the questions.");
			// The dialog cannot be dismissed with back or an outside tap, so its OK button is the
			// only way on to FragmentFinishGame.
			Alert_Dialog.setCancelable(false);
			Alert_Dialog.show();
			final Button mButton;
			mButton = Alert_Dialog.findViewById(R.id.dialog_alert_button_ok);
			
			mButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Alert_Dialog.cancel();
					FragmentFinishGame mFragmentFinishGame=new FragmentFinishGame();
					Bundle bundle=new Bundle();
					bundle.putInt(ConstantValue.TAG_SCORE, mIntTotalScore);
					mFragmentFinishGame.setArguments(bundle);
					mainActivity.replaceFragment(ConstantValue.TAG_FINISHGAME, mFragmentFinishGame, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				}
			});
		}
		else
		{
		mTextViewScore.setText(""+mIntTotalScore);
		fillDataHolder();
		}
	}
	
	/**
	 * Used while a question is scored and through the pause, so a second tap cannot score the same
	 * question again.
	 */
	public void DisableAnswerButton()
	{
		SetSelectedFalseAnswerButton();
		SetDisableClickAnswerButton();
		mTextViewAnswer1.setEnabled(false);
		mTextViewAnswer2.setEnabled(false);
		mTextViewAnswer3.setEnabled(false);
		mTextViewAnswer4.setEnabled(false);

	}
	/**
	 * Called at the end of fillDataHolder, once the new row's answers are in place.
	 */
	public void EnableAnswerButton()
	{
		SetSelectedFalseAnswerButton();
		SetEnableClickAnswerButton();
		mTextViewAnswer1.setEnabled(true);
		mTextViewAnswer2.setEnabled(true);
		mTextViewAnswer3.setEnabled(true);
		mTextViewAnswer4.setEnabled(true);
	}
	public void SetEnableClickAnswerButton()
	{
		mTextViewAnswer1.setClickable(true);
		mTextViewAnswer2.setClickable(true);
		mTextViewAnswer3.setClickable(true);
		mTextViewAnswer4.setClickable(true);
	}
	public void SetDisableClickAnswerButton()
	{
		mTextViewAnswer1.setClickable(false);
		mTextViewAnswer2.setClickable(false);
		mTextViewAnswer3.setClickable(false);
		mTextViewAnswer4.setClickable(false);
	}
	public void SetSelectedFalseAnswerButton()
	{
		mTextViewAnswer1.setSelected(false);
		mTextViewAnswer2.setSelected(false);
		mTextViewAnswer3.setSelected(false);
		mTextViewAnswer4.setSelected(false);
		
	}

	/**
	 * Scores the question on screen. v is the tapped answer, or null for a timeout or share, which
	 * changes no score or count. isWanttimerstart starts the pause that loads the next question,
	 * and isForAnswer turns the main panel's right answer green. Example: with a total of 50, a
	 * right tap gives 60 and a wrong one 47, and the level score moves by the same amount.
	 */
	@SuppressWarnings("deprecation")
	public void CheckRightAnswer(View v,final boolean isWanttimerstart,final boolean isForAnswer)
	{
		TextView mTextView1 ;
		// The question timer is stopped first so it cannot also reach zero and score this question
		// again. A pause still running from an answer is stopped too, so a share made in it does
		// not also load the next question; the skip on return does that.
		if(mTimerForQuestion!=null)
			mTimerForQuestion.cancel();
		if(mTimernew!=null)
			mTimernew.cancel();
		
		// The counter is one past the shown row from here on; gotoNextLevel or fillDataHolder then
		// uses it as the next index.
		mIntSecond=31;
		intTotalQuestionsCount++;	
		
		DisableAnswerButton();
		if(v!=null)
		{
			// A tap is right when the tapped view's tag equals the row's right_answer value.
			if(v.getTag().equals(mStringRightAnswer))
			{
				mIntTotalScore=mIntTotalScore+10;
				mIntScore=mIntScore+10;
				rightAnswer++;
				
				
			}
			else

			{
				// Vibration follows the saved setting; any exception from the vibrator service is
				// swallowed, so scoring goes on.
				if(prefs.getIsVibrateOn())
				{
					try
					{
						Vibrator vibrator = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(300);	
					}
					catch(Exception e)
					{
						
					}
					
				}
				mIntTotalScore=mIntTotalScore-3;
				mIntScore=mIntScore-3;
				wrongAnswer++;
				// Only the wrongly tapped main view turns red; the right answer turns green below,
				// so both show during the pause.
				v.setBackgroundResource(R.drawable.shape_selector_red);	
			}

			// The second player's copy of an answer is tagged with the same name plus "1"
			TextView mTextView2 = v.getRootView().findViewWithTag(mStringRightAnswer+"1");
			mTextView2.setBackgroundResource(R.drawable.shape_selector_green);
			
		}
		// With v null and isForAnswer true, as on a timeout, only the main panel's right answer
		// turns green; the second panel's copy is marked only after a tap.
		if(isForAnswer)
		{
			mTextView1 = mTextViewAnswer1.getRootView().findViewWithTag(mStringRightAnswer);
			mTextView1.setBackgroundResource(R.drawable.shape_selector_green);
		}
			
			
			
		// The numbers on screen are refreshed on every call, even when nothing was scored.
		mTextViewScore.setText(""+mIntTotalScore);
		mTextViewRightCount.setText(""+rightAnswer);
		mTextViewWrongCount.setText(""+wrongAnswer);
		
		if(isWanttimerstart)
		{
			startSmallTimerCheckAnswer(); //Moves on to the next question after a short wait.
		}
	}

	
	
	/**
	 * Pause between questions. The task runs at once and then every second, so WaitedSecond goes
	 * from 3 to 2, 1, 0, and the next step comes about two seconds after the call. It then resets
	 * WaitedSecond and loads the next row, or the next level once ten questions are counted.
	 */
	public void  startSmallTimerCheckAnswer()
	{
		
		if(mTimernew!=null)
			mTimernew.cancel();	
		
		mTimernew = new Timer();
		mTimernew.scheduleAtFixedRate (new TimerTask() { 
		@Override
		public void run() {

			// Timer tasks run on a background thread; the work is posted to the UI thread because
			// it touches views and the shared counters.
			mainActivity.runOnUiThread(new Runnable() { 
				public void run() {
					
					WaitedSecond=WaitedSecond-1;

					if(WaitedSecond==0)
					{
						mTimernew.cancel();
						
						WaitedSecond=3;
						
						
						// Skipped when the fragment is no longer attached, since loading the next
						// row needs its resources and activity.
						if(isAdded())
						{
							if(intTotalQuestionsCount>9)
							{
								gotoNextLevel();
							}
							else
							{
								fillDataHolder();
							}
						}
					}
					
				}
		});
		}
		}, 0, 1000);
	}

	
	/**
	 * Per-question countdown. The first tick runs at once and takes 31 to 30, so zero comes about
	 * 30 seconds later. From 10 down the timer text gets a freshly loaded blinking animation on
	 * each tick, and at zero the question is scored as unanswered, with the right answer shown and
	 * the pause started.
	 */
	private void setTimerForQuestionLimit()
	{
		mIntSecond=31;
		
		if(mTimerForQuestion!=null)
			mTimerForQuestion.cancel();	
		
		
		
		mTimerForQuestion = new Timer();
		mTimerForQuestion.scheduleAtFixedRate (new TimerTask() { 
		@Override
		public void run() {

			mainActivity.runOnUiThread(new Runnable() { 
				public void run() {
					
					mIntSecond=mIntSecond-1;

				
					mTextViewTimer.setText(String.valueOf(mIntSecond));
					

					if(mIntSecond<=10)
					{
					animation_alpha=AnimationUtils.loadAnimation(mainActivity, R.anim.alpha_contine);
					mTextViewTimer.setAnimation(animation_alpha);
					}
					

					if(mIntSecond==0)
					{
						mIntSecond=31;
						mTimerForQuestion.cancel();
						CheckRightAnswer(null,true,true);
					}
					
				}
		});
		}
		}, 0, 1000);
	}
	
	/**
	 * Ends the level. It resets the question counter, stops both timers so no tick fires after the
	 * screen is replaced, and passes the level score, level, total score and the batch's first id
	 * to FragmentLevelInform.
	 */
	private void gotoNextLevel() 
	{
		intTotalQuestionsCount=0;
		FragmentLevelInform mFragmentLevelInform;
		if(mTimerForQuestion!=null)
			mTimerForQuestion.cancel();
		if(mTimernew!=null)
			mTimernew.cancel();
		

		mFragmentLevelInform=new FragmentLevelInform();
		Bundle bundle=new Bundle();
		bundle.putInt(ConstantValue.TAG_PERCENTAGE, mIntScore);
		bundle.putInt(ConstantValue.TAG_GAMELEVEL, mIntgamelevel);
		bundle.putInt(ConstantValue.TAG_SCORE, mIntTotalScore);
		bundle.putInt(ConstantValue.TAG_LASTQUESTION, (lastQuestion));
		bundle.putString(ConstantValue.TAG_ISFROM, ConstantValue.TAG_QUESTIONSCREEN);
		mFragmentLevelInform.setArguments(bundle);
		mainActivity.replaceFragment(ConstantValue.TAG_LEVELINFORM, mFragmentLevelInform, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	}
	

/**
 * Shows the row at intTotalQuestionsCount, which must be below the batch size. It saves that
 * question's id, sets text sizes for tablet or phone, fills both panels, resets their backgrounds,
 * starts the question timer if the setting is on and enables the answers again. An empty batch
 * instead shows a game over message and clears the saved preferences.
 */
public void fillDataHolder()
{
	
	
	if(mDataHolder!=null)
	{
		
		if(mDataHolder.getmRow().size()>0)
		{
			
			
			
			mStringQuestionName=mDataHolder.getmRow().get(intTotalQuestionsCount).get("question_name");
			mStringRightAnswer = mDataHolder.getmRow().get(intTotalQuestionsCount).get("right_answer");
			mStringIsFavourite=mDataHolder.getmRow().get(intTotalQuestionsCount).get("is_favourite");
			
			// The id is computed as lastQuestion plus the index, not read from the row. Example:
			// with lastQuestion 21, showing index 4 saves 25, so the next StartingGame reads ids
			// 26 to 35.
			int questionId = lastQuestion+intTotalQuestionsCount;
	    	prefs.setLastQuestion(questionId);
	    	if(MasterActivity.is_tablet)
	    	{
	    		mTextViewQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._16sdp));
	    		mTextViewQuestion2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._16sdp));
	    		
	    		mTextViewAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		mTextViewAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		mTextViewAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		mTextViewAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    	
	    		mTextViewAnswer12.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		mTextViewAnswer22.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		mTextViewAnswer32.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		mTextViewAnswer42.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
	    		}
	    	else
	    	{
	    		mTextViewQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._8sdp));
	    		mTextViewQuestion2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._8sdp));
	    		
	    		mTextViewAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    		mTextViewAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    		mTextViewAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    		mTextViewAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    	
	    		mTextViewAnswer12.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    		mTextViewAnswer22.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    		mTextViewAnswer32.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    		mTextViewAnswer42.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._7sdp));
	    	}
			// The stored question text goes through ConstantValue.decrypt before it is shown; the
			// answers are shown as stored.
			String questionText=ConstantValue.decrypt(mStringQuestionName).trim();
			mTextViewQuestion.setText(questionText);
			mTextViewQuestion2.setText(questionText);
			// The index is shown counting from 1, so index 0 reads "1/10".
			mTextViewQuestionIndex.setText((intTotalQuestionsCount+1)+"/10");
			
			if(isAdded())
			{
			if(mStringIsFavourite.equalsIgnoreCase("true"))
			{
				mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.remove_favourite));
				isFavourite=true;
			}
			else
			{
				mButtonAddtoFavourite2.setText(mainActivity.getString(R.string.add_favourite));
				isFavourite=false;
			}
			}
			// The index is stored as an Integer tag. Skip compares it with the counter to tell
			// whether this question was already scored, and the favourite button parses it to find
			// the row.
			mButtonAddtoFavourite2.setTag(intTotalQuestionsCount);
			
			
			// One of the four animations is chosen at random, reset, and started on both question
			// views, so both panels animate in step.
			randomGenerator = new Random();
            randomInt = randomGenerator.nextInt(4);
			
            mTextViewQuestion.clearAnimation();
			mTextViewQuestion2.clearAnimation();
            animation.get(randomInt).reset();
            mTextViewQuestion.startAnimation(animation.get(randomInt));
            mTextViewQuestion2.startAnimation(animation.get(randomInt));     
			

			// With the timer setting off, the countdown is hidden and never started, so a question
			// ends only on an answer, a skip or a share.
			if(prefs.getIsTimerOn())
			{
				setTimerForQuestionLimit();
			}
			else
			{
				mTextViewTimer.setVisibility(View.INVISIBLE);
			}

			mStringAnswer1 = mDataHolder.getmRow().get(intTotalQuestionsCount).get("Answer1");
			 mStringAnswer2= mDataHolder.getmRow().get(intTotalQuestionsCount).get("Answer2");
			 mStringAnswer3 = mDataHolder.getmRow().get(intTotalQuestionsCount).get("Answer3");
			 mStringAnswer4 = mDataHolder.getmRow().get(intTotalQuestionsCount).get("Answer4");
			 
			
			 

	        // Backgrounds go back to the neutral selector because the last question may have left
	        // red and green ones.
	        mTextViewAnswer1.setBackgroundResource(R.drawable.shape_selector);
			mTextViewAnswer2.setBackgroundResource(R.drawable.shape_selector);
			mTextViewAnswer3.setBackgroundResource(R.drawable.shape_selector);
			mTextViewAnswer4.setBackgroundResource(R.drawable.shape_selector);
			
			mTextViewAnswer1.setText(mStringAnswer1);
			mTextViewAnswer2.setText(mStringAnswer2);
			mTextViewAnswer3.setText(mStringAnswer3);
			mTextViewAnswer4.setText(mStringAnswer4);
			
			 
			mTextViewAnswer12.setText(mStringAnswer1);
			mTextViewAnswer22.setText(mStringAnswer2);
			mTextViewAnswer32.setText(mStringAnswer3);
			mTextViewAnswer42.setText(mStringAnswer4);
			
			mTextViewAnswer12.setBackgroundResource(R.drawable.shape_selector);
			mTextViewAnswer22.setBackgroundResource(R.drawable.shape_selector);
			mTextViewAnswer32.setBackgroundResource(R.drawable.shape_selector);
			mTextViewAnswer42.setBackgroundResource(R.drawable.shape_selector);
			
			
			EnableAnswerButton();
		}
		else
		{
			// The favourite, skip and timer views are hidden because no row remains for them to
			// act on.
			mButtonAddtoFavourite2.setVisibility(View.INVISIBLE);
			mButtonSkip.setVisibility(View.INVISIBLE);
			mTextViewTimer.setVisibility(View.INVISIBLE);
			
			
			
			
			mTextViewQuestion.setText("Game Over...!!!");
			mTextViewQuestion2.setText("Game Over...!!!");
			
			
			
			prefs.ClearPreference();
			
		}
	}
}	
}
