package credentialapi;

import android.app.PendingIntent;

import java.util.Map;

/**
 * One place the user can save a new credential to: the account name shown, the pending intent
 * that opens the create screen, and the number of credentials already stored per credential
 * type (may be empty).
 */
public class CreateEntry {
    public final CharSequence accountName;
    public final PendingIntent pendingIntent;
    public final Map credentialCountInformationMap;

    public CreateEntry(CharSequence accountName, PendingIntent pendingIntent, Map credentialCountInformationMap) {
        this.accountName = accountName;
        this.pendingIntent = pendingIntent;
        this.credentialCountInformationMap = credentialCountInformationMap;
    }

    @Override
    public String toString() {
        return "CreateEntry{accountName=" + this.accountName + ", counts=" + this.credentialCountInformationMap + "}";
    }
}
