/*
 * Runnable that calls g() on the navigation layout for mode 0 and u() for every other mode.
 */
package app.navigator;

import miuix.navigator.MiuixNavigationLayout;

public final class NavigationRunnable implements Runnable {
    public final int mode;
    public final MiuixNavigationLayout navigationLayout;

    public NavigationRunnable(MiuixNavigationLayout miuixNavigationLayout, int mode) {
        this.mode = mode;
        this.navigationLayout = miuixNavigationLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.navigationLayout.g();
                return;
            // Any mode other than 0, not just 1, ends up here.
            default:
                this.navigationLayout.u();
                return;
        }
    }
}
