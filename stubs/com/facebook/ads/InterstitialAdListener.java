// Stand-in for Facebook Audience Network's InterstitialAdListener (com.facebook.ads, not served
// here). b, c and d are callbacks the app leaves empty.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
