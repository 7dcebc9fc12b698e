// Stand-in for zxing-android-embedded BarcodeResult as the capture manager sees it: result + frame.
package app.scan;

import app.barcode.BarcodeResult;

/** A decoded code together with the preview frame it was read from. */
public class ScanOutcome {
    public final BarcodeResult result;
    public final PreviewFrame frame;

    public ScanOutcome(BarcodeResult result, PreviewFrame frame) {
        this.result = result;
        this.frame = frame;
    }
}
