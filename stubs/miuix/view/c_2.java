// Stand-in for the maker's UI library: density configuration.
package miuix.view;

import android.content.res.Configuration;

/**
 * The density values of a configuration, kept to undo density changes.
 */
public class c_2 {
    public final int densityDpi;
    public final float fontScale;

    public c_2(Configuration configuration) {
        this.densityDpi = configuration.densityDpi;
        this.fontScale = configuration.fontScale;
    }
}
