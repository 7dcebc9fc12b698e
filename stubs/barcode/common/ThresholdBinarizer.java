// Stand-in for ZXing HybridBinarizer, renamed by the clean-up; hands on to ZXing.
package barcode.common;

import barcode.PixelLuminanceSource;

import com.google.zxing.common.HybridBinarizer;

/** Turns luminance into black and white with local thresholds; binarizer is ZXing's own. */
public final class ThresholdBinarizer {
    public final HybridBinarizer binarizer;

    public ThresholdBinarizer(PixelLuminanceSource source) {
        this.binarizer = new HybridBinarizer(source.source);
    }
}
