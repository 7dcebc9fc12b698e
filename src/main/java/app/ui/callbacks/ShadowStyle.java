/*
 * Value holder for the colors, offsets, blur and flag that FloatingActionButtonShadow reads.
 */
package app.ui.callbacks;

public final class ShadowStyle {
    public float blurRadius;
    public boolean enabled;
    public int darkColor;
    public float offsetX;
    public int lightColor;
    public float offsetY;
}
