// Stand-in for a UI library number-picker listener (invented name ValueListener; members as the app's code calls them).
package picker;

import miuix.pickerwidget.widget.NumberPicker;

/** Told when a number picker's value changed. */
public interface ValueListener {
    void onValueChange(NumberPicker picker, int oldValue, int newValue);
}
