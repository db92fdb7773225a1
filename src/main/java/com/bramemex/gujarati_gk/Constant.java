/*
 * Holds the service and game URLs read from the build configuration, plus a fixed flavor name, as
 * shared static values.
 */
package com.bramemex.gujarati_gk;

import com.bramemex.general_knowledge_en.BuildConfig;

public class Constant {

    public static final String FLAVOR = "general_knowledge";
    public static String TAG_URL =BuildConfig.WEBSERVICES_URL;
    public static  String TAG_GAMEZOP_URL=BuildConfig.GAMEZOP_URL;

    public static String  TAG_QUIZZOP_URL=BuildConfig.QUIZZOP_URL;

}
