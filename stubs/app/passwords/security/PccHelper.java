// Stand-in for the maker's password-security (PCC) SDK session cipher.
package app.passwords.security;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.util.Base64;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seals requests for, and opens answers from, the password-security server (the setting
 * passwords.security.server) within a session. The first call opens the session: it posts this
 * end's EC public key to {@code <server>/pcc/session} and agrees the key with the one the server
 * answers (see {@link PccSession}). A sealed request is {"session_id", "data"}; a failure is a
 * KeyStoreException.
 */
public class PccHelper {
    private static String sessionServer;
    private static String sessionId;
    private static SecretKey sessionKey;

    private final Context context;

    public PccHelper(Context context) {
        this.context = context;
    }

    public String encrypt(String plainText) throws KeyStoreException {
        synchronized (PccHelper.class) {
            open();
            try {
                return new JSONObject().put("session_id", sessionId).put("data", PccSession.seal(sessionKey, plainText)).toString();
            } catch (GeneralSecurityException | JSONException e) {
                throw new KeyStoreException("sealing failed", e);
            }
        }
    }

    public String decrypt(String cipherText) throws KeyStoreException {
        synchronized (PccHelper.class) {
            open();
            try {
                return PccSession.open(sessionKey, cipherText);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new KeyStoreException("opening failed", e);
            }
        }
    }

    /** Opens a session with the server the setting names, unless one is open with it. */
    private void open() throws KeyStoreException {
        String server = System.getProperty("passwords.security.server", "https://pwned-check.example");
        if (server.equals(sessionServer)) {
            return;
        }
        try {
            KeyPair pair = PccSession.newKeyPair();
            String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
            JSONObject answer = new JSONObject(ApiClient.getInstance(context).postJson2(server + "/pcc/session",
                    new JSONObject().put("public_key", publicKey).toString()));
            sessionKey = PccSession.agree(pair.getPrivate(), answer.getString("public_key"));
            sessionId = answer.getString("session_id");
            sessionServer = server;
        } catch (GeneralSecurityException | JSONException | RuntimeException e) {
            throw new KeyStoreException("password-security session not available", e);
        }
    }
}
