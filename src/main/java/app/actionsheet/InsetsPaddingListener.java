/*
 * Applies window insets to one of three targets, chosen by the kind passed at construction: a
 * dialog controller or one of two fragments with a recycler view. For kind 0 the controller takes
 * the insets, a follow-up task is posted to the view, and the insets are returned as consumed, so
 * child views receive none. The other kinds give the list bottom padding equal to the bottom inset
 * and return the insets unchanged.
 */
package app.actionsheet;

import N.K_2;
import N.s0_2;

import app.dispatch.SwitchRunnable;
import app.passwords.list.RecentlyDeletedFragment;
import app.totp2.TotpCaptchaPhoneFragment;

import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    // Selects which target type this listener serves.
    public final int kind;
    /**
     * Cast according to kind on every insets pass, so a target of the wrong type throws
     * ClassCastException at that point.
     */
    public final Object target;

    public InsetsPaddingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Object t = target;
        switch (kind) {
            case 0: {
                DialogController ctl = (DialogController) t;
                ctl.applyInsets(insets);
                v.post(new SwitchRunnable(this, 6, v));
                return WindowInsets.CONSUMED;
            }
            case 1: {
                s0_2 compat = K_2.a(v);
                // With no compat wrapper for the view, nothing is adjusted and the insets pass
                // through.
                if (compat == null) return insets;
                // 135 = system bars and display cutout
                F.c_2 info = compat.a.g(135);
                RecentlyDeletedFragment f = (RecentlyDeletedFragment) t;
                if (f.recyclerView != null) {
                    // Content is drawn through the padding so rows can scroll under the bottom
                    // area; only the bottom padding is replaced, so repeated passes overwrite
                    // rather than add up.
                    f.recyclerView.setClipToPadding(false);
                    f.recyclerView.setPadding(f.recyclerView.getPaddingLeft(),
                            f.recyclerView.getPaddingTop(),
                            f.recyclerView.getPaddingRight(),
                            info.d_2);
                }
                return insets;
            }
            // Every kind other than 0 and 1 lands here and expects a TotpCaptchaPhoneFragment.
            default: {
                s0_2 compat = K_2.a(v);
                if (compat == null) return insets;
                F.c_2 info = compat.a.g(135);
                TotpCaptchaPhoneFragment f = (TotpCaptchaPhoneFragment) t;
                if (f.recyclerView != null) {
                    f.recyclerView.setClipToPadding(false);
                    f.recyclerView.setPadding(f.recyclerView.getPaddingLeft(),
                            f.recyclerView.getPaddingTop(),
                            f.recyclerView.getPaddingRight(),
                            info.d_2);
                }
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) f.addButton.getLayoutParams();
                // Margin is the base dimension plus the same bottom inset; for example, 48 px plus
                // a 120 px inset gives 168 px, recomputed from scratch on each pass.
                lp.bottomMargin = (int) (f.getResources().getDimension(2131166180) + info.d_2);
                f.addButton.setLayoutParams(lp);
                return insets;
            }
        }
    }
}
