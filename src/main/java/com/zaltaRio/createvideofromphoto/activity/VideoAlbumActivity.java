/*
 * Lists the videos stored under the app's directory, newest first, one per row with spacing and an
 * empty view. onCreate first asks the media scanner to rescan external storage. It then binds
 * views, queries MediaStore for matching videos whose files still exist and hands that list to
 * VideoAlbumAdapter. Tapping the empty view clears edit mode and the music data on MyApplication,
 * then opens ImageSelectionActivity. Back and the toolbar home button both restart the app at
 * ActivityHomeMain by scheduling it with AlarmManager and exiting the process.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.view.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityLauncher;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.FileUtils;
import unnamed.SpacingItemDecoration;
import unnamed.VideoAlbumAdapter;
import unnamed.VideoData;

public class VideoAlbumActivity extends AppCompatActivity {

    private boolean fromVideo = false;
    private Toolbar toolbar;
    private EmptyRecyclerView recyclerView;
    private VideoAlbumAdapter adapter;
    private ArrayList<VideoData> videos;

    public View onCreateView(View view, String str, Context c, AttributeSet at) {
        return super.onCreateView(view, str, c, at);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attr) {
        return super.onCreateView(s, context, attr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The rescan request is sent before super.onCreate. sendBroadcast returns without waiting,
        // so the query in loadVideos can run before the scan finishes. Any exception here is
        // printed and the screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                Uri contentUri = Uri.fromFile(Environment.getExternalStorageDirectory());

                mediaScanIntent.setData(contentUri);

                VideoAlbumActivity.this.sendBroadcast(mediaScanIntent);

            } else {

                String path = Environment.getExternalStorageDirectory().toString();

                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path));

                sendBroadcast(intent);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_movie_album);

        // add banner ad
        loadBannerAd();

        bindViews();
        setupToolbar();
        setupRecycler();
        setupEmptyClick();
    }


    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
    }


    /**
     * loadVideos runs here, so setupToolbar must be called before setupRecycler, which passes
     * videos to the adapter; in the reverse order the adapter would receive null.
     */
    private void setupToolbar() {
        loadVideos();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void loadBannerAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    private void setupRecycler() {
        // A span count of 1 lays the items out one per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setEmptyView(findViewById(R.id.list_empty));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);

        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        adapter = new VideoAlbumAdapter(this, videos);

        recyclerView.setAdapter(adapter);
    }

    private void loadVideos() {
        videos = new ArrayList<>();

        String[] videoProjection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME,
        };

        // only videos saved in the app's own folder
        String videoSelection = MediaStore.Video.Media.DATA + " like ?";
        // LIKE with % on both sides matches any DATA path that contains the app directory path.
        // For example, a directory /x/app gives %/x/app%, which matches /x/app/clip.mp4.
        String[] videoSelectionArgs = {"%" + FileUtils.appDirectory.getAbsolutePath() + "%"};

        // Rows are sorted by DATE_TAKEN descending, so the newest video comes first, and the list
        // keeps that order.
        Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, videoSelection, videoSelectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // If no row matches, moveToFirst returns false and videos stays empty; the cursor is still
        // closed below.
        if (videoCursor.moveToFirst()) {
            // Column indices are looked up once before the loop; all four columns are in the
            // projection.
            int durationColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int pathColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int titleColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int dateTakenColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            do {
                VideoData video = new VideoData();

                video.duration = videoCursor.getLong(durationColumn);
                video.path = videoCursor.getString(pathColumn);
                video.title = videoCursor.getString(titleColumn);
                video.dateTaken = videoCursor.getLong(dateTakenColumn);

                // Rows whose file no longer exists on disk are skipped, so stale MediaStore
                // entries are not listed.
                if (new File(video.path).exists()) {
                    videos.add(video);
                }

            } while (videoCursor.moveToNext());
        }
        videoCursor.close();
    }

    private void setupEmptyClick() {
        findViewById(R.id.list_empty).setOnClickListener(new ImageSelectionClickListener());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Home goes through onBackPressed, which ends the process, so the return below is
            // reached only for other items.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // restarts the app at the home screen
    public void onBackPressed() {
        Intent mStartActivity = new Intent(this, ActivityHomeMain.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so
        // repeated presses leave a single pending launch.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires 100 ms from now on the wall clock. System.exit(0) then ends the
        // process, and the alarm later starts ActivityHomeMain.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);

    }


    class ImageSelectionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shared application state is reset before image selection opens: edit mode is turned
            // off and the music data is cleared.
            MyApplication.isEditMode = false;
            MyApplication.getInstance().setMusicData(null);

            ActivityLauncher.start(view, new Intent(VideoAlbumActivity.this, ImageSelectionActivity.class));
        }
    }
}
