// Stand-in for AndroidX Credentials CreatePasswordRequest (obfuscated as U.b_2).
package U;

import android.os.Bundle;

import app.drasatia.DeviceIdManager;

/**
 * A request to save a password: the user id ({@link #b}) and the password ({@link #c}), on top
 * of the save-request types the rest of the app takes it by. Subclasses supply the hash the base
 * request type declares.
 */
public abstract class b_2 extends credential.SaveCallback {
    /** The user id (account name). */
    public final String b;
    /** The password. */
    public final String c;

    public b_2(String id, String password, boolean isAutoSelectAllowed, DeviceIdManager displayInfo,
            boolean preferImmediatelyAvailable, Bundle credentialData, Bundle candidateQueryData) {
        super(id, password, isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable, credentialData,
                candidateQueryData);
        this.b = id;
        this.c = password;
    }
}
