// Stand-in for AppCompat MenuItemWrapperICS (obfuscated as l.r_2).
package l;

import android.content.Context;

/** Shows a support menu item as a platform MenuItem; every call goes to the wrapped item. */
public class r_2 implements android.view.MenuItem {
    public final Context context;
    public final H.b_2 delegate;

    public r_2(Context context, H.b_2 item) {
        if (item == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.context = context;
        this.delegate = item;
    }

    @Override
    public int getItemId() {
        return delegate.getItemId();
    }

    @Override
    public int getGroupId() {
        return delegate.getGroupId();
    }

    @Override
    public int getOrder() {
        return delegate.getOrder();
    }

    @Override
    public android.view.MenuItem setTitle(java.lang.CharSequence p0) {
        delegate.setTitle(p0);
        return this;
    }

    @Override
    public android.view.MenuItem setTitle(int p0) {
        delegate.setTitle(p0);
        return this;
    }

    @Override
    public java.lang.CharSequence getTitle() {
        return delegate.getTitle();
    }

    @Override
    public android.view.MenuItem setTitleCondensed(java.lang.CharSequence p0) {
        delegate.setTitleCondensed(p0);
        return this;
    }

    @Override
    public java.lang.CharSequence getTitleCondensed() {
        return delegate.getTitleCondensed();
    }

    @Override
    public android.view.MenuItem setIcon(android.graphics.drawable.Drawable p0) {
        delegate.setIcon(p0);
        return this;
    }

    @Override
    public android.view.MenuItem setIcon(int p0) {
        delegate.setIcon(p0);
        return this;
    }

    @Override
    public android.graphics.drawable.Drawable getIcon() {
        return delegate.getIcon();
    }

    @Override
    public android.view.MenuItem setIntent(android.content.Intent p0) {
        delegate.setIntent(p0);
        return this;
    }

    @Override
    public android.content.Intent getIntent() {
        return delegate.getIntent();
    }

    @Override
    public android.view.MenuItem setShortcut(char p0, char p1) {
        delegate.setShortcut(p0, p1);
        return this;
    }

    @Override
    public android.view.MenuItem setNumericShortcut(char p0) {
        delegate.setNumericShortcut(p0);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return delegate.getNumericShortcut();
    }

    @Override
    public android.view.MenuItem setAlphabeticShortcut(char p0) {
        delegate.setAlphabeticShortcut(p0);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return delegate.getAlphabeticShortcut();
    }

    @Override
    public android.view.MenuItem setCheckable(boolean p0) {
        delegate.setCheckable(p0);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return delegate.isCheckable();
    }

    @Override
    public android.view.MenuItem setChecked(boolean p0) {
        delegate.setChecked(p0);
        return this;
    }

    @Override
    public boolean isChecked() {
        return delegate.isChecked();
    }

    @Override
    public android.view.MenuItem setVisible(boolean p0) {
        delegate.setVisible(p0);
        return this;
    }

    @Override
    public boolean isVisible() {
        return delegate.isVisible();
    }

    @Override
    public android.view.MenuItem setEnabled(boolean p0) {
        delegate.setEnabled(p0);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return delegate.hasSubMenu();
    }

    @Override
    public android.view.SubMenu getSubMenu() {
        return delegate.getSubMenu();
    }

    @Override
    public android.view.MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener p0) {
        delegate.setOnMenuItemClickListener(p0);
        return this;
    }

    @Override
    public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
        return delegate.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int p0) {
        delegate.setShowAsAction(p0);
    }

    @Override
    public android.view.MenuItem setShowAsActionFlags(int p0) {
        delegate.setShowAsActionFlags(p0);
        return this;
    }

    @Override
    public android.view.MenuItem setActionView(android.view.View p0) {
        delegate.setActionView(p0);
        return this;
    }

    @Override
    public android.view.MenuItem setActionView(int p0) {
        delegate.setActionView(p0);
        return this;
    }

    @Override
    public android.view.View getActionView() {
        return delegate.getActionView();
    }

    @Override
    public android.view.MenuItem setActionProvider(android.view.ActionProvider p0) {
        delegate.setActionProvider(p0);
        return this;
    }

    @Override
    public android.view.ActionProvider getActionProvider() {
        return delegate.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return delegate.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return delegate.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return delegate.isActionViewExpanded();
    }

    @Override
    public android.view.MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener p0) {
        delegate.setOnActionExpandListener(p0);
        return this;
    }

}
