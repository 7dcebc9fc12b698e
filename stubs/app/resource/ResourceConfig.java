// Stand-in for a UI library screen-configuration snapshot (invented name ResourceConfig; members as the app's code calls them).
package app.resource;

import android.content.res.Configuration;

import resource.ResourceConfiguration;

/** The screen size and density a responsive layout is applied with. */
public class ResourceConfig extends ResourceConfiguration {
    public ResourceConfig(Configuration configuration) {
        super(configuration);
    }
}
