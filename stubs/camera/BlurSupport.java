// Stand-in for a UI library blur-support check (invented name BlurSupport; members as the app's code calls them).
package camera;

import android.content.Context;

/** Whether background blur can be used; the host has no blur, so never. */
public final class BlurSupport {
    public static boolean available = false;

    private BlurSupport() {
    }

    public static boolean isEnabled(Context context) {
        return false;
    }
}
