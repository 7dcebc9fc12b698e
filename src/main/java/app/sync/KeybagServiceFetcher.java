/*
 * Looks up the vendor keybag binder service through reflection and returns it as a KeyBagService,
 * or null on any failure. MasterKeyUtils.getKeybagService runs it on its single-thread executor
 * and waits at most 2 seconds for the result.
 */
package app.sync;

import autofill2.AutofillHelper2;
import passwords.ProviderUtils;
import keybagservice.KeyBagService;
import keybagservice.KeyBagServiceProxy;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class KeybagServiceFetcher implements Callable {

  @Override
  public final Object call() {
    KeyBagService keybagService = null;
    try {
      // ServiceManager is hidden API, so the vendor service is looked up by reflection.
      Class ndkService = Class.forName("android.os.ServiceManager");
      // waitForService blocks until the named service registers, which is why the caller bounds
      // the wait with a timeout.
      Method getService = ndkService.getDeclaredMethod("waitForService", String.class);
      getService.setAccessible(true);
      // The method is static, so the receiver passed to invoke is ignored.
      IBinder ndkBinder = (IBinder)getService.invoke(ndkService, "vendor.xiaomi.hardware.mikeybag.IMiKeyBagService/default");

      AutofillHelper2.logDebugUnconditional("SYNC_PASSWORDS_MasterKeyUtils", "getKeybagService binder:" + ndkBinder);
      if (ndkBinder != null) {
        IInterface ndkInterface = ndkBinder.queryLocalInterface("vendor.xiaomi.hardware.mikeybag.IMiKeyBagService");
        // queryLocalInterface returns an implementation only when the service lives in this
        // process; otherwise calls go through a proxy that holds the remote binder.
        if (ndkInterface instanceof KeyBagService) {
          keybagService = (KeyBagService)ndkInterface;
        } else {
          KeyBagServiceProxy proxy = new KeyBagServiceProxy();
          proxy.remote = ndkBinder;
          keybagService = proxy;
        }
      }
    } catch (Exception e) {
      ProviderUtils.logError(e, "getKeybagService, exception: ", "SYNC_PASSWORDS_MasterKeyUtils");
    }
    return keybagService;
  }
}
