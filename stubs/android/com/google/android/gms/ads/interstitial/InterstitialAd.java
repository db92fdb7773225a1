// Stand-in for Google Mobile Ads' interstitial ad: no ad server is reachable here, so load always
// yields an ad (delivered later on the main thread, as the real one arrives), and show runs the
// full-screen callback as if the user saw the ad and closed it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public final class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(adUnitId, "adUnitId");
        Objects.requireNonNull(request, "request");
        Objects.requireNonNull(loadCallback, "loadCallback");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            // Both fire before show returns; the SDK's dismissal waits for the user.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
