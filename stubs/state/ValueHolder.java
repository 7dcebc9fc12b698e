// Stand-in for a UI library class (invented name ValueHolder; members as the app's code calls them).
package state;

/** TODO */
public class ValueHolder {
}
