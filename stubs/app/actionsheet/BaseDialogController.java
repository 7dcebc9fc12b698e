// Stand-in for a UI library dialog controller base (invented name BaseDialogController; members as the app's code calls them).
package app.actionsheet;

import android.widget.ListView;

import miuix.springback.view.SpringBackLayout;

/** The list of a dialog and the spring-back layout around it. */
public class BaseDialogController {
    public ListView listView;
    public SpringBackLayout springBackLayout;
}
