package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.IBinder;

import com.fido.asm.CredProviderOperationService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import app.sync.CredentialSupportHelper;
import vendor.xiaomi.hardware.mikeybag.MiKeyBagService;

/**
 * A device on which the app may act as credential provider: the passkey authenticator app
 * (com.fido.asm, stubs/ stand-in) and the cloud service with their version meta-data, the
 * vendor key-bag HAL (stubs/ stand-in), fingerprint hardware, and the maker's account signed in.
 */
public final class CredentialDevice {
    /** The authenticator app's operation service that the app's bind reaches. */
    public static CredProviderOperationService authenticator;
    /** The key-bag HAL that the service list hands out (with {@link Services} as shadow). */
    public static MiKeyBagService keyBag;

    /** The system's service list with the key-bag HAL: name it in @Config(shadows) where the app looks the HAL up. */
    @Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
    public static class Services extends ShadowServiceManager {
        @Implementation
        protected static IBinder waitForService(String name) throws InterruptedException {
            return MiKeyBagService.NAME.equals(name) && keyBag != null ? keyBag : ShadowServiceManager.waitForService(name);
        }
    }

    private CredentialDevice() {
    }

    /** Installs the authenticator app (bound with its operation and passkey actions) and a new key-bag HAL, as a device has them. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        Host.installPackage("com.fido.asm", "passkeyVersion");
        authenticator = new CredProviderOperationService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("org.fidoalliance.aidl.service.CREDENTIAL_PROVIDER_OPERATION").setPackage("com.fido.asm"),
                new ComponentName("com.fido.asm", CredProviderOperationService.class.getName()), authenticator);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("org.fidoalliance.aidl.service.PASSKEY_OPERATION").setPackage("com.fido.asm"),
                new ComponentName("com.fido.asm", authenticator.passkeyService.getClass().getName()), authenticator.passkeyService);
        keyBag = new MiKeyBagService();
    }

    public static void prepare() {
        Context context = RuntimeEnvironment.getApplication();
        install();
        Host.installPackage("com.miui.cloudservice", "support_keybag_ta_version");
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(context.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // The support checks are kept for the life of the process.
        CredentialSupportHelper.inMainSpace = null;
        CredentialSupportHelper.inMainApp = null;
        CredentialSupportHelper.atLeastU = null;
        CredentialSupportHelper.miFidoSupported = null;
        CredentialSupportHelper.brivaTorSupported = null;
        CredentialSupportHelper.fingerprintDetected = null;
        miui.accounts.ExtraAccountManager.setXiaomiAccountForTest(context, "1001", "token");
    }
}
