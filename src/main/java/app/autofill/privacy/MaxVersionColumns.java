package app.autofill.privacy;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI of the max_version_record table.
 */
public interface MaxVersionColumns extends BaseColumns, AutofillUris {
    /**
     * The table keeps one row, since onCreate CHECKs its key to 0.
     */
    Uri CONTENT_URI =
            Uri.parse("content://miui.autofill/max_version_record");
}
