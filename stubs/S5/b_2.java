// Stand-in for the maker's UI library: anchor of an action sheet.
package S5;

import android.view.View;

/**
 * Gives the view an action sheet is anchored to.
 */
public interface b_2 {
    View e();
}
