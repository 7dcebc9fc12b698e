// Stand-in for the vendor key-bag HAL service vendor.xiaomi.hardware.mikeybag.IMiKeyBagService/default (the key-bag trusted app on the chip).
package vendor.xiaomi.hardware.mikeybag;

import android.accounts.Account;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import keybag.KeyBagRequest;
import keybag.KeyBagServiceManager;

/**
 * The key-bag HAL as the system's service list hands it out under {@link #NAME}. It keeps, per
 * account, the app key version imported into the trusted app, and answers the app's
 * transactions: 1 invokeTa (a TLV request whose first field is the account; a TLV answer with
 * 1281 the status text and 1286 the app key version), 3 the master key version the device's key
 * bag holds for the account (the account name in, a long out; 0 when none), 9 shut the trusted-app
 * session down.
 */
public final class MiKeyBagService extends Binder {
    public static final String DESCRIPTOR = "vendor.xiaomi.hardware.mikeybag.IMiKeyBagService";
    public static final String NAME = DESCRIPTOR + "/default";

    private final Map<String, Long> appKeyVersions = new ConcurrentHashMap<>();

    /** Imports an app key version for the account (what the cloud service's key box does). */
    public void importAppKey(String account, long version) {
        appKeyVersions.put(account, version);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 3 && code != 9) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            data.readInt();
            ByteBuffer request = ByteBuffer.wrap(data.createByteArray());
            request.getInt();
            byte[] account = new byte[request.getInt()];
            request.get(account);
            Long version = appKeyVersions.get(new String(account, StandardCharsets.UTF_8));
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            field(answer, 1281, version == null ? "no app key" : "success");
            if (version != null) {
                field(answer, 1286, String.valueOf(version));
            }
            reply.writeByteArray(answer.toByteArray());
        } else if (code == 3) {
            try {
                KeyBagRequest info = new KeyBagServiceManager().fetchKeyInfo(new Account(data.readString(), "com.xiaomi"));
                reply.writeLong(info == null ? 0L : info.version);
            } catch (InterruptedException e) {
                throw new RemoteException(e.getMessage());
            }
        }
        return true;
    }

    /** One TLV field: 4-byte tag, 4-byte length, UTF-8 value. */
    private static void field(ByteArrayOutputStream out, int tag, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(ByteBuffer.allocate(8).putInt(tag).putInt(bytes.length).array(), 0, 8);
        out.write(bytes, 0, bytes.length);
    }
}
