// Stand-in for the maker's UI library: smooth corner drawable.
package miuix.smooth;

/**
 * Drawable with rounded corners around an inner drawable.
 */
public class SmoothContainerDrawable2 extends android.graphics.drawable.Drawable {
}
