// Stand-in for AppCompat MenuWrapperICS (obfuscated as l.z_2).
package l;

import android.content.Context;

/** Shows a support menu as a platform Menu; every call goes to the wrapped menu. */
public class z_2 implements android.view.Menu {
    public final Context context;
    public final k_2 delegate;

    public z_2(Context context, k_2 menu) {
        if (menu == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.context = context;
        this.delegate = menu;
    }

    @Override
    public android.view.MenuItem add(java.lang.CharSequence p0) {
        return delegate.add(p0);
    }

    @Override
    public android.view.MenuItem add(int p0) {
        return delegate.add(p0);
    }

    @Override
    public android.view.MenuItem add(int p0, int p1, int p2, java.lang.CharSequence p3) {
        return delegate.add(p0, p1, p2, p3);
    }

    @Override
    public android.view.MenuItem add(int p0, int p1, int p2, int p3) {
        return delegate.add(p0, p1, p2, p3);
    }

    @Override
    public android.view.SubMenu addSubMenu(java.lang.CharSequence p0) {
        return delegate.addSubMenu(p0);
    }

    @Override
    public android.view.SubMenu addSubMenu(int p0) {
        return delegate.addSubMenu(p0);
    }

    @Override
    public android.view.SubMenu addSubMenu(int p0, int p1, int p2, java.lang.CharSequence p3) {
        return delegate.addSubMenu(p0, p1, p2, p3);
    }

    @Override
    public android.view.SubMenu addSubMenu(int p0, int p1, int p2, int p3) {
        return delegate.addSubMenu(p0, p1, p2, p3);
    }

    @Override
    public int addIntentOptions(int p0, int p1, int p2, android.content.ComponentName p3, android.content.Intent[] p4, android.content.Intent p5, int p6, android.view.MenuItem[] p7) {
        return delegate.addIntentOptions(p0, p1, p2, p3, p4, p5, p6, p7);
    }

    @Override
    public void removeItem(int p0) {
        delegate.removeItem(p0);
    }

    @Override
    public void removeGroup(int p0) {
        delegate.removeGroup(p0);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void setGroupCheckable(int p0, boolean p1, boolean p2) {
        delegate.setGroupCheckable(p0, p1, p2);
    }

    @Override
    public void setGroupVisible(int p0, boolean p1) {
        delegate.setGroupVisible(p0, p1);
    }

    @Override
    public void setGroupEnabled(int p0, boolean p1) {
        delegate.setGroupEnabled(p0, p1);
    }

    @Override
    public boolean hasVisibleItems() {
        return delegate.hasVisibleItems();
    }

    @Override
    public android.view.MenuItem findItem(int p0) {
        return delegate.findItem(p0);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public android.view.MenuItem getItem(int p0) {
        return delegate.getItem(p0);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public boolean performShortcut(int p0, android.view.KeyEvent p1, int p2) {
        return delegate.performShortcut(p0, p1, p2);
    }

    @Override
    public boolean isShortcutKey(int p0, android.view.KeyEvent p1) {
        return delegate.isShortcutKey(p0, p1);
    }

    @Override
    public boolean performIdentifierAction(int p0, int p1) {
        return delegate.performIdentifierAction(p0, p1);
    }

    @Override
    public void setQwertyMode(boolean p0) {
        delegate.setQwertyMode(p0);
    }

}
