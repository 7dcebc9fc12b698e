package callbacks;

import app.format.annotations.FutureCallback;
import app.sync.SimpleFutureTask;

import autofill2.AutofillHelper2;

/**
 * Completion of a provider background task; kind 1 logs how clearing the password credential state
 * ended.
 */
public final class WorkCallback extends FutureCallback {
    public final int kind;

    public WorkCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(SimpleFutureTask task) {
        try {
            AutofillHelper2.logDebugUnconditional("PasswordCredentialProviderImpl", "clearCredentialState>>>result=" + task.get());
        } catch (Exception e) {
            AutofillHelper2.logError("PasswordCredentialProviderImpl", "clearCredentialState>>>err:" + e);
        }
    }
}
