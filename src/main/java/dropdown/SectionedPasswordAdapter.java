package dropdown;

import android.view.View;

/**
 * The bound row view of a drop-down preference, whose label shows the current selection.
 */
public final class SectionedPasswordAdapter {
    public final View view;

    public SectionedPasswordAdapter(View view) {
        this.view = view;
    }
}
