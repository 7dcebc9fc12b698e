package app.autofill.privacy;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI of the repeat_passwords_group_record table.
 */
public interface RepeatPasswordsGroupColumns extends BaseColumns, AutofillUris {
    /**
     * Gets CTA_SHOWED_STATUS_URI through AutofillUris like the other column interfaces.
     */
    Uri CONTENT_URI = Uri.parse("content://miui.autofill/repeat_passwords_group_record");
}
