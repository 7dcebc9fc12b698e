// Stand-in for Jackson JsonParser (obfuscated members as the app's code calls them).
package t0;

/** Reads JSON content. */
public abstract class j_2 {
}
