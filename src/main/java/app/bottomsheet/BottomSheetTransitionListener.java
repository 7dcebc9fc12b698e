/*
 * Ties an animation of the sheet view to the BottomSheetBehavior's K0 and Q0 flags and to a
 * BottomSheetTask. In every mode, the start sets K0, makes the view held in P visible and calls
 * the task's applyState. Completion drops Folme state on the view from y(), posts the task and
 * clears K0, and a cancel only clears K0. Modes 2 and 3 can also end F0 or I0 early from onUpdate,
 * while other modes use the base onUpdate.
 */
package app.bottomsheet;

import android.view.View;

import java.lang.ref.Reference;
import java.util.Collection;

import miuix.animation.Folme;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.bottomsheet.BottomSheetBehavior;

public final class BottomSheetTransitionListener extends TransitionListener {
    public final int mode;
    public final BottomSheetBehavior behavior;
    public final BottomSheetTask callback;

    public BottomSheetTransitionListener(BottomSheetBehavior bottomSheetBehavior, BottomSheetTask callback, int mode) {
        this.mode = mode;
        this.behavior = bottomSheetBehavior;
        this.callback = callback;
    }

    public BottomSheetTransitionListener(BottomSheetBehavior bottomSheetBehavior, BottomSheetTask callback, View view, int mode) {
        this.mode = mode;
        this.behavior = bottomSheetBehavior;
        this.callback = callback;
    }

    @Override
    public final void onBegin(Object object) {
        // Java matches case 2 by its value even though it is written after default, so default
        // only handles modes other than 0, 1 and 2.
        switch (this.mode) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = this.behavior;
                // Modes 0 and 1 clear Q0 at the start. Mode 2 and the default mode leave Q0 alone
                // and set it to true on completion instead.
                bottomSheetBehavior.Q0 = false;
                bottomSheetBehavior.K0 = true;
                Reference<?> reference = bottomSheetBehavior.P;
                // P is held as a Reference and may already be cleared, so a missing view is
                // skipped.
                View view = reference == null ? null : (View) reference.get();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.callback.applyState();
                // Modes 0 and 2 call y() after applyState and discard its result.
                bottomSheetBehavior.y();
                return;
            }
            case 1: {
                BottomSheetBehavior bottomSheetBehavior = this.behavior;
                bottomSheetBehavior.Q0 = false;
                bottomSheetBehavior.K0 = true;
                Reference<?> reference = bottomSheetBehavior.P;
                View view = reference == null ? null : (View) reference.get();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.callback.applyState();
                return;
            }
            default: {
                BottomSheetBehavior bottomSheetBehavior = this.behavior;
                bottomSheetBehavior.K0 = true;
                Reference<?> reference = bottomSheetBehavior.P;
                View view = reference == null ? null : (View) reference.get();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.callback.applyState();
                return;
            }
            case 2: {
                BottomSheetBehavior bottomSheetBehavior = this.behavior;
                bottomSheetBehavior.K0 = true;
                Reference<?> reference = bottomSheetBehavior.P;
                View view = reference == null ? null : (View) reference.get();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.callback.applyState();
                bottomSheetBehavior.y();
                return;
            }
        }
    }

    @Override
    public final void onCancel(Object object) {
        switch (this.mode) {
            case 0: {
                this.behavior.K0 = false;
                return;
            }
            case 1: {
                this.behavior.K0 = false;
                return;
            }
            default: {
                this.behavior.K0 = false;
                return;
            }
            case 2: {
                this.behavior.K0 = false;
                return;
            }
        }
    }

    @Override
    public void onUpdate(Object object, Collection<UpdateInfo> collection) {
        switch (this.mode) {
            case 2: {
                // F0 is ended only once BottomSheetBehavior.r reports true for this behavior.
                if (this.behavior.F0 == null || !BottomSheetBehavior.r(this.behavior)) return;
                this.behavior.F0.end();
                return;
            }
            case 3: {
                if (this.behavior.I0 == null) return;
                View view = this.behavior.y();
                // When y() returns no view, I0 is ended at once. Otherwise it ends only when the
                // visual top passes N_3 - 10; for example, with N_3 at 1000, top 900 and
                // translation 95, 995 > 990 ends it.
                if (view != null) {
                    float f = (float)view.getTop();
                    f = view.getTranslationY() + f;
                    float f2 = (float)this.behavior.N_3 - 10.0f;
                    if (!(f > f2)) return;
                }
                this.behavior.I0.end();
                return;
            }
            default: {
                super.onUpdate(object, collection);
                return;
            }
        }
    }

    @Override
    public final void onComplete(Object object) {
        switch (this.mode) {
            case 0: {
                View view = this.behavior.y();
                if (view != null) {
                    // Drops the view's Folme animation state before the task is posted and K0 is
                    // cleared.
                    Folme.clean((Object[])new View[]{view});
                }
                this.callback.post();
                this.behavior.K0 = false;
                return;
            }
            case 1: {
                // Modes 1 and the default mode accept a null callback here, while modes 0 and 2
                // call post unconditionally.
                if (this.callback != null) {
                    // Mode 1 posts before cleaning; post only queues a runnable, so the task still
                    // runs after this method returns.
                    this.callback.post();
                }
                View view = this.behavior.y();
                if (view != null) {
                    Folme.clean((Object[])new View[]{view});
                }
                this.behavior.K0 = false;
                return;
            }
            case 2: {
                View view = this.behavior.y();
                if (view != null) {
                    Folme.clean((Object[])new View[]{view});
                }
                this.callback.post();
                this.behavior.K0 = false;
                // Setting Q0 on completion pairs with modes 2 and the default mode leaving it
                // untouched at the start.
                this.behavior.Q0 = true;
                return;
            }
            default: {
                View view = this.behavior.y();
                if (view != null) {
                    Folme.clean((Object[])new View[]{view});
                }
                if (this.callback != null) {
                    this.callback.post();
                }
                this.behavior.K0 = false;
                this.behavior.Q0 = true;
                return;
            }
        }
    }
}
