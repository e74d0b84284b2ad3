// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads, not served here).
// There is no ad server, so loading succeeds at once and showing closes the ad at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Nothing is drawn here, so the listener hears the ad was dismissed straight away. An ad shows
    // once: it must be loaded again before the next show.
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
