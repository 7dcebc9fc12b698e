// Stand-in for a UI library colour resolver (invented name ColorResolver; members as the app's code calls them).
package ui;

import android.content.Context;

/** Resolves a colour resource through the context's theme. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolve(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
