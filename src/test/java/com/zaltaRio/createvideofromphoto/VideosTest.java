/*
 * Covers the my-videos list, the single-file play screen and the list player, using real
 * one-second MP4 clips written by an ffmpeg process, so ffmpeg must be on the PATH. Only files
 * under FileUtils.appDirectory count as the app's own, and a clip under Movies must stay out of
 * the list. VideoAlbumActivity hands VideoPlayer its rows through the VIDEO_POS and SER_VIDEO_DATA
 * extras, while VideoPlayActivity takes one path in EXTRA_TEXT. Robolectric's VideoView decodes
 * nothing, so duration and preparation are fed in by hand.
 */
package com.zaltaRio.createvideofromphoto;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaltaRio.createvideofromphoto.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import device.MediaStoreProvider;
import unnamed.FileUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * root is the storage root every test resets to; dir is the app's own video folder inside it,
     * and the names without extension become row titles.
     */
    private final File dir = FileUtils.appDirectory, root = dir.getParentFile();
    private final File older = new File(dir, "older.mp4"), newer = new File(dir, "newer.mp4");
    private RecyclerView rows;

    @Before
    public void setUp() {
        // FileUtils keeps the first test's storage folder, so each test is pointed back at it, emptied
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Empties root but keeps it, then recreates dir, so no clip from an earlier test leaks in.
        clean(root);
        dir.mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private void clean(File d) {
        // Depth-first: children go before their folder because File.delete fails on a non-empty
        // directory; listFiles gives null for a plain file, which ends the recursion.
        File[] files = d.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clean(files[i]);
            files[i].delete();
        }
    }

    private void mp4(File f, long time) throws Exception {
        f.getParentFile().mkdirs();
        // One second of solid 64x64 red frames; -y overwrites and waitFor blocks until the file is
        // written. The modification time set next is what orders the list.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1",
                "-pix_fmt", "yuv420p", f.getPath()).inheritIO().start().waitFor();
        f.setLastModified(time);
    }

    private void videos() throws Exception {
        mp4(older, 1000000000000L);
        mp4(newer, 1500000000000L);
        // The newest time of all lies outside the app folder, so if it were listed it would be row
        // 0.
        mp4(new File(root, "Movies/other.mp4"), 1600000000000L);
    }

    private VideoAlbumActivity album() {
        VideoAlbumActivity a = Robolectric.setupActivity(VideoAlbumActivity.class);
        // Idling lets listing work posted during setup finish and the rows bind.
        shadowOf(getMainLooper()).idle();
        rows = a.findViewById(R.id.rvVideoAlbum);
        return a;
    }

    private Intent tap(VideoAlbumActivity a, int row) {
        rows.getChildAt(row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void myVideosListsOwnNewestFirstElseEmptyStartsProject() throws Exception {
        VideoAlbumActivity a = album();
        View empty = a.findViewById(R.id.list_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(ImageSelectionActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        videos();
        a = album();
        // Rows are [newer, older], newest first, the 1 s clip shown as 00:01; tapping row 1
        // (older) passes position 1 and the whole two-item list.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("newer", text(rows.getChildAt(0).findViewById(R.id.tvVideoTitle)));
        assertEquals("00:01", text(rows.getChildAt(0).findViewById(R.id.tvVideoDuration)));
        Intent play = tap(a, 1);
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("VIDEO_POS", -1));
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra("SER_VIDEO_DATA")).size());
    }

    @Test
    public void playerPlaysPausesSeeksSharesAndGoesUp() throws Exception {
        mp4(older, 1000);
        String path = older.getPath();
        VideoPlayActivity p = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, path)).setup().get();
        VideoView v = p.findViewById(R.id.videoView);
        ShadowVideoView sv = Shadow.extract(v);
        assertEquals(path, sv.getVideoPath());
        // A 5000 ms duration is registered for the path, a MediaPlayer is prepared from it, and
        // the VideoView's prepared listener is called by hand, which sets the seek bar max and the
        // 00:05 label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        sv.setDuration(5000);
        sv.getOnPreparedListener().onPrepared(mp);
        SeekBar sb = p.findViewById(R.id.sbVideo);
        assertEquals(5000, sb.getMax());
        assertEquals("00:05", text(p.findViewById(R.id.tvDuration)));

        View button = p.findViewById(R.id.ivPlayPause);
        button.performClick();
        assertTrue(v.isPlaying());
        assertNotNull(button.getAnimation());
        // Setting progress then calling onStopTrackingTouch acts as a drag release; idling 300 ms
        // lets posted updates refresh the elapsed label.
        sb.setProgress(3000);
        p.onStopTrackingTouch(sb);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(3000, v.getCurrentPosition());
        assertEquals("00:03", text(p.findViewById(R.id.tvDuration1)));
        p.findViewById(R.id.list_item_video_clicker).performClick();
        assertFalse(v.isPlaying());

        // The first share target isn't installed, so a toast; once the second target's package is
        // installed, its button starts a chooser aimed at that package.
        p.findViewById(R.id.tvInstagram).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(p.getPackageManager()).installPackage(wa);
        p.findViewById(R.id.tvWhatsApp).performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        shadowOf(p).clickMenuItem(android.R.id.home);
        assertTrue(p.isFinishing());
        assertEquals(VideoAlbumActivity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listPlayerWrapsAndKeepsPositionOnRestart() throws Exception {
        videos();
        // The album's row-1 intent is replayed into VideoPlayer, so it starts on older, the second
        // of [newer, older].
        ActivityController<VideoPlayer> c = Robolectric.buildActivity(VideoPlayer.class, tap(album(), 1)).setup();
        VideoView v = c.get().findViewById(R.id.videoPlayer);
        ShadowVideoView sv = Shadow.extract(v);
        assertEquals(older.getPath(), sv.getVideoPath());
        assertTrue(v.isPlaying());
        // The controller is a private field read by name; its next and prev buttons are found by
        // the framework's own view ids.
        MediaController mc = ReflectionHelpers.getField(c.get(), "mediaController");
        Resources res = Resources.getSystem();
        // Next from position 1 wraps to 0 (newer), prev from 0 wraps back to 1 (older), and the
        // last next leaves newer selected.
        mc.findViewById(res.getIdentifier("next", "id", "android")).performClick();
        assertEquals(newer.getPath(), sv.getVideoPath());
        mc.findViewById(res.getIdentifier("prev", "id", "android")).performClick();
        assertEquals(older.getPath(), sv.getVideoPath());
        mc.findViewById(res.getIdentifier("next", "id", "android")).performClick();

        v.seekTo(1500);
        // recreate builds a new activity instance, so newer and 1500 ms can only come back through
        // saved state.
        c.recreate();
        v = c.get().findViewById(R.id.videoPlayer);
        assertEquals(newer.getPath(), ((ShadowVideoView) Shadow.extract(v)).getVideoPath());
        assertEquals(1500, v.getCurrentPosition());
    }
}
