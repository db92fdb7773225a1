/*
 * Keeps the app's game progress, settings, usage counters and profile text as typed values in the
 * default SharedPreferences file for the given context. Each value has a pair of methods: a getter
 * that returns a fixed default when the key is absent, and a setter that opens an editor, writes
 * that one key and commits it synchronously. Instances hold nothing beyond the preferences handle,
 * so every instance built from any context of the app sees the same stored values.
 */
package com.bramemex.gujarati_gk.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    /**
     * Handle to the app-wide default preferences file, through which every getter and setter below
     * reads and writes.
     */
    private final SharedPreferences mPrefs;
    /**
     * These strings are the stored keys. Renaming one leaves existing saved values under the old
     * key, out of reach. Each key must always be written with the type its getter reads, because
     * reading a key stored as another type throws ClassCastException.
     */
    private String Pref_GameLevel = "GameLevel";
    private String Pref_GameScore = "GameScore";
    private String Pref_LastQuestion = "LastQuestion";
    /**
     * The value is stored under the key LastQuotes.
     */
    private String Pref_LastQuotea = "LastQuotes";
    private String Pref_ProfileImagePath = "ProfileImagePath";
    private String Pref_ProfileName = "ProfileName";
    private String Pref_IsTimerOn = "IsTimerOn";
    private String Pref_IsVibrateOn = "IsVibrateOn";
    private String Pref_ThemeNo = "ThemeNo";
    private String Pref_TotalTimesCount = "TotalTimesCount";

    private String Pref_TotalSettingsCount = "TotalSettingsCount";
    private String Pref_TotalLevelInformCount = "TotalLevelInformCount";
    private String Pref_DaysSecCount = "DaysSecCount";
    private String Pref_TotalQuestiongPreviewCount = "TotalQuestiongPreviewCount";
    private String Pref_TotalQuotesPreviewCount = "TotalQuotesPreviewCount";
    private String Pref_TotalQuestionLevelListCount = "TotalQuestionLevelListCount";
    private String Pref_TotalLevelPreviewCount = "TotalLevelPreviewCount";

    private String Pref_LastUpdateQuestionId = "LastUpdateQuestionId";
    private String Pref_LastUpdateQuotesId = "LastUpdateQuotesId";

    /**
     * getDefaultSharedPreferences resolves to the same file for any context of the app, so the
     * choice of context does not matter.
     */
    public PreferenceHelper(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns 0 when no level has been saved yet.
     */
    public int getGameLevel(){
        return mPrefs.getInt(Pref_GameLevel, 0);
    }
    /**
     * commit writes to disk before it returns and blocks the calling thread meanwhile; its boolean
     * success result is discarded here and in every setter below.
     */
    public void setGameLevel(int i ){
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(Pref_GameLevel,i);
        edit.commit();
    }
    public int getGameScore(){
        return mPrefs.getInt(Pref_GameScore, 0);
    }
    public void setGameScore(int i ){
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(Pref_GameScore,i);
        edit.commit();
    }

    /**
     * Removes every key in the default preferences file, not only those named here, so every
     * getter falls back to its default afterwards; for example, getIsTimerOn becomes true again.
     */
    public void ClearPreference() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        editor.commit();

    }


    /**
     * Returns 0 when nothing has been saved, the same as getLastQuestion.
     */
    public int getLastQuotea() {
        return mPrefs.getInt(Pref_LastQuotea, 0);
    }

    public void setLastQuotea(int lastQuotea) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_LastQuotea, lastQuotea);
        editor.commit();
    }

    public int getLastQuestion() {
        return mPrefs.getInt(Pref_LastQuestion, 0);
    }

    public void setLastQuestion(int lastQuestion) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_LastQuestion, lastQuestion);
        editor.commit();
    }


    /**
     * Vibration counts as on until false is saved, because the default is true.
     */
    public boolean getIsVibrateOn() {
        return mPrefs.getBoolean(Pref_IsVibrateOn, true);
    }

    public void setIsVibrateOn(boolean isEnable) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(Pref_IsVibrateOn, isEnable);
        editor.commit();
    }

    /**
     * Like vibration, the timer defaults to on.
     */
    public boolean getIsTimerOn() {
        return mPrefs.getBoolean(Pref_IsTimerOn, true);
    }

    public void setIsTimerOn(boolean isEnable) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(Pref_IsTimerOn, isEnable);
        editor.commit();
    }

    /**
     * Theme number 0 is used until another number is saved.
     */
    public int getThemeNo() {
        return mPrefs.getInt(Pref_ThemeNo, 0);
    }

    public void setThemeNo(int ThemeNo) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_ThemeNo, ThemeNo);
        editor.commit();
    }

    /**
     * All the Total...Count getters default to 0, and their setters overwrite the stored value.
     * Counting up is left to callers, for example setTotalTimesCount(getTotalTimesCount() + 1).
     */
    public int getTotalTimesCount() {
        return mPrefs.getInt(Pref_TotalTimesCount, 0);
    }

    public void setTotalTimesCount(int TotalTimesCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalTimesCount, TotalTimesCount);
        editor.commit();
    }

    public int getTotalSettingsCount() {
        return mPrefs.getInt(Pref_TotalSettingsCount, 0);
    }

    public void setTotalSettingsCount(int TotalSettingsCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalSettingsCount, TotalSettingsCount);
        editor.commit();
    }

    public int getTotalLevelInformCount() {
        return mPrefs.getInt(Pref_TotalLevelInformCount, 0);
    }

    public void setTotalLevelInformCount(int TotalLevelInformCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalLevelInformCount, TotalLevelInformCount);
        editor.commit();
    }

    /**
     * This is the only value stored as a long, read with getLong and written with putLong. Writing
     * it with putInt under the same key would make this getter throw.
     */
    public long getDaysSecCount() {
        return mPrefs.getLong(Pref_DaysSecCount, 0);
    }

    public void setDaysSecCount(long DaysSecCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong(Pref_DaysSecCount, DaysSecCount);
        editor.commit();
    }


    public int getTotalQuestiongPreviewCount() {
        return mPrefs.getInt(Pref_TotalQuestiongPreviewCount, 0);
    }

    public void setTotalQuestiongPreviewCount(int TotalQuestiongPreviewCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalQuestiongPreviewCount, TotalQuestiongPreviewCount);
        editor.commit();
    }

    public int getTotalQuotesPreviewCount() {
        return mPrefs.getInt(Pref_TotalQuotesPreviewCount, 0);
    }

    public void setTotalQuotesPreviewCount(int TotalQuotesPreviewCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalQuotesPreviewCount, TotalQuotesPreviewCount);
        editor.commit();
    }

    public int getTotalQuestionLevelListCount() {
        return mPrefs.getInt(Pref_TotalQuestionLevelListCount, 0);
    }

    public void setTotalQuestionLevelListCount(int TotalQuestionLevelListCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalQuestionLevelListCount, TotalQuestionLevelListCount);
        editor.commit();
    }

    public int getTotalLevelPreviewCount() {
        return mPrefs.getInt(Pref_TotalLevelPreviewCount, 0);
    }

    public void setTotalLevelPreviewCount(int TotalLevelPreviewCount) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(Pref_TotalLevelPreviewCount, TotalLevelPreviewCount);
        editor.commit();
    }


    /**
     * String values default to the empty string rather than null. Passing null to a string setter
     * removes the key, so the getter then returns the empty string.
     */
    public String getProfileImagePath() {
        return mPrefs.getString(Pref_ProfileImagePath, "");
    }

    public void setProfileImagePath(String ProfileImagePath) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(Pref_ProfileImagePath, ProfileImagePath);
        editor.commit();
    }

    public String getProfileName() {
        return mPrefs.getString(Pref_ProfileName, "");
    }

    public void setProfileName(String ProfileName) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(Pref_ProfileName, ProfileName);
        editor.commit();
    }

    /**
     * Update ids are kept as strings, and the empty string comes back when none has been saved
     * yet.
     */
    public String getLastUpdateQuestionId() {
        return mPrefs.getString(Pref_LastUpdateQuestionId, "");
    }

    public void setLastUpdateQuestionId(String LastUpdateQuestionId) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(Pref_LastUpdateQuestionId, LastUpdateQuestionId);
        editor.commit();
    }

    public String getLastUpdateQuotesId() {
        return mPrefs.getString(Pref_LastUpdateQuotesId, "");
    }

    public void setLastUpdateQuotesId(String LastUpdateQuotesId) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(Pref_LastUpdateQuotesId, LastUpdateQuotesId);
        editor.commit();
    }

}
