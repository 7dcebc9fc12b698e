// Stand-in for a UI library control panel (invented name ControlPanel; members as the app's code calls them).
package controls;

/** A panel whose controls are refreshed on request. */
public class ControlPanel {
    public boolean updated;
    public boolean animate;

    /** Refreshes the panel, with or without animation (animations end at once here). */
    public void update(boolean animate) {
        this.animate = animate;
        this.updated = true;
    }
}
