// Stand-in for AndroidX WindowInsetsCompat (invented name app.compat.InsetsCompat).
package app.compat;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Window insets as the app's code reads them. Built from platform insets it answers the getters
 * and {@link #impl}; built from four sizes (as {@link WindowInsetsHolder} returns them) it only
 * carries {@link #left} to {@link #bottom}.
 */
public class InsetsCompat {
    public final InsetsImpl impl;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
        android.graphics.Insets system = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        this.left = system.left;
        this.top = system.top;
        this.right = system.right;
        this.bottom = system.bottom;
    }

    /** Insets of four sizes only, with no platform insets behind them. */
    public InsetsCompat(int left, int top, int right, int bottom) {
        this.impl = null;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Wraps platform insets; the view is not needed on API 35. */
    public static InsetsCompat toInsetsCompat(WindowInsets insets, View view) {
        return new InsetsCompat(insets);
    }

    /** Hands the view's window insets to the listener and applies what it returns. */
    public static void setInsetsListener(View view, CachedPasswordDelivery listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            InsetsCompat result = listener.onApplyWindowInsets(v, toInsetsCompat(insets, v));
            WindowInsets out = result == null ? null : result.toWindowInsets();
            return out == null ? insets : out;
        });
    }

    /** The platform insets, or null when built from sizes only. */
    public WindowInsets toWindowInsets() {
        return impl == null ? null : impl.insets;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTopInset() {
        return top;
    }

    public int getBottomInset() {
        return bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat other = (InsetsCompat) o;
        return Objects.equals(toWindowInsets(), other.toWindowInsets()) && left == other.left
                && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return Objects.hash(toWindowInsets(), left, top, right, bottom);
    }
}
