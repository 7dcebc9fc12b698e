package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import app.sync.CredentialSupportHelper;

/**
 * A device on which the app may act as credential provider: the passkey authenticator app
 * (com.fido.asm) and the cloud service with their version meta-data, fingerprint hardware, and
 * the maker's account signed in.
 */
public final class CredentialDevice {
    private CredentialDevice() {
    }

    public static void prepare() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.fido.asm", "passkeyVersion");
        install(context, "com.miui.cloudservice", "support_keybag_ta_version");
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

    private static void install(Context context, String packageName, String versionKey) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt(versionKey, 1);
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
