package core.provider;

import android.content.Context;

/**
 * Host with a support check and a one-time setup, both given a Context.
 */
public interface ActivityHost {
    void initialize(Context context);

    boolean isSupported(Context context);

    /** Told when the server answers that the account is restricted (code 52003). */
    default void handleRestriction(Context context) {
    }
}
