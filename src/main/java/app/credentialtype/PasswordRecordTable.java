/*
 * Record type that keeps all its data in the values map inherited from SyncRecord, belongs to
 * security storage, and reports RepeatPasswordsGroupColumns.CONTENT_URI rather than the password
 * records URI as its content URI.
 */
package app.credentialtype;

import android.content.ContentValues;
import android.net.Uri;

import app.autofill.privacy.RepeatPasswordsGroupColumns;
import app.autofill.privacy.StorageScope;

public final class PasswordRecordTable extends SyncRecord {
    public static final Uri CONTENT_URI;

    static {
        CONTENT_URI = RepeatPasswordsGroupColumns.CONTENT_URI;
    }

    public PasswordRecordTable() {
    }

    @Override
    public final ContentValues getValues() {
        return this.values;
    }

    @Override
    public final StorageScope getDataCategory() {
        return StorageScope.SECURITY_STORAGE;
    }

    @Override
    public final Uri getContentUri() {
        return PasswordRecordTable.CONTENT_URI;
    }

}
