package app.credential4;

import android.content.Context;

/**
 * Reloads the passwords after a change: the running password load is cancelled and a new one
 * started (CredentialDataManager2.restartPasswordFetch).
 */
public final class PasswordDataLoader {
    public static final PasswordDataLoader instance = new PasswordDataLoader();

    private PasswordDataLoader() {
    }

    public final void refresh(Context context, FetchCallback callback, int fetchMode) {
        CredentialDataManager2.instance.restartPasswordFetch(context, callback, fetchMode);
    }
}
