// Stand-in for the maker's UI library: auto density switch of the application.
package miuix.autodensity;

/**
 * Lets the application turn auto density on or off.
 */
public interface j_2 {
}
