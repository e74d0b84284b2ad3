/*
 * Runs the photo-to-video flow end to end: picking photos in ImageSelectionActivity, reordering in
 * ImageEditActivity, previewing and choosing duration and music in PreviewActivity, then
 * ImageCreatorService writing JPEG frames and CreateVideoService encoding them while
 * ProgressActivity reports. Screens and services share the selected paths, frame duration and
 * music through MyApplication. The video service encodes the frames, so the frame service is
 * always handled first. Inputs are real files, three solid PNGs and a one-second ffmpeg tone, and
 * ffprobe measures the output, so both tools must be on the PATH.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.service.CreateVideoService;
import com.zaltaRio.createvideofromphoto.service.ImageCreatorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;

import device.MediaStoreProvider;
import unnamed.FileUtils;
import unnamed.SelectionData;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest {
    private MyApplication app;
    private File root;
    /**
     * Paths of the three photos, oldest to newest by modification time.
     */
    private String red, green, blue;

    @Before
    public void setUp() throws Exception {
        // FileUtils fixes its folders once per run; external storage is kept there
        root = FileUtils.appDirectory.getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        new File(root, "DCIM").mkdirs();
        new File(root, "Music").mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        app = MyApplication.getInstance();
        // Times 1, 2 and 3 make red the oldest file and blue the newest, which fixes the gallery
        // order the selection test relies on.
        red = photo("r", Color.RED, 1);
        green = photo("g", Color.GREEN, 2);
        blue = photo("b", Color.BLUE, 3);
        // A one-second sine tone saved as MP3; the preview test picks it by its name without
        // extension.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=d=1", root + "/Music/tone.mp3");
    }

    private String photo(String name, int color, long time) throws Exception {
        File file = new File(root, "DCIM/" + name + ".png");
        // An 80x60 image in one color, saved as lossless PNG; its modification time becomes time ×
        // 100000000 ms.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        file.setLastModified(time * 100000000L);
        return file.getPath();
    }

    private String run(String... command) throws Exception {
        // Stderr goes to /dev/null; returns the first stdout line, or null if there is none, after
        // the process exits.
        Process process = new ProcessBuilder(command).redirectError(new File("/dev/null")).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        process.waitFor();
        return line;
    }

    private void idle(long ms) {
        // Moves the main looper's clock forward and runs every task due by then; 0 runs only what
        // is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean near(int pixel, int color) {
        // Sum of per-channel differences under 60, to allow for JPEG error: a pixel of (250, 4, 3)
        // against red gives 5 + 4 + 3 = 12, so it counts as red.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    private static String next(Activity activity) {
        // Pops the next started activity's class name; throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private RecyclerView.ViewHolder holder(Activity activity, int list, int position) {
        // Idling 50 ms first lets the RecyclerView lay out; the holder is null for a position that
        // isn't bound.
        idle(50);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    private void pick(String item) {
        // Clicks each row of the latest dialog's list whose item equals the text, passing the
        // position as the id; no match clicks nothing.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void selectionTogglesClearsAndOpensSwap() {
        ImageSelectionActivity screen = Robolectric.setupActivity(ImageSelectionActivity.class);
        // Gallery order is [blue, green, red]: 0 adds blue, 2 adds red, 1 adds green and the
        // second 1 removes it, leaving [blue, red].
        for (int position : new int[]{0, 2, 1, 1}) {
            holder(screen, R.id.rvImages, position).itemView.performClick();
        }
        assertEquals(Arrays.asList(blue, red), app.getSelectedImages());
        // Clear empties the selection, and Done with nothing selected starts no screen.
        shadowOf(screen).clickMenuItem(R.id.menu_clear);
        shadowOf(screen).clickMenuItem(R.id.menu_done);
        assertNull(shadowOf(screen).getNextStartedActivity());
        holder(screen, R.id.rvImages, 1).itemView.performClick();
        shadowOf(screen).clickMenuItem(R.id.menu_done);
        assertEquals(Arrays.asList(green), app.getSelectedImages());
        assertEquals(ImageEditActivity.class.getName(), next(screen));
    }

    @Test
    public void swapReordersAndReturnsToPreview() {
        app.getSelectedImages().addAll(Arrays.asList(red, green, blue));
        ImageEditActivity screen = Robolectric.setupActivity(ImageEditActivity.class);
        // Moving row 0 onto row 1 swaps the first two paths: [red, green, blue] becomes [green,
        // red, blue].
        screen.reorderCallback.onMoved(null, holder(screen, R.id.rvVideoAlbum, 0), 0,
                holder(screen, R.id.rvVideoAlbum, 1), 1, 0, 0);
        assertEquals(Arrays.asList(green, red, blue), app.getSelectedImages());
        shadowOf(screen).clickMenuItem(R.id.menu_done);
        assertEquals(PreviewActivity.class.getName(), next(screen));

        screen = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent().putExtra("extra_from_preview", true)).setup().get();
        // Opened from the preview, Back hands RESULT_OK to the caller and finishes.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewPlaysPicksAndCreates() {
        app.getSelectedImages().addAll(Arrays.asList(red, green));
        PreviewActivity screen = Robolectric.setupActivity(PreviewActivity.class);
        ImageView preview = screen.findViewById(R.id.ivPreview);
        // The duration dialog lists values as text; picking 1.0 stores that frame duration in
        // MyApplication.
        screen.findViewById(R.id.btnDuration).performClick();
        pick("1.0");
        assertEquals(1.0f, app.getFrameDuration(), 0);
        int[] shown = new int[3];
        // Samples at 0, 2 s and 3 s read red, green and red again: with two photos the preview
        // loops back to the first.
        for (int i = 0; i < 3; i++) {
            shown[i] = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5);
            idle(i == 0 ? 2000 : 1000);
        }
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.RED}, shown);

        screen.findViewById(R.id.btnEdit).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivityForResult().intent.hasExtra("extra_from_preview"));

        // Create with no music chosen starts no service and leaves the music list showing; picking
        // tone stores its path and a duration of at least 1000 ms.
        screen.findViewById(R.id.btnCreate).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        pick("tone");
        assertEquals(root + "/Music/tone.mp3", app.getMusicData().path);
        assertTrue(app.getMusicData().duration >= 1000);
        // With music set, Create starts the frame service, then the video service, then
        // ProgressActivity, and finishes.
        screen.findViewById(R.id.btnCreate).performClick();
        assertEquals(ImageCreatorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CreateVideoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ProgressActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void framesThenVideoWithLoopedMusicReachPlayer() throws Exception {
        app.getSelectedImages().addAll(Arrays.asList(green, red, blue));
        app.setFrameDuration(1.0f);
        SelectionData music = new SelectionData();
        music.path = root + "/Music/tone.mp3";
        music.duration = 1000;
        app.setMusicData(music);
        ProgressActivity progress = Robolectric.setupActivity(ProgressActivity.class);
        File frames = new File(FileUtils.TEMP_DIR, app.tempFolderName + "/IMG_000");

        Robolectric.buildIntentService(ImageCreatorService.class, new Intent()).create().handleIntent();
        // 24 frames a photo at 1.0 s, numbered from img00
        assertEquals(72, frames.list().length);
        // Order is [green, red, blue], so img24 is red's first frame and img71 blue's last; frames
        // are 640 px wide and sampled at their centre.
        Bitmap frame = BitmapFactory.decodeFile(frames + "/img24.jpg");
        assertEquals(640, frame.getWidth());
        assertTrue(near(frame.getPixel(320, 320), Color.RED));
        assertTrue(near(BitmapFactory.decodeFile(frames + "/img71.jpg").getPixel(320, 320), Color.BLUE));

        // the service returns only once the video is encoded
        Robolectric.buildIntentService(CreateVideoService.class, new Intent()).create().handleIntent();
        // Runs what the service posted to the main looper, which is how ProgressActivity starts
        // the player.
        idle(0);
        Intent player = shadowOf(progress).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        String path = player.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(FileUtils.OUTPUT_DIR, new File(path).getParentFile());
        assertTrue(new File(path).getName().matches("video_.*\\.mp4"));
        // the 1 s track is looped, so the video keeps all 3 s of photos
        String length = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path);
        assertEquals(3.0, Double.parseDouble(length), 0.2);

        // The finished notification has id 1001 and its tap intent carries the same output path.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        assertEquals("Video Created", shadowOf(done).getContentText());
        assertEquals(path, shadowOf(done.contentIntent).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT));

        // without music, 2 photos at the default 2.0 s
        app.getSelectedImages().addAll(Arrays.asList(red, green));
        Robolectric.buildIntentService(ImageCreatorService.class, new Intent()).create().handleIntent();
        Robolectric.buildIntentService(CreateVideoService.class, new Intent()).create().handleIntent();
        idle(0);
        path = shadowOf(progress).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        length = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path);
        assertEquals(4.0, Double.parseDouble(length), 0.2);
    }

    @Test
    public void progressFollowsFramesAndIgnoresBack() {
        app.getSelectedImages().add(red);
        app.setFrameDuration(2.5f);
        ProgressActivity screen = Robolectric.setupActivity(ProgressActivity.class);
        Robolectric.buildIntentService(ImageCreatorService.class, new Intent()).create().handleIntent();
        // 8 frames a second at 2.5 s
        assertEquals(20, new File(FileUtils.TEMP_DIR, app.tempFolderName + "/IMG_000").list().length);
        // Idling 300 ms lets ProgressActivity pick up the finished frame count and show 100.00%.
        idle(300);
        TextView label = screen.findViewById(R.id.tvProgress);
        assertEquals("Preparing Video 100.00%", label.getText().toString());
        // the banner keeps to its 50 dp, so the label is laid out within the window
        int[] at = new int[2];
        label.getLocationInWindow(at);
        assertTrue(label.getHeight() > 0 && at[1] + label.getHeight() <= screen.getWindow().getDecorView().getHeight());
        // Back does nothing here, so the screen stays open while the video is made.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }
}
