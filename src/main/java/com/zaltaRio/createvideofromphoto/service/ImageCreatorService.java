package com.zaltaRio.createvideofromphoto.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zaltaRio.createvideofromphoto.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.FileUtils;
import unnamed.ProgressListener;

/**
 * Writes the selected photos as the numbered JPEG frames (img00.jpg, img01.jpg, ...) that
 * CreateVideoService encodes.
 */
public class ImageCreatorService extends IntentService {
    // CreateVideoService busy-waits on this from its own thread, hence volatile.
    public static volatile boolean isImageComplete;
    // libx264 needs even sides, and every frame of one video the same size.
    private static final int FRAME_SIZE = 640;

    public ImageCreatorService() {
        super(ImageCreatorService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        isImageComplete = false;
        MyApplication app = MyApplication.getInstance();
        File folder = new File(FileUtils.TEMP_DIR, app.tempFolderName + "/IMG_000");
        folder.mkdirs();
        // The encode reads the frames at frameRateFor's rate, so this many make a photo last its seconds.
        float rate = Float.parseFloat(new CreateVideoService().frameRateFor("" + app.getFrameDuration()));
        int framesPerPhoto = Math.round(rate * app.getFrameDuration());

        ArrayList<String> images = app.getSelectedImages();
        int frame = 0;
        for (int i = 0; i < images.size(); i++) {
            byte[] jpeg = fitToFrame(images.get(i));
            for (int n = 0; n < framesPerPhoto; n++) {
                File file = new File(folder, String.format(Locale.US, "img%02d.jpg", frame++));
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(jpeg);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                app.videoImages.add(file.getAbsolutePath());
            }
            ProgressListener listener = app.getVideoProgressListener();
            if (listener != null) {
                listener.onImageProgressFrameUpdate(100f * (i + 1) / images.size());
            }
        }
        isImageComplete = true;
    }

    // The photo scaled to fit, centred on black, as JPEG bytes.
    private byte[] fitToFrame(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // decoded near the frame size, not at the camera's full resolution
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / FRAME_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);

        float scale = Math.min((float) FRAME_SIZE / photo.getWidth(), (float) FRAME_SIZE / photo.getHeight());
        int width = Math.round(photo.getWidth() * scale);
        int height = Math.round(photo.getHeight() * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(photo, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap frame = Bitmap.createBitmap(FRAME_SIZE, FRAME_SIZE, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        frame.setPixels(pixels, 0, width, (FRAME_SIZE - width) / 2, (FRAME_SIZE - height) / 2, width, height);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        photo.recycle();
        scaled.recycle();
        frame.recycle();
        return out.toByteArray();
    }
}
