package autofill2;

import autofill.EditWidgetInfo;

import java.util.function.Function;

/**
 * Maps an input widget of a parsed page to a value to compare by; mode 0 gives the widget's text,
 * so distinct() over password widgets tells whether they all hold the same password.
 */
public final class WidgetValueMapper implements Function {
    public final int mode;

    public WidgetValueMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object widget) {
        return ((EditWidgetInfo) widget).text;
    }
}
