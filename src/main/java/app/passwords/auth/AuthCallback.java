package app.passwords.auth;

/**
 * Callbacks for one auth attempt; onChange also says whether sync should be notified.
 */
public interface AuthCallback {
    void onCancel();

    void onFailure();

    void onReset();

    void onSuccess();

    void onChange(String str, boolean notifySync);
}
