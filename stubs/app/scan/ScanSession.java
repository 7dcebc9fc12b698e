// Stand-in for zxing-android-embedded CaptureManager's state read when a result is returned.
package app.scan;

import android.app.Activity;

/** The activity a scan returns to and whether the scanned frame is saved as an image. */
public class ScanSession {
    public final Activity activity;
    /** When true the frame of the result is written to a JPEG file and its path returned. */
    public boolean saveImage;

    public ScanSession(Activity activity) {
        this.activity = activity;
    }

    /** Ends the scan by finishing its activity. */
    public void finish() {
        activity.finish();
    }
}
