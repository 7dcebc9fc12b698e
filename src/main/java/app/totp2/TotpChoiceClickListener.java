/*
 * Handles a dialog button press. The choice fixed at construction, not the which argument, decides
 * the outcome. Choice 0 sets the fragment's displayMode to 1 and logs "secret_key", 1 sets 2 and
 * logs "qr_code", and any other value sets 3 and logs "cancel". Each then invalidates the host and
 * records the click under the same event id.
 */
package app.totp2;

import android.content.DialogInterface;

import app.stat.StatTrackerManager;

public final class TotpChoiceClickListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final TotpCaptchaPhoneFragment fragment;

    public TotpChoiceClickListener(TotpCaptchaPhoneFragment totpCaptchaPhoneFragment, int i) {
        this.choice = i;
        this.fragment = totpCaptchaPhoneFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choice) {
            case 0:
                this.fragment.displayMode = 1;
                this.fragment.host.invalidate();
                StatTrackerManager.getInstance().recordClick(TotpCaptchaPhoneFragment.TAG, "secret_key", "1930.9.0.1.47160", null);
                return;
            case 1:
                this.fragment.displayMode = 2;
                this.fragment.host.invalidate();
                StatTrackerManager.getInstance().recordClick(TotpCaptchaPhoneFragment.TAG, "qr_code", "1930.9.0.1.47160", null);
                return;
            default:
                this.fragment.displayMode = 3;
                this.fragment.host.invalidate();
                StatTrackerManager.getInstance().recordClick(TotpCaptchaPhoneFragment.TAG, "cancel", "1930.9.0.1.47160", null);
                return;
        }
    }
}
