// Stand-in for a library accessibility helper (invented name app.util.AccessibilityHelper).
package app.util;

import android.view.View;

/** Makes a list row reachable by accessibility services. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static void apply(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
