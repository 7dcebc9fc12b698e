/*
 * Delivers the outcome of a credential task back to the CredentialPreconditionActivity that
 * started it, holding that activity only weakly so a pending task does not keep it alive. On
 * success it returns the Intent as the activity's OK result and finishes it. On failure it hands
 * the exception to finishWithError. If the activity has already been collected, both paths only
 * log.
 */
package passwords;

import android.content.Intent;

import app.credential.task.CredentialPreconditionActivity;

import app.credential.task.ResultCallback;

import app.logging.PasswordsUtils;

import java.lang.ref.WeakReference;

public final class CredentialResultCallback implements ResultCallback {

    public WeakReference activityRef;

    public CredentialResultCallback(CredentialPreconditionActivity credentialPreconditionActivity) {
        this.activityRef = new WeakReference(credentialPreconditionActivity);
    }

    @Override
    public void onSuccess(Cloneable cloneable) {
        // The success value must be an Intent; any other type throws ClassCastException here.
        Intent intent = (Intent) cloneable;
        CredentialPreconditionActivity credentialPreconditionActivity = (CredentialPreconditionActivity) this.activityRef.get();
        PasswordsUtils.logDebug("CredentialProviderCb", "onResult>>>activity=" + credentialPreconditionActivity + "  response=" + intent);
        if (credentialPreconditionActivity != null) {
            PasswordsUtils.logDebug(credentialPreconditionActivity.tag, "setSucResultAndFinish>");
            // -1 is Activity.RESULT_OK.
            credentialPreconditionActivity.setResult(-1, intent);
            credentialPreconditionActivity.finish();
        }
    }

    @Override
    public void onFailure(Exception exc) {
        CredentialPreconditionActivity credentialPreconditionActivity = (CredentialPreconditionActivity) this.activityRef.get();
        PasswordsUtils.logDebug("CredentialProviderCb", "onError>>>activity=" + credentialPreconditionActivity + "  throwable=" + exc);
        if (credentialPreconditionActivity != null) {
            credentialPreconditionActivity.finishWithError(exc);
        }
    }

    /**
     * Leaves activityRef null; it has to be assigned before either callback runs, because both
     * call get() on it.
     */
    public CredentialResultCallback() {
    }
}
