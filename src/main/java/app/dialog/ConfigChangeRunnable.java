/*
 * Runs a deferred check of whether the dialog root view's configuration now has a different dp
 * screen size from the one recorded when this task was built. If it does, it passes the new
 * configuration and the four stored panel and inset numbers to onConfigurationChanged on the root
 * view's c. When an auto-density object was supplied, the comparison uses the density-override
 * configuration, and the density is reset before the callback runs. All inputs are captured at
 * construction, so the task compares against values from that moment, not from when it runs.
 */
package app.dialog;

import android.content.res.Configuration;

import camera.DensityUtils;
import miuix.appcompat.internal.widget.DialogRootView;
import miuix.autodensity.AutoDensityConfig;
import miuix.autodensity.a;

public final class ConfigChangeRunnable implements Runnable {
    public final DialogRootView rootView;
    public final a autoDensity;
    public final int expectedWidthDp;
    public final int expectedHeightDp;
    public final int panelWidth;
    public final int panelHeight;
    public final int insetTop;
    public final int insetBottom;

    public ConfigChangeRunnable(DialogRootView rootView, a autoDensity, int expectedWidthDp, int expectedHeightDp, int panelWidth, int panelHeight, int insetTop, int insetBottom) {
        this.rootView = rootView;
        this.autoDensity = autoDensity;
        this.expectedWidthDp = expectedWidthDp;
        this.expectedHeightDp = expectedHeightDp;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.insetTop = insetTop;
        this.insetBottom = insetBottom;
    }

    @Override
    public final void run() {
        Configuration newConfig = this.rootView.getResources().getConfiguration();
        Configuration configuration = newConfig;
        if (this.autoDensity != null) {
            // autoDensity only acts as a switch here: when it is non-null, the dp sizes compared
            // below come from the configuration returned by updateDensityOverrideConfiguration
            // instead of the raw resources configuration.
            configuration = AutoDensityConfig.updateDensityOverrideConfiguration(rootView.getContext(), configuration);
        }
        // The listener is only notified when the screen size in dp differs from the expected one
        if (configuration.screenWidthDp != this.expectedWidthDp || configuration.screenHeightDp != this.expectedHeightDp) {
            if (this.autoDensity != null) {
                // The density reset comes before the callback, so the listener runs after it.
                DensityUtils.resetDensity(this.rootView.getContext());
            }
            // With no listener installed, a detected size change is dropped without effect.
            if (this.rootView.c != null) {
                // Arguments are passed in declaration order: panel width and height, then top and
                // bottom inset.
                this.rootView.c.onConfigurationChanged(configuration, this.panelWidth, this.panelHeight, this.insetTop, this.insetBottom);
            }
        }
    }
}
