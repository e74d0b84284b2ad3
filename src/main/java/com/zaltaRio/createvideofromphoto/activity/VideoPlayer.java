/*
 * Plays one entry of a serialized VideoData list with the platform MediaController, whose next and
 * previous buttons step currentIndex through the list and wrap around at both ends. setupPlayer
 * reads the list and start index from the intent, and after a restart also the position and index
 * that onSaveInstanceState wrote. onStop records the current position and pauses, and onResume
 * seeks back to it and starts again, so playback continues where it left off.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zaltaRio.createvideofromphoto.R;

import java.util.ArrayList;

import android.support.v7.app.AppCompatActivity;
import unnamed.VideoData;

/**
 * Plays a list of VideoData passed in the extras, starting at VIDEO_POS. The MediaController's
 * previous and next buttons wrap around the list.
 */
public class VideoPlayer extends AppCompatActivity {
    private int startIndex = 0;
    /**
     * Millisecond position to resume from; restored from saved state and updated at each onStop.
     */
    private int savedPosition = 0;
    private ArrayList<VideoData> videoList;
    private VideoView videoView;
    /**
     * List size, fixed in setupPlayer; the last valid index is videoCount - 1.
     */
    private int videoCount;
    private int currentIndex = 0;
    private MediaController mediaController;
    /**
     * Lower end of the wrap-around; setupPlayer sets it to 0.
     */
    private int firstIndex;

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
        setContentView(R.layout.activity_video_player);
        loadAdView();
        // initVideoView must run first, because setupPlayer configures the view it finds.
        initVideoView();
        setupPlayer(savedInstanceState);
        setupExtras();
    }



    private void initVideoView() {
        videoView = (VideoView) findViewById(R.id.videoPlayer);
    }

    private void setupPlayer(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("pos");
        }
        // The extras must hold SER_VIDEO_DATA as a non-empty list and VIDEO_POS as a valid index
        // into it; otherwise videoList.get(currentIndex) below throws.
        videoList = (ArrayList<VideoData>) getIntent().getExtras()
                .getSerializable("SER_VIDEO_DATA");
        startIndex = getIntent().getExtras().getInt("VIDEO_POS");

        // After a restart, the video that was showing, which next or previous may have changed.
        currentIndex = savedInstanceState != null ? savedInstanceState.getInt("index", startIndex) : startIndex;
        videoCount = videoList.size();
        firstIndex = 0;
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        // setPrevNextListeners takes the next listener first, then the previous one.
        mediaController.setPrevNextListeners(new NextListener(),
                new PreviousListener());

        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoList.get(currentIndex).path);
        videoView.requestFocus();
        videoView.seekTo(savedPosition);
        videoView.start();

    }

    private void setupExtras() {
    }
    private void loadAdView() {

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    class PreviousListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stepping back from firstIndex wraps to the last video; for example, index 0 in a
            // list of 5 goes to 4.
            if (currentIndex > firstIndex) {
                currentIndex = currentIndex - 1;
            } else {
                currentIndex = videoCount - 1;
            }
            videoView.setVideoPath(videoList.get(currentIndex).path);
        }
    }

    class NextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stepping forward from the last index wraps to firstIndex; for example, index 4 in a
            // list of 5 goes to 0, and a one-item list stays on 0.
            if (currentIndex != (videoCount - 1)) {
                currentIndex = currentIndex + 1;
            } else {
                currentIndex = firstIndex;
            }
            videoView.setVideoPath(videoList.get(currentIndex).path);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These are the keys setupPlayer reads back when the activity is recreated.
        outState.putInt("pos", videoView.getCurrentPosition());
        outState.putInt("index", currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position is read before pausing, so onResume can seek back to it.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Each resume seeks to the position kept at the last stop, or restored in setupPlayer, or 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoView.seekTo(savedPosition);
        videoView.start();

    }

}
