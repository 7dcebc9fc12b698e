// Stand-in for zxing-android-embedded BarcodeResult: one decoded code from the scanner view.
package scanner;

import app.barcode.BarcodeResult;

/** Wraps the decoded result handed to a {@link ScanCallback}. */
public class ScanResult {
    /** The decoded code (text, format, raw bytes, metadata). */
    public final BarcodeResult result;

    public ScanResult(BarcodeResult result) {
        this.result = result;
    }
}
