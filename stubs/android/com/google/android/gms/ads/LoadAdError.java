// Stand-in for Google Mobile Ads' LoadAdError: only the type is used, as the parameter of
// InterstitialAdLoadCallback.onAdFailedToLoad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
