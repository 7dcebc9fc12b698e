// Stand-in for zxing-android-embedded BarcodeCallback: receives what the scanner view decodes.
package scanner;

import java.util.List;

/**
 * Receives decoded codes and candidate points from a scanner view. The app implements the result
 * method under two names ({@code onResult} and {@code onScanResult}); each default hands on to
 * the other, so an implementer overrides one of them.
 */
public interface ScanCallback {
    /** Candidate finder points seen while decoding; ignored by default. */
    default void onPossiblePoints(List points) {
    }

    /** A decoded code. */
    default void onResult(ScanResult result) {
        onScanResult(result);
    }

    /** A decoded code, under the name the result handler uses. */
    default void onScanResult(ScanResult result) {
        onResult(result);
    }
}
