// Stand-in for AndroidX SupportMenuItem (obfuscated as H.b_2).
package H;

import android.view.MenuItem;

/** A menu item of the support menu classes. */
public interface b_2 extends MenuItem {
}
