// Stand-in for the AndroidX menu view contract under an obfuscated name (widget2.k_2; members as the app's code calls them).
package widget2;

/** Marks a view that shows an i menu. */
public interface k_2 {
}
