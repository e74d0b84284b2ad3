package unnamed;

/**
 * Helpers for the ffmpeg child processes the app runs.
 */
public class ProcessUtils {

    public static boolean isFinished(Process process) {
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            // exitValue throws while the process still runs
            return false;
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
