/*
 * Loops the shared selected photos in one ImageView, each held for the application's seconds per
 * photo, through a Handler runnable that posts itself again, is started in onResume and removed in
 * onPause. Music is picked from a dialog of the media store's audio and seconds from a fixed list;
 * both are stored in MyApplication, where the services read them. Create insists on a track,
 * clears the shared completion flag, starts both services, opens the progress screen and finishes
 * this one. The edit button opens the swap screen for a result.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.service.CreateVideoService;
import com.zaltaRio.createvideofromphoto.service.ImageCreatorService;

import java.util.ArrayList;

import unnamed.SelectionData;

/**
 * Plays the selected photos as the video will show them, and takes the music and the seconds per
 * photo before the video is made.
 */
public class PreviewActivity extends AppCompatActivity {
    // the seconds frameRateFor knows
    private static final String[] DURATIONS = {"1.0", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0"};

    private MyApplication app;
    private ImageView previewImage;
    private Button musicButton;
    private Button durationButton;
    /**
     * Made while the activity is built on the main thread, so the slideshow runs there and may set
     * the ImageView.
     */
    private final Handler handler = new Handler();
    /**
     * Counts photos shown since the last resume; taken modulo the list size, so it wraps.
     */
    private int shownImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        app = MyApplication.getInstance();

        previewImage = (ImageView) findViewById(R.id.ivPreview);
        musicButton = (Button) findViewById(R.id.btnMusic);
        durationButton = (Button) findViewById(R.id.btnDuration);
        // A new project starts at 2.0, so this reads "2.0 s".
        durationButton.setText(app.getFrameDuration() + " s");

        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMusicDialog();
            }
        });
        durationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDurationDialog();
            }
        });
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PreviewActivity.this, ImageEditActivity.class);
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, 102);
            }
        });
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createVideo();
            }
        });
    }

    // The slideshow starts over whenever the screen shows, so a new order from the swap screen plays.
    @Override
    protected void onResume() {
        super.onResume();
        shownImage = 0;
        handler.post(slideshow);
    }

    @Override
    protected void onPause() {
        // Without this the runnable would keep reposting itself and decoding photos while the
        // screen is hidden.
        handler.removeCallbacks(slideshow);
        super.onPause();
    }

    private final Runnable slideshow = new Runnable() {
        @Override
        public void run() {
            ArrayList<String> images = app.getSelectedImages();
            if (images.isEmpty()) {
                // Returns without reposting, so the loop stops until the next resume.
                return;
            }
            // The modulo wraps the loop and also copes with a list that shrank: with three photos,
            // shownImage 4 shows index 1.
            String path = images.get(shownImage % images.size());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
            BitmapFactory.decodeFile(path, options);
            // decoded near screen size, not at the camera's full resolution
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            previewImage.setImageBitmap(BitmapFactory.decodeFile(path, options));
            shownImage++;
            // The delay is read again on every photo, so a new value from the dialog applies from
            // the next one; 2.5 seconds gives 2500 ms.
            handler.postDelayed(this, (long) (app.getFrameDuration() * 1000));
        }
    };

    private void showMusicDialog() {
        // titles and tracks are filled in step, so the dialog's index picks the matching track.
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<SelectionData> tracks = new ArrayList<>();
        // The projection order TITLE, DATA, DURATION is what getString(0), getString(1) and
        // getLong(2) below rely on.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        while (cursor.moveToNext()) {
            SelectionData track = new SelectionData();
            track.path = cursor.getString(1);
            track.duration = cursor.getLong(2);
            titles.add(cursor.getString(0));
            tracks.add(track);
        }
        cursor.close();

        new AlertDialog.Builder(this).setTitle("Select Music")
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        app.setMusicData(tracks.get(which));
                        // The button then shows the chosen track's title.
                        musicButton.setText(titles.get(which));
                    }
                }).show();
    }

    private void showDurationDialog() {
        new AlertDialog.Builder(this).setTitle("Seconds per photo")
                .setItems(DURATIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Parsing the chosen label keeps the stored float equal to what the button
                        // shows; the slideshow and ImageCreatorService both read it.
                        app.setFrameDuration(Float.parseFloat(DURATIONS[which]));
                        durationButton.setText(DURATIONS[which] + " s");
                    }
                }).show();
    }

    private void createVideo() {
        // joinAudio needs a track, so one is asked for first
        if (app.getMusicData() == null) {
            // Picking a track here does not start the video; create has to be tapped again.
            showMusicDialog();
            return;
        }
        // Set here, before either service runs, so CreateVideoService waits for these frames and
        // not a flag left by an earlier video.
        ImageCreatorService.isImageComplete = false;
        startService(new Intent(this, ImageCreatorService.class));
        startService(new Intent(this, CreateVideoService.class));
        startActivity(new Intent(this, ProgressActivity.class));
        // Finishing drops this screen from the back stack, so Back from the progress screen does
        // not return here.
        finish();
    }
}
