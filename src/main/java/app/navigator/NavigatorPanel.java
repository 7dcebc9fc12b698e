/*
 * Contract for a panel that gives its view and takes an int layout style.
 */
package app.navigator;

import android.view.View;

public interface NavigatorPanel {
    View getView();

    void setLayoutStyle(int mode);
}
