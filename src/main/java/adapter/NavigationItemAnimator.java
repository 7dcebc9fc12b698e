package adapter;

import androidx.recyclerview.widget.m0_2;

/**
 * Item animator of the navigation list: rows that change are redrawn in place rather than
 * cross-faded, so a selected row does not flicker.
 */
public final class NavigationItemAnimator extends m0_2 {
    public NavigationItemAnimator() {
        g = false;
    }
}
