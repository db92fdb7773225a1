// Stand-in for Google Mobile Ads' banner view: a plain View that the layout XML can hold, so the
// app inflates and shows or hides it as usual; no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Objects;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no banner to fetch; the request is only checked. */
    public void loadAd(AdRequest request) {
        Objects.requireNonNull(request, "request");
    }
}
