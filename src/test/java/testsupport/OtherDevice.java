package testsupport;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import pdc.CloudServer;

/**
 * Another device of the account, calling the cloud records server directly: it seals passwords
 * with the account's app key as the app does (a fresh record key wrapped with the app key, the
 * password under the record key), opens them, and reads and changes the passwords space.
 */
public final class OtherDevice {
    static final String SPACE = "/mic/pdc/v4.1/apps/passwords/spaces/default/";
    /** The marker the app puts before every record cipher text. */
    static final byte[] PREFIX = {1, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 126};

    private final CloudServer server;
    private final String account;

    public OtherDevice(CloudServer server, String account) {
        this.server = server;
        this.account = account;
    }

    /** Saves a password of com.shop for the user; its unique key and accountUUID are "uuid-" + user. */
    public void addPassword(String user, String password) throws Exception {
        byte[] recordKey = new byte[32];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(recordKey);
        new SecureRandom().nextBytes(iv);
        byte[] sealed = gcm(Cipher.ENCRYPT_MODE, recordKey, iv, password.getBytes(StandardCharsets.UTF_8));
        byte[] framed = Arrays.copyOf(PREFIX, PREFIX.length + sealed.length);
        System.arraycopy(sealed, 0, framed, PREFIX.length, sealed.length);
        Base64.Encoder b64 = Base64.getEncoder();
        JSONObject envelope = new JSONObject().put("encryptedPassword", b64.encodeToString(framed))
                .put("encryptedRecordKey", b64.encodeToString(gcm(Cipher.ENCRYPT_MODE, appKey(), iv, recordKey)))
                .put("recordIV", b64.encodeToString(iv)).put("appKeyVersion", 1);
        JSONObject record = new JSONObject().put("type", "appPwd").put("uniqueKey", "uuid-" + user)
                .put("contentJson", new JSONObject().put("accountUUID", "uuid-" + user).put("packageName", "com.shop")
                        .put("userName", user).put("password", envelope.toString()));
        call("records", "record", record.toString());
    }

    /** The password inside a record's envelope, opened with the account's app key. */
    public String open(JSONObject record) throws Exception {
        JSONObject envelope = new JSONObject(record.getJSONObject("contentJson").getString("password"));
        Base64.Decoder b64 = Base64.getDecoder();
        byte[] iv = b64.decode(envelope.getString("recordIV"));
        byte[] recordKey = gcm(Cipher.DECRYPT_MODE, appKey(), iv, b64.decode(envelope.getString("encryptedRecordKey")));
        byte[] framed = b64.decode(envelope.getString("encryptedPassword"));
        if (!Arrays.equals(PREFIX, Arrays.copyOf(framed, PREFIX.length))) {
            throw new IllegalArgumentException("no record cipher text marker");
        }
        byte[] sealed = Arrays.copyOfRange(framed, PREFIX.length, framed.length);
        return new String(gcm(Cipher.DECRYPT_MODE, recordKey, iv, sealed), StandardCharsets.UTF_8);
    }

    /** The server's record of the user's password, or null. */
    public JSONObject password(String user) throws Exception {
        JSONArray records = call("syncall").getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            if (user.equals(records.getJSONObject(i).getJSONObject("contentJson").optString("userName"))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** Deletes, restores or purges the user's password record at its current eTag. */
    public void change(String user, String operation) throws Exception {
        JSONObject record = password(user);
        call("records/" + record.getString("id") + "/" + operation, "id", record.getString("id"),
                "eTag", String.valueOf(record.getLong("eTag")));
    }

    /** A call under the passwords space (syncall is a GET); the answer's data. */
    public JSONObject call(String path, String... params) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            values.put(params[i], params[i + 1]);
        }
        return server.handle(account, path.equals("syncall") ? "GET" : "POST", SPACE + path, values).getJSONObject("data");
    }

    private byte[] appKey() {
        return server.appKeys(account).get(0);
    }

    private static byte[] gcm(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher.doFinal(input);
    }
}
