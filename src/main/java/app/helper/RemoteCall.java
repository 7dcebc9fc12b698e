package app.helper;

import app.crypto.EncryptUtil;
import app.crypto.SecureKeyUtil;

import secureservice.SecureServiceInterface;

/**
 * One call into the secure service on behalf of a helper: kind 1 measures password strength,
 * kind 0 queries leak counts. Both send the app's package name, the passwords encrypted with the
 * key agreed between the app's SDK key pair and the service's public key (the per-call nonce as
 * salt), the SDK public key and the nonce, as the service's decryptArray expects.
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

    public final Object invoke(SecureServiceInterface service, byte[] serverPublicKey, byte[] nonce) throws Exception {
        String packageName = (String) helper.tertiary;
        String[] encrypted = EncryptUtil.encryptArray(passwords, serverPublicKey, nonce);
        byte[] clientPublicKey = SecureKeyUtil.getPublicKeyBytes("SecureServiceSdkKeyAlias");
        if (kind == 1) {
            return service.measurePasswordStrength3(packageName, encrypted, clientPublicKey, nonce);
        }
        return service.queryPasswordLeakTimes3(packageName, encrypted, clientPublicKey, nonce);
    }
}
