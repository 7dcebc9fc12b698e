package format;

import app.credentialtype.CacheType;

/**
 * Texts of the passkey sync logs: readable conflict and retry types (see CacheType) and a plain
 * two-part join.
 */
public final class SyncStrings {

    private SyncStrings() {
    }

    public static String conflictTypeName(int conflictType) {
        return CacheType.conflictName(conflictType);
    }

    public static String errorTypeName(int errorType) {
        return CacheType.errorTypeName(errorType);
    }

    public static String joinText(String first, String second) {
        return first + second;
    }
}
