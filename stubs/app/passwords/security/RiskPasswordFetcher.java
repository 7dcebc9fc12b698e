// Stand-in for the maker's password-security (PCC) SDK query of the risk-password list version.
package app.passwords.security;

import android.content.Context;

import java.security.KeyStoreException;

/**
 * Asks the password-security server whether a newer risk-password list than the given version
 * exists. The server is not reachable here, so the query fails unless a test sets the answer
 * with {@link #setAnswerForTest}.
 */
public class RiskPasswordFetcher implements SessionCallback {
    private static Object testAnswer;

    public final int version;

    public RiskPasswordFetcher(int version, Context context) {
        this.version = version;
    }

    @Override
    public Object execute(PccHelper helper) throws KeyStoreException {
        synchronized (RiskPasswordFetcher.class) {
            if (testAnswer == null) {
                throw new KeyStoreException("risk-password service not available");
            }
            return testAnswer;
        }
    }

    /** Test hook: the response the server gives (a GetRiskPasswordResponse); null: no server. */
    public static synchronized void setAnswerForTest(Object response) {
        testAnswer = response;
    }
}
