// Stand-in for the maker's password-security (PCC) SDK session callback.
package app.passwords.security;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * Work done inside an encrypted session with the password-security server.
 */
public interface SessionCallback {
    Object execute(PccHelper helper) throws KeyStoreException, NoSuchAlgorithmException;
}
