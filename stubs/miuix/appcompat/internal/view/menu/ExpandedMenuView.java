// Stand-in for the maker's UI library: list of overflow menu items.
package miuix.appcompat.internal.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that shows the overflow items of an action menu.
 */
public class ExpandedMenuView extends ListView {
    public ExpandedMenuView(Context context) {
        super(context);
    }

    public ExpandedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
