/*
 * Holds a drop-down row's content frame and radio button, stored as a view tag for reuse.
 */
package app.dropdown;

import android.widget.FrameLayout;
import android.widget.RadioButton;

public final class DropDownViewHolder {
    public FrameLayout container;
    public RadioButton checkBox;

    public DropDownViewHolder() {
    }
}
