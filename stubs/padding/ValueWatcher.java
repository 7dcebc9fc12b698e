// Stand-in for a UI library class (invented name ValueWatcher; members as the app's code calls them).
package padding;

/** TODO */
public interface ValueWatcher {
}
