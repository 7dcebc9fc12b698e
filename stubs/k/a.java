// Stand-in for AppCompat ActionMode (obfuscated as k.a).
package k;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** An action mode of the support library: title, subtitle, menu and custom view. */
public abstract class a {
    /** Free data a caller may attach. */
    public Object tag;

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract void setTitle(CharSequence title);

    public abstract CharSequence getSubtitle();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    /** Refreshes the action mode's menu. */
    public abstract void invalidate();
}
