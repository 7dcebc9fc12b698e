// Stand-in for a UI library list popup window (invented name ListPopup; members as the app's code calls them).
package listpopup;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A dropdown list popup: a real popup window (popupWindow is the window itself) whose list
 * (dropDownList) shows its adapter.
 */
public class ListPopup extends popupwindow.AnchorPositioner {
    public final PopupWindow popupWindow = this;
    public final ListView dropDownList;

    public ListPopup(Context context, View anchor) {
        super(context, anchor);
        dropDownList = new ListView(context);
        listView = dropDownList;
        popupView.addView(dropDownList);
    }

    /** Shows the list under the anchor. */
    public void show() {
        dropDownList.setAdapter(adapter);
        if (canShow(anchor)) {
            showAsDropDown(anchor);
        }
    }
}
