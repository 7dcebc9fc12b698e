// Stand-in for a UI library colour setting (invented name SelectionSettings; members as the app's code calls them).
package app.resources;

import android.content.Context;

/** Resolves a colour resource through the context's theme. */
public final class SelectionSettings {
    private SelectionSettings() {
    }

    public static int resolveColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
