/*
 * Bundles a target object, a payload and an int so that a later callback can run through Runnable.
 * kind picks which of eight actions run() takes, and each action casts target and payload to the
 * types it needs. The callbacks covered are a send result, a toast on one of two activity types,
 * adding batches to two list screens, an asset listener result, a card foreground update and a
 * bottom-sheet call. A kind that does not match the real target type fails with ClassCastException
 * only when run() executes.
 */
package com.xiaomi.continuity.channel;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import app.callbacks.ChannelCallbackStub;
import app.preference.card.CardPreferenceAdapter;
import app.passkey.fragment.AllPasskeysFragment;
import app.asset.AssetLoader;
import app.ui.PasswordBaseActivity;
import security2.SecurityRecommendationFragment;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.PasswordsApp;
import com.miui.support.drawable.CardStateDrawable;

import java.io.Serializable;
import java.util.ArrayList;

import miuix.bottomsheet.BottomSheetBehavior;

public final class CallbackRunnable implements Runnable {
    public final int arg;
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The two constructors store the same four fields and differ only in argument order, and this
     * one types the payload as Serializable.
     */
    public CallbackRunnable(int arg, int kind, Serializable serializable, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.arg = arg;
        this.payload = serializable;
    }

    public CallbackRunnable(Object target, Object payload, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        int arg = this.arg;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((SendResultCallback) ((ChannelCallbackStub) target).target).onResult(arg, (String) payload);
                return;
            case 1:
                PasswordBaseActivity passwordBaseActivity = (PasswordBaseActivity) target;
                // getClass() has no effect except to throw NullPointerException when the target is
                // null, before a toast is built.
                passwordBaseActivity.getClass();
                // The Toast duration comes from arg, and the toast is stored on the activity so
                // that the activity keeps a reference to it.
                Toast makeText = Toast.makeText(PasswordsApp.appContext, (String) payload, arg);
                passwordBaseActivity.toast = makeText;
                makeText.show();
                return;
            case 2:
                PasswordMainActivity passwordMainActivity = (PasswordMainActivity) target;
                passwordMainActivity.getClass();
                Toast mainToast = Toast.makeText(PasswordsApp.appContext, (String) payload, arg);
                passwordMainActivity.toast = mainToast;
                mainToast.show();
                return;
            case 3:
                ((AllPasskeysFragment) target).addPasskeyBatch((ArrayList) payload, arg);
                return;
            case 4:
                ((AssetLoader) target).listener.onResult(arg, (Serializable) payload);
                return;
            case 5:
                ((SecurityRecommendationFragment) target).addPreferencesFrom((ArrayList) payload, arg);
                return;
            case 6:
                CardPreferenceAdapter cardPreferenceAdapter = (CardPreferenceAdapter) target;
                cardPreferenceAdapter.getClass();
                // Only the payload's field a is used here: its foreground is read and set back.
                i0.v_2 sectionedPasswordAdapter = (i0.v_2) payload;
                Drawable foreground = sectionedPasswordAdapter.a.getForeground();
                if (foreground instanceof CardStateDrawable) {
                    // mutate() stops the corner change from spreading to other users of the same
                    // drawable state. A foreground of any other type is left unchanged.
                    CardStateDrawable cardStateDrawable = (CardStateDrawable) foreground.mutate();
                    // The radius comes from the adapter's blinkRadius, and arg selects the
                    // corners.
                    cardStateDrawable.setRadiusAndCorners(cardPreferenceAdapter.blinkRadius, arg);
                    sectionedPasswordAdapter.a.setForeground(foreground);
                    return;
                }
                return;
            default:
                ((BottomSheetBehavior) target).K((View) payload, arg);
                return;
        }
    }
}
