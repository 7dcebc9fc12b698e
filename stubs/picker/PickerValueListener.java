// Stand-in for a UI library date-time picker wheel listener (invented name PickerValueListener; members as the app's code calls them).
package picker;

import app.popup.SpinnerCallback;
import miuix.pickerwidget.widget.NumberPicker;

/** Told which wheel of a date-time picker picked which value. */
public interface PickerValueListener extends SpinnerCallback {
    void j(NumberPicker picker, int pickerType, int picked);
}
