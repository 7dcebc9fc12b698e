// Stand-in for the maker's cloud service app (com.miui.cloudservice): its key box and key chain services.
package com.miui.cloudservice;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import miui.accounts.ExtraAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;

import pdc.CloudServer;
import vendor.xiaomi.hardware.mikeybag.MiKeyBagService;

/**
 * The cloud service app of one device, as far as the app binds it: the key box (action
 * com.cloud.action.BRIVATOR_KEYBOX: the sync switch, support flags, app key versions, imports into
 * the chip) and the end-to-end key chain (com.cloud.action.BRIVATOR_KEYCHAIN: the account's app
 * keys, wrapped with the app's transfer key). The account's keys and old key-bag records come from
 * its cloud; the switch and the chip imports are this device's.
 */
public final class CloudService {
    /** The cloud of the accounts. */
    public final CloudServer server;
    /** The key box service's binder. */
    public final Binder keyBox = new KeyBox();
    /** The key chain service's binder. */
    public final Binder keyChain = new KeyChain();
    /** App key versions imported into the device's chip, in order. */
    public final List<Long> importedVersions = new CopyOnWriteArrayList<>();
    private final Set<String> syncOn = ConcurrentHashMap.newKeySet();

    public CloudService(CloudServer server) {
        this.server = server;
    }

    /** Turns the account's passwords sync switch on or off; it is off until set. */
    public void setSyncOn(String account, boolean on) {
        if (on) {
            syncOn.add(account);
        } else {
            syncOn.remove(account);
        }
    }

    /** Answers a key box call through the app's callback: a result, 0 or an error code, a message. */
    private static void answer(IBinder callback, String result, int code) throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            out.writeInterfaceToken("com.miui.keybox.IKeyBoxCallFinishedListener");
            out.writeString(result);
            out.writeInt(code);
            out.writeString(code == 0 ? "ok" : "failed");
            callback.transact(1, out, Parcel.obtain(), 0);
        } finally {
            out.recycle();
        }
    }

    /** The version of the account's newest key-bag master key in its cloud (index B of the old space), or 0. */
    private long keyBagVersion(String account) throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("indexName", "B");
        query.put("beginKey", new JSONObject().put("spaceVersion", Long.MAX_VALUE).put("_eTag", Long.MAX_VALUE).toString());
        query.put("endKey", new JSONObject().put("spaceVersion", 0).put("_eTag", 0).toString());
        query.put("isReverse", "true");
        query.put("limit", "1");
        JSONObject data = server.handle(account, "GET", "/mic/pdc/v4.1/apps/miuiautofill/spaces/default/records/index", query)
                .optJSONObject("data");
        JSONArray records = data == null ? new JSONArray() : data.getJSONArray("records");
        return records.length() == 0 ? 0 : records.getJSONObject(0).getJSONObject("contentJson").getLong("spaceVersion");
    }

    /** Binder com.miui.keybox.IBrivaTorKeyBoxService; every call names the account. */
    private final class KeyBox extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 6) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.miui.keybox.IBrivaTorKeyBoxService");
            String account = data.readString();
            if (code == 6) {
                // The sync switch: whether the account's key bag is imported.
                reply.writeNoException();
                reply.writeString(String.valueOf(syncOn.contains(account)));
                return true;
            }
            int versions = server.appKeys(account).size();
            String result = "{}";
            int error = 0;
            try {
                if (code == 1) {
                    result = "{\"isSupportTalvoNia\":true,\"isSupportKeyBag\":true}";
                } else if (code == 2) {
                    // "query" or "refresh" the newest app key version: both read the cloud's.
                    data.readString();
                    data.readString();
                    result = "{\"appKeyVersion\":" + versions + "}";
                } else if (code == 3) {
                    long version = data.readLong();
                    if (version >= 1 && version <= versions) {
                        importedVersions.add(version);
                        // Into the key-bag trusted app, found as the app finds it.
                        IBinder chip = android.os.ServiceManager.waitForService(MiKeyBagService.NAME);
                        if (chip instanceof MiKeyBagService) {
                            ((MiKeyBagService) chip).importAppKey(account, version);
                        }
                    } else {
                        error = 1;
                    }
                } else if (code == 5) {
                    result = "{\"KeyBagMKVersion\":" + keyBagVersion(account) + "}";
                }
            } catch (Exception e) {
                error = 1;
            }
            // Code 4 imports the key bag into the chip: nothing to answer.
            answer(data.readStrongBinder(), result, error);
            return true;
        }
    }

    /** Binder com.xiaomi.e2ee.appkey.IBrivaTorKeyChainService: app keys of the signed-in account. */
    private final class KeyChain extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2 && code != 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.xiaomi.e2ee.appkey.IBrivaTorKeyChainService");
            data.readString(); // name space
            Account account = ExtraAccountManager.getXiaomiAccount(null);
            List<byte[]> keys = server.appKeys(account == null ? null : account.name);
            // Code 2 asks for one version, code 3 for the newest.
            long version = code == 2 ? data.readLong() : keys.size();
            String transferKey = data.readString();
            IBinder callback = data.readStrongBinder();
            Parcel out = Parcel.obtain();
            try {
                out.writeInterfaceToken("com.xiaomi.e2ee.appkey.IGetAppKeyCallback");
                if (version < 1 || version > keys.size()) {
                    out.writeInt(404);
                    callback.transact(2, out, null, FLAG_ONEWAY);
                    return true;
                }
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
                rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(transferKey))));
                out.writeString(new JSONObject().put("DECRYPT_APPKEY", Base64.getEncoder().encodeToString(
                        rsa.doFinal(keys.get((int) version - 1)))).put("APPKEY_ID", version).toString());
                callback.transact(1, out, null, FLAG_ONEWAY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                out.recycle();
            }
            return true;
        }
    }
}
