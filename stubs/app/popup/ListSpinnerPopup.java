// Stand-in for a UI library spinner dropdown popup (invented name ListSpinnerPopup; members as the app's code calls them).
package app.popup;

import android.widget.ListView;

import app.actionsheet.ItemClickHandler;
import miuix.appcompat.widget.Spinner;

/**
 * The dropdown list popup of a spinner: a real popup window under the spinner that lists the
 * spinner's adapter; a click selects the item (through the app's ItemClickHandler) and closes it.
 */
public class ListSpinnerPopup extends popupwindow.AnchorPositioner {
    public final Spinner spinner;

    public ListSpinnerPopup(Spinner spinner) {
        super(spinner.getContext(), spinner);
        this.spinner = spinner;
    }

    /** Shows the list under the spinner with the given text direction and alignment. */
    public void f(int textDirection, int textAlignment) {
        if (adapter == null && spinner.getAdapter() != null) {
            adapter = new android.widget.ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1) {
                @Override
                public int getCount() {
                    return spinner.getAdapter().getCount();
                }

                @Override
                public Object getItem(int position) {
                    return spinner.getAdapter().getItem(position);
                }

                @Override
                public long getItemId(int position) {
                    return spinner.getAdapter().getItemId(position);
                }

                @Override
                public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                    return spinner.getAdapter().getDropDownView(position, convertView, parent);
                }
            };
        }
        if (listView == null) {
            listView = new ListView(context);
            popupView.addView(listView);
        }
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(4, this));
        setWidth(Math.max(spinner.getWidth(), 1));
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        if (canShow(spinner)) {
            showAsDropDown(spinner);
        }
    }

    /** Closes the dropdown. */
    public void closePopup() {
        dismiss();
    }
}
