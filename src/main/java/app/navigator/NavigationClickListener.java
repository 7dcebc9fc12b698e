/*
 * Handles clicks with a constant mode that selects the action on the navigation layout. Modes 0
 * and 2 call g() and u() directly. Mode 1 and any other value also change accessibility traversal
 * order around that call. Mode 1 stores e0's traversal-after id in f before pointing the
 * placeholder after e0, and the default branch writes f back into e0. The restore therefore only
 * returns a meaningful value after a mode 1 click has stored one.
 */
package app.navigator;

import android.view.View;

import com.miui.passwords.R;

import miuix.navigator.MiuixNavigationLayout;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final MiuixNavigationLayout navigationLayout;

    public NavigationClickListener(MiuixNavigationLayout miuixNavigationLayout, int mode) {
        this.mode = mode;
        this.navigationLayout = miuixNavigationLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.navigationLayout.g();
                return;
            case 1:
                MiuixNavigationLayout miuixNavigationLayout = this.navigationLayout;
                View placeholder = miuixNavigationLayout.findViewById(R.id.navigation_placeholder);
                // Saved before the placeholder is repointed, so the default branch can put it back
                // later.
                miuixNavigationLayout.f = miuixNavigationLayout.e0.getAccessibilityTraversalAfter();
                placeholder.setAccessibilityTraversalAfter(miuixNavigationLayout.e0.getId());
                // While a drag is in progress (V true), g() is skipped, but the traversal change
                // above still applies.
                if (!miuixNavigationLayout.V) {
                    miuixNavigationLayout.g();
                    return;
                }
                return;
            case 2:
                this.navigationLayout.u();
                return;
            default:
                MiuixNavigationLayout layout = this.navigationLayout;
                View traversalView = layout.e0;
                // The restore is skipped when e0 is null, but u() still runs.
                if (traversalView != null) {
                    traversalView.setAccessibilityTraversalAfter(layout.f);
                }
                layout.u();
                return;
        }
    }
}
