package unnamed;

import java.io.Serializable;

/**
 * One video of the album, read from the media store. Serializable so the whole list can travel to
 * VideoPlayer in an intent extra.
 */
public class VideoData implements Serializable {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
