/*
 * Plays one video file whose path arrives in the launching intent's EXTRA_TEXT, with a play/pause
 * icon overlay, a seek bar and time labels, and offers sharing through a chooser or to one
 * installed app. onCreate wires views, the video path and listeners, in that order. Once the
 * player is prepared, the seek bar's maximum becomes the duration in milliseconds. From then on, a
 * Runnable on the activity's Handler reposts itself to copy the current position into the bar and
 * labels every 100 ms. Play and pause callbacks start or stop that loop and fade the icon,
 * completion sets isStopped so the loop ends, and back or the toolbar home button returns to the
 * album screen.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.view.MyVideoView;

import java.io.File;

import unnamed.ActivityLauncher;
import android.support.v7.app.AppCompatActivity;
import unnamed.FileUtils;

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener
	, SeekBar.OnSeekBarChangeListener, MyVideoView.PlayPauseListener {

    private String videoPath;
    /**
     * Built from videoPath; both share paths hand it out as a file URI in EXTRA_STREAM.
     */
    private File videoFile;
    private MyVideoView videoView;
    private ImageView playPauseButton;
    private TextView elapsedTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    /**
     * Created along with the activity, so posted runnables run on the same thread as the views
     * they update.
     */
    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new ProgressRunnable();
    /**
     * Position in milliseconds as last copied from the player by ProgressRunnable.
     */
    private int playbackPosition;
    /**
     * Set on playback completion and cleared when a click starts playback; while it is true,
     * ProgressRunnable neither updates nor reposts itself.
     */
    private boolean isStopped;
    private Toolbar toolbar;
    private Long elapsedMillis = 0L;
    private ImageView whatsAppButton;
    private ImageView facebookButton;
    private ImageView instagramButton;


    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // initViews must fill the fields that setupVideo and setListeners use, so this order
        // cannot change.
        loadAdView();
        initViews();
        setupVideo();
        setListeners();

    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoView = (MyVideoView) findViewById(R.id.videoView);
        elapsedTimeView = (TextView) findViewById(R.id.tvDuration1);
        totalTimeView = (TextView) findViewById(R.id.tvDuration);
        playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);
        whatsAppButton = (ImageView) findViewById(R.id.tvWhatsApp);
        facebookButton = (ImageView) findViewById(R.id.tvFacebook);
        instagramButton = (ImageView) findViewById(R.id.tvInstagram);
    }

    private void setupVideo() {
        setSupportActionBar(toolbar);
        // The launching intent must carry the video path as EXTRA_TEXT; if it is missing, new
        // File(null) throws NullPointerException.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(videoPath);
        videoView.setVideoPath(videoPath);
        // getSupportActionBar is non-null only because setSupportActionBar ran above; the up arrow
        // shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }
    private void loadAdView() {

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void setListeners() {
        // The activity itself is the PlayPauseListener, so onVideoPlay and onVideoPause drive both
        // the progress loop and the icon fades.
        videoView.setOnPlayPauseListner(this);
        videoView.setOnPreparedListener(new PreparedListener());
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        findViewById(R.id.tvMore).setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new PlaybackCompletionListener());

    }



    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the video from playing while the activity is not in the foreground.
        videoView.pause();
    }

    @Override
    public void onVideoPause() {
        // Stops the progress loop so the bar and labels freeze at the paused position.
        if (progressHandler != null && progressRunnable != null)
            progressHandler.removeCallbacks(progressRunnable);
        // Fades the icon from transparent to opaque over 500 ms; setFillAfter keeps it opaque
        // after the animation ends.
        AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(500);
        fadeInAnim.setFillAfter(true);
        playPauseButton.startAnimation(fadeInAnim);

        // FadeInListener makes the icon VISIBLE again, because an earlier fade-out leaves it
        // INVISIBLE.
        fadeInAnim.setAnimationListener(new FadeInListener());
    }

    @Override
    public void onVideoPlay() {
        // Restarts the 100 ms loop, then fades the icon out over 500 ms; FadeOutListener hides it
        // once the fade ends.
        startProgressUpdates();
        AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(500);
        fadeOutAnim.setFillAfter(true);
        playPauseButton.startAnimation(fadeOutAnim);

        fadeOutAnim.setAnimationListener(new FadeOutListener());
    }

    /**
     * Removes any pending progress update and schedules a new one
     * after 100 ms.
     */
    public void startProgressUpdates() {
        try {
            // Removing first keeps at most one chain of ProgressRunnable posts alive, so repeated
            // play callbacks do not multiply the update rate.
            progressHandler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressHandler.postDelayed(progressRunnable, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPlayPause:
            case R.id.videoView:
            // All three views toggle playback; clearing isStopped lets ProgressRunnable update
            // again after the video has once reached its end.
            case R.id.list_item_video_clicker:
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                    isStopped = false;

                }
                break;
            case R.id.tvMore:
                // Generic share: any app that accepts video/mp4 can receive the file through the
                // system chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                startActivity(Intent.createChooser(share, "Share Video"));
                break;
            case R.id.tvWhatsApp:
                // Each target app is named by its package; the second argument is only the name
                // shown if that app is not installed.
                shareVideoTo("com.whatsapp", "Whatsapp");
                break;
            case R.id.tvInstagram:
                shareVideoTo("com.instagram.android", "Instagram");
                break;
            case R.id.tvFacebook:
                shareVideoTo("com.facebook.katana", "Facebook");
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops updates during the drag so ProgressRunnable does not move the thumb under the
        // user's finger.
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressHandler.removeCallbacks(progressRunnable);
        playbackPosition = computeSeekPosition(seekBar.getProgress(),
                videoView.getDuration());
        // The bar's maximum is the duration in milliseconds (set in PreparedListener), so its
        // progress is already a millisecond position and goes straight to seekTo.
        videoView.seekTo(seekBar.getProgress());

        // Updates resume only while playing; a paused video keeps the loop stopped until the next
        // play callback.
        if (videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * For example, progress 50 and duration 125500: integer division gives 125, 0.5 * 125 = 62.5
     * truncates to 62, result 62000; sub-second parts are dropped.
     */
    public int computeSeekPosition(int progress, int duration) {
        // Percentage of the duration in whole seconds, converted to milliseconds
        return (int) (progress / 100.0 * (duration / 1000)) * 1000;
    }
    /**
     * Shows the icon for the length of the fade-out and hides it at the end, so the transparent
     * icon left by fill-after is also INVISIBLE.
     */
    class FadeOutListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            playPauseButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            playPauseButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // leave it -- not implemented
        }
    }
    /**
     * Only the start matters here; the fill-after alpha of 1 keeps the icon shown after the fade.
     */
    class FadeInListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            playPauseButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // leave it -- not implemented
        }
    }
    /**
     * Each run copies current and total time into the labels and the position into the seek bar,
     * then reposts itself 100 ms later; once isStopped is true it returns without reposting, which
     * ends the loop.
     */
    class ProgressRunnable implements Runnable {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {
            if (!isStopped) {
                playbackPosition = videoView.getCurrentPosition();
                elapsedMillis = elapsedMillis + 100;
                elapsedTimeView.setText(FileUtils.formatElapsedTime(videoView.getCurrentPosition()));
                totalTimeView.setText(FileUtils.formatElapsedTime(videoView.getDuration()));
                seekBar.setProgress(playbackPosition);

                progressHandler.postDelayed(this, 100);
            }
        }
    }
    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {

            // If the player is in the wrong state, IllegalStateException is thrown, logged, and
            // the remaining setup in this block is skipped.
            try {
                mp.seekTo(100);
                // From here on, seek bar progress is measured in milliseconds, matching
                // ProgressRunnable's setProgress with the current position.
                seekBar.setMax(mp.getDuration());
                computeSeekPosition(mp.getDuration(),
                        mp.getDuration());

                elapsedTimeView.setText(FileUtils.formatElapsedTime(mp.getCurrentPosition()));
                totalTimeView.setText(FileUtils.formatElapsedTime(mp.getDuration()));

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Besides the removal below, the flag makes any run already in progress exit without
            // reposting.
            isStopped = true;
            progressHandler.removeCallbacks(progressRunnable);
            // Both labels show the full duration, so the elapsed time reads as complete.
            elapsedTimeView.setText(FileUtils.formatElapsedTime(mp.getDuration()));
            totalTimeView.setText(FileUtils.formatElapsedTime(mp.getDuration()));

        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        // Keeps a pending run from touching the views after the activity is destroyed.
        progressHandler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }
    /**
     * Builds a video/mp4 send intent with the file and a text carrying the app name and its store
     * link. If packageName is installed, the intent is restricted to it; otherwise a long toast
     * asks the user to install exceptionAppName.
     */
    public void shareVideoTo(String packageName, String exceptionAppName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it Now : https://play.google.com/store/apps/details?id=" + getPackageName());
        if (isAppInstalled(packageName, this)) {
            share.setPackage(packageName);
            startActivity(Intent.createChooser(share, "Share Video"));
        } else {    // App is not installed
            Toast.makeText(getApplicationContext(), "Please Install " + exceptionAppName, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Installation is judged by whether the package manager knows the package:
     * NameNotFoundException gives false, any successful lookup true.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        boolean found = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the album activity is then opened with
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is reused with the
        // activities above it cleared, and EXTRA_FROM_VIDEO is set to true.
        super.onBackPressed();
        Intent intent = new Intent(this, VideoAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        ActivityLauncher.start(toolbar, intent);

    }

}
