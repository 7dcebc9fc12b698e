package security;

import android.content.Context;

import app.helper.ComponentHelper;
import app.helper.SecureServiceException;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * Start-up state of the security check (after the privacy declaration is agreed): initState
 * binds the secure service the checks run through, initNormalSecurity refreshes the local list of
 * common leaked passwords (risk_passwords.db) the leak check looks up first.
 */
public final class SecurityStateManager {
    private static volatile SecurityStateManager instance;

    public final Context context;

    private SecurityStateManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SecurityStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityStateManager.class) {
                if (instance == null) {
                    instance = new SecurityStateManager(context);
                }
            }
        }
        return instance;
    }

    /** Binds the secure service. */
    public void initState() throws SecureServiceException {
        ComponentHelper.getInstance(context).init3();
    }

    /** Downloads a newer risk-password list when the server has one. */
    public void initNormalSecurity() throws SecureServiceException, KeyStoreException, NoSuchAlgorithmException {
        ComponentHelper.getInstance(context).updateRiskPasswords2();
    }
}
