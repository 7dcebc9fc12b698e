/*
 * Button handler on the fingerprint guide that opens the Settings fingerprint enrollment screen;
 * when the user returns, onResume checks enrollment again.
 */
package app.credential.task;

import android.content.Intent;
import android.view.View;

public final class FingerprintSetupClickListener implements View.OnClickListener {
    public final CredentialPreconditionActivity activity;

    public FingerprintSetupClickListener(CredentialPreconditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.FINGERPRINT_SETUP");
        intent.setPackage("com.android.settings");
        // 0x10008000 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(0x10008000);
        this.activity.startActivity(intent);
    }
}
