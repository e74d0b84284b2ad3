/*
 * Shows the splash layout, initialises an SDK with a crash reporter and starts loading an AdMob
 * and a Facebook interstitial. After 4000 ms on the main-thread Handler, it calls showAdThenHome.
 * That method shows the Facebook interstitial if it has loaded by then and opens ActivityHomeMain
 * when the ad is dismissed; otherwise it opens ActivityHomeMain at once. onDestroy destroys the
 * Facebook ad and drops the pending delayed call.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zaltaRio.createvideofromphoto.R;

import android.support.v7.app.AppCompatActivity;
import unnamed.SdkInitializer;
import unnamed.CrashReporter;

public class Splash extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Created along with the activity on the main thread, so the posted runnable runs there.
     * Passing a null token in onDestroy removes every pending callback and message.
     */
    private final Handler handler = new Handler();

    public void loadAdmobInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_1));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

    public void loadFacebookInterstitial() {
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int));
        fbInterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        // A splash left before its delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        SdkInitializer.init(this, new CrashReporter());

        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");

        loadAdmobInterstitial();

        // fbInterstitialAd must be assigned here, before the delayed call runs, because
        // showAdThenHome uses it without a null check.
        loadFacebookInterstitial();

        // Whether the ad is ready is checked only once, when the 4000 ms delay ends; an ad that
        // finishes loading later is not shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                showAdThenHome();
            }
        }, 4000);
    }

    /**
     * Both branches start ActivityHomeMain and then finish, so the splash never stays in the back
     * stack. In the ad branch this happens only inside the onInterstitialDismissed callback.
     */
    public void showAdThenHome() {
        if (fbInterstitialAd.isAdLoaded()) {
            // The listener is attached just before show(), so only the dismissal of this display
            // leads to navigation; the other callbacks do nothing.
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError error) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    Log.w("msg", "log1");
                    Intent mainActivity = new Intent(Splash.this, ActivityHomeMain.class);
                    startActivity(mainActivity);
                    finish();
                }
            });
            fbInterstitialAd.show();
        } else {
            Log.w("msg", "log1");
            startActivity(new Intent(Splash.this, ActivityHomeMain.class));
            finish();
        }
    }
}
