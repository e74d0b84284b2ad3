package unnamed;

/**
 * Told how the video is coming along; the progress screen registers itself with the application.
 */
public interface ProgressListener {

    void onProgressFinish(String videoPath);

    void onImageProgressFrameUpdate(float progress);

    void onVideoProgressFrameUpdate(float progress);
}
