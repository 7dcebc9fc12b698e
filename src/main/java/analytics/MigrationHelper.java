/*
 * Static helpers for migration and sync work, with no shared state among them. Some guard inputs
 * and threads: suppressed-exception attachment on old platforms, sync-authority validation and
 * main-thread or worker-thread assertions. The others convert and store data: integer maps become
 * Bundles, times are converted, classes are loaded by name, messages are logged under one tag and
 * typed values are written to named SharedPreferences. Subclasses must supply load and inherit
 * empty animation callbacks.
 */
package analytics;

import app.compat.AnimationStateListener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncAdapterType;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;

import suppression.SuppressedMethods;
import checks.Checks;
import time.TimeUnitHolder;
import app.util.log.Logger2;
import platform.PlatformVersion;
import app.credentialtype.CacheType;
import app.logging.PasswordsUtils;
import text.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MigrationHelper implements AnimationStateListener {
    /**
     * Does nothing when both throwables are the same object, because Throwable.addSuppressed
     * refuses to suppress an exception into itself.
     */
    public static void addSuppressedCompat(Throwable th, Throwable th2) throws IllegalAccessException, InvocationTargetException {
        Checks.checkParameter(th, "<this>");
        Checks.checkParameter(th2, "exception");
        if (th != th2) {
            // A null sdkVersion skips the reflective path and uses the direct call.
            Integer num = PlatformVersion.sdkVersion;
            // Below version 19 the call goes through reflection
            if (num != null && num.intValue() < 19) {
                Method method = SuppressedMethods.addSuppressedMethod;
                // When the reflected method is unavailable, the second exception is dropped
                // without error.
                if (method != null) {
                    method.invoke(th, th2);
                    return;
                }
                return;
            }
            th.addSuppressed(th2);
        }
    }

    /**
     * Accepts only an authority registered by a sync adapter of one fixed account type. A null or
     * empty string throws the "empty" error, and an unregistered value such as "x" throws "illegal
     * authority: not registered authority: x".
     */
    public static void checkAuthority(String str) {
        if (!TextUtils.isEmpty(str)) {
            ArrayList arrayList = new ArrayList();
            for (SyncAdapterType syncAdapterType : ContentResolver.getSyncAdapterTypes()) {
                if ("com.xiaomi".equals(syncAdapterType.accountType)) {
                    arrayList.add(syncAdapterType.authority);
                }
            }
            if (!arrayList.contains(str)) {
                throw new IllegalArgumentException(CacheType.concat("illegal authority: not registered authority: ", str));
            }
            return;
        }
        throw new IllegalArgumentException("illegal authority: empty");
    }

    /**
     * Puts each non-null value into a Bundle as an int, in the map's insertion order. Keys must be
     * Strings and values Numbers, or the casts throw ClassCastException. For example, {a=null}
     * returns null, while {a=2.7} returns a Bundle holding a=2.
     */
    public static final Bundle toBundle(LinkedHashMap linkedHashMap) {
        Set<Map.Entry> entrySet = linkedHashMap.entrySet();
        Bundle bundle = new Bundle();
        boolean hasValues = false;
        for (Map.Entry entry : entrySet) {
            if (entry.getValue() != null) {
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                Checks.checkNotNull(value);
                bundle.putInt(str, ((Number) value).intValue());
                hasValues = true;
            }
        }
        // Returns null instead of an empty Bundle when no entry had a value.
        if (hasValues) {
            return bundle;
        }
        return null;
    }

    /**
     * The unit of duration is sourceUnit and the result is in targetUnit, so the argument order
     * decides the direction of the conversion.
     */
    public static final long convertTime(long duration, TimeUnitHolder sourceUnit, TimeUnitHolder targetUnit) {
        Checks.checkParameter(sourceUnit, "sourceUnit");
        Checks.checkParameter(targetUnit, "targetUnit");
        return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit);
    }

    /**
     * Compares this thread's Looper with the main Looper, so a thread that has no Looper fails
     * this check.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    /**
     * Passes on any thread other than the main one, including threads that have no Looper.
     */
    public static void assertWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the worker thread");
        }
    }

    public static SharedPreferences getSyncPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("sp", 0);
    }

    /**
     * Prints the stack trace and returns null when the class cannot be found, so callers must
     * check the result for null.
     */
    public static Class loadClassByName(String str) {
        try {
            return MigrationHelper.class.getClassLoader().loadClass(str);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void logError(String str) {
        Logger2.e("MigrateDataLogger", str);
    }

    public static void logException(String str, Exception exc) {
        Logger2.e("MigrateDataLogger", str + ": " + exc);
    }

    public static void logInfo(String str) {
        Logger2.log(4, null, "MigrateDataLogger", str);
    }

    /**
     * Does nothing when the file name or the key is null or empty. The file is opened through the
     * application object PasswordsApp.e, not a Context passed in.
     */
    public static void putPreference(String str, String str2, Object value) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            SharedPreferences.Editor editorEdit = PasswordsApp.e.getSharedPreferences(str, 0).edit();
            if (value instanceof Integer) {
                // Integers are widened and stored with putLong, so 5 is read back with getLong as
                // 5L, not with getInt.
                editorEdit.putLong(str2, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                editorEdit.putLong(str2, ((Long) value).longValue());
            } else if (value instanceof String) {
                editorEdit.putString(str2, (String) value);
            } else if (value instanceof Boolean) {
                editorEdit.putBoolean(str2, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                editorEdit.putFloat(str2, ((Float) value).floatValue());
            } else if (value instanceof Set) {
                // The set is passed on unchecked, and putStringSet expects its elements to be
                // Strings.
                editorEdit.putStringSet(str2, (Set) value);
            } else {
                // Any other type, such as Double, is only logged and nothing is stored. A null
                // value reaches this branch, and getClass then throws a NullPointerException.
                PasswordsUtils.logError("SharedPreferencesUtil", StringUtils.builderOf("putDataToEditor>>>illegality data type: key=", str2, "   dataType=") + value.getClass().getSimpleName());
            }
            // apply writes in the background and runs even when nothing was put.
            editorEdit.apply();
        }
    }

    /**
     * Both animation callbacks are deliberately empty, so subclasses need to override only what
     * they use.
     */
    @Override // app.compat.AnimationStateListener
    public void onAnimationCancel() {}

    @Override // app.compat.AnimationStateListener
    public void onAnimationStart() {}

    public abstract List load(String directory, List files);
}
