package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter for checkable rows. When itemAsDescription is set, accessibility reads each
 * row's item text instead of the row's title and summary.
 */
public class CheckableArrayAdapter<T> extends ArrayAdapter<T> {
    public boolean itemAsDescription;

    public CheckableArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
