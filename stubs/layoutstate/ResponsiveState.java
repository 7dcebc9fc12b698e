// Stand-in for a UI library screen-configuration snapshot (invented name ResponsiveState; members as the app's code calls them).
package layoutstate;

import android.content.res.Configuration;

import app.resource.ResourceConfig;

/** The screen size and density a responsive layout change is applied with. */
public class ResponsiveState extends ResourceConfig {
    public ResponsiveState(Configuration configuration) {
        super(configuration);
    }
}
