/*
 * Shows a filling circular loader while the video is built elsewhere, then hands the finished file
 * to the player screen. While visible, it registers itself with the MyApplication instance as the
 * progress listener in onResume and clears that registration in onStop. Image-phase and
 * video-phase updates both arrive on a 0–100 scale, hop to the UI thread and feed animateProgress.
 * That method animates the loader's fill, its wave colour and the percentage text from the last
 * target to the new one. When onProgressFinish arrives, ShowVideoRunnable first shows a loaded
 * Facebook interstitial, or else opens VideoPlayActivity directly.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.service.CreateVideoService;
import com.zaltaRio.createvideofromphoto.view.CircularFillableLoaders;

import unnamed.ActivityLauncher;
import android.support.v7.app.AppCompatActivity;
import unnamed.ProgressListener;

public class ProgressActivity extends AppCompatActivity implements ProgressListener {
    /**
     * Gate for animateProgress. It is cleared when an animation starts and set again when it ends
     * or is cancelled, so updates that arrive during a 300 ms run are dropped rather than queued.
     */
    boolean canAnimate;
    /**
     * Target of the last animation that was started, and the start point of the next one. Dropped
     * updates never change it: during a 10→20 run a 35 is skipped, and a later 50 animates from 20
     * to 50.
     */
    float lastProgress;
    private String videoPath;
    private MyApplication app;
    private int finishCode;
    private CircularFillableLoaders progressView;
    private InterstitialAd interstitialAd;
    private TextView progressText;
    private int greenColor;
    private int redColor;
    private AdView bannerAd;

    public View onCreateView(View view, String str, Context c, AttributeSet at) {
        return super.onCreateView(view, str, c, at);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attr) {
        return super.onCreateView(s, context, attr);
    }

    public void loadInterstitialAd() {
        // Loading starts in onCreate, so the ad may be ready by the time ShowVideoRunnable checks
        // isAdLoaded.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));
        interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reset on each creation so that the first accepted update animates from 0.
        canAnimate = true;
        lastProgress = 0f;

        setContentView(R.layout.activity_progress);

        // keep screen awake
        getWindow().
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        app = MyApplication.getInstance();

        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerAdContainer.addView(bannerAd);
        bannerAd.loadAd();
        loadInterstitialAd();
        // Both calls must run before onResume registers the listener, because every update touches
        // progressView, progressText and the colour fields.
        bindViews();
        loadColors();

    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    private void bindViews() {
        progressView = (CircularFillableLoaders) findViewById(R.id.circularProgress);
        progressText = (TextView) findViewById(R.id.tvProgress);
    }

    private void loadColors() {
        redColor = getResources().getColor(R.color.red_material);
        greenColor = getResources().getColor(R.color.m_green_accent);

        // Converts both colours to HSV and fills startHsv and endHsv, the end points that
        // ProgressUpdateListener interpolates between.
        Color.colorToHSV(redColor, startHsv);
        Color.colorToHSV(greenColor, endHsv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this instance to receive progress and finish callbacks; onStop clears the
        // registration again.
        app.setOnProgressListener(this);

        // onPause destroys the banner, so it is loaded again each time the screen shows.
        if (bannerAd != null) {
            bannerAd.loadAd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        app.setOnProgressListener(null);
        // If the screen is hidden while CreateVideoService is still running, the activity closes
        // itself; otherwise it stays in place.
        if (MyApplication.isServiceRunning(this, CreateVideoService.class)) {
            finish();
        }
    }

    // back is disabled while the video is being created
    public void onBackPressed() {

    }

    @Override
    public void onProgressFinish(String videoPath) {
        Log.w("msg", "onProgressFinish " + videoPath);
        this.videoPath = videoPath;
        // The path is stored in a field and the rest is posted to the UI thread, since showing the
        // ad and starting an activity both touch the UI.
        runOnUiThread(new ShowVideoRunnable());
    }

    private void openVideoPlayer(String videoPath) {
        Intent i = new Intent(ProgressActivity.this, VideoPlayActivity.class);
        // CLEAR_TOP removes any activities above an existing VideoPlayActivity in the task; the
        // player receives the path through EXTRA_TEXT.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(Intent.EXTRA_TEXT, videoPath);
        ActivityLauncher.start(progressView, i);
        // Closing the progress screen here means Back from the player does not return to it.
        finish();
    }

    final float[] startHsv = new float[3];
    final float[] endHsv = new float[3];
    final float[] currentHsv = new float[3];

    /**
     * Interpolates each ARGB channel linearly, so ratio 0 gives startValue and 1 gives endValue.
     * For example, at ratio 0.25 a red channel going from 200 to 0 gives 200 + (int)(-200 * 0.25)
     * = 150. The int cast truncates toward zero.
     */
    public Integer blendColor(float ratio, Integer startValue, Integer endValue) {
        int startA = Color.alpha(startValue);
        int endA = Color.alpha(endValue);

        int startR = Color.red(startValue);
        int endR = Color.red(endValue);

        int startG = Color.green(startValue);
        int endG = Color.green(endValue);

        int startB = Color.blue(startValue);
        int endB = Color.blue(endValue);

        return Color.argb(startA + (int) ((endA - startA) * ratio),
                startR + (int) ((endR - startR) * ratio),
                startG + (int) ((endG - startG) * ratio),
                startB + (int) ((endB - startB) * ratio));
    }

    /**
     * Starts a 300 ms linear animation from lastProgress to progress only when no other animation
     * is running. It records progress as the next start point right after start(), so lastProgress
     * already holds the target while the animation plays.
     */
    private synchronized void animateProgress(float progress) {

        Log.e("progress", "r progress__" + progress);
        if (canAnimate) {

            ValueAnimator progressAnimator = ValueAnimator.ofFloat(lastProgress, progress);

            progressAnimator.setDuration(300);

            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new ProgressUpdateListener());
            progressAnimator.addListener(new AnimatorStateListener());

            progressAnimator.start();

            lastProgress = progress;
        }
    }

    @Override
    public void onImageProgressFrameUpdate(final float progress) {
        Log.w("msg", "onImageProgressFrameUpdate " + progress);
        // Updates that arrive before the views are bound are ignored. The view and animator work
        // is posted with runOnUiThread because views may only be touched on the UI thread.
        if (progressView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateProgress(progress);
                }
            });
        }
    }

    @Override
    public void onVideoProgressFrameUpdate(final float progress) {
        Log.w("msg", "onVideoProgressFrameUpdate " + progress);
        // Follows the same path as image updates, so both phases drive one loader; if the reported
        // value is lower than lastProgress, the animation runs backwards.
        if (progressView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateProgress(progress);
                }
            });
        }
    }

    /**
     * Called on every animation frame with a value between the old and the new progress. Each
     * currentHsv component moves from startHsv toward endHsv by value/100. The text, wave colour
     * and fill level are all set from that same value.
     */
    class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            currentHsv[0] = startHsv[0] + ((Float) valueAnimator.getAnimatedValue() *
                    (endHsv[0] - startHsv[0])) / 100;
            currentHsv[1] = startHsv[1] + ((Float) valueAnimator.getAnimatedValue() *
                    (endHsv[1] - startHsv[1])) / 100;
            currentHsv[2] = startHsv[2] + ((Float) valueAnimator.getAnimatedValue() *
                    (endHsv[2] - startHsv[2])) / 100;

            final float value = (float) valueAnimator.getAnimatedValue();

            // The format %05.2f pads to five characters with leading zeros, so 7.5 shows as
            // "Preparing Video 07.50%" and 100 as "Preparing Video 100.00%".
            progressText.setText(String.format("Preparing Video %05.2f%%", value));

            // Dividing by 100 turns the 0–100 progress into blendColor's 0–1 ratio. The wave
            // therefore goes from red at 0 to green at 100, with every channel halfway between at
            // 50.
            int newColor = blendColor((Float) valueAnimator.getAnimatedValue() / 100, redColor, greenColor);

            progressView.setWaveColor(newColor);

            progressView.setProgress(value);
        }
    }

    /**
     * Each animator gets its own instance, which keeps canAnimate false exactly while that
     * animator runs.
     */
    class AnimatorStateListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            canAnimate = false;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            canAnimate = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            canAnimate = true;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    class ShowVideoRunnable implements Runnable {

        @Override
        public void run() {
            // The player is opened at most once. If the check on the ad object passes, opening is
            // left to the onInterstitialDismissed callback. Otherwise it opens right away.
            finishCode = 101;

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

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
                        openVideoPlayer(videoPath);
                    }
                });
                interstitialAd.show();
            } else {
                openVideoPlayer(videoPath);
            }
        }
    }
}
