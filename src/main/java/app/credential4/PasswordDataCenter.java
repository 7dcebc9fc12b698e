package app.credential4;

import android.content.Context;

/**
 * The loaded-credentials holder under the name the load code asks for; see CredentialDataManager2.
 */
public final class PasswordDataCenter {

    private PasswordDataCenter() {
    }

    public static CredentialDataManager2 getInstance(Context context) {
        return CredentialDataManager2.instance;
    }
}
