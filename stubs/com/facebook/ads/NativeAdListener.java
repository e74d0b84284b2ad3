// Stand-in for Facebook Audience Network's NativeAdListener (com.facebook.ads, not served here).
// b, c and d are callbacks the app leaves empty.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
