/*
 * Holds the miui.autofill content URIs for password records: the table itself and its sync
 * sub-path.
 */
package app.autofill.privacy;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the password_record table.
 */
public interface PasswordRecordColumns extends BaseColumns, AutofillUris {
    Uri CONTENT_URI = Uri.parse("content://miui.autofill/password_record");
    Uri SYNC_URI    = Uri.parse("content://miui.autofill/password_record/sync");
}
