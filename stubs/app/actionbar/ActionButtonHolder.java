// Stand-in for a UI library action-mode button holder (invented name ActionButtonHolder; members as the app's code calls them).
package app.actionbar;

/** A button of an action mode bar and the target it acts on. */
public class ActionButtonHolder {
    public Object target;
}
