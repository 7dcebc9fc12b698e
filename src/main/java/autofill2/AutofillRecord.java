/*
 * Builds an in-memory autofill credential from a synced item and gives it a string form suited to
 * logs. parseRecord copies the item's creation and update times, then reads each optional content
 * JSON field into the matching public field, leaving absent or JSON-null ones unset. A null
 * content object or any JSON error returns null instead of a partial record, so callers must check
 * the result.
 */
package autofill2;

import android.accounts.Account;
import android.util.Log;

import app.password.util.PasswordHelper;
import app.sync2.SyncItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with public fields; string fields stay null and numeric fields stay 0 when the
 * content lacks them.
 */
public final class AutofillRecord {
    public long createTime;
    public String credentialName;
    public String emailAddress;
    public long lastUsedTime;
    public String name;
    public String packageName;
    public String password;
    public String phone;
    public String secretKey;
    public String signatures;
    public String stringIv;
    public long spaceVersion;
    public String userName;
    public long updateTime;

    public static AutofillRecord parseRecord(SyncItem record, Account account) {
        AutofillRecord autofillRecord = new AutofillRecord();
        String id = record.id;
        autofillRecord.createTime = record.createTime;
        autofillRecord.updateTime = record.updateTime;
        JSONObject contentJson = record.content;

        // Without content there is nothing to parse, so control falls through to the warning below
        // and null is returned.
        if (contentJson != null) {
            try {
                // Parse packageName
                if (contentJson.has("packageName")) {
                    // has() alone is not enough: a key present with a JSON null would otherwise go
                    // to getString, so the isNull check leaves such fields as Java null.
                    if (!contentJson.isNull("packageName")) {
                        autofillRecord.packageName = contentJson.getString("packageName");
                    }
                }

                // Parse name
                if (contentJson.has("name")) {
                    if (!contentJson.isNull("name")) {
                        autofillRecord.name = contentJson.getString("name");
                    }
                }

                // Parse userName
                if (contentJson.has("userName")) {
                    if (!contentJson.isNull("userName")) {
                        autofillRecord.userName = contentJson.getString("userName");
                    }
                }

                // Parse emailAddress
                if (contentJson.has("emailAddress")) {
                    if (!contentJson.isNull("emailAddress")) {
                        autofillRecord.emailAddress = contentJson.getString("emailAddress");
                    }
                }

                // Parse credentialName
                if (contentJson.has("credentialName")) {
                    if (!contentJson.isNull("credentialName")) {
                        autofillRecord.credentialName = contentJson.getString("credentialName");
                    }
                }

                // Parse password
                if (contentJson.has("password")) {
                    if (!contentJson.isNull("password")) {
                        autofillRecord.password = contentJson.getString("password");
                    }
                }

                // Parse secretKey
                if (contentJson.has("secretKey")) {
                    if (!contentJson.isNull("secretKey")) {
                        autofillRecord.secretKey = contentJson.getString("secretKey");
                    }
                }

                // Parse signatures
                if (contentJson.has("signatures")) {
                    if (!contentJson.isNull("signatures")) {
                        autofillRecord.signatures = contentJson.getString("signatures");
                    }
                }

                // Parse phone
                if (contentJson.has("phone")) {
                    if (!contentJson.isNull("phone")) {
                        autofillRecord.phone = contentJson.getString("phone");
                    }
                }

                // Parse stringIv
                if (contentJson.has("stringIv")) {
                    if (!contentJson.isNull("stringIv")) {
                        autofillRecord.stringIv = contentJson.getString("stringIv");
                    }
                }

                // Parse spaceVersion, lastUsedTime
                if (contentJson.has("spaceVersion")) {
                    // Unlike the string fields, a present spaceVersion that cannot be read as a
                    // number makes getLong throw, which discards the whole record through the
                    // catch below.
                    autofillRecord.spaceVersion = contentJson.getLong("spaceVersion");
                }
                // A missing or unreadable lastUsedTime defaults to 0 instead of failing the parse.
                autofillRecord.lastUsedTime = contentJson.optLong("lastUsedTime", 0L);

                return autofillRecord;
            } catch (JSONException jsonException) {
                // Any field error returns null, so a record comes back only when every read
                // succeeded.
                Log.e("AutofillRecords", "parseContentJsonToAutofillRecord: failed to parse contentJson fields", jsonException);
                return null;
            }
        }

        Log.w("AutofillRecords", "parseContentJsonToAutofillRecord: contentJson or autofillRecord is null");
        return null;
    }

    @Override
    public final String toString() {
        // Sensitive values stay out of the text: name, userName and emailAddress go through
        // PasswordHelper.describeLength, password appears only as whether it is null, and phone,
        // secretKey, stringIv and signatures are left out. packageName, credentialName and
        // lastUsedTime are printed as they are.
        return "AutofillRecords{packageName='" + this.packageName + "', name='" + PasswordHelper.describeLength(this.name) + "', userName='" + PasswordHelper.describeLength(this.userName) + "', emailAddress='" + PasswordHelper.describeLength(this.emailAddress) + "', credentialName='" + this.credentialName + "', password='" + (this.password == null) + "', lastUsedTime='" + this.lastUsedTime + "'}";
    }
}
