/*
 * When the dialog appears, disables the button held at dialog.f.D_3 and adds to the input field a
 * MultiTextWatcher that is given that button. It also posts a SwitchRunnable with the field and
 * the dialog to run after 120 ms. The dialog must be a miuix p_2, or the cast throws.
 */
package app.totp2;

import app.dispatch.SwitchRunnable;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.widget.MultiTextWatcher;

import miuix.appcompat.app.p_2;

public final class TotpDialogShowListener implements DialogInterface.OnShowListener {
    public final TotpCaptchaPhoneFragment fragment;

    public TotpDialogShowListener(TotpCaptchaPhoneFragment totpCaptchaPhoneFragment) {
        this.fragment = totpCaptchaPhoneFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.fragment.getClass();
        p_2 dialog = (p_2) dialogInterface;
        View button = dialog.f.D_3;
        button.setEnabled(false);
        EditText input = (EditText) dialog.findViewById(2131362157);
        input.postDelayed(new SwitchRunnable(input, 12, dialogInterface), 120L);
        input.addTextChangedListener(new MultiTextWatcher(3, button));
    }
}
