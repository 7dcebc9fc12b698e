/*
 * Static helpers for the whole app. init caches a process-wide context and this package's version
 * data once, and getSafeContext reads that cached context, so init must run first. Other helpers
 * build URL queries, count and rank integer splits, find an emoji font provider, parse and extract
 * credential bundles, run alpha fades, build an Apache HTTP client with a cached user agent, wrap
 * reflection, resolve theme motion easing and wrap socket streams. countArrangements is built on
 * combination, and resolveMotionEasing is built on matchesFunctionSyntax and parseControlPoint. In
 * this class the static fields are written only inside blocks synchronized on the class.
 */
package app.event;

import display.DisplayInfoConverter;

import autofill2.PasswordSaveManager;

import device.DeviceUtils;

import agent.UserAgentHolder;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.p_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import miui.cloud.os.SystemProperties;

import org.apache.http.NameValuePair;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import app.feature.AppPrefs;
import app.feature.TaggedHandler;

import app.sync.Utils;

import app.format.annotations.FutureCallback;

import app.drasatia.DeviceIdManager;

import app.net.localized.LocalizedHttpClient;

import app.cloudconfig.PasswordCloudConfigManager;

import passwords.support.PasswordsHelper;

import app.cloudrequest.UiUtils;

import runtime.Checks;
import runtime.ClassHolder;

import reflect.TypeDescriptor;

import credential.SavePasswordRequest;

import exception.CredentialParseException;

import globals.AppGlobals;

import interpolator.InterpolatorFactory;

import pathdata.PathSegment;

import io.StreamSink;
import io.StreamSource;

import timeout.SocketTimeout;

/**
 * Declared abstract and holds only static members, so it is used without instances.
 */
public abstract class AppUtils {
    public static Context appContext;
    /**
     * init sets packageName, versionCode, versionName and lastUpdateTime from PackageInfo. If the
     * lookup throws, they keep their default zero or null values, yet initialized still becomes
     * true.
     */
    public static String packageName;
    /**
     * Volatile, so the unlocked test at the start of init sees a write made under the lock by
     * another thread. It is written last in init, after the other fields.
     */
    public static volatile boolean initialized;
    public static long lastUpdateTime;
    /**
     * getSafeContext fills this lazily and caches it once under the class lock.
     */
    public static Context safeContext;
    public static int versionCode;
    public static String versionName;

    /**
     * Returns appContext directly when AppPrefs.isSafeContext accepts it. Otherwise it returns a
     * cached context built on the first call with double-checked locking: appContext itself if the
     * check passes under the lock, else appContext.createDeviceProtectedStorageContext(). init
     * must have set appContext first.
     */
    public static Context getSafeContext() {
        if (!AppPrefs.isSafeContext(appContext)) {
            // The read without the lock is the fast path, and the re-check inside the lock lets
            // only one thread create and store the context.
            Context localContext = safeContext;
            if (localContext != null) {
                return localContext;
            }
            synchronized (AppUtils.class) {
                if (safeContext == null) {
                    Context localContext2 = appContext;
                    // The check runs again inside the lock, and if it passes now, the original
                    // context is cached unchanged.
                    if (AppPrefs.isSafeContext(localContext2)) {
                        AppPrefs.log("FbeUtil", "getSafeContext return origin ctx");
                    } else {
                        AppPrefs.log("FbeUtil", "getSafeContext , create the safe ctx");
                        localContext2 = localContext2.createDeviceProtectedStorageContext();
                    }
                    safeContext = localContext2;
                }
                return safeContext;
            }
        }
        return appContext;
    }

    /**
     * One-time setup with double-checked locking: once initialized is true, later calls return at
     * once and ignore their context argument.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (AppUtils.class) {
            if (!initialized) {
                appContext = context;
                try {
                    PackageInfo p = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    versionCode = p.versionCode;
                    versionName = p.versionName;
                    lastUpdateTime = p.lastUpdateTime;
                    packageName = appContext.getPackageName();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                initialized = true;
            }
        }
    }

    /**
     * Appends each pair as name=value, with the value URL-encoded as UTF-8 and the name appended
     * raw. With no '?' in baseurl a '?' is added. With a '?' present, an '&' is added only when
     * there are pairs and baseurl does not already end in '?' or '&'. Example: base "a?x=1" with
     * pair (y, "b c") gives "a?x=1&y=b+c", and base "a" with no pairs gives "a?".
     */
    public static String buildUrlWithParams(String baseurl, ArrayList<NameValuePair> nvps) {
        try {
            StringBuilder sb = new StringBuilder(baseurl);
            if (!baseurl.contains("?")) {
                sb.append("?");
            } else if (!nvps.isEmpty() && !baseurl.endsWith("?") && !baseurl.endsWith("&")) {
                sb.append("&");
            }
            // The '&' goes before every pair except the first, so the query never gets a trailing
            // separator.
            for (int i = 0; i < nvps.size(); ++i) {
                if (i != 0) {
                    sb.append("&");
                }
                String name = (nvps.get(i)).getName();
                String value = (nvps.get(i)).getValue();
                sb.append(name);
                sb.append("=");
                sb.append(URLEncoder.encode(value, "UTF-8"));
            }
            return sb.toString();
        } catch (Throwable thrown) {
            // rethrows the checked encoding exception without declaring it
            throw sneakyThrow(thrown);
        }
    }

    // binomial coefficient C(n, m)
    public static int combination(int n, int m) {
        // The loop multiplies the falling factors n, n-1, … down to big+1 and divides by 1, 2, …
        // small between them. After k steps the running value is the product of k consecutive
        // integers divided by k!, so every division is exact. C(n,0) returns 1 because no loop
        // body runs.
        int count = 1;
        int factor = n;
        int rest = n - m;
        int small;
        int big;

        // C(n,m) equals C(n,n-m), so choosing the larger of m and n-m as big leaves the fewest
        // factors to multiply.
        if (rest <= m) {
            big = m;
            small = rest;
        } else {
            big = rest;
            small = m;
        }
        int fminus = 1;
        // Example C(5,2): rest is 3, so big is 3 and small is 2. Factor 5 gives count 5, then
        // divided by 1 stays 5. Factor 4 gives 20, then divided by 2 gives 10. The loop stops at
        // factor 3 and the result is 10.
        while (factor > big) {
            count *= factor;
            if (fminus <= small) {
                count /= fminus;
                fminus++;
            }
            factor--;
        }
        while (fminus <= small) {
            count /= fminus;
            fminus++;
        }
        return count;
    }

    /**
     * Queries content providers for the load-emoji-font intent and takes the first whose
     * application flags have the lowest bit set. It collects that package's signatures as byte
     * arrays and wraps them, with the provider authority and package name, in a
     * PasswordSaveManager, then in o_2 and p_2. Returns null when nothing matches or the package
     * lookup fails.
     */
    public static p_2 findEmojiFontProvider(Context context) {
        PackageManager pm = context.getPackageManager();
        DisplayInfoConverter.checkNotNull(pm, "Package manager required to locate emoji font provider");
        Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> resolveInfos = pm.queryIntentContentProviders(fontProviderIntent, 0);
        ProviderInfo bestInfo = null;

        // Entries without providerInfo or applicationInfo are skipped. The loop stops at the first
        // match, so the order returned by queryIntentContentProviders decides between candidates.
        for (ResolveInfo resolveInfo : resolveInfos) {
            ProviderInfo providerInfo = resolveInfo.providerInfo;
            if (providerInfo == null) {
                continue;
            }
            ApplicationInfo appInfo = providerInfo.applicationInfo;
            if (appInfo != null && (appInfo.flags & 1) == 1) {
                bestInfo = providerInfo;
                break;
            }
        }

        PasswordSaveManager providerRequest = null;
        if (bestInfo != null) {
            try {
                // The local packageName holds the provider authority, and query holds the
                // provider's package name.
                String packageName = bestInfo.authority;
                String query = bestInfo.packageName;
                // The lookup passes flags 64, and the signatures array it returns is copied entry
                // by entry into byteSignatures.
                PackageInfo packageInfo = pm.getPackageInfo(query, 64);
                Signature[] signatures = packageInfo.signatures;
                ArrayList byteSignatures = new ArrayList();
                int sigCount = signatures.length;
                for (int i = 0; i < sigCount; i++) {
                    Signature signature = signatures[i];
                    byteSignatures.add(signature.toByteArray());
                }
                // byteSignatures is passed inside a one-element outer list.
                providerRequest = new PasswordSaveManager(packageName, query, "emojicompat-emoji-font", Collections.singletonList(byteSignatures));
            } catch (PackageManager.NameNotFoundException ex) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", ex);
            }
        }

        if (providerRequest != null) {
            return new p_2(new o_2(providerRequest, context));
        }
        return null;
    }

    /**
     * Reads the ID and password strings, a DeviceIdManager and two booleans that default to false
     * when their keys are absent. subtype holds the ID value and subtypeName the password. Any
     * Exception thrown along the way becomes a CredentialParseException, and the original cause is
     * not attached.
     */
    public static SavePasswordRequest parseCredentialRequest(Bundle bundle, Bundle tokenBundle) throws CredentialParseException {
        try {
            String subtype = bundle.getString("androidx.credentials.BUNDLE_KEY_ID");
            Checks.checkNotNull(subtype);
            String subtypeName = bundle.getString("androidx.credentials.BUNDLE_KEY_PASSWORD");
            Checks.checkNotNull(subtypeName);
            DeviceIdManager deviceIdManager = null;
            // If UiUtils.parseDisplayInfo throws IllegalArgumentException, the code falls back to
            // a DeviceIdManager built from the ID string.
            try {
                deviceIdManager = UiUtils.parseDisplayInfo(bundle);
            } catch (IllegalArgumentException ex) {
                deviceIdManager = new DeviceIdManager(subtype);
            }
            boolean preferImmediate = bundle.getBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
            boolean autoSelect = bundle.getBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
            return new SavePasswordRequest(subtype, subtypeName, autoSelect, deviceIdManager, preferImmediate, bundle, tokenBundle);
        } catch (Exception ignored) {
            throw new CredentialParseException();
        }
    }

    /**
     * Animates alpha from 0.3, or 0.6 in night mode, down to 0 over 350 ms with a decelerating
     * curve of factor 1.5. The explicit start value replaces the view's current alpha when the
     * animation starts.
     */
    public static void fadeOut(View view) {
        float value = 0.3f;
        if (DeviceUtils.isNightMode(view.getContext())) {
            value = 0.6f;
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{value, 0.0f});
        fadeOut.setInterpolator(new DecelerateInterpolator(1.5f));
        fadeOut.setDuration(350L);
        fadeOut.start();
    }

    /**
     * The TaggedHandler(8) comes back unfilled for a null response, an API level below 34 or a
     * null credential. Otherwise owner gets the credential type, and when data is present, payload
     * gets the Base64 text (flag 2) of the Bundle's marshalled parcel bytes.
     */
    public static TaggedHandler extractCredentialResponse(GetCredentialResponse response) {
        TaggedHandler extracted = new TaggedHandler(8);
        if (response == null) {
            return extracted;
        }
        Credential credential = null;
        // getCredential exists only from API 34, so older levels leave credential null.
        if (Build.VERSION.SDK_INT >= 34) {
            credential = response.getCredential();
        }
        if (credential == null) {
            return extracted;
        }
        extracted.owner = credential.getType();
        Bundle bundle = credential.getData();
        if (bundle != null) {
            String payload;
            // The parcel is recycled on both paths, and a failure is rethrown after recycling.
            Parcel parcel = Parcel.obtain();
            try {
                bundle.writeToParcel(parcel, 0);
                byte[] bytes = parcel.marshall();
                payload = Base64.encodeToString(bytes, 2);
                parcel.recycle();
            } catch (Throwable ignored) {
                parcel.recycle();
                throw ignored;
            }
            extracted.payload = payload;
        }
        return extracted;
    }

    /**
     * Searches only fields declared by clazz itself, not inherited ones, and makes the match
     * accessible. A missing field comes back as a RuntimeException wrapping the
     * NoSuchFieldException.
     */
    public static Field getAccessibleField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Throws IllegalStateException unless the request environment (set at start in
     * AppGlobals.passwordsConfigManager) exists. The user agent is built once under the config lock
     * and cached in the holder.
     */
    public static LocalizedHttpClient createHttpClient() {
        // The user agent goes into this client's params. The wrapper below reuses the same client,
        // so the timeouts end up in the same params.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        HttpParams params = defaultHttpClient.getParams();
        PasswordCloudConfigManager requestEnv = AppGlobals.passwordsConfigManager;
        String userAgentString;
        if (requestEnv != null) {
            PasswordsHelper ver = (PasswordsHelper) requestEnv.config;
            // Locking the config object makes the null test and the build one step, so concurrent
            // callers build the user agent at most once per holder.
            synchronized (ver) {
                if (((UserAgentHolder) ver.target).userAgent == null) {
                    StringBuilder sb = new StringBuilder();
                    // The string is the model, a fixed marker with the incremental build, then ";
                    // " and the marketname system property when that is non-empty, then " ALPHA"
                    // when the reflected build flag is true.
                    sb.append(Build.MODEL);
                    sb.append("; MIUI/");
                    sb.append(Build.VERSION.INCREMENTAL);
                    String prop = SystemProperties.get("ro.product.marketname");
                    if (!TextUtils.isEmpty(prop)) {
                        sb.append("; ");
                        sb.append(prop);
                    }
                    // Reflection reads a static boolean flag. The four caught lookup failures are
                    // only logged at debug level, and the string then has no suffix.
                    try {
                        Field isAlpha = Class.forName("miui.os.Build").getField("IS_ALPHA_BUILD");
                        boolean alphaVer = (Boolean) isAlpha.get(null);
                        if (alphaVer) {
                            sb.append(' ').append("ALPHA");
                        }
                    } catch (ClassNotFoundException cne) {
                        Log.d("RequestEvnCompat_V18", "Not in MIUI in getUserAgent");
                    } catch (NoSuchFieldException cne) {
                        Log.d("RequestEvnCompat_V18", "Not in MIUI in getUserAgent");
                    } catch (IllegalAccessException cne) {
                        Log.d("RequestEvnCompat_V18", "Not in MIUI in getUserAgent");
                    } catch (IllegalArgumentException ex) {
                        Log.d("RequestEvnCompat_V18", "Not in MIUI in getUserAgent");
                    }

                    UserAgentHolder holder = (UserAgentHolder) ver.target;
                    String userAgent = sb.toString();
                    holder.userAgent = userAgent;
                }
                userAgentString = ((UserAgentHolder) ver.target).userAgent;
            }
        } else {
            throw new IllegalStateException("RequestEnv has not been initialized yet, please call Request.setRequestEnv(RequestEnv) first!");
        }

        HttpProtocolParams.setUserAgent(params, userAgentString);
        LocalizedHttpClient httpClient = new LocalizedHttpClient();
        // Connect, socket and connection-manager timeouts are all set to 30000 ms on the shared
        // params.
        httpClient.client = defaultHttpClient;
        HttpParams httpParams = httpClient.client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        ConnManagerParams.setTimeout(httpParams, 30000L);
        return httpClient;
    }

    /**
     * Maps a primitive Class, taken from the descriptor cast to ClassHolder, to its wrapper type,
     * with void mapping to Void. Non-primitive classes are returned unchanged. A descriptor that
     * is not a ClassHolder makes the cast throw ClassCastException.
     */
    public static final Class toBoxedClass(TypeDescriptor descriptor) {
        Checks.checkNotNullParameter(descriptor, "<this>");
        Class clazz = ((ClassHolder) descriptor).getJavaClass();
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        switch (clazz.getName()) {
            case "double":
                clazz = Double.class;
                break;
            case "int":
                clazz = Integer.class;
                break;
            case "byte":
                clazz = Byte.class;
                break;
            case "char":
                clazz = Character.class;
                break;
            case "long":
                clazz = Long.class;
                break;
            case "void":
                clazz = Void.class;
                break;
            case "boolean":
                clazz = Boolean.class;
                break;
            case "float":
                clazz = Float.class;
                break;
            case "short":
                clazz = Short.class;
                break;
            default:
                break;
        }

        return clazz;
    }

    /**
     * Values outside [0, 1] throw IllegalArgumentException, and a non-number throws
     * NumberFormatException from Float.parseFloat. parseFloat trims surrounding spaces, so " 0.4"
     * parses to 0.4.
     */
    public static float parseControlPoint(String[] controlPoints, int index) {
        float value = Float.parseFloat(controlPoints[index]);
        if (value >= 0.0F && value <= 1.0F) {
            return value;
        }
        throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
    }

    /**
     * Unlike getAccessibleField this calls getMethod, so it finds only public methods, inherited
     * ones included. A missing method comes back as a RuntimeException.
     */
    public static Method getAccessibleMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Ranks the split given in colors among all splits of its total into that many positive parts.
     * For each part but the last, it counts every smaller value the part could take, with the rest
     * split among the later parts, and drops any split in which a part exceeds first. Example:
     * colors {2,1} with first 2 has total 3. Value 1 for the first part leaves 2 for one part,
     * C(1,0) = 1, within the limit, so the result is 1.
     */
    public static int countArrangements(final int[] colors, final int first, final boolean weighting) {
        int count = 0;
        for (int totalColor: colors) {
            count += totalColor;
        }
        int counts = 0;
        int used = 0;
        // used holds a bit per part that has not yet tried a candidate. A part sets its bit on
        // entry and clears it after its first candidate, so a part of size 1 or less keeps its bit
        // set.
        for(int index = 0; index < colors.length - 1; index++) {
            int currentColor = colors[index];
            int currentBit = 1 << index;
            used |= currentBit;
            int colori = 1;
            for (; colori < currentColor; colori++) {
                int remaining = count - colori;
                int j = colors.length - 1;
                int otherCount = j - index;
                // C(remaining-1, otherCount-1) counts the ways to split remaining into otherCount
                // positive parts.
                int firstPortion = combination(remaining - 1, otherCount - 1);
                // This correction runs only when used is 0, that is from a part's second candidate
                // on, and only if every earlier part had size above 1. It subtracts the splits in
                // which every later part is at least 2.
                if ((weighting) && used == 0) {
                    int fewerCube = remaining - otherCount;
                    if (fewerCube >= otherCount) {
                        firstPortion -= combination(remaining - otherCount - 1, otherCount - 1);
                    }
                }
                if (otherCount > 1) {
                    int sum = 0;
                    // For each too-wide width above first, C(remaining-minWidth-1, otherCount-2)
                    // counts the splits with one fixed part of that width. The sum is multiplied
                    // by the otherCount positions that part could take.
                    for (int minWidth = remaining - (otherCount - 1); minWidth > first; minWidth--) {
                        sum += combination(remaining - minWidth - 1, otherCount - 2);
                    }
                    firstPortion -= (j - index) * sum;
                } else if (remaining > first) {
                    --firstPortion;
                }

                counts += firstPortion;
                used &= ~currentBit;
            }

            // After the loop colori equals the part's size, or 1 if the size is below 1, and that
            // amount comes off the running total.
            count -= colori;
        }

        return counts;
    }

    /**
     * Both reflective checked exceptions are wrapped in RuntimeException. For
     * InvocationTargetException the method's own throwable sits one level below the wrapper's
     * cause.
     */
    public static Object invokeMethod(Object object, Method method, Object... arguments) {
        Object returnValue;
        try {
            returnValue = method.invoke(object, arguments);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }

        return returnValue;
    }

    /**
     * Checks only the "name(" prefix and the final ')', so "path(M 0,0)" matches "path".
     */
    public static boolean matchesFunctionSyntax(String easingType, String functionName) {
        return easingType.startsWith(functionName.concat("(")) && easingType.endsWith(")");
    }

    /**
     * Returns the resolved data only when FutureCallback.resolveTypedValue gives a value of type
     * 16. A null or differently typed value yields fallback.
     */
    public static int resolveIntAttribute(Context context, int attribute, int fallback) {
        TypedValue value = FutureCallback.resolveTypedValue(context, attribute);
        return value != null && value.type == 16 ? value.data : fallback;
    }

    /**
     * Resolves attrResId in the context theme, following references, and an unresolved attribute
     * returns fallbackInterpolator. A type 3 value is read as a string. cubic-bezier(...) gives a
     * bezier interpolator from four points in [0, 1], and path(...) gives one built from path
     * data. Any other string is loaded as an interpolator resource by resourceId. Non-string types
     * throw IllegalArgumentException.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attrResId, Interpolator fallbackInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
            return fallbackInterpolator;
        }
        if (typedValue.type == 3) {
            String easingType = String.valueOf(typedValue.string);
            if (!matchesFunctionSyntax(easingType, "cubic-bezier") && !matchesFunctionSyntax(easingType, "path")) {
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
            } else if (matchesFunctionSyntax(easingType, "cubic-bezier")) {
                // Strips "cubic-bezier(" and the trailing ')' and splits on commas.
                // "cubic-bezier(0.4, 0, 0.2, 1)" gives "0.4", " 0", " 0.2" and " 1", which is four
                // points.
                String[] controlPoints = easingType.substring("cubic-bezier".length() + 1, easingType.length() - 1).split(",");
                if (controlPoints.length != 4) {
                    throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.length);
                }
                return InterpolatorFactory.createBezier(parseControlPoint(controlPoints, 0), parseControlPoint(controlPoints, 1), parseControlPoint(controlPoints, 2), parseControlPoint(controlPoints, 3));
            } else if (matchesFunctionSyntax(easingType, "path")) {
                // Takes the text between "path(" and the last ')' as path data. Errors from toPath
                // are rethrown with that text in the message.
                String path = easingType.substring("path".length() + 1, easingType.length() - 1);
                Path motionPath = new Path();
                PathSegment[] nodes = Utils.parsePathData(path);
                try {
                    PathSegment.toPath(nodes, motionPath);
                } catch (RuntimeException cause) {
                    throw new RuntimeException("Error in parsing ".concat(path), cause);
                }
                return InterpolatorFactory.createFromPath(motionPath);
            } else {
                throw new IllegalArgumentException("Invalid motion easing type: ".concat(easingType));
            }
        } else {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }
    }

    /**
     * Alpha rises from 0 to 0.3, or 0.6 in night mode, over 300 ms, which is 50 ms shorter than
     * fadeOut.
     */
    public static void fadeIn(View view) {
        float value = 0.3f;
        if (DeviceUtils.isNightMode(view.getContext())) {
            value = 0.6f;
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, value});
        fadeIn.setInterpolator(new DecelerateInterpolator(1.5f));
        fadeIn.setDuration(300L);
        fadeIn.start();
    }

    /**
     * Wraps the socket's output stream in a StreamSink tied to a SocketTimeout for this socket,
     * then wraps that again. Both layers share the one timeout object.
     */
    public static final StreamSink createSocketWriter(Socket socket) throws IOException {
        SocketTimeout timeout = new SocketTimeout(socket);
        OutputStream sink = socket.getOutputStream();
        Checks.checkNotNullValue(sink, "getOutputStream(...)");
        return new StreamSink(timeout, new StreamSink(sink, timeout));
    }

    /**
     * Uses the same two layers for input, with the inner StreamSource given 1 and the outer given
     * 0 as its int argument, both sharing one timeout.
     */
    public static final StreamSource createSocketReader(Socket socket) throws IOException {
        SocketTimeout timeout = new SocketTimeout(socket);
        InputStream source = socket.getInputStream();
        Checks.checkNotNullValue(source, "getInputStream(...)");
        return new StreamSource(timeout, 0, new StreamSource(source, 1, timeout));
    }

    /**
     * Casting to the inferred type parameter lets a checked throwable leave a method that does not
     * declare it. Erasure removes the cast at run time, so the original throwable propagates
     * unchanged. It is typed to return RuntimeException so callers can write throw
     * sneakyThrow(...), yet it never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
