package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Where the app keeps its work on external storage, and the ffmpeg program it runs.
 */
public class FileUtils {

    public static final File appDirectory = new File(Environment.getExternalStorageDirectory(), "VideoPhoto");
    // A dot folder, so the media store does not list the frames as photos.
    public static final File TEMP_DIR = new File(appDirectory, ".temp");
    public static final File OUTPUT_DIR = appDirectory;

    // On a phone the app ships its own ffmpeg build; on this host Debian's is used.
    public static String getFfmpegPath(Context context) {
        return "/usr/bin/ffmpeg";
    }

    // "mm:ss" from milliseconds
    public static String formatElapsedTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void deleteTempFiles() {
        deleteContents(TEMP_DIR);
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
