// Stand-in for the AndroidX themed context wrapper (invented name ThemedContext; members as the app's code calls them).
package animation;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context themed with one style; themeResId names the style. */
public class ThemedContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
