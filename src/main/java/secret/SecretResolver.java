package secret;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.autofill2.FillResponseBuilder;
import app.credential4.DeepLinkMigrator;
import app.logging.AppKeyServiceManager;
import app.logging.CachedAppKey;
import app.passwords.crypto.PasswordException;

/**
 * Unwraps a record key: the app key of the given version (from the key chain service) decrypts
 * the wrapped key with the IV. The result is the raw record key in Base64.
 */
public final class SecretResolver {

    private SecretResolver() {
    }

    public static String resolve(String encryptedKey, String iv, long appKeyVersion) throws PasswordException, InterruptedException {
        CachedAppKey appKey = AppKeyServiceManager.getInstance().getAppKey(appKeyVersion);
        if (appKey == null) {
            throw new PasswordException("no app key of version " + appKeyVersion);
        }
        Cipher cipher = DeepLinkMigrator.createAesCipher(Cipher.DECRYPT_MODE, appKey.appKey, iv);
        try {
            byte[] rawKey = cipher.doFinal(FillResponseBuilder.decodeBase64(encryptedKey));
            return FillResponseBuilder.encodeBase64String(rawKey);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new PasswordException(e);
        }
    }
}
