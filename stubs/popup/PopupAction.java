// Stand-in for a UI library pending popup action (invented name PopupAction; members as the app's code calls them).
package popup;

/** An action that runs once its popup can be shown. */
public interface PopupAction {
    boolean isReady();
}
