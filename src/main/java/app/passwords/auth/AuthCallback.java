package app.passwords.auth;

/**
 * A sync manager (passwords, passkeys) as the sync controller drives it: onSuccess uploads,
 * onCancel downloads, onFailure resets and downloads everything, onReset purges expired deleted
 * rows, onAccountLogout detaches (or, with clearData, removes) the local rows of a signed-out
 * account.
 */
public interface AuthCallback {
    void onCancel();

    void onFailure();

    void onReset();

    void onSuccess();

    void onAccountLogout(String accountId, boolean clearData);
}
