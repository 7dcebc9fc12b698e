// Stand-in for the library's screen-configuration snapshot (invented name resource.ResourceConfiguration).
package resource;

import android.content.res.Configuration;

/** The screen size and density a configuration change was applied with. */
public class ResourceConfiguration {
    public final int screenWidthDp;
    public final int screenHeightDp;
    public final int densityDpi;

    public ResourceConfiguration(Configuration configuration) {
        this.screenWidthDp = configuration.screenWidthDp;
        this.screenHeightDp = configuration.screenHeightDp;
        this.densityDpi = configuration.densityDpi;
    }
}
