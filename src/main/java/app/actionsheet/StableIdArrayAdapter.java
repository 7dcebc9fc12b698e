/*
 * Array adapter with two modes fixed by the constructor used. Mode 0 holds text items shown in
 * android.R.id.text1 and passes each newly inflated row to Q5.b_2.b. Mode 1 uses a caller-chosen
 * text view and reports each position as its item id. Both modes declare stable ids.
 */
package app.actionsheet;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;

public final class StableIdArrayAdapter extends ArrayAdapter {
    // 0: text items with press effect, 1: generic items using positions as ids
    public final int mode;

    public StableIdArrayAdapter(Context ctx, int layout, CharSequence[] items, HashMap map) {
        super(ctx, layout, android.R.id.text1, items);
        this.mode = 0;
    }

    public StableIdArrayAdapter(Context ctx, int layout, int textViewId, Object[] items) {
        super(ctx, layout, textViewId, items);
        this.mode = 1;
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 1:
                return position;
            default:
                // Mode 0 falls back to ArrayAdapter's id, which is also the position, so both
                // modes give the same ids.
                return super.getItemId(position);
        }
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                android.view.View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                // Only freshly inflated views are passed to Q5.b_2.b, so recycled rows are not
                // processed a second time.
                if (convertView == null) {
                    Q5.b_2.b(view);
                }
                return view;
            default:
                return super.getView(position, convertView, parent);
        }
    }

    @Override
    public final boolean hasStableIds() {
        // Both branches return true; ids equal positions in either mode.
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
