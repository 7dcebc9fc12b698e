// Stand-in for the maker's UI library: default values.
package J6;

/**
 * Default values.
 */
public final class Defaults {
}
