/*
 * Shared state and steps for secure sessions: two concurrent maps plus helpers used around them.
 * completeHandshake verifies the attestation reply, creates a P-256 key pair, derives the ECDH
 * shared secret with the server's session key, schedules a recurring task, and only then completes
 * the session's result. decrementRefCount lowers a session id's count and removes the entry at
 * zero. dupMemoryFd and readPayload move payload bytes through a shared-memory descriptor or a
 * plain byte array.
 */
package app.drasatia;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.passwords.crypto.SavedStateController;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.SecurityUtils;

import secureservice.PwdLeakManager;

import token.TokenClaims;

public abstract class DrasatiaHelper {

    public static final ConcurrentHashMap sessionMap = new ConcurrentHashMap();

    /**
     * Counters held as AtomicInteger and keyed by session id; an entry is removed once its count
     * reaches zero.
     */
    public static final ConcurrentHashMap refCounts = new ConcurrentHashMap();

    public static ParcelFileDescriptor dupMemoryFd(MemoryFile memoryFile) throws IOException {
        try {
            // The method is looked up by reflection with access forced, and every failure is
            // rethrown as an IOException.
            Method getFileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor", new Class[0]);
            getFileDescriptorMethod.setAccessible(true);
            FileDescriptor fd = (FileDescriptor) getFileDescriptorMethod.invoke(memoryFile, new Object[0]);
            // The descriptor is duplicated, so the returned one is separate from the MemoryFile's
            // and must be closed on its own.
            return ParcelFileDescriptor.dup(fd);
        } catch (NoSuchMethodException e) {
            throw new IOException("MemoryFile.getFileDescriptor() not found", e);
        } catch (IllegalAccessException e) {
            throw new IOException("Failed to access method", e);
        } catch (InvocationTargetException e) {
            throw new IOException("Method invocation failed", e.getTargetException());
        } catch (Exception e) {
            throw new IOException("Unexpected error", e);
        }
    }

    public static String buildResultJson(int result, String sessionId) {
        try {
            JSONObject response = new JSONObject();
            response.put("result", result);
            response.put("session_id", sessionId);
            return response.toString();
        } catch (JSONException ex) {
            return null;
        }
    }

    public static void completeHandshake(Session session, SwitchStatusReporter callback, PwdLeakManager attestationData, String attestationResponse) throws Exception {
        // The app context must have been set before any handshake can run.
        if (DeviceIdManager.appContext == null) {
            throw new IllegalStateException("PackageUtils not initialized! Call init() first.");
        }
        String uuid = session.uuid;
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
        keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        session.keyPair = keyPair;
        // These are the nonce bytes kept when the request was built; the reply's signature is
        // checked against them.
        byte[] nonce = (byte[]) attestationData.secondary;
        // Throws if the reply fails any check, and the result future is then never completed here.
        session.payload = (TokenClaims) DrasatiaCrypto.verifyResponse(nonce, attestationResponse, uuid).target;
        String currentKeyId = DrasatiaCrypto.getCurrentKeyId(session.payload);
        String serverKeyData = DrasatiaCrypto.findSessionPublicKey(session.payload, currentKeyId);
        PublicKey serverPublicKey = SecurityUtils.parseEcPublicKey(serverKeyData);
        ECPrivateKey clientPrivateKey = (ECPrivateKey) keyPair.getPrivate();
        // The secret comes from this client's private key and the server key found for the current
        // key id.
        session.sharedSecret = SecurityUtils.ecdhSecret(clientPrivateKey, serverPublicKey);
        DrasatiaServerInterface service = session.service;
        ExecutorService scheduler = service.scheduler;
        // A scheduler that is missing or shut down is replaced, so a later handshake can schedule
        // again.
        if (scheduler == null || scheduler.isShutdown()) {
            service.scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // The first run comes one day after the handshake, and each later run comes 15 days after
        // the previous one finishes.
        service.pendingFuture = service.scheduler.scheduleWithFixedDelay(new RunnableTask(0, service), 1L, 15L, TimeUnit.DAYS);
        // Completing with true is the last step, so anyone waiting on the result sees the secret
        // and the schedule already in place.
        session.result.complete(true);
    }

    public static void decrementRefCount(String sessionId) {
        // compute applies the decrement atomically, and a null return removes the entry. Example:
        // a count of 1 drops to 0, the entry is removed, and the log prints 0.
        refCounts.compute(sessionId, new RefDecrementFunction());
        StringBuilder sb = new StringBuilder();
        sb.append("Decrement ref count for ");
        sb.append(sessionId);
        sb.append(": ");
        AtomicInteger currentCount = (AtomicInteger) refCounts.get(sessionId);
        sb.append(currentCount != null ? currentCount.get() : 0);
        Log.d("DrasatiaService", sb.toString());
    }

    public static byte[] readPayload(SavedStateController payload) throws IOException {
        // initialized chooses the source: a descriptor that is read to its end, or bytes held
        // directly.
        if (payload.initialized) {
            ParcelFileDescriptor pfd = (ParcelFileDescriptor) payload.registry;
            FileChannel fileChannel = new ParcelFileDescriptor.AutoCloseInputStream(pfd).getChannel();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            // Reads in 4 KB chunks: flip exposes the bytes just read, and clear resets the buffer
            // for the next read. For example, 10,000 bytes may arrive as 4,096, 4,096 and 1,808.
            while (fileChannel.read(buffer) != -1) {
                ((Buffer) buffer).flip();
                int size = buffer.remaining();
                byte[] data = new byte[size];
                buffer.get(data);
                bos.write(data, 0, size);
                ((Buffer) buffer).clear();
            }
            fileChannel.close();
            return bos.toByteArray();
        } else {
            return (byte[]) payload.owner;
        }
    }
}
