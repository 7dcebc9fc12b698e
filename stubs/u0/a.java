// Stand-in for Jackson JsonParser base (obfuscated members as the app's code calls them).
package u0;

/** The JSON reader a duplicate detector reports against. */
public abstract class a {
}
