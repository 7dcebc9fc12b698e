/*
 * Holds the miui.autofill content URIs for FIDO credential summary rows: the table itself and its
 * sync sub-path.
 */
package app.autofill.privacy;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the fido_credential_summary_record table.
 */
public interface FidoCredentialSummaryColumns extends BaseColumns, AutofillUris {
    Uri CONTENT_URI = Uri.parse("content://miui.autofill/fido_credential_summary_record");
    Uri SYNC_URI    = Uri.parse("content://miui.autofill/fido_credential_summary_record/sync");
}
