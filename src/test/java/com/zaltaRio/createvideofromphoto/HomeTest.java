/*
 * Drives the home screen, ActivityHomeMain, under Robolectric. Each test grants chosen storage
 * permissions, sets the activity up and drains the main looper, then clicks views and reads the
 * next started activity, toast, dialog or log. The tests cover the promoted-app grid and ad slot,
 * store and share links with and without a store app, the closing prompt, the storage gate in
 * front of image selection, the jump to ProgressActivity while a video service runs, and the temp
 * folder that appears only once both storage permissions are held. Permission grants stay on the
 * application across start calls within one test.
 */
package com.zaltaRio.createvideofromphoto;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltaRio.createvideofromphoto.activity.ActivityHomeMain;
import com.zaltaRio.createvideofromphoto.activity.ImageSelectionActivity;
import com.zaltaRio.createvideofromphoto.activity.ProgressActivity;
import com.zaltaRio.createvideofromphoto.service.CreateVideoService;
import com.zaltaRio.createvideofromphoto.service.ImageCreatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import unnamed.FileUtils;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Read before write, the order the screen's own permission request must match in
     * assertArrayEquals.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityHomeMain home;

    /**
     * Grants are applied before setup so the activity's startup checks already see them; with no
     * arguments nothing is granted. Idling afterwards runs work the activity posted while
     * starting. Each call replaces home with a new instance.
     */
    private void start(String... granted) {
        shadowOf(app).grantPermissions(granted);
        home = Robolectric.setupActivity(ActivityHomeMain.class);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks, drains the main looper so posted click work runs, then pops the next started
     * activity's intent, or null when nothing started; because it pops, a later call sees only
     * newer starts.
     */
    private Intent click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent click(int id) {
        return click(home.findViewById(id));
    }

    /**
     * Message of the newest entry under the EventLogger tag; with no such entries get(-1) throws.
     */
    private String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventLogger");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void homeListsAppsBindsAdAndAsksForStorage() {
        // No permissions granted here, so the storage request is expected as soon as the screen
        // starts.
        start();
        GridView grid = home.findViewById(R.id.adGrid);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("Birthday Video Maker With Music",
                ((TextView) grid.getChildAt(0).findViewById(R.id.mtext)).getText().toString());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(ShadowLog.getLogsForTag("EventLogger").isEmpty());
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void linksOpenStorePagesAndShare() {
        start(STORAGE);
        String page = "market://details?id=" + home.getPackageName();
        assertEquals(page, click(R.id.iv_rateUs).getDataString());
        assertEquals(page, click(R.id.ivSupportUs).getDataString());
        assertEquals("market://search?q=pub:zaltaRio", click(R.id.iv_moreApp).getDataString());
        assertEquals("market://search?q=pub:zaltaRio", click(R.id.ivHotApp).getDataString());
        // Both share buttons start a chooser; the real share intent sits in its EXTRA_INTENT and
        // its text carries the web store link.
        for (int id : new int[]{R.id.iv_shareApp, R.id.ivShare}) {
            Intent share = click(id).getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                    .contains("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        }
        GridView grid = home.findViewById(R.id.adGrid);
        // A grid item opens the store page of the package it promotes and logs a click event
        // naming the item's label.
        assertEquals("market://details?id=com.zaltaRio.birthdayvideomaker", click(grid.getChildAt(0)).getDataString());
        assertTrue(lastLog().contains("Click=Birthday Video Maker With Music"));

        // From here, starting an activity that no installed app resolves fails, so rate and
        // more-apps fall back to a toast whose text, leading space included, must match exactly.
        shadowOf(app).checkActivities(true);
        click(R.id.iv_rateUs);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion reads the more-apps toast and not the one left by rate.
        ShadowToast.reset();
        click(R.id.iv_moreApp);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // without a store app, a grid item opens the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zaltaRio.birthdayvideomaker"));
        // An empty ResolveInfo makes the web URL resolvable while the store URL still is not, so
        // the grid item must take the web path.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), click(grid.getChildAt(0)).getData());
    }

    /**
     * The latest dialog must be the closing prompt, found through the appcompat alertTitle id; any
     * other latest dialog fails the cast or the title check.
     */
    private AlertDialog closing() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Closing App", title.getText().toString());
        return dialog;
    }

    // Exit (after the interstitial) and Back both ask; No stays, Yes closes the task.
    @Test
    public void exitAndBackAskBeforeClosing() {
        start(STORAGE);
        click(R.id.ivExit);
        click(closing().getButton(BUTTON_NEGATIVE));
        // No must keep the activity alive and also dismiss the prompt.
        assertFalse(home.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // Back opens a fresh prompt, which closing() picks up as the latest dialog.
        home.onBackPressed();
        click(closing().getButton(BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void createVideoAsksForStorageElseOpensSelection() {
        start(STORAGE);
        // Leaves only read granted; one missing permission is enough for Create Video to ask for
        // both again instead of opening selection.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        click(R.id.iv_createVideo);
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(STORAGE);
        assertEquals(ImageSelectionActivity.class.getName(),
                click(R.id.iv_createVideo).getComponent().getClassName());
    }

    @Test
    public void aRunningServiceSendsHomeToProgress() {
        // Each pass fakes a running-services list holding only that service and starts a new home
        // screen with no grants; home must start ProgressActivity and finish itself.
        for (Class<?> service : new Class<?>[]{CreateVideoService.class, ImageCreatorService.class}) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
            start();
            assertEquals(ProgressActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    // The folders wait until both permissions are granted, at start or in a later result.
    @Test
    public void foldersWaitForBothStoragePermissions() {
        start(STORAGE);
        // The folder exists after a start with both grants; its files are deleted first because
        // File.delete removes only an empty directory.
        assertTrue(FileUtils.TEMP_DIR.exists());
        FileUtils.deleteTempFiles();
        FileUtils.TEMP_DIR.delete();
        // Revokes both, so the following start creates nothing.
        shadowOf(app).denyPermissions(STORAGE);
        start();
        assertFalse(FileUtils.TEMP_DIR.exists());
        // Shadow grants and the results array for request code 1 are kept in step: with write
        // still -1 (denied) the folder stays absent, and only when both entries read granted is it
        // created.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(1, STORAGE, new int[]{0, -1});
        assertFalse(FileUtils.TEMP_DIR.exists());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertTrue(FileUtils.TEMP_DIR.exists());
    }
}
