// Stand-in for the maker's UI library: system properties.
package miuix.core.util;

/**
 * Reads system properties.
 */
public final class SystemProperties {
}
