// Stand-in for a UI library class (invented name BaseDialogController; members as the app's code calls them).
package app.actionsheet;

/** TODO */
public class BaseDialogController {
}
