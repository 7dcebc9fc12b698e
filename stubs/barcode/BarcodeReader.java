// Stand-in for ZXing MultiFormatReader, renamed by the clean-up; hands on to ZXing.
package barcode;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;

/** Decodes any barcode format ZXing supports. */
public final class BarcodeReader {
    /** Decodes image with the given hints; throws when no barcode can be read. */
    public DecodeResult decode(BinaryImage image, Map<DecodeHint, Object> hints) throws NotFoundException {
        Map<DecodeHintType, Object> zxingHints = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            for (Map.Entry<DecodeHint, Object> hint : hints.entrySet()) {
                zxingHints.put(DecodeHintType.valueOf(hint.getKey().name()), hint.getValue());
            }
        }
        try {
            Result result = new MultiFormatReader().decode(image.bitmap, zxingHints);
            return new DecodeResult(result.getText(), result.getRawBytes(),
                    BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.INSTANCE;
        }
    }
}
