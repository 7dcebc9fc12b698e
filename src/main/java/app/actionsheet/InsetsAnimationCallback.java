/*
 * Reacts to window-inset animations on the controller's behalf. When an animation whose type mask
 * includes the IME is prepared, it starts the controller's ImeAnimationController. When any inset
 * animation ends, it reapplies the decor view's current root insets through applyInsets. Progress
 * frames pass the insets through unchanged.
 */
package app.actionsheet;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

import ime.ImeAnimationController;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final DialogController owner;

    public InsetsAnimationCallback(DialogController dialogController) {
        // Dispatch mode 1 is DISPATCH_MODE_CONTINUE_ON_SUBTREE, so child views still receive these
        // callbacks.
        super(1);
        this.owner = dialogController;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onPrepare(WindowInsetsAnimation animation) {
        super.onPrepare(animation);
        if (animation != null && (animation.getTypeMask() & WindowInsets.Type.ime()) > 0) {
            ImeAnimationController controller = (ImeAnimationController) this.owner.imeHolder.controller;
            if (controller != null) {
                controller.start();
            }
        }
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        return insets;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onEnd(WindowInsetsAnimation animation) {
        super.onEnd(animation);
        // getRootWindowInsets returns null while the decor view is detached; in that case nothing
        // is reapplied.
        WindowInsets imeInsets = this.owner.window.getDecorView().getRootWindowInsets();
        if (imeInsets != null) {
            this.owner.applyInsets(imeInsets);
        }
    }
}
