// Stand-in for a UI library list selection (invented name SelectedItem; members as the app's code calls them).
package selection;

import app.state.ValueHolder;

/** The selected row of a single-choice list (-1: none) and the radio button bound to it. */
public class SelectedItem extends ValueHolder {
    public final Object position;
    public final Object radio;

    public SelectedItem(Object position, Object radio) {
        super(position);
        this.position = position;
        this.radio = radio;
    }
}
