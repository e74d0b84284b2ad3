// Stand-in for the crash-reporting and analytics SDK's start call (not served here).
package unnamed;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {
    private static boolean started;

    // Both the splash and the home screen start the SDK; only the first call in a process counts.
    public static void init(Context context, CrashReporter kit) {
        if (started) {
            return;
        }
        started = true;
        kit.start();
        Log.i("SdkInitializer", "started for " + context.getPackageName());
    }
}
