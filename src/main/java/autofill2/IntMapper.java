/*
 * Maps an item to an int, with mode picking the value: mode 0 gives an EditWidgetInfo's
 * autofillViewId, mode 1 its viewId, and any other mode the size of a List.
 */
package autofill2;

import autofill.EditWidgetInfo;

import java.util.List;
import java.util.function.ToIntFunction;

public final class IntMapper implements ToIntFunction {
    public final int mode;

    public IntMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final int applyAsInt(Object item) {
        switch (mode) {
            case 0:
                return ((EditWidgetInfo)item).autofillViewId;
            case 1:
                return ((EditWidgetInfo)item).viewId;
            default:
                return ((List)item).size();
        }
    }
}
