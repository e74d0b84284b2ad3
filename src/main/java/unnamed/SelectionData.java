package unnamed;

/**
 * The music track chosen for the video.
 */
public class SelectionData {
    public String path;
    // in milliseconds, as the media store gives it
    public long duration;
}
