// Stand-in for the maker's UI library: smooth corner shape part.
package miuix.smooth;

/**
 * One corner of a smooth shape.
 */
public class c_2 {
}
