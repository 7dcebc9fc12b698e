// Stand-in for a library accessibility helper (invented name support.AccessibilityHelper).
package support;

import android.view.View;

/** Makes a list row reachable by accessibility services. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static void setup(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
