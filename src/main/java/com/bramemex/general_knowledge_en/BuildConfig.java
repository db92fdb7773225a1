package com.bramemex.general_knowledge_en;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bramemex.general_knowledge_en";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "generalknowledge";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "4.9";
  public static final String GAMEZOP_URL = "https://5088.play.gamezop.com/";
  public static final String PASSWORD = "YOUR_PASSWORD";
  public static final String QUIZZOP_URL = "https://5089.play.quizzop.com/";
  public static final String SECRETEKEY = "YOUR_SECRET_KEY";
  public static final String USERNAME = "YOUR_USERNAME";
  public static final String WEBSERVICES_URL = "http://quizservice.example/webservices/english/webservices.php/";
}
