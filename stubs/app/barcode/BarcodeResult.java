// Stand-in for ZXing Result as the scanner hands it on, renamed by the clean-up.
package app.barcode;

import barcode.BarcodeFormat;

import java.util.Map;

/** A decoded barcode: text, raw bytes, format and metadata (keyed by ResultMetadataType). */
public final class BarcodeResult {
    public final String text;
    public final byte[] rawBytes;
    public final BarcodeFormat format;
    public final Map metadata;

    public BarcodeResult(String text, byte[] rawBytes, BarcodeFormat format, Map metadata) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.format = format;
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return text;
    }
}
