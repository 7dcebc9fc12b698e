/*
 * Drives four animation callbacks from one listener class, chosen by kind, with owner and payload
 * cast to match that kind on every call. The two header kinds look up a named int value in each
 * update and pass it to a NestedHeaderLayout only when the layout's guard fields allow it. The
 * completion kind runs a Runnable and then removes itself from the owner's style. The dialog kind
 * recomputes the keyboard height from the container's root window insets on each update and lifts
 * the animated translation by that height.
 */
package app.transition;

import android.graphics.Insets;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import java.lang.ref.WeakReference;
import java.util.Collection;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.nestedheader.widget.NestedHeaderLayout;

import q6.AnimTargetHolder;

import y5.DialogAnimState;

public final class AnimUpdateListener extends TransitionListener {
    // 0: header scroll progress, 1: header translation, 2: completion callback, 3: dialog IME offset
    public final int kind;
    /**
     * Its type follows kind: HeaderHolder for 0, NestedHeaderLayout for 1, AnimTargetHolder for 2
     * and DialogAnimState for 3; a mismatched pair throws ClassCastException at the first
     * callback.
     */
    public final Object owner;
    /**
     * A property name String for kinds 0 and 1, a Runnable that may be null for kind 2, and a
     * WeakReference to a View for kind 3.
     */
    public final Object payload;

    public AnimUpdateListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public AnimUpdateListener(DialogAnimState dialogAnimState, View container) {
        this.kind = 3;
        this.owner = dialogAnimState;
        // Held weakly, so this listener does not keep the container reachable; once it is cleared,
        // updates do nothing.
        this.payload = new WeakReference<>(container);
    }

    @Override
    public void onComplete(Object obj) {
        switch (this.kind) {
            case 2:
                Runnable runnable = (Runnable) this.payload;
                if (runnable != null) {
                    runnable.run();
                }
                ((AnimTargetHolder) this.owner).style.removeListeners(this);
                return;
            default:
                super.onComplete(obj);
                return;
        }
    }

    @Override
    public void onUpdate(Object obj, Collection collection) {
        switch (this.kind) {
            case 0: {
                String name = (String) this.payload;
                UpdateInfo info = UpdateInfo.findByName(collection, name);
                if (info != null) {
                    NestedHeaderLayout layout = ((HeaderHolder) this.owner).header;
                    // The value is applied only when A0 is false, I0 equals this listener's
                    // property name and no nested fling is accepted in consumed progress;
                    // otherwise the update is dropped.
                    if (!layout.A0 && layout.I0.equals(name) && !layout.getAcceptedNestedFlingInConsumedProgress()) {
                        layout.t = info.getIntValue();
                        // l and j both take the scrolling progress as read after t has been set.
                        layout.l = layout.getScrollingProgress();
                        layout.j(layout.getScrollingProgress());
                    }
                }
                return;
            }
            case 1: {
                String name = (String) this.payload;
                UpdateInfo info = UpdateInfo.findByName(collection, name);
                if (info != null) {
                    NestedHeaderLayout layout = (NestedHeaderLayout) this.owner;
                    if (!layout.A0 && layout.I0.equals(name) && !layout.getAcceptedNestedFlingInConsumedProgress()) {
                        // Same guard as kind 0, but the int value goes straight to r.
                        layout.r(info.getIntValue());
                    }
                }
                return;
            }
            case 3: {
                View view = (View) ((WeakReference) this.payload).get();
                if (view != null) {
                    WindowInsets rootWindowInsets = view.getRootWindowInsets();
                    DialogAnimState state = (DialogAnimState) this.owner;
                    if (rootWindowInsets != null) {
                        boolean imeVisible = rootWindowInsets.isVisible(WindowInsets.Type.ime());
                        Insets imeInsets = rootWindowInsets.getInsets(WindowInsets.Type.ime());
                        Insets navigationBarInsets = rootWindowInsets.getInsets(WindowInsets.Type.navigationBars());
                        // Example: an IME bottom of 900 and a navigation bar bottom of 120 give an
                        // imeHeight of 780; a hidden or ignored IME gives 0.
                        if (imeVisible && !state.imeIgnored) {
                            state.imeHeight = imeInsets.bottom - navigationBarInsets.bottom;
                        } else {
                            state.imeHeight = 0;
                        }
                        if (state.debugLog) {
                            Log.d("PhoneDialogAnim",
                                    "onAnimationEnd: isImeVisible = " + imeVisible + ", mImeHeight = " + state.imeHeight);
                            Log.d("PhoneDialogAnim", "onAnimationEnd: imeInsets = " + imeInsets);
                            Log.d("PhoneDialogAnim", "onAnimationEnd: navigationBarInsets = " + navigationBarInsets);
                        }
                    }
                    // If the root insets were null, the imeHeight from an earlier update is used
                    // here.
                    UpdateInfo info = UpdateInfo.findBy(collection, DialogAnimState.ANIM_PROPERTY);
                    if (info != null) {
                        // Example: an animated value of 2000 with an imeHeight of 780 gives a
                        // translationY of 1220.
                        view.setTranslationY(info.getFloatValue() - state.imeHeight);
                    }
                }
                return;
            }
            // Any other kind defers to the superclass.
            default:
                super.onUpdate(obj, collection);
                return;
        }
    }
}
