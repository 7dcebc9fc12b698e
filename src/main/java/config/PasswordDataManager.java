package config;

import android.content.Context;

import app.credential4.CredentialDataManager2;

/**
 * Display-data queries for search: type 1 passwords, 3 passkeys, as CredentialDataManager2
 * fetches them (cached copy first, then a fresh load).
 */
public final class PasswordDataManager {
    public static final PasswordDataManager INSTANCE = new PasswordDataManager();

    private PasswordDataManager() {
    }

    public final void queryByType(Context context, app.credential4.FetchCallback callback, int type) {
        CredentialDataManager2.instance.fetchPasskeyDisplayData(context, callback, type);
    }
}
