// Stand-in for the maker's UI library: dispatcher of key and motion events to fragments.
package miuix.appcompat.app;

/**
 * Forwards events to fragments.
 */
public interface J_2 {
}
