package app.navigator;

import android.graphics.Rect;
import android.view.View;

import miuix.appcompat.app.B_2;
import miuix.appcompat.app.z_2;

/**
 * The action bar delegate of a page shown in one of the navigator's panels: the fragment's own
 * delegate, which also knows the panel (fragment) and keeps the page's root and content views,
 * the content's base padding and the theme colour the page looks up.
 */
public abstract class ToolbarFragmentDelegate extends B_2 {
    /** The panel the page is shown in. */
    public final PanelController fragment;
    public View rootView;
    public View contentView;
    /** The content's padding before window insets are added. */
    public Q5.h contentPadding;
    public int themeColor;
    /** True while the page's enter or exit animator runs. */
    public boolean animationRunning;
    /** True while an action mode of the page is shown. */
    public boolean actionModeActive;

    public ToolbarFragmentDelegate(PanelController fragment, z_2 delegate) {
        super(delegate);
        this.fragment = fragment;
    }

    /** True when the content keeps no padding of its own for the window insets. */
    public boolean m() {
        return contentPadding == null;
    }

    /** An action mode of the page ended; nothing by default. */
    public void onActionModeFinished(android.view.ActionMode mode) {
    }

    /** Keeps the content clear of the window insets; nothing by default. */
    public void applyContentPadding(Rect insets) {
    }
}
