package adapter;

import androidx.recyclerview.widget.I;

/**
 * Adapter of the navigation panel's page list. openMenuCount counts the context menus opened on
 * its rows that have not closed yet.
 */
public abstract class NavigationAdapter extends I {
    public int openMenuCount;
}
