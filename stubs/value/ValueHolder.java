// Stand-in for a UI library class (invented name ValueHolder; members as the app's code calls them).
package value;

/** TODO */
public class ValueHolder {
}
