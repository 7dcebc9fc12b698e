// Stand-in for the maker's UI library: auto density.
package miuix.autodensity;

/**
 * Auto density; does nothing here.
 */
public final class AutoDensityConfig {
}
