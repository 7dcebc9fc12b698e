// Stand-in for the maker's account SDK auth-token exception.
package account;

import android.content.Intent;

/**
 * Getting a service token failed: an error code and message, and, when the user has to act, the
 * intent that lets them.
 */
public class AuthTokenException extends Exception {
    public final int errorCode;
    public final Intent intent;
    public final boolean needsUserAction;

    public AuthTokenException(String message) {
        this(-1, message, null, null, false);
    }

    public AuthTokenException(String message, Throwable cause) {
        this(-1, message, cause, null, false);
    }

    public AuthTokenException(int errorCode, String message, Throwable cause, Intent intent, boolean needsUserAction) {
        super(message, cause);
        this.errorCode = errorCode;
        this.intent = intent;
        this.needsUserAction = needsUserAction;
    }

    @Override
    public String toString() {
        return "AuthTokenException{errorCode=" + errorCode + ", message=" + getMessage()
                + ", needsUserAction=" + needsUserAction + "}";
    }
}
