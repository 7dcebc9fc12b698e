// Stand-in for Jackson JsonInclude.Include (obfuscated members as the app's code calls them).
package s0;

/** Which property values are written. */
public enum z_2 {
    NON_EMPTY
}
