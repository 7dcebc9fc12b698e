// Stand-in for Material ViewUtils.OnApplyWindowInsetsListener (invented name viewutil.InsetsPaddingListener).
package viewutil;

import android.view.View;

import app.compat.InsetsCompat;

/** Applies window insets to a view, starting from its initial padding. */
public interface InsetsPaddingListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, ViewPadding initialPadding);
}
