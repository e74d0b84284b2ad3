// Stand-in for Google Mobile Ads' banner AdView (com.google.android.gms.ads, not served here): a
// plain, empty view inflated from the layouts.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // There is no ad server to ask, so the banner stays empty.
    public void loadAd(AdRequest request) {
    }
}
