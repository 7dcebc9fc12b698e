package app.credential4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;

import autofill2.AutofillHelper2;
import passwords.ProviderUtils;
import security.SecurityHelper;

import java.net.IDN;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class BrowserAndWebUtils {
    public static final Pattern domainPattern;
    public static final Pattern schemePattern;

    static {
        // Accepts only dotted names of two or more labels, each 1 to 63 letters, digits or hyphens
        // that neither start nor end with a hyphen; "localhost" and "a_b.com" both fail.
        domainPattern = Pattern.compile("(?i)^(?:[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?)(?:\\.(?:[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?))+$");
        // Anchored at the start, so find succeeds only when the input begins with a scheme
        // followed by "://".
        schemePattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://");
    }

    public static String extractHost(String str) {
        boolean z = TextUtils.isEmpty(str);
        String str3 = null;
        String asciiHost = null;
        if (!z) {
            if (str.startsWith("//")) {
                str = "http:".concat(str);
            } else if (!schemePattern.matcher(str).find()) {
                str = "http://".concat(str);
            }
            String str2 = null;
            try {
                URI uri = new URI(str);
                String scheme = uri.getScheme();
                str2 = (TextUtils.isEmpty(scheme) || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) ? null : uri.getHost();
            } catch (URISyntaxException e) {
            }
            if (!TextUtils.isEmpty(str2)) {
                // A fully qualified "example.com." loses its trailing dot before the IDN
                // conversion.
                if (str2.endsWith(".")) {
                    str2 = str2.substring(0, str2.length() - 1);
                }
                try {
                    asciiHost = IDN.toASCII(str2, 1).toLowerCase(Locale.ROOT);
                    // Drop a port suffix if one is left on the host
                    int indexOf = asciiHost.indexOf(':');
                    if (indexOf > 0) {
                        asciiHost = asciiHost.substring(0, indexOf);
                    }
                } catch (IllegalArgumentException e2) {
                    asciiHost = null;
                }
            }
        }
        if (!TextUtils.isEmpty(asciiHost)) {
            if (asciiHost.startsWith("www.") && asciiHost.length() > 4) {
                asciiHost = asciiHost.substring(4);
            }
            if (domainPattern.matcher(asciiHost).matches()) {
                str3 = asciiHost;
            }
        }
        return str3;
    }

    /**
     * Returns true only when the browser's signature hash equals this app's own hash and the
     * browser's metadata does not pair a webview version of at least 1 with a password-service
     * version below 1. Missing keys read as -1: webview 2 with service -1 gives false, webview -1
     * gives true, and webview 2 with service 1 gives true. Any exception, including a missing
     * package or a null metadata bundle, gives false.
     */
    public static boolean isBrowserSupportingAutofill() {
        Context passwordsApp = PasswordsApp.instance;
        boolean z = false;
        boolean isValidSignature = false;
        try {
            String str = "com.android.browser" ;
            String signatureSha256 = SecurityHelper.getSignatureSha256(passwordsApp, str);
            String packageName = passwordsApp.getPackageName();
            String ownSignatureSha256 = SecurityHelper.getSignatureSha256(passwordsApp, packageName);
            // An empty browser hash never counts as a match, even when this app's own hash is also
            // empty.
            isValidSignature = (TextUtils.isEmpty(signatureSha256) || !TextUtils.equals(signatureSha256, ownSignatureSha256)) ? false : true;
        } catch (Exception e) {
            ProviderUtils.logError(e, "checkBrowserSignatures: error = ", "BrowserAndWebUtils");
        }
        try {
            ApplicationInfo applicationInfo = passwordsApp.getPackageManager().getApplicationInfo("com.android.browser", 128);
            int i = applicationInfo.metaData.getInt("HYPER_WEBVIEW_VERSION", -1);
            int i2 = applicationInfo.metaData.getInt("HYPER_WEBVIEW_SYSTEM_PASSWORD_SERVICE_VERSION", -1);
            AutofillHelper2.logDebug("BrowserAndWebUtils", "isValidInstalledExampleBrowserSupportAndroidAutofill: isValidSignature = " + isValidSignature + ", webviewVersion = " + i + ", webviewSystemPasswordServiceVersion = " + i2);
            if (isValidSignature) {
                if (!(i >= 1 && i2 < 1)) {
                    z = true;
                }
            }
            return z;
        } catch (Exception e2) {
            ProviderUtils.logError(e2, "isValidInstalledExampleBrowserSupportAndroidAutofill: check meta-data, error = ", "BrowserAndWebUtils");
            return false;
        }
    }
}
