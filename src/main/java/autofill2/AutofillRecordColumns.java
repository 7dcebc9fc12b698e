/*
 * Content URI of the autofill record table, plus the standard BaseColumns names.
 */
package autofill2;

import android.net.Uri;
import android.provider.BaseColumns;

public interface AutofillRecordColumns extends BaseColumns {
    Uri CONTENT_URI = Uri.parse("content://miui.autofill/autofill_record");

}
