// Stand-in for ZXing BinaryBitmap, renamed by the clean-up; hands on to ZXing.
package barcode;

import barcode.common.ThresholdBinarizer;

import com.google.zxing.BinaryBitmap;

/** A black-and-white image to decode; bitmap is ZXing's own. */
public final class BinaryImage {
    public final BinaryBitmap bitmap;

    public BinaryImage(ThresholdBinarizer binarizer) {
        this.bitmap = new BinaryBitmap(binarizer.binarizer);
    }
}
