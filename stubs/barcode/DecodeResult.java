// Stand-in for ZXing Result, renamed by the clean-up.
package barcode;

/** A decoded barcode: its text, raw bytes and format. */
public final class DecodeResult {
    public final String text;
    public final byte[] rawBytes;
    public final BarcodeFormat format;

    public DecodeResult(String text, byte[] rawBytes, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.format = format;
    }

    @Override
    public String toString() {
        return text;
    }
}
