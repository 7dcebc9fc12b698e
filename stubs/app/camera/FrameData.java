// Stand-in for zxing-android-embedded's raw camera frame (bytes and size of one preview image).
package app.camera;

/** One preview image as the camera delivers it (YUV bytes). */
public class FrameData {
    public final byte[] bytes;
    public final int width;
    public final int height;

    public FrameData(byte[] bytes, int width, int height) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }
}
