// Stand-in for the maker's UI library: number picker wheel.
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain number picker. a(boolean) steps the value while a button is held (repeated every y
 * ms); d0 is set when the value was changed by such a step.
 */
public class NumberPicker extends android.widget.NumberPicker {
    public boolean d0;
    public long y = 300;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Steps the value up (true) or down, wrapping when the wheel wraps. */
    public void a(boolean increment) {
        int min = getMinValue();
        int max = getMaxValue();
        int value = getValue() + (increment ? 1 : -1);
        if (value > max) {
            value = getWrapSelectorWheel() ? min : max;
        } else if (value < min) {
            value = getWrapSelectorWheel() ? max : min;
        }
        setValue(value);
    }
}
