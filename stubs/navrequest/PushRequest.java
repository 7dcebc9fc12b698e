// Stand-in for a UI library navigation request (invented name PushRequest; members as the app's code calls them).
package navrequest;

import android.os.Bundle;

import page.PageListener;

/** A request that stacks a fragment class on the current page (mode 1). */
public class PushRequest extends PageListener {
    public PushRequest(int index, Class<?> fragmentClass, Bundle args, boolean clearTop) {
        super(index, fragmentClass, args, clearTop, 1);
    }
}
