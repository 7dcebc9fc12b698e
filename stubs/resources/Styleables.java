// Stand-in for the library's text-appearance styleable (invented name resources.Styleables).
package resources;

/** Attribute arrays read from text appearances. */
public final class Styleables {
    /** textSize, then the line height twice (platform attribute; the library's own at index 2). */
    public static final int[] textAppearance = {
        android.R.attr.textSize, android.R.attr.lineHeight, android.R.attr.lineHeight
    };

    private Styleables() {
    }
}
