// Stand-in for JJWT's JWT parser (obfuscated members as the app's code calls them).
package w4;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a signed JSON Web Token (JWS compact form) and verifies its signature with the key c_3.
 * ES256/384/512 and RS256/384/512 are accepted; expired or not-yet-valid tokens are rejected.
 */
public final class b_2 {
    public Key c_3;

    /** A new parser without a key. */
    public static b_2 a() {
        return new b_2();
    }

    /** Verifies the token; the result's b holds its claims. */
    public Jws l(String token) {
        if (c_3 == null) {
            throw new IllegalStateException("signing key cannot be null.");
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3 || parts[2].isEmpty()) {
            throw new IllegalArgumentException("JWT strings must contain exactly 2 period characters and a signature.");
        }
        try {
            Base64.Decoder decoder = Base64.getUrlDecoder();
            JSONObject header = new JSONObject(new String(decoder.decode(parts[0]), StandardCharsets.UTF_8));
            JSONObject body = new JSONObject(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8));
            String algorithm = header.optString("alg");
            byte[] signed = (parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
            byte[] signature = decoder.decode(parts[2]);
            if (!verify(algorithm, signed, signature)) {
                throw new SecurityException("JWT signature does not match locally computed signature.");
            }
            long now = System.currentTimeMillis() / 1000L;
            if (body.has("exp") && now >= body.getLong("exp")) {
                throw new SecurityException("JWT expired at " + body.getLong("exp"));
            }
            if (body.has("nbf") && now < body.getLong("nbf")) {
                throw new SecurityException("JWT must not be accepted before " + body.getLong("nbf"));
            }
            return new Jws(new x4.d(toMap(body)));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalArgumentException("Malformed JWT: " + e.getMessage(), e);
        }
    }

    private boolean verify(String algorithm, byte[] signed, byte[] signature) throws GeneralSecurityException {
        String javaAlgorithm;
        int partLength = 0;
        switch (algorithm) {
            case "ES256":
                javaAlgorithm = "SHA256withECDSA";
                partLength = 32;
                break;
            case "ES384":
                javaAlgorithm = "SHA384withECDSA";
                partLength = 48;
                break;
            case "ES512":
                javaAlgorithm = "SHA512withECDSA";
                partLength = 66;
                break;
            case "RS256":
                javaAlgorithm = "SHA256withRSA";
                break;
            case "RS384":
                javaAlgorithm = "SHA384withRSA";
                break;
            case "RS512":
                javaAlgorithm = "SHA512withRSA";
                break;
            default:
                throw new SecurityException("Unsupported JWT signature algorithm: " + algorithm);
        }
        if (partLength > 0) {
            if (signature.length != partLength * 2) {
                return false;
            }
            signature = toDer(signature, partLength);
        }
        Signature verifier = Signature.getInstance(javaAlgorithm);
        verifier.initVerify((PublicKey) c_3);
        verifier.update(signed);
        return verifier.verify(signature);
    }

    /** Turns a JWS R || S signature into the DER sequence Java's ECDSA expects. */
    private static byte[] toDer(byte[] raw, int partLength) {
        byte[] r = new BigInteger(1, java.util.Arrays.copyOfRange(raw, 0, partLength)).toByteArray();
        byte[] s = new BigInteger(1, java.util.Arrays.copyOfRange(raw, partLength, raw.length)).toByteArray();
        int contentLength = 2 + r.length + 2 + s.length;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x30);
        if (contentLength >= 128) {
            out.write(0x81);
        }
        out.write(contentLength);
        out.write(0x02);
        out.write(r.length);
        out.write(r, 0, r.length);
        out.write(0x02);
        out.write(s.length);
        out.write(s, 0, s.length);
        return out.toByteArray();
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** A verified token; b is its claims. */
    public static final class Jws {
        public final Object b;

        Jws(Object claims) {
            this.b = claims;
        }
    }
}
