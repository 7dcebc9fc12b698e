// Stand-in for Material MaterialAutoCompleteTextView (invented name app.ui.dropdown.DropdownTextView).
package app.ui.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import app.actionsheet.ItemClickHandler;
import listpopup.ListPopup;

/** An auto-complete field whose suggestions show in its own list popup. */
public class DropdownTextView extends AutoCompleteTextView {
    public final ListPopup popup;

    public DropdownTextView(Context context) {
        this(context, null);
    }

    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopup(context, this);
        popup.dropDownList.setOnItemClickListener(new ItemClickHandler(2, this));
    }

    /** Shows the item's text in the field without filtering again. */
    public static void updateText(DropdownTextView textView, Object item) {
        textView.setText(textView.convertSelectionToString(item), false);
    }

    @Override
    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        popup.adapter = getAdapter();
    }

    @Override
    public void showDropDown() {
        popup.adapter = getAdapter();
        popup.show();
    }

    @Override
    public void dismissDropDown() {
        popup.dismiss();
    }

    @Override
    public boolean isPopupShowing() {
        return popup.popupWindow.isShowing();
    }
}
