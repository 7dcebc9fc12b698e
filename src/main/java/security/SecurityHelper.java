/*
 * Pairs an abstract set of view-drag callbacks with unrelated static helpers: header name and
 * value checks, org.json to ArrayMap/ArrayList conversion, certificate hashing, permission lookups
 * and small math. Its crypto path uses one AES key in the Android keystore: initKeyStore creates
 * it on demand, aesEncrypt returns Base64 ciphertext and passes the Base64 IV out through
 * ivOut[0], and aesDecrypt needs both strings back. Static state shared across calls is the
 * keystore attempt counter, a lazily loaded corner radius and the last key-bag result.
 */
package security;

import text.StringUtils;

import app.actionsheet.RoundedFrameLayout;

import app.credential4.DismissDialogListener;
import app.credential4.AppSettingsClickListener;
import app.credential4.PermissionStatusException;

import keybag.KeyBagRequest;
import keybag.KeyBagServiceManager;

import text2.ChannelInnerListenerAidl;

import app.check.Checks;

import app.function.ElementTransformer;

import app.layout.LayoutConfig;

import app.log.LogHelper;

import app.permission.PermissionChecks;

import app.render.RenderHelper;

import app.screen.ScreenInfo;

import app.http.HeadersBuilder;

import app.text.StringChecks;

import analytics.MigrationHelper;

import app.logging.PasswordsUtils;

import app.cloudrequest.UiUtils;

import app.password.util.PasswordHelper;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.renderscript.RenderScript;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import miuix.appcompat.app.k_2;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SecurityHelper {

    /**
     * Subclasses must implement these six callbacks; no method in this class calls them.
     */
    public abstract boolean tryCaptureView(View child, int pointerId);


    public abstract int clampViewPositionHorizontal(View child, int left);


    public abstract int clampViewPositionVertical(View child, int top);

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    /**
     * This getter, getViewHorizontalDragRange and onViewCaptured have defaults: both ranges are 0
     * and the capture hook does nothing.
     */
    public int getViewVerticalDragRange() {
        return 0;
    }

    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public void onViewCaptured(View view, int pointerId) {}

    /**
     * An empty value passes. Otherwise the first character that is neither a tab nor printable
     * ASCII 0x20 through 0x7E throws, because && binds tighter than || in the test below, so a
     * newline or 'é' is rejected.
     */
    public static final void checkHeaderValue(String value, String name) {
        Checks.checkNotNullParameter(value, "value");
        int i = 0;
        int length = value.length();

        while (i < length) {
            char charAt = value.charAt(i);
            if (charAt == '\t' || ' ' <= charAt && charAt < 127) {
                i++;
                continue;
            }
            StringBuilder builder = new StringBuilder("Unexpected char 0x");
            PasswordsUtils.checkRadix(16);
            String hex = Integer.toString(charAt, 16);
            Checks.checkNotNullExpressionValue(hex, "toString(...)");
            // Pads one-digit hex, e.g. a newline at index 3 gives "Unexpected char 0x0a at 3 in
            // <name> value"; the ": value" suffix depends on StringChecks.isNullOrEmpty(name).
            String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(i)
                    .append(" in ").append(name).append(" value")
                    .append(StringChecks.isNullOrEmpty(name) ? "" : ": ".concat(value)).toString();
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Stricter than checkHeaderValue: an empty name throws "name is empty" and only '!' through
     * '~' pass, so space and tab fail too; "X Y" gives "Unexpected char 0x20 at 1 in header name:
     * X Y".
     */
    public static final void checkHeaderName(String name) {
        Checks.checkNotNullParameter(name, "name");
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        } else {
            int i = 0;
            int length = name.length();
            while (i < length) {
                char charAt = name.charAt(i);
                if ('!' <= charAt && charAt < 127) {
                    i++;
                } else {
                    StringBuilder builder = new StringBuilder("Unexpected char 0x");
                    PasswordsUtils.checkRadix(16);
                    String hex = Integer.toString(charAt, 16);
                    Checks.checkNotNullExpressionValue(hex, "toString(...)");
                    String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(i)
                            .append(" in header name: ").append(name).toString();
                    throw new IllegalArgumentException(message.toString());
                }
            }

        }
    }

    /**
     * Each call adds two entries to headers.values, the name and then the value after
     * ChannelInnerListenerAidl.trim; only value is null-checked, and neither string goes through
     * the checks above.
     */
    public static final void addHeader(HeadersBuilder headers, String name, String value) {
        Checks.checkNotNullParameter(headers, "<this>");
        Checks.checkNotNullParameter(value, "value");
        headers.values.add(name);
        headers.values.add(ChannelInnerListenerAidl.trim(value).toString());
    }

    /**
     * Priority order: a non-null transform wins even for null or CharSequence elements. Then null
     * or a CharSequence is appended as is (null as "null"), a Character as one char, and anything
     * else via toString().
     */
    public static void appendElement(StringBuilder builder, Object element, ElementTransformer transform)
            throws IOException {
        if (transform != null) {
            ((Appendable) builder).append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            ((Appendable) builder).append((CharSequence) element);
        } else if (element instanceof Character) {
            ((Appendable) builder).append(((Character) element).charValue());
        } else {
            ((Appendable) builder).append((CharSequence) element.toString());
        }
    }

    /**
     * Hashes the package's only signing certificate with SHA-256; a 32-byte digest comes back as
     * 64 uppercase hex digits and 31 colons, 95 characters in all. Every failure leaves through
     * rethrow as an undeclared throw.
     */
    public static String getSignatureSha256(Context context, String pkg) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
            // Zero or several signatures raise SecurityException, which the catch rethrows
            // unchanged.
            if (signatures.length != 1) {
                throw new SecurityException(pkg + " has " + signatures.length + " signatures");
            }
            byte[] signatureBytes = signatures[0].toByteArray();
            try (InputStream input = new ByteArrayInputStream(signatureBytes)) {
                Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509")
                        .generateCertificate(input);
                return bytesToHex(MessageDigest.getInstance("SHA256").digest(cert.getEncoded()));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable, checked or not, propagates as
        // is; the RuntimeException return type only lets callers write throw rethrow(...) to end
        // the path.
        throw (T) thrown;
    }

    /**
     * Each byte becomes two uppercase hex digits, joined by ':', e.g. {10, -1} gives "0A:FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder formatBuilder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negatives: -1 yields "ffffffff", which is cut below to its
            // last two digits; 10 yields "a", which is padded to "0a".
            String hexString = Integer.toHexString(bytes[i]);
            int hexStringLength = hexString.length();
            if (hexStringLength == 1) {
                hexString = "0" + hexString;
            }
            if (hexStringLength > 2) {
                hexString = hexString.substring(hexStringLength - 2, hexStringLength);
            }
            formatBuilder.append(hexString.toUpperCase());
            if (i < bytes.length-1){
                formatBuilder.append(':');
            }
        }
        return formatBuilder.toString();
    }

    /**
     * Recursive: a JSONObject goes through toMap, a JSONArray becomes an ArrayList, the
     * JSONObject.NULL sentinel becomes null, and other values pass through, so {"a":[1,null]}
     * becomes a map from "a" to [1, null].
     */
    public static Object jsonToJava(Object json) {
        if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        }

        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            int length = array.length();
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                list.add(jsonToJava(array.opt(i)));
            }
            return list;
        }

        if (json == JSONObject.NULL) {
            return null;
        }
        return json;
    }

    /**
     * A null object gives null, not an empty map; each value converts through jsonToJava.
     */
    public static ArrayMap toMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        ArrayMap map = new ArrayMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonToJava(object.opt(key)));
        }
        return map;
    }

    public static void showAlertDialog(final Activity activity) {
        String title = activity.getString(R.string.permission_study_permisson_title);
        String msg = activity.getString(R.string.permission_study_permisson_msg);
        k_2 builder = new k_2(activity);
        builder.x(title);
        builder.j(msg);
        builder.l(R.string.permission_study_permission_cancel, new DismissDialogListener(0));
        builder.s(R.string.permission_study_permission_confirm, new AppSettingsClickListener(0, activity));
        builder.a().show();
    }

    /**
     * Tries an explicit permission-editor component in another package, with this app's package
     * name as an extra; only if UiUtils.startActivitySafely reports failure does it open the
     * standard app-details settings screen.
     */
    public static void openPermissionSettings(final Context context) {
        // The package name comes from the application instance; context is used only to start the
        // activity.
        String packageName = PasswordsApp.instance.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        intent.setPackage("com.miui.securitycenter");
        intent.putExtra("extra_pkgname", packageName);
        if (!UiUtils.startActivitySafely(context, intent)) {
            Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent2.setData(Uri.fromParts("package", packageName, null));
            UiUtils.startActivitySafely(context, intent2);
        }
    }

    public static int keyStoreFailCount;

    public static boolean initKeyStore() {
        try {
            // The counter rises on every call, successful or not, and the old value is compared.
            // Calls one to six see 0 through 5 and proceed; the seventh and later calls see 6 or
            // more and return false at once.
            if (keyStoreFailCount++ > 5) {
                PasswordsUtils.logDebug("SecurityHelper", "initKeyStore fail too many, please check keystore.");
                return false;
            }
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // An existing key is reused, so a later call never replaces it.
            if (keyStore.containsAlias("MIUI_PASSWORDS_SERVICE")) {
                Log.d("SecurityHelper", "initKeyStore: alias already exists, skip generating new key");
                return true;
            }
            // Because randomized encryption is required, the keystore chooses the IV when
            // encrypting, which is why aesEncrypt reads cipher.getIV() instead of supplying one;
            // no user authentication gates the key.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("MIUI_PASSWORDS_SERVICE",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(true)
                    .setUserAuthenticationRequired(false)
                    .build();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(spec);
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            Log.e("SecurityHelper", "initKeyStore: failed to initialize keystore", e);
            return false;
        }
    }

    /**
     * Takes the two Base64 strings aesEncrypt produced. A null or empty ciphertext returns null at
     * once, and any exception in key lookup, Base64 decoding or decryption, such as a padding
     * error, is logged and yields null.
     */
    public static String aesDecrypt(String encrypted, String iv) {
        if (PasswordHelper.ENABLED) {
            Log.i("SecurityHelper", "base6AesDecode " + encrypted);
        }
        if (encrypted == null || encrypted.length() == 0) {
            return null;
        }
        String result = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            SecretKey key = (SecretKey) ks.getKey("MIUI_PASSWORDS_SERVICE", null);
            // A missing key is created via initKeyStore and looked up again; if it is still null,
            // cipher.init throws inside the try and null is returned.
            if (key == null) {
                initKeyStore();
                key = (SecretKey) ks.getKey("MIUI_PASSWORDS_SERVICE", null);
            }
            byte[] ivBytes = Base64.decode(iv, Base64.DEFAULT);
            IvParameterSpec spec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            byte[] cipherBytes = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] plainBytes = cipher.doFinal(cipherBytes);
            // The default charset here matches input.getBytes() in aesEncrypt.
            result = new String(plainBytes);
            if (TextUtils.isEmpty(result)) {
                PasswordsUtils.logDebug("SecurityHelper", "decrypted pwd result null , some error!");
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SecurityHelper",
                    StringUtils.concat("decrypted pwd failed exception: [", encrypted, "] [", iv, "]"), e);
        }

        return result;
    }

    /**
     * ivOut needs at least one slot; a null ivOut or an empty array fails inside the try and
     * returns null. A null or empty input returns null without touching ivOut.
     */
    public static String aesEncrypt(String input, String[] ivOut) {
        if (PasswordHelper.ENABLED) {
            Log.i("SecurityHelper", "base6AesEncode " + PasswordHelper.describeLength(input));
        }
        if (input == null || input.length() == 0) {
            return null;
        }
        String result = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            SecretKey key = (SecretKey) ks.getKey("MIUI_PASSWORDS_SERVICE", null);
            if (key == null) {
                initKeyStore();
                key = (SecretKey) ks.getKey("MIUI_PASSWORDS_SERVICE", null);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] ivBytes = cipher.getIV();
            // ivOut[0] is written before doFinal, so a later failure returns null with ivOut[0]
            // already set. Base64.DEFAULT inserts line breaks, which Base64.decode in aesDecrypt
            // skips.
            ivOut[0] = Base64.encodeToString(ivBytes, Base64.DEFAULT);
            byte[] plainBytes = input.getBytes();
            // PKCS7 pads to the next 16-byte block: 5 input bytes give 16 bytes of ciphertext, and
            // 16 input bytes give 32.
            byte[] cipherBytes = cipher.doFinal(plainBytes);
            result = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        } catch (Exception e) {
            PasswordsUtils.logError("SecurityHelper", "base6AesEncode Failed exception:" + e);
        }
        return result;
    }

    /**
     * Uses the application instance; 0 is PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasPermission(String permission) {
        return PermissionChecks.checkSelfPermission(PasswordsApp.instance, permission) == 0;
    }

    /**
     * A null snapshot gives null. Otherwise layout is called directly, with no measure pass: the
     * RoundedFrameLayout takes view's current bounds, and the inner FrameLayout spans the snapshot
     * from its origin and shows it as background.
     */
    public static RoundedFrameLayout createSnapshotView(Context context, View view, Bitmap snapshot) {
        if (snapshot == null) {
            return null;
        }
        RoundedFrameLayout parent = new RoundedFrameLayout(context);
        parent.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        FrameLayout content = new FrameLayout(context);
        content.layout(0, 0, snapshot.getWidth(), snapshot.getHeight());
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), snapshot);
        content.setBackground(drawable);
        parent.addView(content);
        return parent;
    }

    /**
     * Squares are taken in double so they cannot overflow int; (0,0) to (3,4) gives 5.0.
     */
    public static float distanceI(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static float distanceF(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Only modes 2 and 3 produce a config, both with the same fixed values; other modes return
     * null.
     */
    public static LayoutConfig createDefaultConfig(int mode) {
        int screenState = ScreenInfo.current;
        if (mode != 2) {
            if (mode != 3) {
                return null;
            }
        }

        LayoutConfig config = new LayoutConfig();
        config.mode = 0;
        config.columns = 0;
        config.rows = 0;
        config.gap = 0;
        config.enabled = true;
        config.flags = 0;
        config.sizes = new int[]{420, 640, 800};
        config.offsets = new int[]{0, 8, 16, 44};
        config.duration = 1100;
        return config;
    }

    /**
     * Stored in pixels and loaded on the first blurView call; 0 means not loaded, so a resource
     * value of 0 is read again on each call.
     */
    public static float cornerRadius;

    /**
     * Copies the view's drawing cache into a new ARGB_8888 bitmap with corners rounded to
     * cornerRadius. Returns null for a null view or context, or when no cache bitmap is built.
     */
    public static Bitmap blurView(View view) {
        if (view == null || view.getContext() == null) {
            return null;
        }
        Context context = view.getContext();
        if (cornerRadius == 0) {
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.floating_window_corner_radius);
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        }

        float radius = cornerRadius;
        RenderScript renderScript = RenderHelper.renderScript;
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Clears to transparent and draws an opaque rounded rectangle as a mask; SRC_IN then keeps
        // bitmap pixels only inside it, leaving the corners transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        // The cache is released only after its pixels were copied into blurredBitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return blurredBitmap;
    }

    public static KeyBagRequest cachedAccountInfo;

    /**
     * Asks a KeyBagServiceManager bound to the application instance for the account's key info. On
     * RemoteException or InterruptedException the error is only logged, and the previous
     * cachedAccountInfo, possibly null or for another account, is returned.
     */
    public static KeyBagRequest fetchAccountInfo(Account account) {
        PasswordsApp context = PasswordsApp.instance;
        KeyBagServiceManager manager = new KeyBagServiceManager();
        manager.context = context;
        try {
            cachedAccountInfo = manager.fetchKeyInfo(account);
        } catch (RemoteException e) {
            Log.e("SecurityHelper", "RemoteException error:" + e.getMessage());
        } catch (InterruptedException e) {
            Log.e("SecurityHelper", "InterruptedException error:" + e.getMessage());
        }
        return cachedAccountInfo;
    }

    /**
     * A null context throws NullPointerException. Support comes from a boolean metadata flag of
     * another package; a missing package or flag means unsupported, which throws
     * PermissionStatusException rather than returning a code.
     */
    public static int getPermissionState(Context context) throws PermissionStatusException {
        MigrationHelper.assertWorkerThread();
        if (context == null) {
            throw new NullPointerException("context and permissionName can not be null, context: "
                    + context + ",permissionName: " + "com.android.permission.GET_INSTALLED_APPS");
        }
        LogHelper.log(5, null, "PermissionUtils", "com.android.permission.GET_INSTALLED_APPS".concat(" - use getPermissionStatusCommonly"));
        boolean supportGetPermissionState = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.lbe.security.miui", PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                supportGetPermissionState = applicationInfo.metaData.getBoolean("miui.supportGetPermissionState", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logWarning("PermissionUtils", "supportGetPermissionState is not supported : " + e);
        }

        if (supportGetPermissionState) {
            Bundle bundle = new Bundle();
            bundle.putString("permissionName", "com.android.permission.GET_INSTALLED_APPS");
            try {
                // Returns the result bundle's "flag", or -999 when it is absent; a null bundle
                // makes getInt throw NullPointerException, which is rethrown as
                // PermissionStatusException.
                return context.getContentResolver().call(Uri.parse("content://com.lbe.security.miui.autostartmgr"), "getPermissionState", null, bundle).getInt("flag", -999);
            } catch (NullPointerException e) {
                throw new PermissionStatusException("query security center failed, permission: ".concat("com.android.permission.GET_INSTALLED_APPS"));
            }
        }
        throw new PermissionStatusException("not support getting permission state from security center");
    }

    /**
     * Rounds half away from zero by adding ±0.5 before the cast truncates toward zero, so 2.5
     * gives 3, -2.5 gives -3 and -2.4 gives -2.
     */
    public static int roundToInt(float src) {
        return (int) (src + ((src < 0.0f) ? -0.5f : 0.5f));
    }

    /**
     * An empty array gives 0; overflowing sums wrap around.
     */
    public static int sumArray(int[] array) {
        int sum = 0;
        for (int item : array) {
            sum += item;
        }
        return sum;
    }

}
