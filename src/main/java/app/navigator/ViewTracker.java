/*
 * Holds an attached flag and a view list; addView skips null and duplicates, and views must be
 * assigned before it is called.
 */
package app.navigator;

import android.view.View;

import java.util.ArrayList;

public final class ViewTracker {
    public boolean attached;
    public ArrayList<View> views;

    public final void addView(View view) {
        if (view == null) return;
        ArrayList<View> list = views;
        if (list.contains(view)) return;
        list.add(view);
    }
}
