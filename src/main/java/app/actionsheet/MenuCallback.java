/*
 * Contract to fill a Menu and show the result as a drop-down from a view.
 */
package app.actionsheet;

import android.view.Menu;
import android.view.View;

public interface MenuCallback {
    void populateMenu(Menu menu);

    void showAsDropDown(View view);
}
