package com.bramemex.gujarati_gk;

public class Constant {

    /**
     * Flavor label for this package, kept apart from BuildConfig.FLAVOR.
     */
    public static final String FLAVOR = "general_knowledge";
    /**
     * These fields are not final, so other code can change the endpoints while the app runs.
     */
    public static String TAG_URL ="http://quizservice.example/webservices/english/webservices.php/";
    public static  String TAG_GAMEZOP_URL="https://5088.play.gamezop.com/";

    public static String  TAG_QUIZZOP_URL="https://5089.play.quizzop.com/";

}
