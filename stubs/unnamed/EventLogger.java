// Stand-in for the analytics SDK's event logger (not served here): with no analytics server, each
// event and its attributes go to the log.
package unnamed;

import android.util.Log;

public class EventLogger {
    private static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void log(AnalyticsEvent event) {
        Log.i("EventLogger", "event " + event.attributes);
    }
}
