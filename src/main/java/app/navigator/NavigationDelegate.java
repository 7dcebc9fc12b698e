/*
 * Panel controller for the navigation pane. It has no primary tab, overlay or back stack, and
 * setAnimated ignores its argument. A state word is translated into a panel mode, and the
 * navigation switch view is stored on the navigator and its layout.
 */
package app.navigator;

import android.view.View;

import miuix.navigator.MiuixNavigationLayout;

public final class NavigationDelegate extends PanelController {

    public NavigationDelegate(NavigatorHost navigator) {
        super(navigator);
    }

    @Override
    public final boolean hasPrimaryTab() {
        return false;
    }

    @Override
    public final void onStateChanged(int state) {
        // Example: state 6 has low bits 2, which gives mode 4; bit 4 is also set, so the mode
        // becomes 3. State 3 matches no case and returns without changing the mode.
        byte exclusive = (state & 4) != 0 ? (byte) 1 : 0;
        byte mode;

        // The low two bits select the mode; the exclusive flag turns mode 4 into mode 3
        switch (state & 3) {
            case 0:
                mode = 2;
                break;
            case 1:
                mode = 3;
                break;
            case 2:
                mode = 4;
                break;
            default:
                return;
        }

        if (mode == 4 && exclusive != 0) {
            mode = 3;
        }

        panelHelper.setMode(mode);
    }

    @Override
    public final String getTag() {
        return "miuix.navigation";
    }

    @Override
    public final boolean setOverlayShown(boolean enabled) {
        return false;
    }

    @Override
    public final void attachNavigationView(View view, ViewTracker tracker) {
        NavigatorHost navigator = this.navigator;
        // The view is kept on the navigator even when the layout is null; the layout receives it
        // only if it already exists.
        navigator.navigationSwitch = view;
        MiuixNavigationLayout layout = navigator.layout;

        if (layout != null) {
            layout.setNavigationSwitch(view);
        }

    }

    @Override
    public final boolean isBackStackEnabled() {
        return false;
    }

    @Override
    public final void setAnimated(boolean animated) {
    }
}
