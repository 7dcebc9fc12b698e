// Stand-in for the maker's UI library: day night theme token.
package miuix.theme.token;

/**
 * Day and night theme token.
 */
public class MaterialDayNightToken implements android.os.Parcelable {
}
