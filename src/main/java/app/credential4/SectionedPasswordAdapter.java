package app.credential4;

import android.content.Context;

/**
 * The Wi-Fi variants of the refresh runnables: the cached list (second argument 0) and the 20 s
 * timeout (with a context). The work is PasswordDetailFragment's kinds 10 and 11.
 */
public final class SectionedPasswordAdapter extends PasswordDetailFragment {

    public SectionedPasswordAdapter(CredentialDataManager2 manager, FetchCallback callback, int unused) {
        super(manager, callback);
    }

    public SectionedPasswordAdapter(CredentialDataManager2 manager, FetchCallback callback, Context context) {
        super(manager, context, callback);
    }
}
