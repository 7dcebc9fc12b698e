/*
 * Button handler on the sync guide that starts identity authentication on the activity it was
 * built with.
 */
package app.credential.task;

import android.view.View;

public final class AuthStartClickListener implements View.OnClickListener {
    public final CredentialPreconditionActivity activity;

    public AuthStartClickListener(CredentialPreconditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startIdentityAuth();
    }
}
