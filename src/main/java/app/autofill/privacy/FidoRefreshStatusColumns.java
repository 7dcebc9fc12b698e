package app.autofill.privacy;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI of the fido_refresh_status table.
 */
public interface FidoRefreshStatusColumns extends BaseColumns, AutofillUris {
    /**
     * Single-row table: its key is checked to 0 and conflicts replace the row.
     */
    Uri CONTENT_URI = Uri.parse("content://miui.autofill/fido_refresh_status");
}
