// Stand-in for the maker's UI library: haptic helper of sliders and tabs.
package L6;

import android.content.Context;

/**
 * Plays haptic effects by id; nothing is felt here.
 */
public class a {
    public final Context context;

    public a(Context context) {
        this.context = context;
    }

    /** Plays effect id. */
    public void a(int effect) {
    }
}
