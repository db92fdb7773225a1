// Stand-in for Google Mobile Ads' AdError: only the type is used, as the parameter of
// FullScreenContentCallback.onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads;

public class AdError {
}
