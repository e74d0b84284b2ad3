// Stand-in for Facebook Audience Network's InterstitialAdListener (com.facebook.ads, not served
// here). The app acts on onInterstitialDismissed alone and leaves the other callbacks empty.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
