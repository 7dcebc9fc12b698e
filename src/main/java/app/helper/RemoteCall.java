package app.helper;

import android.os.RemoteException;

import secureservice.SecureServiceInterface;

/**
 * One call into the secure service on behalf of a helper: kind 1 measures password strength,
 * kind 0 queries leak counts; both send the app's package name, the passwords, the key and the
 * per-call nonce.
 */
public final class RemoteCall {
    public final ComponentHelper helper;
    public final String[] passwords;
    public final int kind;

    public RemoteCall(ComponentHelper helper, String[] passwords, int kind) {
        this.helper = helper;
        this.passwords = passwords;
        this.kind = kind;
    }

    public final Object invoke(SecureServiceInterface service, byte[] publicKey, byte[] nonce) throws RemoteException {
        String packageName = (String) helper.tertiary;
        if (kind == 1) {
            return service.measurePasswordStrength3(packageName, passwords, publicKey, nonce);
        }
        return service.queryPasswordLeakTimes3(packageName, passwords, publicKey, nonce);
    }
}
