// Stand-in for a UI library surface-material setting (invented name MaterialConfig; members as the app's code calls them).
package camera;

/** The colour a material surface (sheet background) is tinted with. */
public final class MaterialConfig {
    /** A colour resource id or a plain ARGB colour. */
    public int color;
}
