/*
 * Static helpers for views, bitmaps, network state, credential requests, password encryption and
 * HTTP status lines, plus abstract hooks that subclasses implement. The one piece of shared state
 * is broadcastHandler, a background Handler that initBroadcastHandler creates once and
 * postBroadcast reuses. encryptPassword must run off the main thread once SavedStateController is
 * initialized. It builds a fresh record key, wraps that key with the current app key, and returns
 * everything as JSON. parseStatusLine turns a raw response status line into a protocol, a numeric
 * code and a message, and throws ProtocolException on any malformed input.
 */
package app.cloudrequest;

import B0.DisplayInfoConverter;

import C4.CollectionConverter;
import C4.EmptySets;

import E.ParsedStatus;

import app.drasatia.DeviceIdManager;

import autofill2.TaggedValue;

import N.ViewCompatHelper;
import N.ViewLayoutCompat;

import V6.HttpProtocol;

import X.CredentialRequest;
import X.CustomCredentialOption;
import X.PasswordCredentialOption;
import X.PublicKeyCredentialOption;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.O_2;

import passwords.ProviderUtils;

import app.config.HttpUtil;

import app.event.AppUtils;

import app.feature.AppPrefs;

import app.passwords.crypto.CipherUtil;
import app.passwords.crypto.PasswordException;
import app.passwords.crypto.SavedStateController;

import X4.Logger2;

import widget.cardgroup.CardGroupDecoration;

import app.logging.AppKeyServiceManager;
import app.logging.CachedAppKey;
import app.logging.PasswordsUtils;
import app.logging.CipherConfig;

import Q3.RecordKeyCache;

import R4.StringUtils;

import W.CredentialException;

import L4.Checks;

import app.autofill2.FillResponseBuilder;

import u6.DecorationBase;

import J6.Defaults;

import e1.ExpandConfig;

import l1.BehaviorState;
import l1.DefaultTransport;
import l1.LegacyTransport;
import l1.StateHolder;

import java.net.ProtocolException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

import miuix.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import app.credential4.DeepLinkMigrator;

public abstract class UiUtils {
    /**
     * Starts as null and is set once by initBroadcastHandler. All runnables passed to
     * postBroadcast queue on this one handler, so they run one after another on a single thread.
     */
    public static Handler broadcastHandler;
    public static void shakeHorizontally(View view) {
        // Keyframes are pixel offsets that swing left and right with shrinking amplitude (25, then
        // 15, then 6). The last keyframe is 0, so the view always ends where it started.
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25,15, -15, 6, -6, 0);
        shake.setDuration(500);
        shake.setInterpolator(new AccelerateDecelerateInterpolator());
        shake.start();
    }

    /**
     * Writes an int presence marker, 1 followed by the object's own data or 0 alone. A reader must
     * consume that int first and read the object only when it is 1.
     */
    public static void writeNullableParcelable(Parcel dest, Parcelable value) {
        if (value != null) {
            dest.writeInt(1);
            value.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
    }
    public abstract Context getContext();

    public static int getNetworkType(Context context) {
        // The method returns from every branch of the try, so this fallback of 8 is only returned
        // when an exception is caught.
        int netType = 8;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            AppPrefs.info("NetworkUtil", "execute getActiveNetworkInfo()");
            // Codes returned: 1 when there is no active network or it is not connected, 6 for
            // Wi-Fi, 7 for Ethernet, and 8 for any other transport.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 6;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtype codes are grouped into the return values 2, 3, 4 and 5. Any
                // subtype not listed falls back to 8, the same as an unknown transport.
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return 3;
                    case 13:
                    case 18:
                    case 19:
                        return 4;
                    case 20:
                        return 5;
                    default:
                        return 8;
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 7;
            } else {
                return 8;
            }
        } catch (Exception e) {
            AppPrefs.error("NetworkUtil", "getNetworkState error", e);
        }
        return netType;
    }

    public static void initBroadcastHandler() {
        // Double-checked creation: the outer test skips locking once the handler exists. The inner
        // test stops a second thread that was waiting on the lock from starting another
        // HandlerThread.
        if (broadcastHandler == null) {
            synchronized (UiUtils.class) {
                if (broadcastHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("onetrack_broadcast");
                    Log.d("BroadcastExecutor", "initIfNeeded : " + Thread.currentThread().getId());
                    handlerThread.start();
                    Handler handler = new Handler(handlerThread.getLooper());
                    broadcastHandler = handler;
                }
            }
        }
    }

    public static void postBroadcast(Runnable runnable) {
        Log.d("BroadcastExecutor", "BroadcastExecutor : " + Thread.currentThread().getId());
        // Creates the handler on first use, so callers never need to initialize it first.
        initBroadcastHandler();
        broadcastHandler.post(runnable);
    }

    public static Bitmap toRoundedCorners(Bitmap bitmap, int cornerRadius) {
        if (bitmap == null) {
            return null;
        }
        // The output is always ARGB_8888, so the transparent corners survive whatever config the
        // input used.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // The white rounded rectangle acts as a mask. With SRC_IN, source pixels are kept only
        // where that mask was drawn, which clips the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The input bitmap is recycled here, so callers must not use it after this call. They
        // should keep only the returned copy.
        bitmap.recycle();
        return output;
    }

    public static boolean isNetworkConnected() {
        Context context = AppUtils.appContext;
        boolean bRet = false;
        if (context != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                AppPrefs.info("NetworkUtil", "execute getActiveNetworkInfo()");
                if (networkInfo != null) {
                    // A network that is still connecting counts as connected here. The result
                    // stays false when there is no app context, no active network, or the lookup
                    // throws.
                    bRet = networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                AppPrefs.warn("NetworkUtil", "isNetworkConnected exception : " + e.getMessage());
            }
        }
        return bRet;
    }

    /**
     *
     * @param request This is a framework request and has fields for the calling app's information.
     * @return A {@link CredentialRequest} we can utilize within jetpack
     */
    public static CredentialRequest toCredentialRequest(
            BeginGetCredentialRequest request) throws CredentialException {
        Checks.checkNotNullParameter(request, "request");
        // Collects one option per framework option, converted according to its type string.
        ArrayList it = new ArrayList();
        for (BeginGetCredentialOption it2 : request.getBeginGetCredentialOptions()) {
            String id = it2.getId();
            Checks.checkNotNullExpressionValue(id, "it.id");
            String type = it2.getType();
            Checks.checkNotNullExpressionValue(type, "it.type");
            Bundle bundle = it2.getCandidateQueryData();
            Checks.checkNotNullExpressionValue(bundle, "it.candidateQueryData");
            if (type.equals("android.credentials.TYPE_PASSWORD_CREDENTIAL")) {
                ArrayList<String> arrayList = bundle.getStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS");
                // If the allowed-user-id list is absent, an empty set is used, so
                // PasswordCredentialOption never gets null.
                Set set = arrayList != null ? CollectionConverter.toSet(arrayList) : EmptySets.EMPTY;
                it.add(new PasswordCredentialOption(set, bundle, id));
            } else if (type.equals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL")) {
                PublicKeyCredentialOption option;
                try {
                    String requestJson = bundle.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
                    bundle.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH");
                    // A missing request JSON fails this check. The catch below turns that, and any
                    // failure in building the option, into CredentialException, and conversion
                    // stops for the whole request.
                    Checks.checkNotNull(requestJson);
                    option = new PublicKeyCredentialOption(id, requestJson, bundle);
                } catch (Exception e) {
                    throw new CredentialException();
                }
                it.add(option);
            } else {
                // Any type that is neither password nor public key is passed through unchanged as
                // a custom option with its original bundle.
                it.add(new CustomCredentialOption(id, type, bundle));
            }
        }
        CallingAppInfo callingAppInfo = request.getCallingAppInfo();
        TaggedValue allowedProviders;
        // Without calling-app info, the request carries null here instead of package, signing info
        // and origin.
        if (callingAppInfo != null) {
            String packageName = callingAppInfo.getPackageName();
            SigningInfo signingInfo = callingAppInfo.getSigningInfo();
            allowedProviders = new TaggedValue(
                    packageName,
                    signingInfo,
                    callingAppInfo.getOrigin());
        } else {
            allowedProviders = null;
        }
        return new CredentialRequest(it, allowedProviders);
    }
    public static HttpUtil createMode(int mode) {
        // Only mode 1 selects LegacyTransport. Mode 0 and every other value get DefaultTransport.
        return mode != 0 ? mode != 1 ? new DefaultTransport() : new LegacyTransport() : new DefaultTransport();
    }
    public static DeviceIdManager parseDisplayInfo(Bundle bundle) {
        try {
            // The display-info bundle and its user id are both required. A missing one, or any
            // other failure while reading, is rethrown as IllegalArgumentException wrapping the
            // cause.
            Bundle displayInfoFromBundle = bundle.getBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO");
            Checks.checkNotNull(displayInfoFromBundle);
            CharSequence id = displayInfoFromBundle.getCharSequence("androidx.credentials.BUNDLE_KEY_USER_ID");
            displayInfoFromBundle.getCharSequence("androidx.credentials.BUNDLE_KEY_USER_DISPLAY_NAME");
            Icon icon = (Icon) displayInfoFromBundle.getParcelable("androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON");
            displayInfoFromBundle.getString("androidx.credentials.BUNDLE_KEY_DEFAULT_PROVIDER");
            Checks.checkNotNull(id);
            return new DeviceIdManager(id);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
    public static Drawable scaleDrawable(ContextWrapper contextWrapper, Drawable drawable, int w, int h) {
        Bitmap originalBitmap = drawableToBitmap(drawable);
        // If the drawable has no positive intrinsic size, it cannot be rasterized, so it is
        // returned unscaled.
        if (originalBitmap != null) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, w, h, true);
            return new BitmapDrawable(contextWrapper.getResources(), scaledBitmap);
        }
        return drawable;
    }
    public static int dpToPx(Context context, float dp) {
        // The pixel value is truncated, not rounded. For example, 10 dp at density 2.75 gives
        // 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables that report no intrinsic size (zero or negative) cannot be sized into a
        // bitmap, so null is returned and callers must handle it.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            Logger2.write(3, null, "UIUtils_Log", "can not create bitmap");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole canvas before draw, or the drawable would paint at whatever
        // bounds it already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String encryptPassword(final String password) throws PasswordException, InterruptedException, JSONException {
        SavedStateController savedStateController = SavedStateController.getInstance();
        // Key handling may block on a service, so both this check and the one before encrypting
        // reject calls on the main thread.
        DisplayInfoConverter.checkNotMainThread("getKeyEntry method should not run in main thread");
        savedStateController.checkInitialized();
        AppKeyServiceManager keyManager = (AppKeyServiceManager) savedStateController.owner;
        if (keyManager.context == null || keyManager.nameSpace == null) {
            throw new IllegalArgumentException("context is null or nameSpace is null");
        }
        // The app key is requested at most once per key manager. The flag is checked again under
        // the lock so concurrent callers do not each trigger requestAppKey.
        if (!keyManager.serviceReady) {
            synchronized (keyManager.lock) {
                if (!keyManager.serviceReady) {
                    keyManager.requestAppKey();
                    keyManager.serviceReady = true;
                }
            }
        }
        CachedAppKey appKey = keyManager.latestAppKey;
        CipherConfig recordKey;
        // Without a cached app key, no record key can be built, and the method ends with the
        // "record key is null" PasswordException below.
        if (appKey == null) {
            recordKey = null;
        } else {
            // A fresh random 16-byte IV is made for each call. It is Base64-encoded and stored
            // alongside the record key.
            byte[] ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            String iv = FillResponseBuilder.encodeBase64String(ivBytes);
            LruCache cache = RecordKeyCache.cache;
            String rawKey;
            try {
                // Each call generates a new 256-bit AES record key, so two encryptions of the same
                // password give different output.
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256);
                rawKey = FillResponseBuilder.encodeBase64String(keyGenerator.generateKey().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                throw new PasswordException("NoSuchAlgorithmException happened when get record key", e);
            }
            String appKeyValue = appKey.appKey;
            String encryptedKey;
            try {
                byte[] rawKeyBytes = FillResponseBuilder.decodeBase64(rawKey);
                // 1 = encrypt mode
                encryptedKey = FillResponseBuilder.encodeBase64String(RecordKeyCache.combine(rawKeyBytes,
                        DeepLinkMigrator.createAesCipher(1, appKeyValue, iv).doFinal(rawKeyBytes)));
                // The cache maps the encoded wrapped key to the raw key. A later lookup by the
                // stored encryptedRecordKey can then find the raw key without unwrapping it again.
                RecordKeyCache.cache.put(encryptedKey, rawKey);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                throw new PasswordException(e);
            }
            // The app key's id is kept as the version so the matching app key can be chosen when
            // the record key is later unwrapped.
            long version = appKey.keyId;
            recordKey = new CipherConfig(encryptedKey, iv, version);
        }
        if (recordKey == null) {
            throw new PasswordException("record key is null");
        }

        // The JSON carries everything needed to decrypt later: the wrapped record key, its IV, the
        // app key version and the encrypted password.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("encryptedRecordKey", recordKey.encryptedKey);
        jsonObject.put("recordIV", recordKey.iv);
        jsonObject.put("appKeyVersion", recordKey.keyInfo);

        savedStateController = SavedStateController.getInstance();
        DisplayInfoConverter.checkNotMainThread("encryptData method should not run in main thread");
        savedStateController.checkInitialized();
        // The password is encrypted with the record key built above, not directly with the app
        // key.
        jsonObject.put("encryptedPassword", new CipherUtil().crypt(password, recordKey, 1));
        return jsonObject.toString();
    }
    public static boolean isActivityDestroyed(final Activity activity) {
        return activity==null || activity.isFinishing() || activity.isDestroyed();
    }
    public static boolean isFragmentUnavailable(final Fragment fragment) {
        // True for a null fragment, when its l0() check fails, when Z() gives null, or when the
        // activity it gives is finishing or destroyed.
        return fragment == null || !fragment.l0() || fragment.Z() == null || isActivityDestroyed(fragment.Z());
    }

    public static ParsedStatus parseStatusLine(final String statusLine) throws ProtocolException {
        Checks.checkNotNullParameter(statusLine, "statusLine");
        final HttpProtocol protocol;
        final int statusCode;
        final int offset;
        // H T T P / 1 . 1   2 0 0   O K
        // 0 1 2 3 4 5 6 7 8 9 10
        if (StringUtils.startsWith(statusLine, "HTTP/1.", false)) {
            offset = 9;
            // Example "HTTP/1.1 200 OK": the length is at least 9, index 8 is a space, and index 7
            // is '1', which selects HTTP_1_1. Parsing of the code then starts at offset 9.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            switch (statusLine.charAt(7) - '0') {
                case 0:
                    protocol = HttpProtocol.HTTP_1_0;
                    break;
                case 1:
                    protocol = HttpProtocol.HTTP_1_1;
                    break;
                default:
                    throw new ProtocolException("Unexpected status line: " + statusLine);
            }
        } else if (StringUtils.startsWith(statusLine, "ICY ", false)) {
            // "ICY " and "SOURCETABLE " lines have no version digit. They map to fixed protocols,
            // and the status code starts right after the prefix.
            protocol = HttpProtocol.HTTP_1_0;
            offset = 4;
        } else if (StringUtils.startsWith(statusLine, "SOURCETABLE ", false)) {
            protocol = HttpProtocol.HTTP_1_1;
            offset = 12;
        } else {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        // The status code is a three-digit ASCII number, followed by a single space, followed by
        // the phrase, which is an arbitrary sequence of chars that continues until the end of
        // the line.
        if (statusLine.length() < offset + 3) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        String statusCodeString = statusLine.substring(offset, offset + 3);
        PasswordsUtils.checkRadix(10);
        // Parse as a decimal int, giving null instead of throwing on bad input or overflow.
        // Digits are accumulated as a negative number so that Integer.MIN_VALUE fits.
        Integer statusCodeInt = null;
        int length = statusCodeString.length();
        parse:
        if (length != 0) {
            char firstChar = statusCodeString.charAt(0);
            int start;
            boolean negative;
            int limit = -Integer.MAX_VALUE;
            // A first character below '0' can only be a sign. A lone sign, or any other character,
            // leaves statusCodeInt null, which is rejected below.
            if (Checks.compare(firstChar, '0') < 0) {
                if (length == 1) {
                    break parse;
                }
                start = 1;
                if (firstChar == '+') {
                    negative = false;
                } else if (firstChar == '-') {
                    negative = true;
                    limit = Integer.MIN_VALUE;
                } else {
                    break parse;
                }
            } else {
                start = 0;
                negative = false;
            }
            // -Integer.MAX_VALUE / 36
            final int limitForMaxRadix = -59652323;
            int limitBeforeMul = limitForMaxRadix;
            int result = 0;
            // Each step multiplies the negative running total by 10 and subtracts the digit. For
            // "200" this gives 0, -2, -20, -200, and the value is negated at the end to 200.
            for (int i = start; i < length; i++) {
                int digit = Character.digit((int) statusCodeString.charAt(i), 10);
                if (digit < 0) {
                    break parse;
                }
                // Before multiplying, the total is checked against a bound. The radix-36 bound is
                // first tightened to limit/10 for base 10, so the multiplication cannot overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        break parse;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break parse;
                    }
                }
                result *= 10;
                // Checks that subtracting the digit would not pass limit. Any non-digit ends the
                // parse with null.
                if (result < limit + digit) {
                    break parse;
                }
                result -= digit;
            }
            // Because the sign is accepted, a three-character code such as "+20" parses to 20 and
            // "-20" parses to -20.
            statusCodeInt = negative ? result : -result;
        }
        if (statusCodeInt == null) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        statusCode = statusCodeInt;

        final String message;
        // A line that ends right after the code gets an empty message. Otherwise exactly one space
        // must follow the code, and the rest of the line is the message. For "HTTP/1.1 200 OK" the
        // message is "OK".
        if (statusLine.length() <= offset + 3) {
            message = "";
        } else if (statusLine.charAt(offset + 3) != ' ') {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        } else {
            message = statusLine.substring(offset + 4);
        }

        return new ParsedStatus(statusCode, 4, protocol, message);
    }

    public static void setItemSpacing(Context context, int extraSpacing, RecyclerView recyclerView) {
        if (context != null && recyclerView != null) {
            int startInset = Defaults.VALUE;
            // The spacing is 12 dp converted with the display density, plus extraSpacing, which is
            // already in pixels. For example, density 3 and extraSpacing 6 give 42.
            int spacing = (int) (12 * context.getResources().getDisplayMetrics().density + extraSpacing);
            if (recyclerView.getItemDecorationCount() > 0) {
                O_2 itemDecorationAt = recyclerView.R();
                // Insets change only when the decoration returned by R() is a CardGroupDecoration.
                // Any other decoration leaves the list untouched.
                if (itemDecorationAt instanceof CardGroupDecoration) {
                    DecorationBase decoration = (CardGroupDecoration) itemDecorationAt;
                    decoration.startInset = spacing;
                    decoration.endInset = spacing;
                    // The adapter's e() is called only when an adapter is attached.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().e();
                    }
                }
            }
        }
    }
    public abstract void setProgress(int value);

    public abstract void setTitle(String str);

    public static void syncParentOffset(View view, StateHolder stateHolder) {
        ExpandConfig expandConfig = stateHolder.behavior.config;
        // The offset is kept in sync only when the behavior has an enabled expand config.
        if (expandConfig != null && expandConfig.enabled) {
            float parentVerticalOffset = 0.0f;
            // Sums ViewLayoutCompat offsets over every ancestor that is a View, stopping at the
            // first non-View parent such as the view root.
            for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                View parent = (View) viewParent;
                WeakHashMap weakHashMap = ViewCompatHelper.tags;
                parentVerticalOffset = parentVerticalOffset + ViewLayoutCompat.getOffset(parent);
            }
            BehaviorState state = stateHolder.behavior;
            // refresh runs only when the summed offset actually changed. This avoids repeated
            // refreshes on layout passes that move nothing.
            if (((double) state.parentOffset) != ((double) parentVerticalOffset)) {
                state.parentOffset = parentVerticalOffset;
                stateHolder.refresh();
            }
        }
    }

    public static boolean startActivitySafely(final Context context, final Intent intent) {
        // A null context is treated as success and nothing is started, so true does not prove an
        // activity was launched.
        if (context == null) return true;

        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error("UIUtils_Log", ProviderUtils.formatException("startActivitySafely failed: ", e));
            return false;
        }
        return true;
    }
    public abstract void setExpanded(final boolean isExpanded);

    public abstract void setChecked(final boolean isChecked);

    public abstract void reset();

    public abstract void setSize(final int w, final int h);
}
