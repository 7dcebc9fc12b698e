// Stand-in for the maker's UI library: activity delegate with action bar.
package miuix.appcompat.app;

/**
 * Action bar delegate of an activity.
 */
public class t_2 {
}
