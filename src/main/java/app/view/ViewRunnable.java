package app.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A small task on a view, posted to it. Kind 1 brings up the keyboard for the view's focused
 * input (or the view itself when nothing in it has the focus).
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            View focused = view.findFocus();
            View target = focused != null ? focused : view;
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(target, 0);
            }
        }
    }
}
