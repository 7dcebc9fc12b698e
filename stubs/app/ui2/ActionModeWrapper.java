// Stand-in for a UI library action mode base (invented name ActionModeWrapper; members as the app's code calls them).
package app.ui2;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import java.lang.ref.WeakReference;

import menu.MenuBuilder;

/**
 * An action mode shown by a mode view (held by viewRef and the base's b). It owns a real menu; start() lets the
 * callback fill and prepare it, a performed menu item goes to the callback, and finish() tells
 * the callback the mode ended.
 */
public class ActionModeWrapper extends r5.f_2 {
    public final Context context;
    public final ActionMode.Callback callback;
    public final MenuBuilder menu;
    /** The mode view (the same view the base's b references). */
    public WeakReference viewRef;
    public CharSequence title;
    public CharSequence subtitle;
    public View customView;
    public boolean finished;

    public ActionModeWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        this.menu = new MenuBuilder(context);
        this.menu.itemListener = item -> this.callback.onActionItemClicked(this, item);
    }

    /** Lets the callback create and prepare the mode; false when it declines. */
    public boolean start() {
        if (!callback.onCreateActionMode(this, menu)) {
            return false;
        }
        callback.onPrepareActionMode(this, menu);
        return true;
    }

    /** Sets the icon of button1 or button2 of the mode view and its description. */
    public void setButton(int buttonId, int iconRes) {
        if (this instanceof ActionBarContextActionMode) {
            ((ActionBarContextActionMode) this).updateButtonDescription(buttonId, iconRes);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        this.customView = view;
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }
}
