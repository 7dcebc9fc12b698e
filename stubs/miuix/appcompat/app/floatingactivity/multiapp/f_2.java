// Stand-in for the maker's UI library: multi-app floating activity switcher.
package miuix.appcompat.app.floatingactivity.multiapp;

/**
 * Multi-app floating activity state.
 */
public class f_2 {
}
