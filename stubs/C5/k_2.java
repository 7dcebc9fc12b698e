// Stand-in for the maker's UI library: responsive width helper.
package C5;

/**
 * Width helpers of the responsive layout.
 */
public final class k_2 {
}
