/*
 * Immutable colours, sizes and elevation for one shadow; offsetY and the enabled flag stay
 * mutable.
 */
package app.ui.shadow;

public final class ShadowStyle {
    public final int activeColor;
    public final float blurRadius;
    /**
     * Passed to NativeShadow.apply alongside elevation; it starts true.
     */
    public boolean enabled;
    public final float elevation;
    public final int inactiveColor;
    public final float offsetX;
    public float offsetY;

    public ShadowStyle(int activeColor, int inactiveColor, float offsetX, float offsetY, float blurRadius, float elevation) {
        this.enabled = true;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blurRadius = blurRadius;
        this.elevation = elevation;
    }
}
