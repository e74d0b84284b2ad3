// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads, not served here).
// There is no ad server, so nothing loads and the ad never shows, so its listener is never told.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
