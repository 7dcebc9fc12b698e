// Stand-in for AndroidX Insets (invented name graphics.InsetsInfo).
package graphics;

import android.graphics.Insets;

/** Four inset sizes in pixels. */
public final class InsetsInfo {
    public static final InsetsInfo NONE = new InsetsInfo(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private InsetsInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsInfo of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new InsetsInfo(left, top, right, bottom);
    }

    /** The same sizes from a platform {@link Insets}. */
    public static InsetsInfo of(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /** The platform {@link Insets} with these sizes. */
    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InsetsInfo)) {
            return false;
        }
        InsetsInfo other = (InsetsInfo) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
