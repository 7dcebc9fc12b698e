// Stand-in for the AndroidX insets-with-padding listener (invented name ValueWatcher; members as the app's code calls them).
package padding;

import android.view.View;

import app.compat.InsetsCompat;

/** Handles a view's window insets, knowing the view's initial padding. */
public interface ValueWatcher {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, PaddingState initialPadding);
}
