// Stand-in for the maker's UI library: automatic display density.
package miuix.autodensity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Automatic density; densities stay as the system sets them here.
 */
public final class AutoDensityConfig {
    private AutoDensityConfig() {
    }

    public static void init(Application application) {
    }

    public static void updateDensity(Context context) {
    }

    /** The configuration with the automatic density applied: unchanged here. */
    public static Configuration updateDensityOverrideConfiguration(Context context, Configuration configuration) {
        return configuration;
    }
}
