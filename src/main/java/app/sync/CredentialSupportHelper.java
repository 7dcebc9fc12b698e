/*
 * Decides whether credential support is available on this device and user, and separately reads
 * whether cloud sync is enabled. isCredentialSupported runs six checks in a fixed order and stops
 * at the first that fails. Each check computes its answer once, stores it in a public static
 * Boolean and returns the stored value on later calls; nothing in this class clears those fields.
 * isSyncEnabled hands the lookup to a background task and waits on a latch for at most 500 ms,
 * falling back to false on timeout or interruption.
 */
package app.sync;

import autofill2.AutofillHelper2;
import autofill2.TaggedValue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import app.async.TaskExecutors;
import app.background.tasks.BackgroundTask;
import app.logging.PasswordsUtils;
import com.miui.passwords.PasswordsApp;
import com.xiaomi.micloudsdk.provider.MiCloudSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import miui.cloud.os.MultiuserUtils;
import miui.cloud.provider.MiuiSettings;
import passwords.ProviderUtils;

public abstract class CredentialSupportHelper {

  /**
   * Each cached result stays null until its check first runs; after that the check returns the
   * stored value without recomputing it.
   */
  public static Boolean inMainSpace;
  public static Boolean inMainApp;
  public static Boolean atLeastU;
  public static Boolean miFidoSupported;
  public static Boolean brivaTorSupported;
  public static Boolean fingerprintDetected;

  /**
   * Used only by the latch wait in isSyncEnabled, so the 500L passed there means 500 ms.
   */
  public static final TimeUnit defaultTimeUnit = TimeUnit.MILLISECONDS;

  public static boolean isSyncEnabled() {
    // Starts false, so if the task opens the latch without setting it, the method reports false.
    AtomicBoolean cloudSync = new AtomicBoolean(false);
    CountDownLatch countDownLatch = new CountDownLatch(1);
    try {
      TaskExecutors.getInstance().execute(new BackgroundTask(13,cloudSync,countDownLatch,false));
      // await returns false when the 500 ms pass before the task counts down, and the method then
      // gives up without reading the flag.
      if (!countDownLatch.await(500L, defaultTimeUnit)) {
        PasswordsUtils.logError("CredentialSupportHelper", "get sync enable timeout , return false!");
        return false;
      }
      boolean result = cloudSync.get();
      PasswordsUtils.logDebug("CredentialSupportHelper", "get sync enable = " + result);
      return result;
    } catch (InterruptedException e) {
      PasswordsUtils.logErrorWithThrowable("CredentialSupportHelper", "get sync enable InterruptedException , return false!", e);
      // Catching InterruptedException clears the thread's interrupt status, so it is set again for
      // code further up the stack.
      Thread.currentThread().interrupt();
    }
    return false;
  }

  /**
   * The nested checks short-circuit: on API level 33, for example, isAtLeastU fails, so the
   * package lookups and the fingerprint check never run and their cached fields stay null.
   */
  public static boolean isCredentialSupported() {
    boolean supported = false;
    if (isInMainSpace()) {
      if (isInMainApp()) {
        if (isAtLeastU()) {
          if (isMiFidoSupported()) {
            if (isBrivaTorSupported()) {
              if (isFingerprintHardwareDetected()) {
                supported = true;
              }
            }
          }
        }
      }
    }
    return supported;
  }

  // The main space is any user that is not the configured second space user.
  private static boolean isInMainSpace() {
    if (inMainSpace == null) {
      int mySpace = MultiuserUtils.myUserId();
      // Reads the second-space user id as seen by the owner user; when the setting is absent, the
      // USER_NULL default is compared with this process's user id instead.
      int secondSpace = MiCloudSettings.getIntForUser(PasswordsApp.instance.getContentResolver(), MiuiSettings.Secure.get_SECOND_USER_ID(), MultiuserUtils.get_USER_NULL(), MultiuserUtils.get_USER_OWNER());
      inMainSpace = (mySpace != secondSpace);
      AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isInMainSpace>>>" + inMainSpace);
    }
    return inMainSpace;
  }

  private static boolean isInMainApp() {
    if (inMainApp == null) {
      inMainApp = !MultiuserUtils.isXSpaceUserId(MultiuserUtils.myUserId());
      AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isInMainApp>>>" + inMainApp);
    }
    return inMainApp;
  }

  private static boolean isAtLeastU() {
    if (atLeastU == null) {
      // API level 34 is Android 14, so any earlier release caches false here.
      atLeastU = Build.VERSION.SDK_INT >= 34;
      AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isAtLeastU>>>" + atLeastU);
    }
    return atLeastU;
  }

  private static boolean isMiFidoSupported() {
    if (miFidoSupported == null) {
      try {
        // GET_META_DATA is needed for metaData to be filled in; without it the bundle would be
        // null.
        ApplicationInfo applicationInfo = PasswordsApp.instance.getPackageManager().getApplicationInfo("com.fido.asm", PackageManager.GET_META_DATA);
        if (applicationInfo == null) {
          miFidoSupported = false;
        } else {
          // Bundle.getInt returns 0 for a missing key, so a package without this entry counts as
          // unsupported; a null metaData throws NullPointerException, which the catch below
          // handles.
          int passkeyVersion = applicationInfo.metaData.getInt("passkeyVersion");
          miFidoSupported = passkeyVersion > 0;
          AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isMiFidoSupported>>>passkeyVersion=" + passkeyVersion);
        }
      } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        miFidoSupported = false;
        ProviderUtils.logError(e, "isMiFidoSupported>>>", "CredentialSupportHelper");
      }
      AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isMiFidoSupported>>>" + miFidoSupported);
    }
    return miFidoSupported;
  }

  /**
   * Same pattern as isMiFidoSupported but checks a different package and metadata key; unlike the
   * other checks it is public.
   */
  public static boolean isBrivaTorSupported() {
    if (brivaTorSupported == null) {
      try {
        ApplicationInfo applicationInfo = PasswordsApp.instance.getPackageManager().getApplicationInfo("com.miui.cloudservice", PackageManager.GET_META_DATA);
        if (applicationInfo == null) {
          brivaTorSupported = false;
        } else {
          int keyBagTaVersion = applicationInfo.metaData.getInt("support_keybag_ta_version");
          brivaTorSupported = keyBagTaVersion > 0;
          AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isBrivaTorSupported>>>keyBagTaVersion=" + keyBagTaVersion);
        }
      } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        brivaTorSupported = false;
        ProviderUtils.logError(e, "isBrivaTorSupported>>>", "CredentialSupportHelper");
      }
      AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isBrivaTorSupported>>>" + brivaTorSupported);
    }
    return brivaTorSupported;
  }

  private static boolean isFingerprintHardwareDetected() {
    if (fingerprintDetected == null) {
      // The manager is taken from the first slot of the TaggedValue instance; a null manager
      // counts as no fingerprint hardware.
      FingerprintManager fingerprintManager = (FingerprintManager) TaggedValue.getInstance(PasswordsApp.instance).first;
      fingerprintDetected = fingerprintManager != null
          && fingerprintManager.isHardwareDetected();
      AutofillHelper2.logDebugUnconditional("CredentialSupportHelper", "isFingerprintHardwareDetected>>>" + fingerprintDetected);
    }
    return fingerprintDetected;
  }
}
