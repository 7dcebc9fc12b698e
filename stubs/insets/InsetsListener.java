// Stand-in for Material ViewUtils.OnApplyWindowInsetsListener (invented name insets.InsetsListener).
package insets;

import android.view.View;

/** Applies window insets to a view and returns the insets to pass on. */
public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
