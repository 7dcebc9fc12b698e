/*
 * Runs an action mode over a context action bar view held in viewRef. Title calls reach that view,
 * while custom view and subtitle calls are ignored. When accessibilityAnnounce is set, start and
 * finish speak a resource string through the view. updateButtonDescription refreshes one of the
 * view's two buttons for a new icon and sets its content description from that icon.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.View;
import android.widget.Button;

import app.actionbar.ActionButtonHolder;
import miuix.appcompat.internal.app.widget.ActionBarContextView;
import miuix.appcompat.internal.app.widget.B_2;
import miuix.view.d;

public final class ActionBarContextActionMode extends ActionModeWrapper
        implements d {
    /**
     * Off by default; only when true do start and finish make an announcement.
     */
    public boolean accessibilityAnnounce;

    public ActionBarContextActionMode(Context context, ActionMode.Callback callback) {
        super(context, callback);
    }

    @Override
    public final void setCustomView(View view) {
    }

    @Override
    public final void setSubtitle(int i) {
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
    }

    @Override
    public final void setTitle(int i) {
        // Resolves the resource to text and reuses the CharSequence overload, so both overloads
        // end on the view's title.
        setTitle(context.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        ((ActionBarContextView) viewRef.get()).setTitle(charSequence);
    }

    @Override
    public final boolean start() {
        boolean started = super.start();
        // No announcement when disabled or when the base start fails; in both cases the base
        // result is returned unchanged.
        if (!accessibilityAnnounce || !started) {
            return started;
        }
        CharSequence charSequence = null;
        // TextUtils.isEmpty(null) returns true, so this branch always loads the resource string.
        if (TextUtils.isEmpty(null)) {
            charSequence = context.getResources().getString(2131886501);
        }
        B_2 modeView = (B_2) viewRef.get();
        // Announces only when the held view is an ActionBarContextView.
        if (modeView instanceof ActionBarContextView) {
            ((ActionBarContextView) modeView).announceForAccessibility(charSequence);
        }
        return true;
    }

    @Override
    public final void finish() {
        // The base finish runs first, and only then is the closing announcement made.
        super.finish();
        if (accessibilityAnnounce) {
            CharSequence charSequence = null;
            if (TextUtils.isEmpty(null)) {
                charSequence = context.getResources().getString(2131886499);
            }
            B_2 modeView = (B_2) viewRef.get();
            if (modeView instanceof ActionBarContextView) {
                ((ActionBarContextView) modeView).announceForAccessibility(charSequence);
            }
        }
    }

    @Override
    public final CharSequence getTitle() {
        return ((ActionBarContextView) viewRef.get()).getTitle();
    }

    public final void updateButtonDescription(int buttonId, int iconRes) {
        ActionBarContextView actionBarContextView = (ActionBarContextView) viewRef.get();
        Button button;
        actionBarContextView.s();
        // button1 maps to field M and button2 to N; any other id leaves button null, so no
        // description is set further down.
        if (buttonId == android.R.id.button1) {
            button = actionBarContextView.M;
        } else if (buttonId == android.R.id.button2) {
            button = actionBarContextView.N;
        } else {
            button = null;
        }
        actionBarContextView.r(button, null, iconRes);
        ActionButtonHolder actionButtonHolder = null;
        if (buttonId ==
                android.R.id.button1) {
            actionButtonHolder = actionBarContextView.W;
        } else if (buttonId == android.R.id.button2) {
            actionButtonHolder = actionBarContextView.a0;
        }
        // The holder for the same button id has its target cleared; any other id has no holder and
        // skips this.
        if (actionButtonHolder != null) {
            actionButtonHolder.target = null;
        }
        // Each group of three icon resources shares one description string. For example, iconRes
        // 2131231022 falls in the first group and gets string 2131886507. An iconRes of 0, or an
        // icon outside every group, leaves the description unchanged.
        if (TextUtils.isEmpty(null) && iconRes != 0 && button != null) {
            if (2131231240 == iconRes || 2131231022 == iconRes || 2131231021 == iconRes) {
                button.setContentDescription(actionBarContextView.getResources().getString(
                        2131886507));
            } else if (2131231243 == iconRes || 2131231050 == iconRes || 2131231049 == iconRes) {
                button.setContentDescription(actionBarContextView.getResources().getString(
                        2131886508));
            } else if (2131231252 == iconRes || 2131231096 == iconRes || 2131231095 == iconRes) {
                button.setContentDescription(actionBarContextView.getResources().getString(
                        2131886516));
            } else if (2131231249 == iconRes || 2131231033 == iconRes ||
                    2131231032 == iconRes) {
                button.setContentDescription(actionBarContextView.getResources().getString(
                        2131886511));
            } else if (2131231246 == iconRes || 2131231052 == iconRes || 2131231051 == iconRes) {
                button.setContentDescription(actionBarContextView.getResources().getString(
                        2131886509));
            }
        }
    }
}
