package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

/**
 * Starts an activity that grows out of the view that was tapped.
 */
public class ActivityLauncher {

    public static void start(View view, Intent intent) {
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        view.getContext().startActivity(intent, options.toBundle());
    }
}
