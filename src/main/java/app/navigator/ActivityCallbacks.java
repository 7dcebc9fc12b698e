package app.navigator;

import android.view.MenuItem;

/**
 * What a navigator tells its observers: its panels' states (onStateChanged for the navigation
 * panel, onScrolled for the content panel, onPositionChanged for the secondary panel; the low two
 * bits 0 hidden, 1 shown, 2 shown and in front, bit 4 set while another panel holds the focus),
 * a change of its layout mode (onSizeChanged, old and new mode: 1 content only, 2 navigation and
 * content, 3 content and secondary, 4 all three), visibility changes, back presses and clicks on
 * the navigation menu. Every callback defaults to doing nothing.
 */
public interface ActivityCallbacks {
    default void onStateChanged(int state) {
    }

    default void onScrolled(int state) {
    }

    default void onPositionChanged(int state) {
    }

    default void onSizeChanged(int oldMode, int newMode) {
    }

    default void onVisibilityChanged(int visibility, boolean first) {
    }

    default void onBackPressed() {
    }

    default void onAttached() {
    }

    default void onMenuItemSelected(MenuItem item) {
    }
}
