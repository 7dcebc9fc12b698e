/*
 * Declares what a widget attached to a StateEditText must supply: its drawables, attach and detach
 * notices, virtual accessibility node filling and click handling by widget id.
 */
package app.widget;

import android.graphics.drawable.Drawable;

import miuix.androidbasewidget.widget.StateEditText;

public abstract class StateEditTextWidgetCallback {
    public abstract Drawable[] getWidgetDrawables();

    public abstract void onAttached(StateEditText stateEditText);

    public abstract void onDetached();

    public abstract void onPopulateNodeForVirtualView(int virtualViewId, O.i accessibilityNodeInfoCompat);

    public abstract void onWidgetClick(int widgetId);
}
