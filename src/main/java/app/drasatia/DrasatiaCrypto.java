/*
 * Static helpers for the attestation handshake and the encrypted channel that follows it.
 * buildNonceRequest makes a random 16-byte nonce and a JSON request carrying it. verifyResponse
 * checks the server's reply against that nonce and the expected cluster UUID and returns the
 * reply's token claims. getCurrentKeyId and findSessionPublicKey read those claims to find the
 * server's session public key. encryptPayload seals data with AES-GCM under the shared secret and
 * wraps it in a JSON request. The nonce from the first call must be kept and passed to
 * verifyResponse, because the reply's signature is checked over those raw bytes.
 */
package app.drasatia;

import autofill2.TaggedValue;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.security.SecurityUtils;

import app.item.MultiTarget;

import secureservice.PwdLeakManager;

import token.TokenClaims;

public abstract class DrasatiaCrypto {

    /**
     * Claim names that findSessionPublicKey searches in this order; the first set whose key_id
     * matches wins.
     */
    public static final String[] certificateKeySets = {"certificate_key_set_previous", "certificate_key_set_current", "certificate_key_set_next"};

    public static final SecureRandom random = new SecureRandom();

    public static PwdLeakManager buildNonceRequest(String clusterUuid) throws JSONException {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        // The nonce goes into the JSON as URL-safe Base64 without padding, which is 22 characters
        // for 16 bytes. The raw bytes are also kept in the returned object for later verification.
        JSONObject requestContent = new JSONObject().put("version", 1).put("cluster_uuid", clusterUuid).put("nonce", Base64.getUrlEncoder().withoutPadding().encodeToString(nonce));
        return new PwdLeakManager(requestContent.toString(), 2, nonce);
    }

    public static MultiTarget verifyResponse(byte[] nonce, String response, String clusterUuid) throws Exception {
        try {
            Log.d("DrasatiaUtils", "Begin verifying response");
            TaggedValue responseObject = new TaggedValue(response);
            JSONObject data = (JSONObject) responseObject.first;
            // Anything other than the exact string success is rejected before the claims are read.
            if (!data.getString("description").equals("success")) {
                throw new Exception("description is not success");
            }
            Log.d("DrasatiaUtils", "Finish verifying response");
            TokenClaims payload = responseObject.getClaims();
            String jwtUuid = (String) payload.getClaim(String.class, "cluster_uuid");
            // A missing claim comes back as null and also fails this comparison.
            if (!clusterUuid.equals(jwtUuid)) {
                throw new Exception("Drasatia Cluster UUID mismatch. Expected: " + clusterUuid + ", Actual: " + jwtUuid);
            }
            Log.d("DrasatiaUtils", "Begin verifying certificateChain");
            ArrayList<String> certificateChain = new ArrayList();
            JSONArray chainArray = data.getJSONObject("data").getJSONArray("certificate_chain");
            for (int i = 0; i < chainArray.length(); i++) {
                String cert = chainArray.getString(i);
                certificateChain.add(cert);
            }
            // The chain must hold at least two entries: index 1 is passed as the root and index 0
            // as the intermediate. With fewer entries the lookup throws, and the exception is
            // wrapped below.
            String rootCertStr = certificateChain.get(1);
            String intermediateCertStr = certificateChain.get(0);
            ECPublicKey publicKey = SecurityUtils.verifyCertificateChain(rootCertStr, intermediateCertStr);
            byte[] signature = Base64.getUrlDecoder().decode(data.getJSONObject("data").getString("nonce_signature"));
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(publicKey);
            // The signature covers the raw nonce bytes, not their Base64 form, and is checked with
            // the key returned by the chain check.
            verifier.update(nonce);
            if (!verifier.verify(signature)) {
                throw new Exception("drasatia verify nonce failed");
            }
            Log.d("DrasatiaUtils", "Finish verifying certificateChain");
            MultiTarget result = new MultiTarget(1);
            result.target = payload;
            return result;
        } catch (Exception e) {
            // Every failure, including JSON and chain errors, leaves as one Exception with the
            // original cause attached.
            throw new Exception("Response verification failed:", e);
        }
    }

    /**
     * Returns the key_id of the current key set. An empty payload throws, a current set that is
     * not a map gives an empty string, and a map without key_id gives null.
     */
    public static String getCurrentKeyId(TokenClaims payload) {
        String keyId = "";
        if (payload.isEmpty()) {
            throw new RuntimeException("Drasatia payload is null");
        } else {
            Object currentKeySetObj = payload.get("certificate_key_set_current");
            if (currentKeySetObj instanceof Map) {
                Map rawMap = (Map) currentKeySetObj;
                HashMap<String, Object> currentKeySetMap = new HashMap();

                // Only entries with String keys are copied; all others are dropped before the
                // lookup.
                for (Object keySetEntryObj : rawMap.entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry) keySetEntryObj;
                    if (entry.getKey() instanceof String) {
                        currentKeySetMap.put((String) entry.getKey(), entry.getValue());
                    }
                }
                keyId = (String) currentKeySetMap.get("key_id");
            } else {
                Log.e("DrasatiaUtils", "certificate_key_set_current is not a Map or is null");
            }
            return keyId;
        }
    }

    /**
     * Scans the previous, current and next key sets for keyId and returns that set's session
     * public key; with no match the result stays an empty string. keyId must not be null, since
     * equals is called on it.
     */
    public static String findSessionPublicKey(TokenClaims payload, String keyId) {
        String serverPublicKey = "";
        for (int i = 0; i < certificateKeySets.length; i++) {
            Object keySetObj = payload.get(certificateKeySets[i]);
            if (!(keySetObj instanceof Map)) {
                Log.e("DrasatiaUtils", "Unexpected type for certificateKeySet: " + String.valueOf(keySetObj == null ? null : keySetObj.getClass()));
            } else {
                Map rawMap = (Map) keySetObj;
                HashMap<String, Object> keySetMap = new HashMap();

                for (Object keySetEntryObj : rawMap.entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry) keySetEntryObj;
                    if (entry.getKey() instanceof String) {
                        keySetMap.put((String) entry.getKey(), entry.getValue());
                    }
                }
                if (keyId.equals(keySetMap.get("key_id"))) {
                    serverPublicKey = (String) keySetMap.get("secure_channel_session_public_key");
                    break;
                }
            }
        }
        return serverPublicKey;
    }

    /**
     * Builds the encrypted request. source is sealed with AES-GCM using sharedSecret directly as
     * the key, so the secret must be 16, 24 or 32 bytes long. The SHA-256 of the plaintext travels
     * alongside the ciphertext as the digest.
     */
    public static String encryptPayload(byte[] sharedSecret, byte[] source, String keyId, byte[] keyPairPublicKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        SecretKeySpec aesKey = new SecretKeySpec(sharedSecret, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is encrypt. With a 128-bit tag, the ciphertext is the plaintext length plus 16
        // bytes.
        cipher.init(1, aesKey, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(source);
        // IV followed by the ciphertext
        byte[] combined = new byte[iv.length + encrypted.length];
        // Example: a 12-byte IV and 100 bytes of plaintext give 116 bytes of ciphertext and a
        // combined array of 128 bytes.
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            // From here on, source holds the digest in place of the plaintext.
            source = digest.digest(source);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        if (combined.length == 0) {
            throw new IllegalArgumentException(org.bouncycastle.crypto.engines.a.b("encryptedData", " cannot be null or empty"));
        }
        String dataBytes = Base64.getUrlEncoder().encodeToString(combined);
        Base64.getUrlDecoder().decode(dataBytes);
        String publicKeyB64 = Base64.getUrlEncoder().encodeToString(keyPairPublicKey);
        if (source == null || source.length == 0) {
            throw new IllegalArgumentException(org.bouncycastle.crypto.engines.a.b("sha256Hash", " cannot be null or empty"));
        }
        // A SHA-256 digest is 32 bytes; its length is checked before it is encoded.
        if (source.length != 32) {
            throw new IllegalArgumentException("Invalid SHA-256 digest length");
        } else {
            String digestB64 = Base64.getUrlEncoder().encodeToString(source);
            if (keyId != null && !keyId.isEmpty()) {
                if (publicKeyB64 != null && digestB64 != null && dataBytes != null) {
                    // All binary fields are URL-safe Base64 with padding; data_bytes holds the IV
                    // followed by the ciphertext.
                    JSONObject requestJson = new JSONObject().put("version", 1).put("secure_channel_session_public_key", publicKeyB64).put("key_id", keyId).put("digest", digestB64).put("data_bytes", dataBytes);
                    return requestJson.toString();
                } else {
                    throw new IllegalStateException("Required fields are missing");
                }
            } else {
                throw new IllegalArgumentException("Key ID cannot be null or empty");
            }
        }
    }
}
