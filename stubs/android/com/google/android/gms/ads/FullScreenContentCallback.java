// Stand-in for Google Mobile Ads' full-screen callback: the app subclasses it and calls super on
// these three methods, so each is an empty default here.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
