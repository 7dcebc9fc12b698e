/*
 * Helpers around the keybag service: reading the keystore master-key version from account info,
 * getting the service with a 2-second bound, and sending it a raw shutdown transaction. Every
 * service lookup runs on one shared single-thread executor, so lookups run one at a time.
 */
package app.sync;

import autofill2.AutofillHelper2;
import keybag.KeyBagRequest;
import passwords.ProviderUtils;
import keybagservice.KeyBagService;
import keybagservice.KeyBagServiceProxy;
import security.SecurityHelper;

import android.accounts.Account;
import android.os.Parcel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class MasterKeyUtils {
  /**
   * A lookup still blocked in waitForService holds this only thread, and later submissions queue
   * behind it until it is cancelled.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static long getKeystoreMasterKeyVersion(Account account) {
    KeyBagRequest keyBagReq = SecurityHelper.fetchAccountInfo(account);
    if (keyBagReq == null) {
      AutofillHelper2.logError("SYNC_PASSWORDS_MasterKeyUtils", "getCurKeystoreMasterKeyVersion cipher is null, return 0");
      // A result of 0 therefore stands both for version 0 and for "no account info".
      return 0L;
    }
    long keystoreMasterKeyVersion = keyBagReq.version;
    AutofillHelper2.logDebugUnconditional("SYNC_PASSWORDS_MasterKeyUtils", "getCurKeystoreMasterKeyVersion, keystoreMasterKeyVersion=" + keystoreMasterKeyVersion);
    return keystoreMasterKeyVersion;
  }

  public static KeyBagService getKeybagService() {
    AutofillHelper2.logDebugUnconditional("SYNC_PASSWORDS_MasterKeyUtils", "enter getKeybagService");
    KeybagServiceFetcher keybagServiceFetcher = new KeybagServiceFetcher();
    Future keyBagServiceFuture = executor.submit(keybagServiceFetcher);

    try {
      AutofillHelper2.logDebugUnconditional("SYNC_PASSWORDS_MasterKeyUtils", "getKeybagService: begin wait 2s");
      // Timeout, interruption or an exception thrown inside the fetcher lands in the catch; the
      // fetcher can also return null normally after logging its own error.
      return (KeyBagService) keyBagServiceFuture.get(2L, TimeUnit.SECONDS);
    } catch (Exception e) {
      AutofillHelper2.logError("SYNC_PASSWORDS_MasterKeyUtils", "getKeybagService error : " + e);
    } finally {
      try {
        if (!keyBagServiceFuture.isDone()) {
          // cancel(true) interrupts the worker, so a lookup stuck past the timeout does not keep
          // holding the shared thread; finished futures are left alone.
          keyBagServiceFuture.cancel(true);
        }
      } catch (Exception e) {
        ProviderUtils.logError(e, "getKeybagService cancel error : ", "SYNC_PASSWORDS_MasterKeyUtils");
      }
    }

    AutofillHelper2.logDebugUnconditional("SYNC_PASSWORDS_MasterKeyUtils", "getKeybagService fail, return null");
    return null;
  }

  public static void shutdownKeybagTAService(KeyBagService keyBagService) {
    try {
      // Only a proxy has a remote binder; a local KeyBagService fails this cast, and the
      // ClassCastException is caught and logged below.
      KeyBagServiceProxy keyBagServiceProxy = (KeyBagServiceProxy) keyBagService;
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();
      try {
        // The remote side checks this token against its interface descriptor before handling the
        // call.
        _data.writeInterfaceToken("vendor.xiaomi.hardware.mikeybag.IMiKeyBagService");
        // Transaction code 9 asks the keybag TA service to shut down.
        keyBagServiceProxy.remote.transact(9, _data, _reply, 0);
        // Rethrows any exception reported by the remote side, which the outer catch then logs.
        _reply.readException();
      } finally {
        // Recycling in finally returns both parcels to the pool even when transact throws.
        _reply.recycle();
        _data.recycle();
      }
    } catch (Exception e) {
      ProviderUtils.logError(e, "shutdownKeybagTAService, exec shutdown, error:", "SYNC_PASSWORDS_MasterKeyUtils");
    }
  }
}
