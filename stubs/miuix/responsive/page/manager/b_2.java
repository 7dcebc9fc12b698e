// Stand-in for the maker's UI library: responsive page manager.
package miuix.responsive.page.manager;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Keeps the window size class of a page (b) and its page type (state): 1 small, 2 medium
 * (wider than 640 dp and taller than 550 dp), 3 large (960 dp wide or more). Subclasses give the
 * context (d()).
 */
public abstract class b_2 {
    public final z6.a host;
    public final A6.b_2 b = new A6.b_2();
    public final app.resource.PageState state = new app.resource.PageState();

    public b_2(z6.a host) {
        this.host = host;
    }

    /** The context of the page. */
    public abstract Context d();

    /** Reads the size class from the current configuration. */
    public void c() {
        Context context = d();
        if (context != null) {
            a(context.getResources().getConfiguration());
        }
    }

    /** Notes that a configuration change is coming. */
    public void b() {
        b.g = d();
    }

    /** Applies a new configuration. */
    public void a(Configuration config) {
        b.g = d();
        b.e = config.screenWidthDp;
        b.f = config.screenHeightDp;
        int type = 1;
        if (config.screenWidthDp >= 960) {
            type = 3;
        } else if (config.screenWidthDp > 640 && config.screenHeightDp > 550) {
            type = 2;
        }
        b.b = type;
        b.mode = type;
        state.type = type;
    }
}
