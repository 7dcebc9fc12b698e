package barcode;

import java.util.EnumMap;
import java.util.Map;

/**
 * A decoded barcode: its text, raw bytes, points found in the image, format and extra metadata.
 */
public final class PasswordJumpType {
    public final String text;
    public final byte[] rawBytes;
    public final Range[] resultPoints;
    public final BarcodeFormat format;
    public Map<CachedPasskeyDelivery, Object> metadata;

    public PasswordJumpType(String text, byte[] rawBytes, Range[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
    }

    public final void putMetadata(CachedPasskeyDelivery type, Object value) {
        if (metadata == null) {
            metadata = new EnumMap<>(CachedPasskeyDelivery.class);
        }
        metadata.put(type, value);
    }

    @Override
    public String toString() {
        return text;
    }
}
