// Stand-in for a UI library cascading menu popup (invented name CascadePopup; members as the app's code calls them).
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A popup of a cascading menu: its open submenu items, the handler that times submenu opening,
 * and whether it is shown. While suppressed, showing or hiding it does not close the others.
 */
public class CascadePopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList items = new ArrayList();
    public boolean suppressed;
    public boolean shown;

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
