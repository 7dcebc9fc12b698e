/*
 * Lets a dialog whose window is padded for a shadow react to touches that fall outside its content
 * view. Touches inside the padded content bounds are left to normal dispatch. Other touches are
 * copied and recast, as ACTION_OUTSIDE on release or, below Android P, as a down outside the
 * window, then passed to the dialog after the decor view performs a click.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Scaled window touch slop for the dialog's context.
     */
    private final int slop;

    public DialogOutsideTouchListener(Dialog dialog, Rect shadowPadding) {
        this.dialog = dialog;
        this.left = shadowPadding.left;
        this.top = shadowPadding.top;
        this.slop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View decorView = view;
        View content = decorView.findViewById(android.R.id.content);
        // Content bounds in decor-view coordinates, shifted by the padding: left padding 10,
        // content left 0 and width 200 give x from 10 up to 210.
        int shadowRight = left + content.getLeft();
        int shadowRight2 = shadowRight + content.getWidth();
        int shadowBottom = top + content.getTop();
        int shadowBottom2 = shadowBottom + content.getHeight();
        if (new RectF(shadowRight, shadowBottom, shadowRight2, shadowBottom2).contains(event.getX(), event.getY())) {
            return false;
        }
        // Touches outside the content are forwarded to the dialog as outside events.
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        // Action 1 is ACTION_UP; other actions keep their own action in the copy.
        if (event.getAction() == 1) {
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Older platforms ignore ACTION_OUTSIDE, so send a down event placed outside the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cancelEvent.setAction(MotionEvent.ACTION_DOWN);
            // One pixel beyond the slop, so slop 16 gives (-17, -17).
            cancelEvent.setLocation(-slop - 1, -slop - 1);
        }
        decorView.performClick();
        boolean consumed = dialog.onTouchEvent(cancelEvent);
        return consumed;
    }
}
