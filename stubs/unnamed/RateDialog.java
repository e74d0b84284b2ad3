// Stand-in for the rate-prompt library (not served here), a small working replacement: once enough
// days have passed since the first launch and the app has been launched often enough, it asks the
// user to rate the app. Its counts and the user's answer are kept in SharedPreferences.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class RateDialog {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static Config config;

    public static void init(Config config) {
        RateDialog.config = config;
    }

    // Counts this launch; the first launch's time is kept for the days criterion.
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("first_launch")) {
            editor.putLong("first_launch", System.currentTimeMillis());
        }
        editor.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    public static void showIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean("never_again", false)
                || prefs.getInt("launches", 0) < config.launches
                || System.currentTimeMillis() - prefs.getLong("first_launch", 0) < config.days * DAY_MS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Once rated, the user is not asked again.
                        prefs.edit().putBoolean("never_again", true).apply();
                        // Same store page and fallback as the home screen's Rate Us.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                // Nothing is stored, so the next launch that meets the criteria asks again.
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("never_again", true).apply();
                    }
                })
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    // days: days since the first launch; launches: launches counted so far, this one included.
    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }
}
