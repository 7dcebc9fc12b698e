// Stand-in for ZXing AlignmentPatternFinder, renamed by the clean-up.
package detector;

import bits.BitMatrix;

import reader.ResultPointCallback;

import java.util.ArrayList;

/**
 * Looks for a QR alignment pattern (a 1:1:1 unset/set/unset run) in one window of the image. The
 * caller scans the rows: startY is the window's left column, startX its width, centerOffset its
 * top row and scanLines its height.
 */
public final class PatternFinder {
    public final BitMatrix image;
    public final ArrayList<DetectionResult> possibleCenters = new ArrayList<>(5);
    public final int startY;
    public final int startX;
    public final int centerOffset;
    public final int scanLines;
    private final float moduleSize;
    private final ResultPointCallback callback;

    public PatternFinder(BitMatrix image, int left, int top, int width, int height, float moduleSize,
            ResultPointCallback callback) {
        this.image = image;
        this.startY = left;
        this.startX = width;
        this.centerOffset = top;
        this.scanLines = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    /** Whether each of the three runs is within half a module of the module size. */
    public boolean checkRatio(int[] stateCount) {
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the run found on row i ending at column j vertically. A centre seen before (at about
     * the same place and size) is returned combined; a new one is stored and null returned.
     */
    public DetectionResult confirmCenter(int i, int j, int[] stateCount) {
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = (j - stateCount[2]) - stateCount[1] / 2.0f;
        float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], total);
        if (Float.isNaN(centerI)) {
            return null;
        }
        float estimatedModuleSize = total / 3.0f;
        for (DetectionResult center : possibleCenters) {
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                return center.combineEstimate(centerI, centerJ, estimatedModuleSize);
            }
        }
        DetectionResult point = new DetectionResult(centerJ, centerI, estimatedModuleSize);
        possibleCenters.add(point);
        if (callback != null) {
            callback.foundPossibleResultPoint(point);
        }
        return null;
    }

    /** The vertical centre of the pattern in column j around row startI, or NaN. */
    private float crossCheckVertical(int startI, int j, int maxCount, int originalTotal) {
        int maxI = image.height;
        int[] counts = new int[3];
        int i = startI;
        while (i >= 0 && image.get(j, i) && counts[1] <= maxCount) {
            counts[1]++;
            i--;
        }
        if (i < 0 || counts[1] > maxCount) {
            return Float.NaN;
        }
        while (i >= 0 && !image.get(j, i) && counts[0] <= maxCount) {
            counts[0]++;
            i--;
        }
        if (counts[0] > maxCount) {
            return Float.NaN;
        }
        i = startI + 1;
        while (i < maxI && image.get(j, i) && counts[1] <= maxCount) {
            counts[1]++;
            i++;
        }
        if (i == maxI || counts[1] > maxCount) {
            return Float.NaN;
        }
        while (i < maxI && !image.get(j, i) && counts[2] <= maxCount) {
            counts[2]++;
            i++;
        }
        if (counts[2] > maxCount) {
            return Float.NaN;
        }
        int total = counts[0] + counts[1] + counts[2];
        if (5 * Math.abs(total - originalTotal) >= 2 * originalTotal) {
            return Float.NaN;
        }
        return checkRatio(counts) ? (i - counts[2]) - counts[1] / 2.0f : Float.NaN;
    }
}
