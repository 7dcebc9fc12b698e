// Stand-in for zxing-android-embedded CameraPreview's rotation handling (restart after a turn).
package scanner;

import com.journeyapps.barcodescanner.BarcodeView;

/** Helpers the scanner view runs from posted callbacks. */
public final class BarcodeHelper {
    private BarcodeHelper() {
    }

    /** Restarts a running preview after the display rotated; a paused view stays paused. */
    public static void refresh(BarcodeView view) {
        if (view.isPreviewActive()) {
            view.pause();
            view.resume();
        }
    }
}
