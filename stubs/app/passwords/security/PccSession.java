// Stand-in for the maker's password-security (PCC) SDK session.
package app.passwords.security;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Runs one piece of work in a session with the password-security server; a session failure
 * reaches the caller as IOException.
 */
public class PccSession {
    public PccSession(Context context) {
    }

    public Object doBusiness(SessionCallback callback) throws IOException {
        try {
            return callback.execute(new PccHelper());
        } catch (GeneralSecurityException e) {
            throw new IOException("password-security session failed", e);
        }
    }
}
