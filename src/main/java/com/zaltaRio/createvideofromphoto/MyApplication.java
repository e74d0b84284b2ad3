package com.zaltaRio.createvideofromphoto;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import unnamed.FileUtils;
import unnamed.ProgressListener;
import unnamed.SelectionData;

/**
 * Holds the project being made: the selected photos in order, the frames written for them, the
 * seconds per photo and the music, and the progress screen's listener.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    public static boolean isEditMode = false;
    public static boolean imagesChanged = false;

    public ArrayList<String> videoImages = new ArrayList<>();
    public String tempFolderName;
    public int minChangedPosition;
    private ArrayList<String> selectedImages = new ArrayList<>();
    private float frameDuration;
    private SelectionData musicData;
    private ProgressListener progressListener;
    private int progressState;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        resetVideoData();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Storage work waits for the permission, so the folders are made only here.
    public void onPermissionsReady() {
        FileUtils.TEMP_DIR.mkdirs();
    }

    /**
     * Starts a new, empty project; its frames go to a folder of their own under TEMP_DIR.
     */
    public void resetVideoData() {
        selectedImages.clear();
        videoImages.clear();
        musicData = null;
        frameDuration = 2.0f;
        minChangedPosition = Integer.MAX_VALUE;
        imagesChanged = false;
        tempFolderName = "project_" + System.currentTimeMillis();
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }

    public SelectionData getMusicData() {
        return musicData;
    }

    public void setMusicData(SelectionData musicData) {
        this.musicData = musicData;
    }

    public ProgressListener getVideoProgressListener() {
        return progressListener;
    }

    public void setOnProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressState(int progressState) {
        this.progressState = progressState;
    }
}
