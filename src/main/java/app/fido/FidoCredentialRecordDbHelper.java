/*
 * Finds when a FIDO credential was last used by querying a content provider for its summary row.
 * getLastUsedTimeByCredentialId reads only the first matching row, converts it through
 * FidoRecord.fromCursor and falls back through the row's timestamps. It returns 0 when no usable
 * time is found.
 */
package app.fido;

import app.autofill.privacy.FidoCredentialSummaryColumns;
import app.credentialtype.FidoRecord;
import app.logging.PasswordsUtils;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;

public abstract class FidoCredentialRecordDbHelper {
    public static final int NONE = 0;

    static {
        Uri.parse("content://miui.autofill/fido_credential_summary_record");
    }

    public static long getLastUsedTimeByCredentialId(String str) {
        // An empty or null id skips the query and returns 0, the same value as "not found", so
        // callers can't tell the two cases apart.
        if (TextUtils.isEmpty(str)) {
            PasswordsUtils.logError("FidoCredentialRecordDBHelper", "getLastUsedTimeByCredentialId --> credentialId is null");
            return 0L;
        }
        // The id is bound as a selection argument instead of being spliced into the selection
        // string, and the cursor may be null, which is checked below.
        Cursor query = PasswordsApp.e.getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "credentialId = ? ", new String[]{str}, null);
        long j = 0;
        if (query != null) {
            if (query.moveToNext()) {
                FidoRecord fromCursor = FidoRecord.fromCursor(query);
                if (fromCursor != null) {
                    // Fall back from last use to modification to creation time
                    j = fromCursor.lastUsedTime;
                    // Example: lastUsedTime 0, modificationTime 1700 and creationTime 1500 gives
                    // 1700. Only when all three are 0 does the method return 0.
                    if (j == 0) {
                        j = fromCursor.modificationTime;
                    }
                    if (j == 0) {
                        j = fromCursor.creationTime;
                    }
                }
            }
            // The cursor is closed whether or not a row was found, because it is closed outside
            // the moveToNext branch.
            query.close();
        }
        PasswordsUtils.logDebug("FidoCredentialRecordDBHelper", "getLastUsedTimeByCredentialId --> lastUsedTime = " + j + "  credentialId = " + str);
        return j;
    }
}
