/*
 * Static helpers for Android input types, path-string parsing, zero-like default values, property
 * names from accessor methods, sync records and server calls, and activity launches.
 * inputTypeToString and the is...InputType checks are built on isClass and isVariation.
 * parsePathData trims its number buffers with resizeArray. The three propertyName helpers strip a
 * prefix and pass the rest to decapitalize or decapitalizeKeepAcronym. On the sync path,
 * requestServer turns a request and its failures into an ApiError, and parseUploadResult reads
 * that ApiError and hands any record JSON to parseRecord. Of the class's static fields, only
 * cachedVersionCode is used, and getVersionCode sets it once.
 */
package app.sync;

import android.accounts.Account;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.net.ssl.SSLException;

import miui.accounts.ExtraAccountManager;
import miui.cloud.os.SystemProperties;
import miui.os.Build;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DeviceUtils;

import app.credential.task.CredentialPreconditionActivity;

import app.credential2.IntentUtils;

import app.logging.PasswordsUtils;

import app.password.util.PasswordHelper;

import app.sync2.RecordState;
import app.sync2.SyncException;
import app.sync2.SyncItem;
import app.sync2.ConflictRecord;

import app.asset2.AssetEntity;

import api.error.ApiError;

import exceptions.HttpStatusException;

import app.net.NetConstants;

public abstract class Utils {
    // -1 until the version code has been read once
    public static volatile long cachedVersionCode = -1L;
    public static long lastTime;
    public static int cachedIndex = -1;

    /**
     * Keeps the low four bits, the input class; for 0x81, 0x81 & 15 is 1, the text class.
     */
    public static boolean isClass(int inputType, int inputClass) {
        return (inputType & 15) == inputClass;
    }

    /**
     * Keeps the variation bits under mask 0xFF0; 0x81 & 4080 is 0x80, so isPasswordInputType(0x81)
     * is true.
     */
    public static boolean isVariation(int inputType, int variation) {
        return (inputType & 4080) == variation;
    }

    /**
     * Returns a new array of newLength holding the first min(newLength, source.length) values,
     * with zeros after them: {1, 2, 3} with 2 gives {1, 2}, and with 5 gives {1, 2, 3, 0, 0}. A
     * negative length throws IllegalArgumentException.
     */
    public static float[] resizeArray(int newLength, float[] source) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int length = source.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copyLength = Math.min(newLength, length);
        float[] result = new float[newLength];
        System.arraycopy(source, 0, result, 0, copyLength);
        return result;
    }

    /**
     * Splits the string into segments, each opened by an ASCII letter other than e or E, and
     * builds one F.f_2 per segment from its first character and the numbers after it. Tracing
     * "M1,2L3 4z" gives "M1,2" with {1, 2}, "L3 4" with {3, 4}, and a final "z" with no values. An
     * empty string gives an empty array, and a bad number throws RuntimeException naming the
     * segment.
     */
    public static F.f_2[] parsePathData(String str) {
        ArrayList arrayList = new ArrayList();
        int start = 0;
        int end;
        // After start = end, the end++ moves past the segment's own letter, so the letter that
        // opens a segment never ends it.
        for (end = 1; end < str.length(); end++) {
            // advance to the next command letter; 'e' and 'E' belong to exponents
            for (; end < str.length(); end++) {
                char charAt = str.charAt(end);
                if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e'
                        && charAt != 'E') {
                    break;
                }
            }
            String strTrim = str.substring(start, end).trim();
            if (!strTrim.isEmpty()) {
                float[] values;
                // A close-path segment takes no numbers, and anything after its letter is ignored.
                if (strTrim.charAt(0) != 'z' && strTrim.charAt(0) != 'Z') {
                    try {
                        // Each number uses at least one character, so the segment length bounds
                        // the count; resizeArray trims the buffer afterwards. Index 0 is the
                        // command letter, so tokens start at 1.
                        float[] parsed = new float[strTrim.length()];
                        int length = strTrim.length();
                        int count = 0;
                        int tokenStart = 1;
                        while (tokenStart < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean tokenEnded = false;
                            boolean nextStartsHere = false;
                            int tokenEnd;
                            // A token ends at a comma or space, at a minus sign that is neither
                            // its first character nor right after e or E, or at a second dot. So
                            // "L-1-2.5.5" yields "-1", "-2.5" and ".5", while "1e-5" stays whole.
                            for (tokenEnd = tokenStart; tokenEnd < strTrim.length(); tokenEnd++) {
                                char charAt = strTrim.charAt(tokenEnd);
                                if (charAt != ' ') {
                                    if (charAt != 'E' && charAt != 'e') {
                                        switch (charAt) {
                                            case ',':
                                                afterExponent = false;
                                                tokenEnded = true;
                                                break;
                                            case '-':
                                                // a minus sign that does not follow an exponent starts the next number
                                                if (tokenEnd != tokenStart && !afterExponent) {
                                                    tokenEnded = true;
                                                    nextStartsHere = true;
                                                }
                                                afterExponent = false;
                                                break;
                                            case '.':
                                                // a second dot starts the next number
                                                if (!seenDot) {
                                                    seenDot = true;
                                                } else {
                                                    tokenEnded = true;
                                                    nextStartsHere = true;
                                                }
                                                afterExponent = false;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        afterExponent = true;
                                    }
                                } else {
                                    afterExponent = false;
                                    tokenEnded = true;
                                }
                                if (tokenEnded) {
                                    break;
                                }
                            }
                            // Empty tokens, such as those from ", " or repeated spaces, add
                            // nothing.
                            if (tokenStart < tokenEnd) {
                                parsed[count] = Float.parseFloat(strTrim.substring(tokenStart, tokenEnd));
                                count++;
                            }
                            // When the sign or dot that ended the token begins the next number,
                            // parsing resumes on it; otherwise the separator is skipped.
                            tokenStart = nextStartsHere ? tokenEnd : tokenEnd + 1;
                        }
                        values = resizeArray(count, parsed);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException("error in parsing \"" + strTrim + "\"", e);
                    }
                } else {
                    values = new float[0];
                }
                arrayList.add(new F.f_2(strTrim.charAt(0), values));
            }
            start = end;
        }
        // A one-letter command at the very end, such as the trailing z, is left over by the loop
        // and added here. When the last segment already ran to the end, start equals the length
        // and nothing is added.
        if (end - start == 1 && start < str.length()) {
            arrayList.add(new F.f_2(str.charAt(start), new float[0]));
        }
        return (F.f_2[]) arrayList.toArray(new F.f_2[0]);
    }

    public static F.f_2[] copyPathData(F.f_2[] nodes) {
        F.f_2[] copies = new F.f_2[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copies[i] = new F.f_2(nodes[i]);
        }
        return copies;
    }

    /**
     * Fades alpha from 0.6 in dark mode, or 0.3 otherwise, down to 0 over 250 ms, decelerating
     * with factor 1.5, so the view ends fully transparent.
     */
    public static void animateFade(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{DeviceUtils.isDarkMode(view.getContext()) ? 0.6f : 0.3f, 0.0f});
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.setDuration(250L);
        animator.start();
    }

    /**
     * When Q0.i.t gives a class for type.a, that class is matched against the eight primitive
     * types and a boxed zero, false or zero char is returned; any other class throws. Otherwise
     * the checks run in order: s0.z_2.NON_EMPTY when type.t() or type.d() holds, an empty string
     * for String, and epoch millisecond 0 for Date and for Calendar as type.v reports them.
     * Anything else gives null.
     */
    public static Object defaultValue(A0.h type) {
        Class cls = type.a;
        Class primitive = Q0.i.t(cls);
        if (primitive != null) {
            if (primitive == Integer.TYPE) {
                return 0;
            }
            if (primitive == Long.TYPE) {
                return 0L;
            }
            if (primitive == Boolean.TYPE) {
                return Boolean.FALSE;
            }
            if (primitive == Double.TYPE) {
                return Double.valueOf(0.0d);
            }
            if (primitive == Float.TYPE) {
                return Float.valueOf(0.0f);
            }
            if (primitive == Byte.TYPE) {
                return (byte) 0;
            }
            if (primitive == Short.TYPE) {
                return (short) 0;
            }
            if (primitive == Character.TYPE) {
                return (char) 0;
            }
            throw new IllegalArgumentException("Class " + primitive + " is not a primitive type");
        }
        if (type.t() || type.d()) {
            return s0.z_2.NON_EMPTY;
        }
        if (cls == String.class) {
            return "";
        }
        if (type.v(Date.class)) {
            return new Date(0L);
        }
        if (type.v(Calendar.class)) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTimeInMillis(0L);
            return gregorianCalendar;
        }
        return null;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return m.y0_2.b().c(context, resId);
    }

    /**
     * Reads the platform's emoji consistency set through reflection. A missing class or method,
     * any throwable, a null result, or any element that is not an int[] gives an empty set, so
     * callers get either an empty set or a set of int[] only.
     */
    public static Set getEmojiConsistencySet() {
        try {
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke(null, new Object[0]);
            if (result == null) {
                return Collections.emptySet();
            }
            Set set = (Set) result;
            Iterator iterator = set.iterator();
            // only a set made entirely of code point arrays is accepted
            while (iterator.hasNext()) {
                if (!(iterator.next() instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return set;
        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }

    /**
     * Returns the label of the first matching case in this order, or an empty string when none
     * match. Order settles overlaps: 0x80081, a text password carrying the no-suggestions flag
     * 0x80000, is reported as text_no_suggestions. Number password 0x12 is tested before the plain
     * number class.
     */
    public static String inputTypeToString(int i) {
        StringBuilder sb = new StringBuilder();
        if (isClass(i, 1) && (524288 & i) == 524288) {
            sb.append("text_no_suggestions");
        } else if (isPasswordInputType(i)) {
            sb.append("text_password");
        } else if (isClass(i, 1) && isVariation(i, 144)) {
            sb.append("text_visible_password");
        } else if (isClass(i, 1) && isVariation(i, 224)) {
            sb.append("text_web_password");
        } else if (isClass(i, 2) && isVariation(i, 16)) {
            sb.append("number_password");
        } else if (isEmailInputType(i)) {
            sb.append("text_email_address");
        } else if (isClass(i, 1) && isVariation(i, 208)) {
            sb.append("text_web_email_address");
        } else if (isClass(i, 1) && (131072 & i) == 131072) {
            sb.append("text_multi_line");
        } else if (isClass(i, 2)) {
            sb.append("text_class_number");
        } else if (isClass(i, 3)) {
            sb.append("phone");
        }
        return sb.toString();
    }

    /**
     * Calls a static getRegion method by reflection. Any failure, including an absent class or
     * method, returns null, so callers must handle null.
     */
    public static String getRegion() {
        try {
            return (String) Class.forName("miui.os.Build").getDeclaredMethod("getRegion", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses double-checked caching. The first call reads the package's long version code under the
     * class lock, and later calls read the volatile field without locking, so context is used only
     * once. A missing own package throws IllegalStateException and leaves the field at -1, so the
     * next call tries again.
     */
    public static long getVersionCode(Context context) {
        if (cachedVersionCode == -1) {
            synchronized (Utils.class) {
                if (cachedVersionCode == -1) {
                    try {
                        cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return cachedVersionCode;
    }

    public static boolean isEmailInputType(int i) {
        return isClass(i, 1) && isVariation(i, 32);
    }

    public static boolean isPasswordInputType(int i) {
        return isClass(i, 1) && isVariation(i, 128);
    }

    /**
     * Returns name from offset on, with its leading run of upper-case characters lower-cased; a
     * name whose character at offset is already lower-case comes back unchanged. With offset 3,
     * "getFoo" gives "foo" and "getURLName" gives "urlname". A bare prefix, where the length
     * equals offset, gives null.
     */
    public static String decapitalize(int offset, String name) {
        int length = name.length();
        if (length == offset) {
            return null;
        }
        char charAt = name.charAt(offset);
        char lowerCase = Character.toLowerCase(charAt);
        if (charAt == lowerCase) {
            return name.substring(offset);
        }
        StringBuilder sb = new StringBuilder(length - offset);
        sb.append(lowerCase);
        // lower-case the whole leading run of upper-case characters
        while (++offset < length) {
            char next = name.charAt(offset);
            char nextLower = Character.toLowerCase(next);
            if (next == nextLower) {
                sb.append((CharSequence) name, offset, length);
                break;
            }
            sb.append(nextLower);
        }
        return sb.toString();
    }

    /**
     * Only a passed name starting with "is", whose method in member.d returns boolean or Boolean,
     * yields a property. So "isActive" gives "active", but the same name on an int method gives
     * null.
     */
    public static String propertyNameFromIs(I0.i member, String name, boolean keepAcronyms) {
        if (name.startsWith("is")) {
            Class<?> returnType = member.d.getReturnType();
            if (returnType != Boolean.class && returnType != Boolean.TYPE) {
                return null;
            }
            return keepAcronyms ? decapitalizeKeepAcronym(2, name) : decapitalize(2, name);
        }
        return null;
    }

    /**
     * Unlike the is and get variants, this one reads the method's own name from member.d and
     * strips a prefix of any length. With prefix "with", "withName" gives "name", and a method
     * named just "with" gives null.
     */
    public static String propertyNameWithPrefix(I0.i member, String prefix, boolean keepAcronyms) {
        String name = member.d.getName();
        if (!name.startsWith(prefix)) {
            return null;
        }
        int length = prefix.length();
        return keepAcronyms ? decapitalizeKeepAcronym(length, name) : decapitalize(length, name);
    }

    /**
     * Strips "get" from the passed name, so "getTitle" gives "title" and a bare "get" gives null.
     * It refuses getCallbacks returning an array whose element package contains .cglib and starts
     * with one of the three listed prefixes, and getMetaClass whose return type is in groovy.lang.
     * Any other getCallbacks still gives "callbacks".
     */
    public static String propertyNameFromGet(I0.i member, String name, boolean keepAcronyms) {
        if (name.startsWith("get")) {
            boolean isGetCallbacks = "getCallbacks".equals(name);
            Method method = member.d;
            if (isGetCallbacks) {
                Class<?> returnType = method.getReturnType();
                if (returnType.isArray()) {
                    Class<?> componentType = returnType.getComponentType();
                    Annotation[] annotations = Q0.i.a;
                    Package pkg = componentType.getPackage();
                    String packageName;
                    if (pkg == null) {
                        packageName = null;
                    } else {
                        packageName = pkg.getName();
                    }
                    // callbacks of CGLib proxies are not a property
                    if (packageName != null && packageName.contains(".cglib") && (packageName.startsWith("net.sf.cglib")
                            || packageName.startsWith("org.hibernate.repackage.cglib")
                            || packageName.startsWith("org.springframework.cglib"))) {
                        return null;
                    }
                }
            } else if ("getMetaClass".equals(name)) {
                Class<?> returnType = method.getReturnType();
                Annotation[] annotations = Q0.i.a;
                Package pkg = returnType.getPackage();
                String packageName;
                if (pkg == null) {
                    packageName = null;
                } else {
                    packageName = pkg.getName();
                }
                // Groovy's meta class is not a property
                if (packageName != null && packageName.startsWith("groovy.lang")) {
                    return null;
                }
            }
            return keepAcronyms ? decapitalizeKeepAcronym(3, name) : decapitalize(3, name);
        }
        return null;
    }

    public static void findHintParent(InputConnection inputConnection, EditorInfo editorInfo, TextView textView) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        ViewParent parent = textView.getParent();
        while (parent instanceof View) {
            parent = parent.getParent();
        }
    }

    /**
     * Missing numbers default to -1, and missing strings and contentJson default to null. The
     * status must be normal, purged or deleted, or SyncException names the status and id. Without
     * assetList the assets are null, and an empty list gives a zero-length array. Each asset entry
     * needs assetId and size, or its JSONException becomes a SyncException, and every asset
     * carries the record's type.
     */
    public static SyncItem parseRecord(JSONObject jsonObject) throws SyncException {
        RecordState recordState;
        long creationTime = jsonObject.optLong("creationTime", -1L);
        long modificationTime = jsonObject.optLong("modificationTime", -1L);
        long eTag = jsonObject.optLong("eTag", -1L);
        String id = jsonObject.optString("id", null);
        String uniqueKey = jsonObject.optString("uniqueKey", null);
        String parentId = jsonObject.optString("parentId", null);
        String type = jsonObject.optString("type", null);
        String status = jsonObject.optString("status", null);
        // A missing status is mapped to "" because switching on a null String throws
        // NullPointerException; "" then falls to the default case and throws SyncException.
        switch (status == null ? "" : status) {
            case "normal":
                recordState = RecordState.NORMAL;
                break;
            case "purged":
                recordState = RecordState.PURGED;
                break;
            case "deleted":
                recordState = RecordState.DELETED;
                break;
            default:
                throw new SyncException("Unknown status " + status + " for " + id);
        }
        JSONObject contentJson = jsonObject.optJSONObject("contentJson");
        JSONArray assetList = jsonObject.optJSONArray("assetList");
        if (assetList != null) {
            AssetEntity[] assets = new AssetEntity[assetList.length()];
            try {
                for (int i = 0; i < assets.length; i++) {
                    JSONObject assetJson = assetList.getJSONObject(i);
                    assetJson.optBoolean("existed", false);
                    assets[i] = new AssetEntity(type, assetJson.getString("assetId"), assetJson.getLong("size"));
                }
                return new SyncItem(creationTime, modificationTime, eTag, id, uniqueKey, parentId, type, contentJson, assets, recordState);
            } catch (JSONException e) {
                throw new SyncException("AssetUtils parseJSONArrayToEntities() JSONException");
            }
        }
        return new SyncItem(creationTime, modificationTime, eTag, id, uniqueKey, parentId, type, contentJson, null, recordState);
    }

    /**
     * Every result copies the reply's status, description, retry, code and reason fields. A failed
     * reply gets conflict type 1 and no records. For a successful reply, conflictType none, eTag,
     * id and uniqueKey map to 1 to 4. Type 1 puts data.record in the first record slot, and types
     * 2 to 4 put data.conflictRecord in the second. An unknown or missing type throws
     * SyncException, and a missing record object is logged and rethrown as one.
     */
    public static ConflictRecord parseUploadResult(ApiError apiError) throws SyncException {
        boolean success = apiError.success;
        JSONObject data = apiError.data;
        if (success) {
            try {
                String conflictType = data.optString("conflictType");
                int type = "none".equals(conflictType) ? 1 : "eTag".equals(conflictType) ? 2 : "id".equals(conflictType) ? 3 : "uniqueKey".equals(conflictType) ? 4 : -1;
                if (type == -1) {
                    throw new SyncException("Unknown conflict type " + conflictType);
                }
                if (type == 1) {
                    return new ConflictRecord(apiError.success, apiError.description, apiError.retryType, apiError.code, apiError.retryDelayMs, apiError.reason, type, parseRecord(data.getJSONObject("record")), null);
                }
                return new ConflictRecord(apiError.success, apiError.description, apiError.retryType, apiError.code, apiError.retryDelayMs, apiError.reason, type, null, parseRecord(data.getJSONObject("conflictRecord")));
            } catch (JSONException e) {
                Log.e("Pdc4Utils", "parseUploadResult error ", e);
                throw new SyncException("parseUploadResult error " + e);
            }
        }
        return new ConflictRecord(success, apiError.description, apiError.retryType, apiError.code, apiError.retryDelayMs, apiError.reason, 1, null, null);
    }

    /**
     * Returns an ApiError or throws SyncException, and never returns null.
     * FeatureSupport.sendRequest gets mode 1 when isGet is set and 2 otherwise. The reply is
     * parsed into an ApiError, and a reply that reports failure is logged.
     */
    public static ApiError requestServer(String url, HashMap map, boolean isGet) throws SyncException {
        ApiError apiError;
        try {
            Log.v("Pdc4Utils", "requestServer started at " + url + "  isGet : " + isGet);
            String response = isGet ? FeatureSupport.sendRequest(url, 1, map) : FeatureSupport.sendRequest(url, 2, map);
            apiError = new ApiError(new JSONObject(response));
            if (!apiError.success) {
                Log.w("Pdc4Utils", "Got error: " + response);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("Pdc4Utils", "requestServer error", e);
            throw new SyncException("requestServer error:" + e);
        } catch (HttpStatusException e) {
            int statusCode = e.statusCode;
            Log.e("Pdc4Utils", "requestServer error:" + statusCode, e);
            apiError = new ApiError();
            // 401 and 403 give retryType 2 with no delay. 500 gives retryType 4 after 300000 ms,
            // which is five minutes. 503 gives retryType 4 after the exception's retryAfter. Any
            // other status gives retryType 5, with the exception message as the description.
            if (statusCode == 401 || statusCode == 403) {
                apiError.success = false;
                apiError.retryType = 2;
            } else if (statusCode != 500) {
                if (statusCode != 503) {
                    apiError.success = false;
                    apiError.retryType = 5;
                    apiError.description = e.getMessage();
                } else {
                    apiError.success = false;
                    apiError.retryType = 4;
                    apiError.retryDelayMs = e.retryAfter;
                }
            } else {
                apiError.success = false;
                apiError.retryType = 4;
                apiError.retryDelayMs = 300000L;
            }
        } catch (IOException e) {
            Log.e("Pdc4Utils", "requestServer error", e);
            int errorType = NetConstants.errorType;
            // network failures are retried later instead of failing the sync
            if ((e instanceof ConnectException) || (e instanceof ConnectTimeoutException) || (e instanceof SocketException) || (e instanceof SocketTimeoutException) || (e instanceof UnknownHostException) || (e instanceof SSLException)) {
                // Refused or timed-out connections, socket errors, unknown hosts and SSL errors
                // all get the same five-minute delay as a 500; any other IOException ends in
                // SyncException.
                apiError = new ApiError();
                apiError.success = false;
                apiError.retryType = 4;
                apiError.retryDelayMs = 300000L;
            } else {
                throw new SyncException("requestServer error:" + e);
            }
        } catch (JSONException e) {
            Log.e("Pdc4Utils", "requestServer error", e);
            throw new SyncException("requestServer error:" + e);
        } catch (IllegalBlockSizeException e) {
            Log.e("Pdc4Utils", "requestServer error", e);
            throw new SyncException("requestServer error:" + e);
        } catch (BadPaddingException e) {
            Log.e("Pdc4Utils", "requestServer error", e);
            throw new SyncException("requestServer error:" + e);
        }
        return apiError;
    }

    /**
     * Any exception from the launch, such as no activity matching the intent, is logged and
     * swallowed, so a failed launch produces no result for requestCode.
     */
    public static void startActivityForResultSafely(CredentialPreconditionActivity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            PasswordsUtils.logError("IdentityAuthUtils", "startActivityForResult error: " + e.getMessage());
        }
    }

    /**
     * Targets the cloud service's sync settings screen for the autofill authority and passes the
     * account from ExtraAccountManager; when that account is null, nothing is launched.
     */
    public static void startSyncSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("miui.autofill.SYNC_SETTINGS");
        intent.setPackage("com.miui.cloudservice");
        intent.putExtra("authority", "miui.autofill");
        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.appContext);
        if (xiaomiAccount != null) {
            intent.putExtra("account", xiaomiAccount);
            boolean enabled = PasswordHelper.ENABLED;
            // On tablets, or when the persist.sys.muiltdisplay_type property is 2, flag value 16
            // is added by a reflective call. If that call fails, the error is logged and the
            // activity still starts without the flag.
            if (Build.IS_TABLET || SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2) {
                try {
                    IntentUtils.invokeMethod(intent, "addMiuiFlags", new Class[]{Integer.TYPE}, 16);
                } catch (Exception e) {
                    PasswordsUtils.logError("IdentityAuthUtils", "getStartIntent error: " + e);
                }
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Works like decapitalize, but when the character after offset is also upper-case, the rest is
     * returned untouched. With offset 3, "getURL" gives "URL", "getUrl" gives "url", and "getX"
     * gives "x" because no second character exists.
     */
    public static String decapitalizeKeepAcronym(int offset, String name) {
        int length = name.length();
        if (length == offset) {
            return null;
        }
        char charAt = name.charAt(offset);
        char lowerCase = Character.toLowerCase(charAt);
        if (charAt == lowerCase) {
            return name.substring(offset);
        }
        int next = offset + 1;
        // a second upper-case character marks an acronym, which is kept as is
        if (next < length && Character.isUpperCase(name.charAt(next))) {
            return name.substring(offset);
        }
        return new StringBuilder(length - offset).append(lowerCase).append((CharSequence) name, next, length).toString();
    }
}
