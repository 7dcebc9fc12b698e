/*
 * A single transition listener whose integer type decides what target is and how each animation
 * phase is handled. Type 0 drives the navigation layout. It reads the transition tag passed as obj
 * (NAVIGATION_OPEN, NAVIGATION_CLOSE, CONTENT_OPEN, CONTENT_CLOSE or OTHERS). At begin it fixes or
 * resets the width of an ActionBarOverlayLayout's content frame, and at completion it restores
 * full width. It updates layout flags u0, x0, z0, B0 and y0 and forwards each phase to the d0
 * callback. The other types cast target to another widget, activity or holder and run one small
 * step, mostly after the superclass handler.
 */
package app.navigator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.background.tasks.BackgroundTask;
import app.popup.AnimatedListPopup;
import app.ui.animation.TaskRunner;
import app.util.StringUtils;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.LockActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;
import miuix.appcompat.internal.view.menu.action.ResponsiveActionMenuView;
import miuix.appcompat.widget.Button;
import miuix.navigator.MiuixNavigationLayout;

public final class NavigationTransitionListener extends TransitionListener {
    /**
     * Fixed at construction; every callback switches on it to choose the cast applied to target.
     */
    public final int type;
    /**
     * Its runtime class must match type: MiuixNavigationLayout for 0, LockActivity for 2,
     * WeakReference for 3, BackgroundTask for 4, and so on. A mismatch raises ClassCastException
     * in the first callback that casts it.
     */
    public Object target;

    /**
     * Type 3 with a null target. target must be assigned before onComplete, which casts and
     * dereferences it.
     */
    public NavigationTransitionListener() {
        this.type = 3;
    }

    public NavigationTransitionListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * For type 0 the resizing depends on A0. A value of 2 freezes and centers the frame, while a
     * value of 1 also updates the open/close flags. Flag y0 and the d0 callbacks follow for either
     * value.
     */
    @Override // miuix.animation.listener.TransitionListener
    public void onBegin(Object obj) {
        switch (this.type) {
            case 0:
                MiuixNavigationLayout miuixNavigationLayout = (MiuixNavigationLayout) this.target;
                // With A0 of 2, the main content frame is fixed at its measured width and centered
                // (gravity 17 is CENTER), so it does not reflow while the animation moves.
                // Navigation tags are ignored while N_3 is set; content tags always apply.
                if (2 == miuixNavigationLayout.A0) {
                    ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.k.findViewById(R.id.navigation_content).findViewById(R.id.main_container).findViewById(R.id.action_bar_overlay_layout);
                    if (actionBarOverlayLayout != null) {
                        if ((("NAVIGATION_CLOSE".equals(obj) || "NAVIGATION_OPEN".equals(obj)) && !miuixNavigationLayout.N_3) || "CONTENT_CLOSE".equals(obj) || "CONTENT_OPEN".equals(obj)) {
                            actionBarOverlayLayout.z(miuixNavigationLayout.C0);
                            FrameLayout frameLayout = (FrameLayout) actionBarOverlayLayout.getContentView();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                            layoutParams.width = actionBarOverlayLayout.getMeasuredWidth();
                            layoutParams.gravity = 17;
                            frameLayout.setLayoutParams(layoutParams);
                        }
                    } else if (miuixNavigationLayout.D0 == 2) {
                        ActionBarOverlayLayout containerOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.l.findViewById(R.id.action_bar_container).findViewById(R.id.action_bar_overlay_layout);
                        if (!miuixNavigationLayout.N_3 && containerOverlayLayout != null && ("NAVIGATION_CLOSE".equals(obj) || "NAVIGATION_OPEN".equals(obj))) {
                            containerOverlayLayout.z(miuixNavigationLayout.C0);
                            FrameLayout frameLayout = (FrameLayout) containerOverlayLayout.getContentView();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                            layoutParams.width = containerOverlayLayout.getMeasuredWidth();
                            frameLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
                if (1 == miuixNavigationLayout.A0) {
                    ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.k.findViewById(R.id.navigation_content).findViewById(R.id.main_container).findViewById(R.id.action_bar_overlay_layout);
                    if (actionBarOverlayLayout != null) {
                        // With D0 of 2 the container overlay's content width is set to
                        // MATCH_PARENT on its params object. setLayoutParams is not called, so the
                        // change waits for the next layout pass.
                        if (miuixNavigationLayout.D0 == 2) {
                            ActionBarOverlayLayout containerOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.l.findViewById(R.id.action_bar_container).findViewById(R.id.action_bar_overlay_layout);
                            if (containerOverlayLayout != null) {
                                ((FrameLayout.LayoutParams) ((FrameLayout) containerOverlayLayout.getContentView()).getLayoutParams()).width = -1;
                            }
                        }
                        FrameLayout frameLayout = (FrameLayout) actionBarOverlayLayout.getContentView();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                        // A close fixes the width at the current measured size, sets u0 and clears
                        // B0. The navigation close also clears x0, and onComplete sets x0 back to
                        // true once the close finishes.
                        if ("NAVIGATION_CLOSE".equals(obj) && !miuixNavigationLayout.N_3) {
                            miuixNavigationLayout.u0 = true;
                            miuixNavigationLayout.x0 = false;
                            miuixNavigationLayout.B0 = false;
                            layoutParams.width = frameLayout.getMeasuredWidth();
                        }
                        // The content close mirrors the navigation close but clears z0 instead,
                        // and N_3 does not block it.
                        if ("CONTENT_CLOSE".equals(obj)) {
                            miuixNavigationLayout.u0 = true;
                            miuixNavigationLayout.z0 = false;
                            miuixNavigationLayout.B0 = false;
                            layoutParams.width = frameLayout.getMeasuredWidth();
                        }
                        // On open, if a close has completed (x0 true) the frame gets its measured
                        // width minus v; for example, 1080 - 240 = 840. Otherwise it returns to
                        // MATCH_PARENT. Padding is zeroed in both cases.
                        if ("NAVIGATION_OPEN".equals(obj) && !miuixNavigationLayout.N_3) {
                            miuixNavigationLayout.u0 = false;
                            if (miuixNavigationLayout.x0) {
                                layoutParams.width = frameLayout.getMeasuredWidth() - miuixNavigationLayout.v;
                            } else {
                                layoutParams.width = -1;
                            }
                            frameLayout.setPadding(0, 0, 0, 0);
                        }
                        if ("CONTENT_OPEN".equals(obj)) {
                            miuixNavigationLayout.u0 = false;
                            // z0 marks a completed content close. When S is set, v is subtracted
                            // as well as w; for example, 1080 - 300 - 240 = 540. Padding is zeroed
                            // only in this branch.
                            if (miuixNavigationLayout.z0) {
                                if (miuixNavigationLayout.S) {
                                    layoutParams.width = frameLayout.getMeasuredWidth() - miuixNavigationLayout.w - miuixNavigationLayout.v;
                                } else {
                                    layoutParams.width = frameLayout.getMeasuredWidth() - miuixNavigationLayout.w;
                                }
                                frameLayout.setPadding(0, 0, 0, 0);
                            } else {
                                layoutParams.width = -1;
                            }
                        }
                        // Every tag shares this final centering and apply step. For OTHERS the
                        // params are reapplied with only gravity changed.
                        layoutParams.gravity = 17;
                        frameLayout.setLayoutParams(layoutParams);
                    } else if (miuixNavigationLayout.D0 == 2) {
                        ActionBarOverlayLayout containerOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.l.findViewById(R.id.action_bar_container).findViewById(R.id.action_bar_overlay_layout);
                        if (containerOverlayLayout != null) {
                            FrameLayout frameLayout = (FrameLayout) containerOverlayLayout.getContentView();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                            if ("NAVIGATION_CLOSE".equals(obj)) {
                                miuixNavigationLayout.u0 = true;
                                miuixNavigationLayout.x0 = false;
                                miuixNavigationLayout.B0 = false;
                                layoutParams.width = frameLayout.getMeasuredWidth();
                            } else if ("NAVIGATION_OPEN".equals(obj)) {
                                miuixNavigationLayout.u0 = false;
                                if (miuixNavigationLayout.x0) {
                                    layoutParams.width = frameLayout.getMeasuredWidth() - miuixNavigationLayout.v;
                                    frameLayout.setPadding(0, 0, 0, 0);
                                } else {
                                    layoutParams.width = -1;
                                }
                            }
                            layoutParams.gravity = 17;
                            frameLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
                // y0 marks a navigation animation in flight, and a TaskRunner holding this
                // listener is posted to run 550 ms later. onCancel and onComplete also clear y0.
                if ("NAVIGATION_OPEN".equals(obj) || "NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.y0 = true;
                    miuixNavigationLayout.postDelayed(new TaskRunner(6, this), 550L);
                }
                // d0 is called only when it is set and the tag is not OTHERS. Each tag maps to one
                // call: onShow, onHide, onExpand or onCollapse.
                if (miuixNavigationLayout.d0 == null || "OTHERS".equals(obj)) {
                    return;
                }
                if ("NAVIGATION_OPEN".equals(obj)) {
                    miuixNavigationLayout.d0.onShow();
                    return;
                }
                if ("NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.d0.onHide();
                    return;
                }
                if ("CONTENT_OPEN".equals(obj)) {
                    miuixNavigationLayout.d0.onExpand();
                    return;
                } else {
                    if ("CONTENT_CLOSE".equals(obj)) {
                        miuixNavigationLayout.d0.onCollapse();
                        return;
                    }
                    return;
                }
            // Type 5 runs the superclass first and then checks list s on its b_2 target. A null or
            // empty list returns, and any element ends in throwing what
            // StringUtils.unexpectedElement returns.
            case 5:
                super.onBegin(obj);
                CopyOnWriteArrayList copyOnWriteArrayList = ((miuix.appcompat.internal.app.widget.b_2) this.target).s;
                if (copyOnWriteArrayList != null) {
                    Iterator it = copyOnWriteArrayList.iterator();
                    if (!it.hasNext()) {
                        return;
                    } else {
                        throw StringUtils.unexpectedElement(it);
                    }
                } else {
                    return;
                }
            default:
                // At begin, types other than 0 and 5 only run the superclass handler.
                super.onBegin(obj);
                return;
        }
    }

    /**
     * On cancel, type 0 clears y0 for navigation tags and maps the tags to d0's onTouchStart,
     * onTouchEnd, onScrollStart and onDismiss. No widths are restored here.
     */
    @Override // miuix.animation.listener.TransitionListener
    public void onCancel(Object obj) {
        switch (this.type) {
            case 0:
                boolean equals = "NAVIGATION_OPEN".equals(obj);
                MiuixNavigationLayout miuixNavigationLayout = (MiuixNavigationLayout) this.target;
                if (equals || "NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.y0 = false;
                }
                if (miuixNavigationLayout.d0 == null || "OTHERS".equals(obj)) {
                    return;
                }
                if ("NAVIGATION_OPEN".equals(obj)) {
                    miuixNavigationLayout.d0.onTouchStart();
                    return;
                }
                if ("NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.d0.onTouchEnd();
                    return;
                }
                if ("CONTENT_OPEN".equals(obj)) {
                    miuixNavigationLayout.d0.onScrollStart();
                    return;
                } else {
                    if ("CONTENT_CLOSE".equals(obj)) {
                        miuixNavigationLayout.d0.onDismiss();
                        return;
                    }
                    return;
                }
            // Type 6 clears w on its o_2 target, as onComplete does, so the flag resets whether
            // the animation finishes or is cancelled.
            case 6:
                super.onCancel(obj);
                ((miuix.appcompat.internal.app.widget.o_2) this.target).w = false;
                return;
            default:
                super.onCancel(obj);
                return;
        }
    }

    @Override // miuix.animation.listener.TransitionListener
    public void onComplete(Object obj) {
        switch (this.type) {
            case 0:
                MiuixNavigationLayout miuixNavigationLayout = (MiuixNavigationLayout) this.target;
                // With A0 of 2, full width is restored only for OTHERS, or for content tags when
                // D0 is 3. When c is non-null, q0 is hidden (8 is GONE) and the content view shown
                // (0 is VISIBLE).
                if (2 == miuixNavigationLayout.A0 && ("OTHERS".equals(obj) || (miuixNavigationLayout.D0 == 3 && ("CONTENT_CLOSE".equals(obj) || "CONTENT_OPEN".equals(obj))))) {
                    ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.k.findViewById(R.id.navigation_content).findViewById(R.id.main_container).findViewById(R.id.action_bar_overlay_layout);
                    // If the main overlay is missing or N_3 is set, the container overlay is
                    // restored instead, but only when D0 is 2 and N_3 is clear.
                    if (actionBarOverlayLayout == null || miuixNavigationLayout.N_3) {
                        if (miuixNavigationLayout.D0 == 2) {
                            ActionBarOverlayLayout containerOverlayLayout = (ActionBarOverlayLayout) miuixNavigationLayout.l.findViewById(R.id.action_bar_container).findViewById(R.id.action_bar_overlay_layout);
                            if (containerOverlayLayout != null && !miuixNavigationLayout.N_3) {
                                if (containerOverlayLayout.c != null) {
                                    containerOverlayLayout.q0.setVisibility(8);
                                    containerOverlayLayout.getContentView().setVisibility(0);
                                }
                                FrameLayout frameLayout = (FrameLayout) containerOverlayLayout.getContentView();
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                                layoutParams.width = -1;
                                frameLayout.setLayoutParams(layoutParams);
                            }
                        }
                    } else {
                        if (actionBarOverlayLayout.c != null) {
                            actionBarOverlayLayout.q0.setVisibility(8);
                            actionBarOverlayLayout.getContentView().setVisibility(0);
                        }
                        FrameLayout contentFrame = (FrameLayout) actionBarOverlayLayout.getContentView();
                        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentFrame.getLayoutParams();
                        contentLayoutParams.width = -1;
                        contentFrame.setLayoutParams(contentLayoutParams);
                    }
                }
                // x0 and z0 become true only after a close completes, which makes a later open at
                // begin subtract v or w from the measured width.
                if (1 == miuixNavigationLayout.A0) {
                    if ("NAVIGATION_CLOSE".equals(obj)) {
                        miuixNavigationLayout.x0 = true;
                    }
                    if ("CONTENT_CLOSE".equals(obj)) {
                        miuixNavigationLayout.z0 = true;
                    }
                }
                if ("NAVIGATION_OPEN".equals(obj) || "NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.y0 = false;
                }
                // Completion maps the tags to d0's onPause, onResume, onFocus and onBlur.
                if (miuixNavigationLayout.d0 == null || "OTHERS".equals(obj)) {
                    return;
                }
                if ("NAVIGATION_OPEN".equals(obj)) {
                    miuixNavigationLayout.d0.onPause();
                    return;
                }
                if ("NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.d0.onResume();
                    return;
                }
                if ("CONTENT_OPEN".equals(obj)) {
                    miuixNavigationLayout.d0.onFocus();
                    return;
                } else {
                    if ("CONTENT_CLOSE".equals(obj)) {
                        miuixNavigationLayout.d0.onBlur();
                        return;
                    }
                    return;
                }
            // Type 1 requests a new layout of its c_2 target after the superclass handler.
            case 1:
                super.onComplete(obj);
                ((miuix.navigator.navigation.c_2) this.target).requestLayout();
                return;
            // Type 2 skips the superclass. It finishes the LockActivity through callSuperFinish,
            // and overridePendingTransition(0, 0) then suppresses the system exit animation.
            case 2:
                LockActivity lockActivity = (LockActivity) this.target;
                LockActivity.callSuperFinish(lockActivity);
                lockActivity.overridePendingTransition(0, 0);
                return;
            // Type 3 holds the activity weakly, and nothing happens if it has been collected or
            // destroyed. Otherwise the view held by the floating-activity singleton e, if still
            // reachable, is removed from the overlay of i0()'s parent.
            case 3:
                super.onComplete(obj);
                miuix.appcompat.app.r_2 activity = (miuix.appcompat.app.r_2) ((WeakReference) this.target).get();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                miuix.appcompat.app.floatingactivity.c_2 floatingInstance = miuix.appcompat.app.floatingactivity.c_2.e;
                if (floatingInstance != null) {
                    Reference viewReference = floatingInstance.c;
                    View view = viewReference == null ? null : (View) viewReference.get();
                    if (view != null) {
                        ((ViewGroup) activity.i0().getParent()).getOverlay().remove(view);
                        return;
                    }
                    return;
                }
                return;
            // Type 4 removes the payload view from the overlay of the target view's parent, then
            // replaces h on the f_2 singleton with an empty WeakReference.
            case 4:
                super.onComplete(obj);
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                ((ViewGroup) ((View) backgroundTask.target).getParent()).getOverlay().remove((View) backgroundTask.payload);
                miuix.appcompat.app.floatingactivity.multiapp.f_2 multiAppInstance = miuix.appcompat.app.floatingactivity.multiapp.f_2.k;
                if (multiAppInstance != null) {
                    multiAppInstance.h = new WeakReference(null);
                    return;
                }
                return;
            case 5:
                super.onComplete(obj);
                CopyOnWriteArrayList copyOnWriteArrayList = ((miuix.appcompat.internal.app.widget.b_2) this.target).s;
                if (copyOnWriteArrayList != null) {
                    Iterator it = copyOnWriteArrayList.iterator();
                    if (!it.hasNext()) {
                        return;
                    } else {
                        throw StringUtils.unexpectedElement(it);
                    }
                } else {
                    return;
                }
            case 6:
                super.onComplete(obj);
                ((miuix.appcompat.internal.app.widget.o_2) this.target).w = false;
                return;
            // Type 7 does its work in onUpdate, so at completion it, like unknown types, only
            // calls the superclass.
            case 7:
            default:
                super.onComplete(obj);
                return;
            case 8:
                super.onComplete(obj);
                ((Button) this.target).a();
                return;
            // Type 9 skips the superclass: it calls z() on the popup and then clears M.
            case 9:
                AnimatedListPopup animatedListPopup = (AnimatedListPopup) this.target;
                animatedListPopup.z();
                animatedListPopup.M = false;
                return;
        }
    }

    @Override // miuix.animation.listener.TransitionListener
    public void onUpdate(Object obj, Collection collection) {
        switch (this.type) {
            case 0:
                // Type 0 reads only the first UpdateInfo, and an empty collection throws
                // NoSuchElementException.
                UpdateInfo updateInfo = (UpdateInfo) collection.iterator().next();
                MiuixNavigationLayout miuixNavigationLayout = (MiuixNavigationLayout) this.target;
                // With A0 of 1 and B0 clear, the static a() runs once per close when progress
                // first falls below 0.2, and B0 then blocks later frames; begin clears B0 again.
                // D0 picks the tag: 4 uses navigation close when T is set, else content close; 2
                // uses navigation close; 3 uses content close. For example, values 0.5, 0.3, 0.19
                // and 0.1 trigger a() only at 0.19.
                if (1 == miuixNavigationLayout.A0 && !miuixNavigationLayout.B0) {
                    int state = miuixNavigationLayout.D0;
                    if (state == 4) {
                        if (miuixNavigationLayout.T) {
                            if ("NAVIGATION_CLOSE".equals(obj) && updateInfo.getFloatValue() < 0.2f) {
                                MiuixNavigationLayout.a(miuixNavigationLayout);
                                miuixNavigationLayout.B0 = true;
                            }
                        } else if ("CONTENT_CLOSE".equals(obj) && updateInfo.getFloatValue() < 0.2f) {
                            MiuixNavigationLayout.a(miuixNavigationLayout);
                            miuixNavigationLayout.B0 = true;
                        }
                    } else if (state == 2) {
                        if ("NAVIGATION_CLOSE".equals(obj) && updateInfo.getFloatValue() < 0.2f) {
                            MiuixNavigationLayout.a(miuixNavigationLayout);
                            miuixNavigationLayout.B0 = true;
                        }
                    } else if (state == 3 && "CONTENT_CLOSE".equals(obj) && updateInfo.getFloatValue() < 0.2f) {
                        MiuixNavigationLayout.a(miuixNavigationLayout);
                        miuixNavigationLayout.B0 = true;
                    }
                }
                if (miuixNavigationLayout.d0 == null || "OTHERS".equals(obj)) {
                    return;
                }
                // d0 gets the raw progress through onSlide for navigation tags and
                // onScrollProgress for content tags.
                if ("NAVIGATION_OPEN".equals(obj) || "NAVIGATION_CLOSE".equals(obj)) {
                    miuixNavigationLayout.d0.onSlide(updateInfo.getFloatValue());
                    return;
                } else {
                    if ("CONTENT_OPEN".equals(obj) || "CONTENT_CLOSE".equals(obj)) {
                        miuixNavigationLayout.d0.onScrollProgress(updateInfo.getFloatValue());
                        return;
                    }
                    return;
                }
            case 5:
                super.onUpdate(obj, collection);
                CopyOnWriteArrayList copyOnWriteArrayList = ((miuix.appcompat.internal.app.widget.b_2) this.target).s;
                if (copyOnWriteArrayList != null) {
                    Iterator it = copyOnWriteArrayList.iterator();
                    if (!it.hasNext()) {
                        return;
                    } else {
                        throw StringUtils.unexpectedElement(it);
                    }
                } else {
                    return;
                }
            case 6:
                super.onUpdate(obj, collection);
                miuix.appcompat.internal.app.widget.o_2 widget = (miuix.appcompat.internal.app.widget.o_2) this.target;
                float fraction = (widget.I - widget.g.getTranslationY()) / widget.I;
                widget.F = (int) Math.max(0.0f, widget.H * fraction);
                widget.E = (int) Math.max(0.0f, widget.G * fraction);
                // f.B() and N() run after E and F are stored, so they see this frame's values.
                widget.f.B();
                widget.N();
                return;
            case 7:
                // Type 7 skips the superclass: it copies the int value of the property named
                // target into K and requests a relayout of the menu view.
                int intValue = UpdateInfo.findByName(collection, "target").getIntValue();
                ResponsiveActionMenuView responsiveActionMenuView = (ResponsiveActionMenuView) this.target;
                responsiveActionMenuView.K = intValue;
                responsiveActionMenuView.requestLayout();
                return;
            default:
                super.onUpdate(obj, collection);
                return;
        }
    }
}
