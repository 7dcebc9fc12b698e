package provider;

import android.content.pm.SigningInfo;

/**
 * The app asking for a credential: its package name, signing certificates and, for a browser,
 * the web origin (null for an app).
 */
public class CachedPasskeyDelivery {
    public final String packageName;
    public final SigningInfo signingInfo;
    public final String origin;

    public CachedPasskeyDelivery(String packageName, SigningInfo signingInfo, String origin) {
        this.packageName = packageName;
        this.signingInfo = signingInfo;
        this.origin = origin;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final SigningInfo getSigningInfo() {
        return signingInfo;
    }

    public final String getOrigin() {
        return origin;
    }
}
