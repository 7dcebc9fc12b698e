// Stand-in for a UI library time-picker listener (invented name OnValueChangeListener; members as the app's code calls them).
package widget;

import miuix.pickerwidget.widget.NumberPicker;
import picker.PickerChangeListener;

/** Told when a picker wheel's value changed. */
public interface OnValueChangeListener extends PickerChangeListener {
    void onValueChanged(NumberPicker picker, int oldValue, int newValue);
}
