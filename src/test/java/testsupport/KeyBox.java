package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

/**
 * The cloud service's key-box service (action com.cloud.action.BRIVATOR_KEYBOX), as far as the
 * app calls it: whether the key bag is imported (the sync switch), its support flags and the app
 * key versions. Answers go to the app's callback binder. {@link #install()} makes the app's bind
 * reach it.
 */
public final class KeyBox extends Binder {
    /** What getKeyBoxData answers ("true": the key bag is imported, so sync is on). */
    public volatile String imported = "true";
    /** The app key version answered to the query and refresh calls. */
    public volatile long appKeyVersion = 1;
    /** Versions the app asked to import into the TA (setTimeoutListener). */
    public final java.util.List<Long> importedVersions = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static KeyBox install() {
        KeyBox keyBox = new KeyBox();
        Intent intent = new Intent("com.cloud.action.BRIVATOR_KEYBOX").setPackage("com.miui.cloudservice");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.miui.cloudservice", "com.miui.cloudservice.KeyBoxService"), keyBox);
        return keyBox;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface("com.miui.keybox.IBrivaTorKeyBoxService");
        String account = data.readString();
        switch (code) {
            case 6: // getKeyBoxData
                reply.writeNoException();
                reply.writeString(imported);
                return true;
            case 1: // support status
                answer(data.readStrongBinder(), "{\"isSupportTalvoNia\":true,\"isSupportKeyBag\":true}");
                return true;
            case 2: // query / refresh the app key version
                data.readString();
                data.readString();
                answer(data.readStrongBinder(), "{\"appKeyVersion\":" + appKeyVersion + "}");
                return true;
            case 3: // import an app key version into the TA, the key-bag HAL's trusted app
                long version = data.readLong();
                importedVersions.add(version);
                if (CredentialDevice.keyBag != null) {
                    CredentialDevice.keyBag.importAppKey(account, version);
                }
                answer(data.readStrongBinder(), "{}");
                return true;
            case 4: // import the key bag
            case 5: // key bag master key version
                answer(data.readStrongBinder(), "{\"KeyBagMKVersion\":1}");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static void answer(IBinder callback, String result) throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            out.writeInterfaceToken("com.miui.keybox.IKeyBoxCallFinishedListener");
            out.writeString(result);
            out.writeInt(0);
            out.writeString("ok");
            callback.transact(1, out, Parcel.obtain(), 0);
        } finally {
            out.recycle();
        }
    }
}
