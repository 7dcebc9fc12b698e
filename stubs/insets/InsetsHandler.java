// Stand-in for Material ViewUtils.OnApplyWindowInsetsListener (invented name insets.InsetsHandler).
package insets;

import android.view.View;

import app.compat.InsetsCompat;

/** Applies window insets to a view, starting from its initial padding. */
public interface InsetsHandler {
    InsetsCompat applyInsets(View view, InsetsCompat insets, InsetsPadding initialPadding);
}
