// Stand-in for the device's media store (authority "media"). A phone's media scanner indexes the
// files on external storage; here they are indexed afresh at each query, into an in-memory SQLite
// table, so the caller's selection, arguments and sort order apply as SQL.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("mp3", "audio/mpeg");
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " bucket_display_name TEXT, datetaken INTEGER, duration INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // content://media/external/<images|video|audio>/media
        String table = uri.getPathSegments().get(1);
        db.delete("files", null, null);
        scan(Environment.getExternalStorageDirectory(), table.equals("images") ? "image/" : table + "/");
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File dir, String mimePrefix) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // like the media scanner, hidden folders and files are skipped
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, mimePrefix);
                continue;
            }
            int dot = name.lastIndexOf('.');
            String mime = MIME_TYPES.get(name.substring(dot + 1).toLowerCase());
            if (dot < 0 || mime == null || !mime.startsWith(mimePrefix)) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("title", name.substring(0, dot));
            values.put("_display_name", name);
            values.put("bucket_display_name", dir.getName());
            values.put("datetaken", file.lastModified());
            values.put("mime_type", mime);
            if (!mime.startsWith("image/")) {
                values.put("duration", probeDuration(file));
            }
            db.insert("files", null, values);
        }
    }

    // milliseconds, from ffprobe; 0 when the file can't be read (e.g. still being written)
    private long probeDuration(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return (long) (Double.parseDouble(line) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    // The file itself is indexed at the next query, so an insert needs nothing stored.
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
