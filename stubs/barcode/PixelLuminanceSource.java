// Stand-in for ZXing RGBLuminanceSource, renamed by the clean-up; hands on to ZXing.
package barcode;

import com.google.zxing.RGBLuminanceSource;

/** The luminance of an ARGB pixel array; source is ZXing's own luminance source. */
public final class PixelLuminanceSource {
    public final RGBLuminanceSource source;

    public PixelLuminanceSource(int width, int height, int[] pixels) {
        this.source = new RGBLuminanceSource(width, height, pixels);
    }
}
