// Stand-in for the maker's UI library: smooth corner shape.
package miuix.smooth;

/**
 * Smooth shape with four corners.
 */
public class d {
}
