// Stand-in for the maker's UI library: action mode base.
package r5;

import java.lang.ref.WeakReference;

/**
 * Base of the action modes shown by an action mode view; b references that view.
 */
public abstract class f_2 extends android.view.ActionMode {
    public WeakReference b;
}
