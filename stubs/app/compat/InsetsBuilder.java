// Stand-in for AndroidX WindowInsetsCompat.Builder (invented name app.compat.InsetsBuilder).
package app.compat;

import graphics.InsetsInfo;

/** Builds window insets with some sizes replaced. */
public abstract class InsetsBuilder {
    /** Replaces the system-window (system bars) insets. */
    public abstract void setSystemWindowInsets(InsetsInfo insets);

    public abstract InsetsCompat build();
}
