package app.credentialtype;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The passkey record reader's name for the cursor-to-values chaining step; see
 * {@link CacheType#pickColumnValue}.
 */
public final class CursorValueHelper {

    private CursorValueHelper() {
    }

    public static String putAndGetString(ContentValues values, String previousKey, String previousValue, Cursor cursor, String key) {
        return CacheType.pickColumnValue(values, previousKey, previousValue, cursor, key);
    }
}
