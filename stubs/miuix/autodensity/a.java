// Stand-in for the maker's UI library: density info of a context.
package miuix.autodensity;

/**
 * The density chosen for a context.
 */
public class a {
    public float density;
    public int densityDpi;
}
