// Stand-in for Facebook Audience Network's NativeAdListener (com.facebook.ads, not served here).
// The app acts on onAdLoaded alone and leaves the other callbacks empty.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
