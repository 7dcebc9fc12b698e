// Stand-in for AndroidX OnApplyWindowInsetsListener (invented name app.compat.CachedPasswordDelivery).
package app.compat;

import android.view.View;

/**
 * Receives a view's window insets and returns the insets to pass on. The app implements it under
 * two method names; each default hands on to the other, so an implementer overrides one.
 */
public interface CachedPasswordDelivery {
    default InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        return applyLayoutInsets(view, insets);
    }

    default InsetsCompat applyLayoutInsets(View view, InsetsCompat insets) {
        return onApplyWindowInsets(view, insets);
    }
}
