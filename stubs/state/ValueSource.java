// Stand-in for a UI library class (invented name ValueSource; members as the app's code calls them).
package state;

/** TODO */
public interface ValueSource {
}
