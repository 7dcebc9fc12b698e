/*
 * Server side of the binder interface. onTransact checks the interface token for call codes, reads
 * each code's arguments and delegates to leakChecker. Code 1 returns the public key and code 2
 * strength results; code 3 returns a generated password encrypted for the client, and code 4
 * returns leak times. Code 5 only logs the enable flag, and unknown codes fall through to Binder.
 * Passwords are decrypted, or the generated one encrypted, with a key derived from the client's
 * public key, its AAD and the server key alias. Failures on these paths are logged and rethrown as
 * SecureServiceRemoteException with code 10001.
 */
package secureservice;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.miui.passwords.security.exception.SecureServiceRemoteException;
import com.miui.passwords.security.service.SecureService;

import app.helper.ComponentHelper;
import app.crypto.EncryptUtil;
import app.crypto.SecureKeyUtil;
import crypto.SharedKeyUtil;
import app.crypto.TagLogger;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

public final class SecureServiceStub extends Binder implements SecureServiceInterface {
    /**
     * Set to 0 in the static block; SecureServiceConnection reads it when the service connects.
     */
    public static final int DEFAULT_CODE;

    public final ComponentHelper leakChecker;

    public final TagLogger logger;

    /**
     * Weak, so queryPasswordLeakTimes3 returns null once the context has been collected.
     */
    public final WeakReference appContextRef;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * attachInterface lets queryLocalInterface hand this object straight to callers in the same
     * process.
     */
    public SecureServiceStub(SecureService secureService) {
        this.attachInterface(this, "com.miui.passwords.security.service.ISecureService");
        this.logger =
                new TagLogger("SecureService");
        Context appContext = secureService.getApplicationContext();
        this.appContextRef = new WeakReference<>(appContext);
        this.leakChecker = new ComponentHelper(appContext, 5);
    }


    @Override public final IBinder asBinder() {
        return this;
    }

    /**
     * Uses the same alias that deriveSharedKey uses on the generate path.
     */
    @Override public final byte[] getPublicKey() {
        return SecureKeyUtil.getPublicKeyBytes("SecureServiceServerKeyAlias");
    }

    @Override public final int[] measurePasswordStrength3(String pkgName, String[] encryptedPasswords, byte[] clientPublicKey, byte[] gcmAad) {
        logger.log("measurePasswordStrength(pkgName: " + pkgName + ")", null);
        try {
            // Passwords arrive encrypted and are decrypted with the client's public key and AAD
            // before being checked.
            String[] passwords = EncryptUtil.decryptArray(encryptedPasswords, clientPublicKey, gcmAad);
            return leakChecker.measurePasswordStrength2(pkgName, passwords);
        } catch (Throwable t) {
            logger.log("measurePasswordStrength failed", t);
            throw new SecureServiceRemoteException(10001, t);
        }
    }

    @Override public final int[] queryPasswordLeakTimes3(String pkgName, String[] encryptedPasswords, byte[] clientPublicKey, byte[] gcmAad) {
        logger.log("queryPasswordLeakTimes(pkgName: " + pkgName + ")", null);
        Context context = (Context)appContextRef.get();
        if (context != null) {
            try {
                String[] passwords = EncryptUtil.decryptArray(encryptedPasswords, clientPublicKey, gcmAad);
                return leakChecker.queryPasswordLeakTimes2(pkgName, passwords);
            } catch (Throwable t) {
                logger.log("queryPasswordLeakTimes failed", t);
                throw new SecureServiceRemoteException(10001, t);
            }
        }
        // Reached only when the context is gone. onTransact then writes a null int array.
        return null;
    }

    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean z = true;
        // Only call codes are token-checked, so INTERFACE_TRANSACTION and other system codes skip
        // it. A mismatched token makes enforceInterface throw.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.miui.passwords.security.service.ISecureService");
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("com.miui.passwords.security.service.ISecureService");
            return true;
        } else if (code != 1) {
            if (code != 2) {
                if (code != 4) {
                    if (code == 3) {
                        String pkgName = data.readString();
                        byte[] clientPublicKey = data.createByteArray();
                        byte[] gcmAad = data.createByteArray();
                        logger.log("generateStrongPassword(pkgName: " + pkgName + ")", null);
                        String encryptedPassword;
                        try {
                            String password = leakChecker.generateStrongPassword2(pkgName);
                            Charset utf8 = EncryptUtil.charset;
                            long startTime = System.currentTimeMillis();
                            // The generated password is encrypted with a key derived from the
                            // client's public key, its AAD and the server key alias. The
                            // encryption time is logged.
                            encryptedPassword = EncryptUtil.encrypt(password, SharedKeyUtil.deriveSharedKey(clientPublicKey, gcmAad, "SecureServiceServerKeyAlias"));
                            EncryptUtil.log.log("encrypt cost " + (System.currentTimeMillis() - startTime) + " ms", null);
                        } catch (Throwable t) {
                            logger.log("generateStrongPassword failed", t);
                            throw new SecureServiceRemoteException(10001, t);
                        }
                        reply.writeNoException();
                        reply.writeString(encryptedPassword);
                        return true;
                    } else if (code != 5) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        String pkgName = data.readString();
                        // Any nonzero int reads as enabled.
                        if (data.readInt() == 0) {
                            z = false;
                        }
                        logger.log("setPasswordLeakDetectionEnabled(pkgName: " + pkgName + ", isEnabled: " + z + ")", null);
                        leakChecker.getClass();
                        long startTime = System.currentTimeMillis();
                        ((TagLogger)leakChecker.primary).log("setPasswordLeakDetectionEnabled(pkgName: " + pkgName + ", isEnabled: " + z + ") cost " + (System.currentTimeMillis() - startTime) + " ms", null);
                        // Replies with no exception and no payload.
                        reply.writeNoException();
                        return true;
                    }
                } else {
                    String pkgName = data.readString();
                    String[] encryptedPasswords = data.createStringArray();
                    byte[] clientPublicKey = data.createByteArray();
                    byte[] gcmAad = data.createByteArray();
                    // The arguments are read in the same order the proxy writes them for code 4.
                    int[] leakTimes = queryPasswordLeakTimes3(pkgName, encryptedPasswords, clientPublicKey, gcmAad);
                    reply.writeNoException();
                    reply.writeIntArray(leakTimes);
                    return true;
                }
            } else {
                String pkgName = data.readString();
                String[] encryptedPasswords = data.createStringArray();
                byte[] clientPublicKey = data.createByteArray();
                byte[] gcmAad = data.createByteArray();
                // Strength results go back as an int array after an empty exception header.
                int[] result = measurePasswordStrength3(pkgName, encryptedPasswords, clientPublicKey, gcmAad);
                reply.writeNoException();
                reply.writeIntArray(result);
                return true;
            }
        } else {
            // No arguments follow the token for code 1.
            byte[] publicKey = getPublicKey();
            reply.writeNoException();
            reply.writeByteArray(publicKey);
            return true;
        }
    }

}
