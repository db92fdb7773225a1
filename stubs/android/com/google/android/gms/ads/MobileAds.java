// Stand-in for Google Mobile Ads' MobileAds: the real SDK talks to Google's ad servers, which this
// project cannot reach; the app only calls initialize, so nothing else is here.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.Objects;

public final class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up without an ad server; only the context is checked. */
    public static void initialize(Context context) {
        Objects.requireNonNull(context, "context");
    }
}
