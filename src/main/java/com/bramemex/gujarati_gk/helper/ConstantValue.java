package com.bramemex.gujarati_gk.helper;

import android.util.Base64;

import com.bramemex.general_knowledge_en.BuildConfig;
import com.bramemex.gujarati_gk.Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fragment tags, bundle keys, web-service names and the database's text cipher.
 */
public class ConstantValue {

    // fragment tags, also used as the ISFROM values of the bundles
    public static final String TAG_HOMESCREEN = "HomeScreen";
    public static final String TAG_QUESTIONSCREEN = "QuestionScreen";
    public static final String TAG_QUESTIONCATEGORY = "QuestionCategory";
    public static final String TAG_QUESTIONLEVELLIST = "QuestionLevelList";
    public static final String TAG_PREVIEWANSWER = "PreviewAnswer";
    public static final String TAG_QUOTESPREVIEW = "QuotesPreview";
    public static final String TAG_LEVELINFORM = "LevelInform";
    public static final String TAG_LEVEL_PREVIEW = "LevelPreview";
    public static final String TAG_FINISHGAME = "FinishGame";
    public static final String TAG_HIGHSCORE = "HighScore";
    public static final String TAG_SUBMITSCORE = "SubmitScore";
    public static final String TAG_UPDATEPROFILE = "UpdateProfile";
    public static final String TAG_SETTING = "Setting";

    // bundle keys
    public static final String TAG_ISFROM = "isFrom";
    public static final String TAG_GAMELEVEL = "gameLevel";
    public static final String TAG_SCORE = "score";
    public static final String TAG_PERCENTAGE = "percentage";
    public static final String TAG_LASTQUESTION = "lastQuestion";

    // web service: credentials, actions, order_by columns and the URLs the requests are posted to
    public static final String TAG_USERNAME = BuildConfig.USERNAME;
    public static final String TAG_PASSWORD = BuildConfig.PASSWORD;
    public static final String TAG_ACTION_QUESTIONS = "get_questions";
    public static final String TAG_ACTION_QUOTES = "get_quotes";
    public static final String TAG_ACTION_GAMESCORE = "get_game_score";
    public static final String TAG_ACTION_SAVEGAMESCORE = "save_game_score";
    public static final String TAG_QUESTIONID = "question_id";
    public static final String TAG_QUOTE_ID = "quote_id";
    public static final String TAG_GETQUESTIONS = Constant.TAG_URL + "questions";
    public static final String TAG_GETQUOTE = Constant.TAG_URL + "quotes";
    public static final String TAG_SCORES = Constant.TAG_URL + "scores";

    /**
     * AES with a key made from BuildConfig.SECRETEKEY; the cipher text is kept as Base64.
     */
    public static String encrypt(String text) {
        try {
            // On any exception, including a null text, the input comes back unchanged. NO_WRAP
            // keeps the Base64 on one line, and decrypt reads it back with the same flag.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Gives the text back as it is when it is not a cipher text of encrypt.
     */
    public static String decrypt(String text) {
        try {
            // Input that is not Base64, was made with another key or has a bad padding throws
            // here. The catch then returns it as given, so plain text passes through.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * A new Cipher is built on every call, so encrypt and decrypt never share state.
     */
    private static Cipher cipher(int mode) throws Exception {
        // SHA-256 always gives 32 bytes whatever the length of the secret.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(BuildConfig.SECRETEKEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Only bytes 0 to 15 of the 32-byte digest are used, which makes the key AES-128.
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }
}
