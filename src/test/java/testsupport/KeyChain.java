package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud service's end-to-end key chain (action com.cloud.action.BRIVATOR_KEYCHAIN), as far as
 * the app calls it: it hands out its one app key, wrapped with the app's transfer key, to the
 * app's callback binder. {@link #seal} and {@link #open} do what another device of the account
 * does with that key: the record-key envelope the cloud stores as a record's password.
 */
public final class KeyChain extends Binder {
    /** The account's app key (AES-256) and its version. */
    public final byte[] appKey = new byte[32];
    public final long version = 1;
    /** The marker the app puts before every record cipher text. */
    private static final byte[] PREFIX = {1, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 126};

    private KeyChain() {
        new SecureRandom().nextBytes(appKey);
    }

    public static KeyChain install() {
        KeyChain keyChain = new KeyChain();
        Intent intent = new Intent("com.cloud.action.BRIVATOR_KEYCHAIN").setPackage("com.miui.cloudservice");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.miui.cloudservice", "com.miui.cloudservice.KeyChainService"), keyChain);
        return keyChain;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.xiaomi.e2ee.appkey.IBrivaTorKeyChainService");
        data.readString(); // name space
        if (code == 2) {
            data.readLong(); // the version asked for: there is only one
        }
        String transferKey = data.readString();
        IBinder callback = data.readStrongBinder();
        Parcel out = Parcel.obtain();
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(transferKey))));
            String answer = new JSONObject().put("DECRYPT_APPKEY", Base64.getEncoder().encodeToString(rsa.doFinal(appKey)))
                    .put("APPKEY_ID", version).toString();
            out.writeInterfaceToken("com.xiaomi.e2ee.appkey.IGetAppKeyCallback");
            out.writeString(answer);
            callback.transact(1, out, null, FLAG_ONEWAY);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            out.recycle();
        }
        return true;
    }

    /** The envelope of a password: a fresh record key wrapped with the app key, and the password under it. */
    public JSONObject seal(String password) throws Exception {
        byte[] recordKey = new byte[32];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(recordKey);
        new SecureRandom().nextBytes(iv);
        byte[] sealed = gcm(Cipher.ENCRYPT_MODE, recordKey, iv, password.getBytes(StandardCharsets.UTF_8));
        byte[] framed = Arrays.copyOf(PREFIX, PREFIX.length + sealed.length);
        System.arraycopy(sealed, 0, framed, PREFIX.length, sealed.length);
        Base64.Encoder b64 = Base64.getEncoder();
        return new JSONObject().put("encryptedPassword", b64.encodeToString(framed))
                .put("encryptedRecordKey", b64.encodeToString(gcm(Cipher.ENCRYPT_MODE, appKey, iv, recordKey)))
                .put("recordIV", b64.encodeToString(iv)).put("appKeyVersion", version);
    }

    /** The password inside an envelope made with this key chain's app key. */
    public String open(JSONObject envelope) throws Exception {
        Base64.Decoder b64 = Base64.getDecoder();
        byte[] iv = b64.decode(envelope.getString("recordIV"));
        byte[] recordKey = gcm(Cipher.DECRYPT_MODE, appKey, iv, b64.decode(envelope.getString("encryptedRecordKey")));
        byte[] framed = b64.decode(envelope.getString("encryptedPassword"));
        if (!Arrays.equals(PREFIX, Arrays.copyOf(framed, PREFIX.length))) {
            throw new IllegalArgumentException("no record cipher text marker");
        }
        byte[] sealed = Arrays.copyOfRange(framed, PREFIX.length, framed.length);
        return new String(gcm(Cipher.DECRYPT_MODE, recordKey, iv, sealed), StandardCharsets.UTF_8);
    }

    private static byte[] gcm(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher.doFinal(input);
    }
}
