// Stand-in for AppCompat SupportActionModeWrapper (obfuscated as k.e_2).
package k;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** Shows a support action mode ({@link #b}) as a platform ActionMode. */
public class e_2 extends ActionMode {
    public final Context context;
    /** The wrapped support action mode. */
    public final a b;

    public e_2(Context context, a mode) {
        this.context = context;
        this.b = mode;
    }

    @Override
    public void setTitle(CharSequence title) {
        b.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        b.setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        b.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        b.setSubtitle(context.getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        b.setCustomView(view);
    }

    @Override
    public void invalidate() {
        b.invalidate();
    }

    @Override
    public void finish() {
        b.finish();
    }

    @Override
    public Menu getMenu() {
        return b.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return b.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return b.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return b.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return b.getMenuInflater();
    }

    @Override
    public Object getTag() {
        return b.tag;
    }

    @Override
    public void setTag(Object tag) {
        b.tag = tag;
    }
}
