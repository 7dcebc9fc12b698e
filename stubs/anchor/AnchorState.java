// Stand-in for a UI library anchor state (invented name AnchorState; members as the app's code calls them).
package anchor;

/** The state of the anchors popups attach to; the app only keeps a reference. */
public class AnchorState {
}
