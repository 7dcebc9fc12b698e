/*
 * One entry of the layout's f0 or g0 list; removal matches the view by identity.
 */
package app.navigator;

import android.view.View;

public final class OverlayEntry {
    public View view;
    public int order;
    public ViewTracker state;
}
