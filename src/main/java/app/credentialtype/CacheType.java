package app.credentialtype;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Shared helpers of the record and sync code: the icon cache types (1 passkey app icons,
 * 2 password icons), readable names for sync codes, the cursor-to-values chaining step of the
 * record readers, and a few string joins used by log and toString texts.
 */
public final class CacheType {
    public static final int PASSKEY = 1;
    public static final int PASSWORD = 2;

    private CacheType() {
    }

    /** Only the two icon cache types are valid. */
    public static boolean isValid(int cacheType) {
        return cacheType == PASSKEY || cacheType == PASSWORD;
    }

    /** Name of the cache folder of a type, under cacheDir/app_icons. */
    public static String getDirName(int cacheType) {
        switch (cacheType) {
            case PASSKEY:
                return "passkey";
            case PASSWORD:
                return "password";
            default:
                return "unknown";
        }
    }

    public static String getName(int cacheType) {
        switch (cacheType) {
            case PASSKEY:
                return "PASSKEY";
            case PASSWORD:
                return "PASSWORD";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * One step of a record reader's chain: stores the previous column's value under its key, then
     * reads and returns the next column as a string. The caller puts the chain's last value itself.
     */
    public static String pickColumnValue(ContentValues values, String previousKey, String previousValue, Cursor cursor, String key) {
        values.put(previousKey, previousValue);
        return cursor.getString(cursor.getColumnIndex(key));
    }

    /** Upload conflict type from the server: 1 none, 2 eTag, 3 id, 4 uniqueKey. */
    public static String conflictName(int conflictType) {
        switch (conflictType) {
            case 1:
                return "NONE";
            case 2:
                return "ETAG";
            case 3:
                return "ID";
            case 4:
                return "UNIQUE_KEY";
            default:
                return "null";
        }
    }

    /**
     * Retry type of a failed server call: 1 none (success), 2 authentication failed (401/403),
     * 4 retry later (network, 503, retryable codes), 5 not retryable.
     */
    public static String errorTypeName(int errorType) {
        switch (errorType) {
            case 1:
                return "NONE";
            case 2:
                return "AUTH_FAILED";
            case 4:
                return "RETRY_LATER";
            case 5:
                return "NOT_RETRYABLE";
            default:
                return "UNKNOWN(" + errorType + ")";
        }
    }

    public static String describeErrorType(int errorType) {
        return errorTypeName(errorType);
    }

    /** Change reported by the passkey service, by its 1-based position: create, update, delete. */
    public static String statusName(int status) {
        switch (status) {
            case 1:
                return "CREATE";
            case 2:
                return "UPDATE";
            case 3:
                return "DELETE";
            default:
                return "null";
        }
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String wrapDescription(StringBuilder sb, String value, String end) {
        return concat(sb, value, end);
    }

    public static String appendAndToString(StringBuilder sb, String value, String end) {
        return concat(sb, value, end);
    }

    public static String appendField(StringBuilder sb, String value, String end) {
        return concat(sb, value, end);
    }

    public static String appendTo(StringBuilder sb, String value, String end) {
        return concat(sb, value, end);
    }

    public static String format(String first, String second) {
        return first + second;
    }
}
