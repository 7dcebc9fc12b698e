package layout;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

import app.security.SecurityUtils;
import core.provider.ActivityHost;

/**
 * Which guide header (sync, migrate, ...) the main list shows for an account. A header is on
 * while the stored flag "<type>_<account>" is true (the key PasswordMainFragment reads); a
 * header the user closed is kept off by "<type>_closed_<account>".
 */
public class LayoutHelper implements ActivityHost {
    /** The header types in the order the main list checks them. */
    public static final String[] HEADER_TYPES = {
            "sync_and_migrate_header", "open_sync_header", "migrate_header", "migrate_failed_header"};

    /** Turns the header type on for the account, unless the user closed it for good. */
    public static void setHeader(Context context, String type, String accountName) {
        if (!SecurityUtils.getStoredBoolean(context, closedKey(type, accountName))) {
            SecurityUtils.putStoredBoolean(context, SecurityUtils.joinWithUnderscore(type, accountName), true);
        }
    }

    /** Whether the header type is on for the account. */
    public static boolean isHeaderOn(Context context, String type, String accountName) {
        return type != null
                && SecurityUtils.getStoredBoolean(context, SecurityUtils.joinWithUnderscore(type, accountName))
                && !SecurityUtils.getStoredBoolean(context, closedKey(type, accountName));
    }

    /** Turns the header type off for the account for good. */
    public static void closeHeader(Context context, String type, String accountName) {
        if (type == null) {
            return;
        }
        SecurityUtils.putStoredBoolean(context, SecurityUtils.joinWithUnderscore(type, accountName), false);
        SecurityUtils.putStoredBoolean(context, closedKey(type, accountName), true);
    }

    /** The first header type that is on for the account, or null. */
    public static String getTipContent(Context context, Account account) {
        for (String type : HEADER_TYPES) {
            if (isHeaderOn(context, type, account.name)) {
                return type;
            }
        }
        return null;
    }

    private static String closedKey(String type, String accountName) {
        return SecurityUtils.joinWithUnderscore(type + "_closed", accountName);
    }

    @Override
    public void initialize(Context context) {
    }

    /** Guide headers are always available. */
    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    /** The server restricted the account; there is nothing to show for it here but a log line. */
    public void handleRestriction(Context context) {
        Log.w("LayoutHelper", "account restricted by the server");
    }
}
