/*
 * Global-layout callback that keeps anchored popups, spinners and a card in step with layout
 * changes. It dispatches on the kind given at construction to one of eight target types. The popup
 * cases check whether their anchor is still shown or attached and re-position if so, or dismiss
 * otherwise. Cases 3, 6 and the default do their work and then unregister themselves, so they act
 * on the first layout only, while the other cases stay registered and run on every layout pass.
 */
package app.actionsheet;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.miui.passwords.ui.view.EntranceCardView;

import java.util.ArrayList;

import l.B_2;

import m.G_2;

import miuix.appcompat.widget.Spinner;
import miuix.internal.widget.ActionSheetRootView;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // Selects which target type this listener serves.
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                ActionSheetRootView v = (ActionSheetRootView) target;
                S5.b_2 provider = v.b;
                // Nothing happens unless the root view has a provider and that provider supplies
                // an anchor.
                if (provider != null) {
                    View anchor = provider.e();
                    if (anchor != null) {
                        // The anchor position is read in window coordinates and compared with the
                        // stored location v.g; for example, stored (0, 400) and current (0, 380)
                        // differ in y and trigger v.a().
                        Point current = new Point();
                        int[] loc = new int[2];
                        anchor.getLocationInWindow(loc);
                        current.x = loc[0];
                        current.y = loc[1];
                        if (v.a_2) {
                            Log.d("ActionSheetRootView", "onGlobalLayout: mAnchorLocation = " + v.g + ", currentLocation = " + current);
                        }
                        // Re-layout when the anchor has moved.
                        if (current.x != v.g.x || current.y != v.g.y) {
                            v.a();
                        }
                    }
                }
                return;
            }
            case 1: {
                l.e_2 p = (l.e_2) target;
                // Work is skipped when the popup is hidden, has no entries, or the first entry's C
                // flag is set; only the first entry's flag is checked.
                if (!p.isShowing() || p.h.size() <= 0 ||
                        ((l.d) p.h.get(0)).a.C) {
                    return;
                }
                View anchor = p.q;
                // While the anchor is visible, i() is called on each entry; once the anchor is
                // gone or hidden, the whole popup is dismissed.
                if (anchor != null && anchor.isShown()) {
                    for (l.d item : (ArrayList<l.d>) p.h) {
                        item.a.i();
                    }
                } else {
                    p.dismiss();
                }
                return;
            }
            case 2: {
                B_2 p = (B_2) target;
                // Single-entry counterpart of case 1: it acts only while showing and while h.C is
                // false.
                if (p.isShowing() &&
                        !p.h.C) {
                    View anchor = p.n;
                    if (anchor != null && anchor.isShown()) {
                        p.h.i();
                    } else {
                        p.dismiss();
                    }
                }
                return;
            }
            case 3: {
                androidx.appcompat.widget.b_2 view = (androidx.appcompat.widget.b_2) target;
                // Direction and alignment are pushed to the popup only while it is closed.
                if (!view.getInternalPopup().isShowing()) {
                    int textDirection = view.getTextDirection();
                    int textAlignment = view.getTextAlignment();
                    view.f_3.f(textDirection, textAlignment);
                }
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer != null) {
                    // Removing the listener makes this a one-shot update on the first layout.
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            case 4: {
                G_2 popup = (G_2) target;
                View anchor = popup.I;
                Rect rect = popup.G;
                // getGlobalVisibleRect fills popup.G and returns false when the anchor is entirely
                // clipped, which leads to a dismiss; otherwise p() and then i() run, in that
                // order.
                if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(rect)) {
                    popup.p();
                    popup.i();
                } else {
                    popup.dismiss();
                }
                return;
            }
            case 5: {
                q6.k_2 pos = (q6.k_2) target;
                View anchor = pos.t();
                // Without an anchor nothing happens; otherwise K receives d_2 before J receives
                // the anchor.
                if (anchor == null) return;
                pos.K(pos.d_2);
                pos.J(anchor);
                return;
            }
            case 6: {
                EntranceCardView card = (EntranceCardView) target;
                card.updateCompactLayout();
                // isAlive is checked because removing a listener from a dead ViewTreeObserver
                // throws IllegalStateException.
                if (card.getViewTreeObserver().isAlive()) {
                    card.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
            }
            // Every kind above 6 is treated as a miuix Spinner, with the same one-shot pattern as
            // case 3.
            default: {
                Spinner view = (Spinner) target;
                if (!view.d.isShowing()) {
                    int textDirection = view.getTextDirection();
                    int textAlignment = view.getTextAlignment();
                    view.d.f(textDirection, textAlignment);
                }
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
        }
    }
}
