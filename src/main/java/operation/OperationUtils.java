package operation;

import java.util.Locale;

import passwords.ProviderUtils;

/**
 * Names of the passkey service operations (1 REG, 2 SIGN, 3 DELETE, 4 QUERY).
 */
public final class OperationUtils {

    private OperationUtils() {
    }

    /** The operation's name for logs; "null" for an unknown one. */
    public static String operationConstant(int op) {
        return ProviderUtils.operationConstant(op);
    }

    /**
     * The operation's name as sent to the service, in lower case as the remote entries send it
     * ("reg", "sign"); null for an unknown one.
     */
    public static String operationName(int op) {
        return op >= 1 && op <= 4 ? ProviderUtils.operationConstant(op).toLowerCase(Locale.ROOT) : null;
    }
}
