// Stand-in for a UI library class (invented name ActionModeWrapper; members as the app's code calls them).
package app.ui2;

/** TODO */
public class ActionModeWrapper {
}
