// Stand-in for a UI library navigation request (invented name navigation.NavigationRequest).
package navigation;

import android.os.Bundle;

import page.PageListener;

/** A request to show a fragment class with arguments; all behaviour is PageListener's. */
public class NavigationRequest extends PageListener {
    public NavigationRequest(int index, Class<?> fragmentClass, Bundle args, boolean clearTop, int mode) {
        super(index, fragmentClass, args, clearTop, mode);
    }
}
