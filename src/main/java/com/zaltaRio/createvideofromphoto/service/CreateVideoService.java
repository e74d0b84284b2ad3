/*
 * Turns the app's prepared image frames and an optional music track into an MP4, then announces
 * the result. onHandleIntent sets up the progress notification and calls createVideo. createVideo
 * works out the video length, has joinAudio repeat the track with ffmpeg until it covers that
 * length, waits for the frames and starts VideoEncodeTask. finishVideo then registers the file,
 * updates notifications, informs the app's listener and clears temp data. duration, audioFile and
 * the notification objects are fields because one step sets each and a later step reads it, so
 * joinAudio must finish before the encode begins.
 */
package com.zaltaRio.createvideofromphoto.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.activity.VideoPlayActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rah.video.story.VideostoryMakerActivity;

import unnamed.FileUtils;
import android.support.v4.app.NotificationCompat;
import unnamed.ProcessUtils;
import unnamed.ProgressListener;

/**
 * Each start request is handled on the IntentService worker thread, one intent at a time.
 */
public class CreateVideoService extends IntentService {
    public MyApplication app;
    String timePattern;
    /**
     * Starts at 0 and is never changed or read in this class.
     */
    int progress;
    /**
     * Joined track written by joinAudio and used as the second encoder input; it stays unset when
     * there is no music.
     */
    private File audioFile;
    /**
     * Video length in seconds, set in createVideo and read by joinAudio (scaled to ms) and by
     * finishVideo for the media-store duration.
     */
    private float duration;
    private NotificationManager notificationManager;
    /**
     * Built in onHandleIntent and reused by finishVideo, which posts it under the same id 1001 as
     * the completion notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    private File audioListFile;

    /**
     * The system creates services through the no-argument constructor, and the name becomes the
     * worker thread's name.
     */
    public CreateVideoService() {
        this(CreateVideoService.class.getName());
    }

    public CreateVideoService(String name) {
        super(name);
        Log.w("msg", "CreateVideoService");

        // Regex for a "time=hh:mm:ss.xx" token such as ffmpeg prints in its progress lines; this
        // class never reads it.
        timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
        progress = 0;
    }


    /**
     * The intent's contents are not read; every request builds a video from whatever state
     * MyApplication holds.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        app = MyApplication.getInstance();
        Log.w("msg", "CreateVideoService onHandleIntent");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("Creating Video").setContentText("Making in progress").setSmallIcon(R.drawable.icon);
        createVideo();

    }

    private void createVideo() {

        Log.w("msg", "CreateVideoService createVideo");
        File video = null;
        long startTime = System.currentTimeMillis();
        // The product is taken first and 1 is subtracted from it, so 2.0 s per frame with 5 images
        // gives 9.
        duration = (app.getFrameDuration() * app.getSelectedImages().size() - 1);
        // Without a track there is nothing to join, and the encode takes the no-music branch.
        if (app.getMusicData() != null) {
            joinAudio();
        }


        // wait until the image frames have been written
        while (!ImageCreatorService.isImageComplete) {
        }

        Log.w("msg createVideo", "video create start");

        // Removed first because appendVideoEntry only appends, so entries from an earlier run
        // would otherwise remain.
        File f = new File(FileUtils.TEMP_DIR, "video.txt");
        f.delete();

        for (int loop = 0; loop < app.videoImages.size(); loop++) {
            if (app.videoImages.size() != 0) {
                Log.w("msg", "createVideo 1 " + app.videoImages.get(loop) + " " + new File(app.videoImages.get(loop)).exists());
                // Each line uses the "file '<path>'" form of ffmpeg's concat list, one line per
                // frame image in order.
                appendVideoEntry(String.format("file '%s'", app.videoImages.get(loop)));
            }

        }

        // The empty file is created up front so the path exists. A failure is only printed, and
        // the path is still passed to the encoder.
        video = new File(FileUtils.OUTPUT_DIR, createVideoFileName());
        try {
            video.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String outputPath = video.getAbsolutePath();
        System.gc();

        Log.w("msg", "createVideo 5");
        // An IntentService stops once onHandleIntent returns, so this waits for the encode in the
        // AsyncTask; finishVideo then runs on the main thread.
        VideoEncodeTask task = new VideoEncodeTask(outputPath, startTime);
        try {
            task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a seconds-per-frame value, given in the text form of a float such as "2.0", to an input
     * frame rate as a string. Longer durations give lower rates, from "1.0" at 24 down to "4.0" at
     * 2, and any value not listed falls back to "12", the same as "2.0". value must not be null.
     */
    public String frameRateFor(String value) {

        String param = "";

        if (value.matches("1.0")) {
            param = "24";
        } else if (value.matches("1.5")) {
            param = "18";
        } else if (value.matches("2.0")) {
            param = "12";
        } else if (value.matches("2.5")) {
            param = "8";
        } else if (value.matches("3.0")) {
            param = "6";
        } else if (value.matches("3.5")) {
            param = "4";
        } else if (value.matches("4.0")) {
            param = "2";
        } else {
            param = "12";
        }
        return param;
    }

    /**
     * Tapping the notification opens VideoPlayActivity with the saved path in EXTRA_TEXT. Id 1001
     * is the progress notification's id, so this one replaces it.
     */
    private void showNotification(String strPath) {

        Intent notifyIntent = new Intent(this, VideoPlayActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.putExtra(android.content.Intent.EXTRA_TEXT, strPath);

        PendingIntent pending = PendingIntent.getActivity(this, 0, notifyIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        Resources res = getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Notification notification = builder.setContentIntent(pending).setSmallIcon(R.drawable.icon).setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.icon)).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name)).setContentText("Video Created").build();

        // Adds the device's default sound, vibration and lights to the alert.
        notification.defaults |= Notification.DEFAULT_ALL;
        notificationManager.notify(1001, notification);
    }

    private void joinAudio() {

        audioListFile = new File(FileUtils.TEMP_DIR, "audio.txt");  //create text file contains list of audios
        audioFile = new File(FileUtils.OUTPUT_DIR, "audio.mp3");  // join all mp3 audio
        Log.w("msg", "joinAudio 1");
        Log.w("msg", "joinAudio 2 " + audioListFile.getAbsolutePath());
        Log.w("msg", "joinAudio 3 " + audioFile.getAbsolutePath());
        // Both files are removed because the list is only appended to and the joined track must be
        // rebuilt for this video's length.
        audioFile.delete();
        audioListFile.delete();
        int repeats = 0;
        // repeat the track in the list until it covers the whole video
        while (true) {
            Log.w("msg", "joinAudio 4");
            // One more copy of the same track is listed on every pass, including the pass whose
            // check succeeds.
            appendAudioEntry(String.format("file '%s'", app.getMusicData().path));

            Log.e("audio", repeats + " is D  " + (duration * 1000) + "___" + app.getMusicData().duration * repeats);
            // Track length is compared in milliseconds, so duration is scaled by 1000. repeats
            // starts at 0 and is only raised after the check, so the list always ends up with one
            // more entry than the count that satisfied it; e.g. a 9 s video with a 4000 ms track
            // writes 4 entries.
            if ((duration * 1000) <= (app.getMusicData().duration * repeats)) {

                Log.w("msg", "joinAudio 5");

                Log.w("msg", "joinAudio 6");
                Process process = null;
                try {

                    // ffmpeg's concat demuxer reads audio.txt. "-safe 0" lets it accept the
                    // absolute paths in the list, and "-c copy" joins the copies without
                    // re-encoding.
                    String[] cmd = {FileUtils.getFfmpegPath(this), "-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioFile.getAbsolutePath()};

                    process = Runtime.getRuntime().exec(cmd);

                    // stderr is drained until the process ends, so ffmpeg cannot block on a full
                    // pipe. Each line goes to the log.
                    while (!ProcessUtils.isFinished(process)) {
                        Log.w("msg", "joinAudio 7");
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        String line = null;
                        while (true) {
                            Log.w("msg", "joinAudio 8");
                            line = reader.readLine();
                            if (line == null) {
                                break;
                            }

                            Log.i("audio", line);
                        }
                    }
                    Log.w("msg", "joinAudio 9");
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    Log.e("audio", "io", ioe);
                } finally {
                    Log.w("msg", "joinAudio 10");
                    // Runs whether exec succeeded or threw, so the process is destroyed in both
                    // cases.
                    ProcessUtils.destroyProcess(process);
                }

                // Leaves the loop after a single ffmpeg run, including when that run failed.
                break;


            } else {

                repeats++;
            }
        }
    }


    /**
     * Builds "video_" plus a timestamp in yyyy_MMM_dd_HH_mm_ss form. Locale.ENGLISH keeps the
     * month abbreviation the same on every device. Two videos finished in the same second would
     * get the same name.
     */
    private String createVideoFileName() {
        String TIMESTAMP_FORMAT = "yyyy_MMM_dd_HH_mm_ss";
        Date date = new Date();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.ENGLISH);
        String timestamp = timeStampFormat.format(date);
        return "video_" + timestamp + ".mp4";
    }


    /**
     * Appends one line to TEMP_DIR/video.txt, creating the directory and file on first use. The
     * file is opened and closed on every call, and I/O errors are only printed.
     */
    public static void appendVideoEntry(String text) {

        if (!FileUtils.TEMP_DIR.exists()) {
            FileUtils.TEMP_DIR.mkdirs();
        }

        File logFile = new File(FileUtils.TEMP_DIR, "video.txt");
        Log.d("FFMPEG", "File append " + text);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); // true = append
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as appendVideoEntry but for TEMP_DIR/audio.txt, without the debug log.
     */
    public static void appendAudioEntry(String text) {

        if (!FileUtils.TEMP_DIR.exists()) {
            FileUtils.TEMP_DIR.mkdirs();
        }
        File logFile = new File(FileUtils.TEMP_DIR, "audio.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); // true = append
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the output path and start time that finishVideo needs for the elapsed time and the
     * media-store row. The encoder arguments are built only once the task runs.
     */
    class VideoEncodeTask extends AsyncTask<Void, Integer, Boolean> {
        String outputPath;
        long startTime;
        String[] command = null;

        VideoEncodeTask(String path, long start) {
            outputPath = path;
            startTime = start;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // joinAudio ran only when there is music data, so the null branch has no audioFile.
            if (app.getMusicData() != null) {

                Log.w("msg,", "timing " + app.getFrameDuration());


                // With music, the image sequence is input 0 and the joined track (audioFile) is
                // input 1; "-map 0:0" and "-map 1:0" take the first stream of each. joinAudio made
                // the track cover the video, so "-shortest" ends the output with the frames.
                command = new String[]{"ve",
                        "-y",
                        "-r", "" + frameRateFor("" + app.getFrameDuration()),
                        "-i", Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoPhoto/.temp/" + app.tempFolderName + "/IMG_000/img%2d.jpg",
                        "-ss", "0",
                        "-i", audioFile.getAbsolutePath(),
                        "-map", "0:0",
                        "-map", "1:0",
                        "-vcodec", "libx264",
                        "-acodec", "aac",
                        "-r", "" + frameRateFor("" + app.getFrameDuration()),
                        "-pix_fmt", "yuv420p",
                        "-strict", "experimental",
                        "-shortest", "-preset",
                        "ultrafast", outputPath};

                // Each argument is logged on its own line so the exact encoder call can be read
                // back.
                for (int i = 0; i < command.length; i++) {
                    Log.w("msg", "" + command[i]);
                }

                VideostoryMakerActivity.createstory(command);

            } else {
                // Without music the output has a video stream only.
                command = new String[]{"ve",
                        "-y",
                        "-r", "" + frameRateFor("" + app.getFrameDuration()),
                        "-i", Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoPhoto/.temp/" + app.tempFolderName + "/IMG_000/img%2d.jpg",
                        "-vcodec", "libx264",
                        "-r", "" + frameRateFor("" + app.getFrameDuration()),
                        "-pix_fmt", "yuv420p",
                        "-preset", "ultrafast",
                        outputPath};
                // Both branches pass the argument array to the same entry point; they differ only
                // in the audio input, its mapping and codec, and -shortest.
                VideostoryMakerActivity.createstory(command);
            }
            // Both branches return true, so finishVideo gets the same result whether or not
            // encoding worked.
            return true;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            finishVideo(result);
        }

        /**
         * Runs after the encode, from onPostExecute, and performs every completion step in
         * sequence.
         */
        protected void finishVideo(Boolean result) {
            super.onPostExecute(result);
            Log.w("msg", "done");
            // setProgress(0, 0, false) removes the progress bar, and the text shows the time since
            // createVideo began.
            notificationBuilder.setContentText("Video created :" + FileUtils.formatElapsedTime(System.currentTimeMillis() - startTime)).setProgress(0, 0, false);
            notificationManager.notify(1001, notificationBuilder.build());

            try {
                // Read after encoding so the stored size matches the finished file.
                long mVideoSize = new File(outputPath).length();

                String artistTag = String.valueOf(getResources().getText(R.string.artist_name));
                ContentValues mValues = new ContentValues();
                mValues.put(MediaStore.MediaColumns.DATA, outputPath);
                mValues.put(MediaStore.MediaColumns.SIZE, mVideoSize);
                mValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                mValues.put(MediaStore.Video.Media.ARTIST, artistTag);
                // duration is in seconds and the column takes milliseconds, so 9 s is stored as
                // 9000.
                mValues.put(MediaStore.Video.Media.DURATION, duration * 1000);
                // The video is on external storage, so the row goes to the external video table.
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mValues);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.w("msg", "createVideo 7");
            try {
                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath)));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Video data is reset before the listener runs; the listener only receives the saved
            // path.
            app.resetVideoData();
            showNotification(outputPath);



            // The listener is called through a Handler on the main looper, so its code runs on the
            // UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ProgressListener listener = app.getVideoProgressListener();
                    if (listener != null) {
                        // The listener hears 100% before the finish call carrying the output path.
                        listener.onVideoProgressFrameUpdate(100.0F);
                        Log.w("msg", "createVideo 8");
                        listener.onProgressFinish(outputPath);
                    }

                }
            });
            // Temp frames and lists are removed only after the encode and media registration are
            // complete.
            FileUtils.deleteTempFiles();
            // -1 is written as the progress state before the service stops itself.
            app.setProgressState(-1);
            stopSelf();
        }
    }

}
