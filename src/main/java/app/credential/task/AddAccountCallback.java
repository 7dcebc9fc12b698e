/*
 * Receives the result of an add-account request and, if the requesting activity still exists,
 * starts the Intent stored under the "intent" key of the result Bundle. The activity is held
 * through a weak reference so that a pending request does not keep it alive. The activity clears
 * that reference when it is destroyed.
 */
package app.credential.task;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;

import app.logging.PasswordsUtils;

import java.lang.ref.WeakReference;

public final class AddAccountCallback implements AccountManagerCallback {
    public final WeakReference activityRef;

    public AddAccountCallback(CredentialPreconditionActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void run(AccountManagerFuture future) {
        CredentialPreconditionActivity activity = (CredentialPreconditionActivity) this.activityRef.get();
        if (activity != null) {
            try {
                // getResult can throw, for example on cancel or an account failure; any exception
                // is logged and the callback ends without starting anything.
                Bundle bundle = (Bundle) future.getResult();
                if (bundle != null && bundle.get("intent") != null && (bundle.get("intent") instanceof Intent)) {
                    activity.startActivity((Intent) bundle.get("intent"));
                    return;
                }
                return;
            } catch (Exception e) {
                PasswordsUtils.logError("AddAccountCallback", "addAccountResult --> exception when add login account: " + e);
                return;
            }
        }

        PasswordsUtils.logError("AddAccountCallback", "activity is destroy");
    }
}
