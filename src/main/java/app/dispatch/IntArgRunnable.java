/*
 * Defers one call that takes a single int. The constructor captures a target, the int and a kind
 * code, and run casts the target to the type that kind expects and passes the int on. Kind 0
 * reports a font failure code, 1 drives a side sheet's view, 2 forwards to a date picker, 3 sets
 * end-edge padding, and any other kind sets a preferred refresh rate. A target of the wrong type
 * for its kind throws ClassCastException when run, not when built.
 */
package app.dispatch;

import android.view.View;
import android.widget.FrameLayout;

import app.motion.MotionTarget;
import app.ui.DeviceUtils;

import com.google.android.material.sidesheet.SideSheetBehavior;

import miuix.mimotion.MiMotionHelper;
import miuix.pickerwidget.widget.Calendar.CalendarDatePicker;

/** Runs one of several deferred tasks that take a single int value; kind selects the task. */
public final class IntArgRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public IntArgRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int value = this.value;
        switch (this.kind) {
            case 0:
                ((FontResultCallback) this.target).onFontRetrievalFailed(value);
                return;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // When the get call returns null, nothing is done and the task ends quietly.
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.t(view, value, false);
                    return;
                }
                return;
            case 2:
                ((CalendarDatePicker) this.target).b.o0(value);
                return;
            case 3:
                FrameLayout frameLayout = (FrameLayout) this.target;
                // Padding always lands on the end edge. With value 24 in a right-to-left layout
                // the left padding becomes 24, otherwise the right padding becomes 24; the other
                // three sides are set to 0.
                if (DeviceUtils.isLayoutRtl(frameLayout)) {
                    frameLayout.setPadding(value, 0, 0, 0);
                    return;
                } else {
                    frameLayout.setPadding(0, 0, value, 0);
                    return;
                }
            default:
                MotionTarget motionTarget = (MotionTarget) this.target;
                motionTarget.getClass();
                MiMotionHelper.getInstance().setPreferredRefreshRate(motionTarget, value);
                return;
        }
    }
}
