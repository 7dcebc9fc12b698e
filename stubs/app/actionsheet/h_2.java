// Stand-in for a UI library class (invented name h_2; members as the app's code calls them).
package app.actionsheet;

/** TODO */
public class h_2 {
}
