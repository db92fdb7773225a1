// Stand-in for Google Mobile Ads' ad request: the app only builds an empty one with
// new AdRequest.Builder().build() and passes it to the banner and the interstitial.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
