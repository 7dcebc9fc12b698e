// Stand-in for a UI library responsive-layout contract (invented name ResponsiveHost; members as the app's code calls them).
package responsive;

import android.content.res.Configuration;

import layoutstate.ResponsiveState;

/** A page that adapts its layout when the screen configuration changes. */
public interface ResponsiveHost extends z6.a {
    Object getResponsiveTarget();

    void onResponsiveLayout(Configuration newConfig, ResponsiveState state, boolean fromPageManager);
}
