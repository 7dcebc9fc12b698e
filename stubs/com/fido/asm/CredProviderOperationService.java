// Stand-in for the FIDO authenticator app com.fido.asm: its credential-provider operation service (IFIDOCredProviderOperation) and passkey service (IFIDOPasskey).
package com.fido.asm;

import android.content.Intent;
import android.content.pm.Signature;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.GetCredentialRequest;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The authenticator's binder for the action org.fidoalliance.aidl.service.CREDENTIAL_PROVIDER_OPERATION.
 * Transaction 1 carries the request Intent, whose "operation" extra says what to do, and the
 * IFIDOResponseListener that gets the answer: "reg" makes a passkey with a P-256 key pair of its
 * own for the request's relying party and user, "sign" signs the request's challenge with the
 * picked passkey, "query" lists the passkeys of the relying parties asked for, "delete" (clear
 * the caller's sign-in state) keeps the passkeys. Get and create answers carry the framework's
 * response or exception extras, which the app hands back as the screen's result. Its
 * {@link #passkeyService} exports, imports and deletes the same passkeys.
 */
public final class CredProviderOperationService extends Binder {
    static final String TYPE = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    static final String REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON";
    static final String BEGIN_GET = "androidx.credentials.provider.extra.BEGIN_GET_CREDENTIAL_";
    /** EC keys come from BouncyCastle, as no platform provider is sure to have them. */
    static final Provider BC = new BouncyCastleProvider();

    /** One passkey the authenticator holds. */
    static final class Passkey {
        String id;
        String rpId;
        String userName;
        String userId;
        String uniqueId;
        String packageName;
        KeyPair keys;
        int signCount;
    }

    final List<Passkey> passkeys = new CopyOnWriteArrayList<>();
    /** The passkey service over the same passkeys, bound with the action org.fidoalliance.aidl.service.PASSKEY_OPERATION. */
    public final Binder passkeyService = new PasskeyService();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("org.fidoalliance.aidl.IFIDOCredProviderOperation");
        Intent request = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : new Intent();
        IBinder listener = data.readStrongBinder();
        reply.writeNoException();
        Intent answer = run(request);
        Parcel out = Parcel.obtain();
        Parcel back = Parcel.obtain();
        try {
            out.writeInterfaceToken("org.fidoalliance.aidl.IFIDOResponseListener");
            out.writeInt(1);
            answer.writeToParcel(out, 0);
            listener.transact(1, out, back, 0);
        } finally {
            back.recycle();
            out.recycle();
        }
        return true;
    }

    /** Runs one operation; a failed get or create answers with the framework's exception. */
    Intent run(Intent request) {
        String operation = String.valueOf(request.getStringExtra("operation"));
        try {
            switch (operation) {
                case "reg":
                    return register(request.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", CreateCredentialRequest.class));
                case "sign":
                    return sign(request.getStringExtra("uniqueId"), request.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", GetCredentialRequest.class));
                case "query":
                    return query(request.getExtras());
                case "delete":
                    return new Intent().putExtra("status", 0);
                default:
                    return new Intent().putExtra("status", 1).putExtra("message", "unknown operation " + operation);
            }
        } catch (Exception e) {
            Intent failed = new Intent().putExtra("status", 1);
            return "reg".equals(operation)
                    ? failed.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", new CreateCredentialException(CreateCredentialException.TYPE_UNKNOWN, e.toString()))
                    : failed.putExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", new GetCredentialException(GetCredentialException.TYPE_UNKNOWN, e.toString()));
        }
    }

    /** Makes a passkey for the WebAuthn creation options and answers with its registration response ("reg"). */
    public Intent register(CreateCredentialRequest request) throws Exception {
        JSONObject options = new JSONObject(request.getData().getString(REQUEST_JSON));
        JSONObject user = options.getJSONObject("user");
        Passkey passkey = new Passkey();
        byte[] id = new byte[16];
        new SecureRandom().nextBytes(id);
        passkey.id = b64(id);
        passkey.rpId = options.getJSONObject("rp").getString("id");
        passkey.userName = user.optString("name", user.optString("displayName"));
        passkey.userId = user.optString("id");
        passkey.uniqueId = UUID.randomUUID().toString();
        passkey.packageName = request.getCallingAppInfo().getPackageName();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        passkey.keys = generator.generateKeyPair();

        // Attested credential data: AAGUID (zeros), id length and id, the COSE ES256 public key.
        ECPublicKey key = (ECPublicKey) passkey.keys.getPublic();
        ByteArrayOutputStream attested = new ByteArrayOutputStream();
        attested.write(new byte[16]);
        attested.write(id.length >> 8);
        attested.write(id.length);
        attested.write(id);
        attested.write(new byte[] {(byte) 0xA5, 1, 2, 3, 0x26, 0x20, 1, 0x21});
        cbor(attested, 2, coordinate(key.getW().getAffineX()));
        attested.write(0x22);
        cbor(attested, 2, coordinate(key.getW().getAffineY()));
        byte[] authData = authenticatorData(passkey.rpId, 0x45, 0, attested.toByteArray());
        // The attestation object {"fmt":"none","attStmt":{},"authData":...} in CBOR.
        ByteArrayOutputStream attestation = new ByteArrayOutputStream();
        attestation.write(0xA3);
        cbor(attestation, 3, "fmt".getBytes(StandardCharsets.UTF_8));
        cbor(attestation, 3, "none".getBytes(StandardCharsets.UTF_8));
        cbor(attestation, 3, "attStmt".getBytes(StandardCharsets.UTF_8));
        attestation.write(0xA0);
        cbor(attestation, 3, "authData".getBytes(StandardCharsets.UTF_8));
        cbor(attestation, 2, authData);

        JSONObject response = new JSONObject()
                .put("clientDataJSON", b64(clientData("webauthn.create", options, request.getCallingAppInfo())))
                .put("attestationObject", b64(attestation.toByteArray()))
                .put("authenticatorData", b64(authData))
                .put("publicKey", b64(key.getEncoded()))
                .put("publicKeyAlgorithm", -7)
                .put("transports", new JSONArray().put("internal"));
        passkeys.add(passkey);
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", "androidx.credentials.BUNDLE_VALUE_SUBTYPE_CREATE_PUBLIC_KEY_CREDENTIAL_RESPONSE");
        data.putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", credential(passkey, response).toString());
        return new Intent().putExtra("status", 0)
                .putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", new CreateCredentialResponse(data));
    }

    /** Signs the passkey option's challenge with the picked passkey and answers with the assertion. */
    Intent sign(String credentialId, GetCredentialRequest request) throws Exception {
        for (CredentialOption option : request.getCredentialOptions()) {
            if (!TYPE.equals(option.getType())) {
                continue;
            }
            JSONObject options = new JSONObject(option.getCredentialRetrievalData().getString(REQUEST_JSON));
            for (Passkey passkey : passkeys) {
                if (!passkey.id.equals(credentialId) || !passkey.rpId.equals(options.optString("rpId", passkey.rpId))) {
                    continue;
                }
                byte[] clientData = clientData("webauthn.get", options, request.getCallingAppInfo());
                byte[] authData = authenticatorData(passkey.rpId, 0x05, ++passkey.signCount, new byte[0]);
                java.security.Signature signer = java.security.Signature.getInstance("SHA256withECDSA", BC);
                signer.initSign(passkey.keys.getPrivate());
                signer.update(authData);
                signer.update(MessageDigest.getInstance("SHA-256").digest(clientData));
                JSONObject response = new JSONObject().put("clientDataJSON", b64(clientData))
                        .put("authenticatorData", b64(authData)).put("signature", b64(signer.sign())).put("userHandle", passkey.userId);
                Bundle data = new Bundle();
                data.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", "androidx.credentials.BUNDLE_VALUE_SUBTYPE_PUBLIC_KEY_CREDENTIAL");
                data.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", credential(passkey, response).toString());
                return new Intent().putExtra("status", 0)
                        .putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", new GetCredentialResponse(new Credential(TYPE, data)));
            }
        }
        return new Intent().putExtra("status", 1).putExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION",
                new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "no passkey " + credentialId));
    }

    /**
     * Lists, in credListJson, the passkeys of each passkey option's relying party (only those
     * in its allowCredentials when it names any); the "platform" bundle says this authenticator
     * can make and use passkeys itself.
     */
    Intent query(Bundle request) throws Exception {
        JSONArray list = new JSONArray();
        int size = request == null ? 0 : request.getInt(BEGIN_GET + "OPTION_SIZE");
        for (int i = 0; i < size; i++) {
            Bundle query = request.getBundle(BEGIN_GET + "OPTION_CANDIDATE_QUERY_DATA_PREFIX_" + i);
            if (!TYPE.equals(request.getString(BEGIN_GET + "OPTION_TYPE_PREFIX_" + i)) || query == null) {
                continue;
            }
            JSONObject options = new JSONObject(query.getString(REQUEST_JSON));
            JSONArray allowed = options.optJSONArray("allowCredentials");
            for (Passkey passkey : passkeys) {
                if (passkey.rpId.equals(options.optString("rpId")) && (allowed == null || allowed.length() == 0 || allows(allowed, passkey.id))) {
                    list.put(new JSONObject().put("credId", passkey.id).put("displayName", passkey.userName));
                }
            }
        }
        Bundle platform = new Bundle();
        platform.putInt("status", 0);
        return new Intent().putExtra("status", 0).putExtra("platform", platform)
                .putExtra("message", new JSONObject().put("credListJson", list).toString());
    }

    /**
     * Binder org.fidoalliance.aidl.IFIDOPasskey: transaction 1 exports, 2 imports, 3 deletes the
     * listed passkeys; each answers through the callback binder it is given (export with code 0
     * and the exported items, import and delete with a result code, 0 for success).
     */
    public final class PasskeyService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("org.fidoalliance.aidl.IFIDOPasskey");
            List<String> items = data.createStringArrayList();
            IBinder callback = data.readStrongBinder();
            reply.writeNoException();
            Parcel out = Parcel.obtain();
            Parcel back = Parcel.obtain();
            try {
                out.writeInterfaceToken(code == 1 ? "org.fidoalliance.aidl.PasskeyExportCallback" : "org.fidoalliance.aidl.PasskeyCallback");
                if (code == 1) {
                    out.writeInt(0);
                    out.writeStringList(export(items));
                } else if (code == 2) {
                    out.writeInt(importAll(items));
                } else {
                    // No list clears every passkey.
                    passkeys.removeIf(passkey -> items == null || items.contains(passkey.id));
                    out.writeInt(0);
                }
                callback.transact(1, out, back, 0);
            } finally {
                back.recycle();
                out.recycle();
            }
            return true;
        }
    }

    /**
     * One JSON per asked credential id: status 0 with the passkey's rpId, fidoUniqueId,
     * credentialId, displayName, packageName and origin (the whole passkey with its key pair, as
     * import takes it back; the stand-in does not wrap it as a chip would), or status 1.
     */
    List<String> export(List<String> ids) {
        List<String> items = new ArrayList<>();
        for (String id : ids) {
            JSONObject item = new JSONObject();
            try {
                item.put("status", 1).put("credentialId", id).put("message", "no passkey " + id);
                for (Passkey passkey : passkeys) {
                    if (passkey.id.equals(id)) {
                        JSONObject origin = new JSONObject().put("id", id).put("rpId", passkey.rpId)
                                .put("userName", passkey.userName).put("userId", passkey.userId)
                                .put("uniqueId", passkey.uniqueId).put("packageName", passkey.packageName)
                                .put("signCount", passkey.signCount).put("publicKey", b64(passkey.keys.getPublic().getEncoded()))
                                .put("privateKey", b64(passkey.keys.getPrivate().getEncoded()));
                        item.put("status", 0).put("rpId", passkey.rpId).put("fidoUniqueId", passkey.uniqueId)
                                .put("displayName", passkey.userName).put("packageName", passkey.packageName)
                                .put("origin", b64(origin.toString().getBytes(StandardCharsets.UTF_8))).remove("message");
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            items.add(item.toString());
        }
        return items;
    }

    /** Takes exported passkeys (their origin) back in, replacing one with the same id; 1 if one is unreadable. */
    int importAll(List<String> origins) {
        try {
            KeyFactory factory = KeyFactory.getInstance("EC", BC);
            for (String item : origins) {
                JSONObject origin = new JSONObject(new String(Base64.getUrlDecoder().decode(item), StandardCharsets.UTF_8));
                Passkey passkey = new Passkey();
                passkey.id = origin.getString("id");
                passkey.rpId = origin.getString("rpId");
                passkey.userName = origin.optString("userName");
                passkey.userId = origin.optString("userId");
                passkey.uniqueId = origin.getString("uniqueId");
                passkey.packageName = origin.optString("packageName");
                passkey.signCount = origin.optInt("signCount");
                passkey.keys = new KeyPair(
                        factory.generatePublic(new X509EncodedKeySpec(Base64.getUrlDecoder().decode(origin.getString("publicKey")))),
                        factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getUrlDecoder().decode(origin.getString("privateKey")))));
                passkeys.removeIf(held -> held.id.equals(passkey.id));
                passkeys.add(passkey);
            }
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /** Whether an allowCredentials list names the credential id. */
    static boolean allows(JSONArray allowed, String id) {
        for (int i = 0; i < allowed.length(); i++) {
            if (id.equals(allowed.optJSONObject(i).optString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The client data JSON of a WebAuthn ceremony for the calling app. */
    static byte[] clientData(String type, JSONObject options, CallingAppInfo caller) throws Exception {
        JSONObject data = new JSONObject().put("type", type).put("challenge", options.optString("challenge"));
        Signature[] signers = caller.getSigningInfo().getApkContentsSigners();
        if (caller.getOrigin() != null) {
            data.put("origin", caller.getOrigin());
        } else if (signers != null && signers.length > 0) {
            data.put("origin", "android:apk-key-hash:" + b64(MessageDigest.getInstance("SHA-256").digest(signers[0].toByteArray())));
        }
        return data.put("androidPackageName", caller.getPackageName()).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** rpIdHash, flags, the signature counter and what follows them. */
    static byte[] authenticatorData(String rpId, int flags, int signCount, byte[] rest) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MessageDigest.getInstance("SHA-256").digest(rpId.getBytes(StandardCharsets.UTF_8)));
        out.write(flags);
        out.write(new byte[] {(byte) (signCount >> 24), (byte) (signCount >> 16), (byte) (signCount >> 8), (byte) signCount});
        out.write(rest);
        return out.toByteArray();
    }

    /** The PublicKeyCredential JSON of the passkey around an authenticator response. */
    static JSONObject credential(Passkey passkey, JSONObject response) throws Exception {
        return new JSONObject().put("id", passkey.id).put("rawId", passkey.id).put("type", "public-key")
                .put("authenticatorAttachment", "platform").put("response", response).put("clientExtensionResults", new JSONObject());
    }

    /** A CBOR byte (major type 2) or text (3) string. */
    static void cbor(ByteArrayOutputStream out, int major, byte[] value) {
        if (value.length < 24) {
            out.write(major << 5 | value.length);
        } else {
            out.write(major << 5 | 24);
            out.write(value.length);
        }
        out.write(value, 0, value.length);
    }

    /** A curve coordinate as 32 unsigned big-endian bytes. */
    static byte[] coordinate(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(raw.length, 32);
        System.arraycopy(raw, raw.length - n, out, 32 - n, n);
        return out;
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
