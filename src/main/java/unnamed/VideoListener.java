/*
 * Deprecated video rendering callbacks; the size change is reported either as separate values or
 * as one VideoSize.
 */
package unnamed;

@Deprecated
public interface VideoListener {
    void onRenderedFirstFrame();

    void onSurfaceSizeChanged(int width, int height);

    @Deprecated
    void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio);

    void onVideoSizeChanged(VideoSize videoSize);
}
