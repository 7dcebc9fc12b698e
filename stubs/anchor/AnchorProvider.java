// Stand-in for a UI library anchor provider (invented name AnchorProvider; members as the app's code calls them).
package anchor;

/** Gives the anchor views popups attach to; the app only keeps a reference. */
public class AnchorProvider {
}
