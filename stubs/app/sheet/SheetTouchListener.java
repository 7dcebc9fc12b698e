// Stand-in for touch listeners R8 merged into one class (invented name app.sheet.SheetTouchListener).
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import app.ui.dropdown.ExposedDropdownEndIconDelegate;

/**
 * One touch listener for several owners; {@code kind} picks the role. Kind 0 feeds a sheet
 * header's gesture detector, kind 1 dismisses a cancelable sheet when the area around it is
 * tapped, kind 2 toggles an exposed dropdown when its field is tapped.
 */
public final class SheetTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SheetTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: {
                AnimatedSheetPanel panel = (AnimatedSheetPanel) target;
                return panel.gestureDetector != null && panel.gestureDetector.onTouchEvent(event);
            }
            case 1: {
                AnimatedSheetPanel panel = (AnimatedSheetPanel) target;
                if (event.getAction() == MotionEvent.ACTION_UP && panel.cancelable) {
                    panel.c();
                }
                return true;
            }
            case 2: {
                ExposedDropdownEndIconDelegate delegate = (ExposedDropdownEndIconDelegate) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    delegate.toggleDropdown();
                    delegate.lastTouchTime = System.currentTimeMillis();
                }
                return false;
            }
            default:
                return false;
        }
    }
}
