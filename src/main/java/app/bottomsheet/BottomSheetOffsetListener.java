/*
 * Tracks an animation of the behavior's sheet view toward a target mode and keeps the view's top
 * in step with the animated "folme_key" value. Mode 5 is the case tied to BottomSheetController:
 * when it begins, it marks the controller in transition, starts its animator and fades the drag
 * handle. When it completes, it hands a BottomSheetTask with action 2 to the behavior's J. The
 * controller is reached through the behavior's L0, which ensureInflated sets.
 */
package app.bottomsheet;

import android.view.View;

import java.util.Collection;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.bottomsheet.BottomSheetBehavior;

import app.cloudconfig.PasswordCloudConfigManager;
import app.sync.Utils;
import drawer.DrawerController;

public final class BottomSheetOffsetListener extends TransitionListener {
    public final int mode;
    public final BottomSheetBehavior behavior;

    public BottomSheetOffsetListener(BottomSheetBehavior bottomSheetBehavior, int mode) {
        this.behavior = bottomSheetBehavior;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Object object) {
        // Completion is ignored unless D equals 2; only then is G called with this listener's
        // mode.
        if (this.behavior.D != 2) return;
        this.behavior.G(this.mode);
        PasswordCloudConfigManager stateCallback = this.behavior.L0;
        if (stateCallback == null) return;
        if (this.mode != 5) return;
        BottomSheetController controller = (BottomSheetController) stateCallback.config;
        // Does nothing when the controller's layout was never inflated.
        if (controller.container == null) return;
        controller.sheetBehavior.J(new BottomSheetTask(controller, 2), true);
    }

    @Override
    public final void onBegin(Object object) {
        PasswordCloudConfigManager stateCallback = this.behavior.L0;
        if (stateCallback == null) return;
        if (this.mode != 5) return;
        BottomSheetController controller = (BottomSheetController) stateCallback.config;
        controller.inTransition = true;
        DrawerController animator = controller.animator;
        if (animator != null) {
            animator.start();
        }
        if (controller.dragHandleVisible) {
            Utils.animateFade(controller.dragHandle);
        }
    }

    @Override
    public final void onUpdate(Object object, Collection<UpdateInfo> collection) {
        UpdateInfo updateInfo = UpdateInfo.findByName(collection, "folme_key");
        View view = this.behavior.y();
        if (updateInfo == null) return;
        if (view == null) return;
        int top = view.getTop();
        // The view is moved by the difference between the animated value and its current top; for
        // example, top 300 and value 250 give -50, which moves the view up by 50.
        int offset = updateInfo.getIntValue() - top;
        view.offsetTopAndBottom(offset);
        if (this.behavior.T0 == null) return;
        if (this.mode != 5) return;
        // T0 is ended early only in mode 5, and only once BottomSheetBehavior.r reports true for
        // this behavior.
        if (!BottomSheetBehavior.r(this.behavior)) return;
        this.behavior.T0.end();
    }
}
