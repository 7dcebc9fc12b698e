package tasks;

import autofill2.AutofillHelper2;

import java.util.concurrent.Callable;

/**
 * Background part of a provider request. Kind 1 clears the password provider's credential state
 * for a calling app that signed out: the provider keeps no sign-in state of its own (saved
 * passwords stay), so there is nothing to drop and it reports success.
 */
public final class BackgroundWork implements Callable {
    public final int kind;

    public BackgroundWork(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        AutofillHelper2.logDebugUnconditional("PasswordCredentialProviderImpl", "clearCredentialState>>>");
        return Boolean.TRUE;
    }
}
