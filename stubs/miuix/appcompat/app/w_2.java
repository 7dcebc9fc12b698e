// Stand-in for the maker's UI library: bottom sheet width spec.
package miuix.appcompat.app;

/**
 * Width spec of a bottom sheet layout.
 */
public class w_2 {
}
