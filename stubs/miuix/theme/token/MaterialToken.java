// Stand-in for the maker's UI library: theme token.
package miuix.theme.token;

/**
 * Theme token.
 */
public class MaterialToken implements android.os.Parcelable {
}
