// Stand-in for zxing-android-embedded SourceData: a preview frame with its format and rotation.
package app.scan;

import app.camera.FrameData;

/** A preview frame, its image format and the sensor rotation in degrees. */
public class PreviewFrame {
    public final FrameData data;
    /** An {@link android.graphics.ImageFormat} constant (NV21 for camera previews). */
    public final int format;
    /** Clockwise rotation to apply, in degrees. */
    public final int rotation;

    public PreviewFrame(FrameData data, int format, int rotation) {
        this.data = data;
        this.format = format;
        this.rotation = rotation;
    }
}
