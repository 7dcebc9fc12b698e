// Stand-in for the maker's UI library: dialog delegate.
package miuix.appcompat.app;

/**
 * Dialog delegate.
 */
public class l_2 {
}
