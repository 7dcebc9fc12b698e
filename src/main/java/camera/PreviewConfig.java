/*
 * Mutable holder of camera preview settings: focus and lock flags, exposure, zoom, preview and
 * picture sizes, and orientation.
 */
package camera;

import android.graphics.Point;

public final class PreviewConfig {
    public boolean autoFocus;
    public int exposure;
    public boolean locked;
    public float zoom;

    public Point previewSize;
    public Point pictureSize;

    public int orientation;
}
