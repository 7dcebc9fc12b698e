// Stand-in for ZXing ResultPointCallback, renamed by the clean-up.
package reader;

import detector.ResultPoint;

/** Hears about possible barcode points as they are found. */
public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint point);
}
