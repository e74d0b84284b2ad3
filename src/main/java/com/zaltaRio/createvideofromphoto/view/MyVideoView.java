package com.zaltaRio.createvideofromphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback is paused or started, so the screen can
 * fade its play/pause button and run its progress updates.
 */
public class MyVideoView extends VideoView {
    private PlayPauseListener listener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    public interface PlayPauseListener {
        void onVideoPause();

        void onVideoPlay();
    }
}
