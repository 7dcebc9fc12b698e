/*
 * Static helpers that different screens call independently: reading an optional parcelable,
 * reflective method calls, index-range checks, overscroll edge-effect calls that branch on API 31,
 * choosing an auth mode from device flags, navigator-index checks, flattening a map of lists, and
 * unpacking credential-provider create and get requests from an intent. The only shared state is
 * monitorHandler, which initMonitorHandler creates lazily and which then stays set. Subclasses
 * supply start, stop and handle, and none of the static helpers call them.
 */
package app.credential2;

import text.StringUtils;

import camera.DisplayUtils;

import retrieval.GetRequestEnvelope;

import autofill2.ResultMapper;
import autofill2.TaggedValue;

import compat.PackageInfoFlags;

import widget.EdgeEffectApi31;
import widget.EdgeEffectPull;

import device.DeviceFlags;

import app.navigator.NavigationController;

import app.main.ThemedActivity;

import app.config.HttpUtil;

import app.cloudrequest.CloudRequestHelper;

import passwords.ProviderUtils;

import request.CallingAppChecks;
import request.CreateRequestEnvelope;

import android.content.Intent;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.GetCredentialRequest;
import android.util.Log;
import android.widget.EdgeEffect;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import miuix.appcompat.app.r_2;

public abstract class IntentUtils {
    /**
     * Stays null until initMonitorHandler runs, and once set it is never replaced.
     */
    public static Handler monitorHandler;

    /**
     * Reads the int marker written ahead of an optional object. Zero means nothing else is read
     * and null is returned. Any other value means the creator reads the object from the current
     * parcel position.
     */
    public static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * The outer test skips the lock once the handler exists. The inner test stops two racing
     * callers from each starting a thread. The thread must be started before getLooper, which
     * waits until that thread's looper exists.
     */
    public static void initMonitorHandler() {
        if (monitorHandler == null) {
            synchronized (IntentUtils.class) {
                if (monitorHandler == null) {
                    HandlerThread monitorHandlerThread = new HandlerThread("onetrack_ad_monitor_db");
                    monitorHandlerThread.start();
                    monitorHandler = new Handler(monitorHandlerThread.getLooper());
                }
            }
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, and throws
     * NoSuchMethodException otherwise. The invoked method's return value is dropped, and anything
     * it throws arrives wrapped in InvocationTargetException.
     */
    public static void invokeMethod(Object obj, String str, Class[] clsArr, Object... objArr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = obj.getClass().getMethod(str, clsArr);
        method.setAccessible(true);
        method.invoke(obj, objArr);
    }

    /**
     * Checks the half-open range i..i2 against size i3. For example, (2,5,4) throws
     * IndexOutOfBoundsException because 5 > 4, (3,2,5) throws IllegalArgumentException because 3 >
     * 2, and (2,2,5) passes as an empty range.
     */
    public static void checkFromToIndex(int i, int i2, int i3) {
        if (i < 0 || i2 > i3) {
            throw new IndexOutOfBoundsException("fromIndex: " + i + ", toIndex: " + i2 + ", size: " + i3);
        }
        if (i > i2) {
            throw new IllegalArgumentException(StringUtils.joinInts(i, i2, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Below API 31 no distance is read and 0 is reported, so callers treat the edge as not
     * stretched.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Returns 2, 1 or 0. A smart-card launch always gives 0. Otherwise either full-auth flag gives
     * 2, then basicAuthFlag gives 1, else 0. For example, with no smart card, fullAuthFlag false
     * and fullAuthSecondaryFlag true, the result is 2.
     */
    public static int getAuthMode(r_2 activity) {
        boolean startFromSmartCard = DisplayUtils.isFromSmartCard(activity.getIntent());
        if (!startFromSmartCard && (DeviceFlags.fullAuthFlag || DeviceFlags.fullAuthSecondaryFlag)) {
            return 2;
        }
        if (startFromSmartCard || !DeviceFlags.basicAuthFlag) {
            return 0;
        }
        return 1;
    }

    /**
     * Maps a single-bit type to its bit position, such as 1→0, 16→4 and 256→8. Any other value,
     * including 0, 3 or 512, throws.
     */
    public static int typeToIndex(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 8) {
            return 3;
        }
        if (i == 16) {
            return 4;
        }
        if (i == 32) {
            return 5;
        }
        if (i == 64) {
            return 6;
        }
        if (i == 128) {
            return 7;
        }
        if (i == 256) {
            return 8;
        }
        throw new IllegalArgumentException(ProviderUtils.appendInt(i, "type needs to be >= FIRST and <= LAST, type="));
    }

    /**
     * An input type of 0 means no input class is set, which is InputType.TYPE_NULL.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    public static boolean isModeOne(ThemedActivity themedActivity) {
        NavigationController navigator = NavigationController.getNavigator(themedActivity);
        return navigator != null && navigator.getCurrentIndex() == 1;
    }

    public static boolean isModeThree(ThemedActivity themedActivity) {
        return NavigationController.getNavigator(themedActivity) != null && NavigationController.getNavigator(themedActivity).getCurrentIndex() == 3;
    }

    /**
     * Type 1 is true whether or not a navigator exists. Type 4 counts only when a navigator exists
     * and sits at index 1.
     */
    public static boolean isModeOneOrFour(ThemedActivity themedActivity) {
        NavigationController navigator = NavigationController.getNavigator(themedActivity);
        int navigatorType = NavigationController.getNavigatorType(themedActivity);
        if (navigator != null) {
            int currentIndex = navigator.getCurrentIndex();
            return navigatorType == 1 || (navigatorType == 4 && currentIndex == 1);
        }
        return navigatorType == 1;
    }

    /**
     * Keeps the first element of each list. Entries with a null key, or a null or empty list, are
     * skipped, and a null map gives an empty result. Keys must be Strings and values Lists, or the
     * casts throw ClassCastException.
     */
    public static HashMap toSingleValueMap(Map map) {
        HashMap map2 = new HashMap();
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String str = (String) entry.getKey();
                List list = (List) entry.getValue();
                if (str != null && list != null && list.size() > 0) {
                    map2.put(str, list.get(0));
                }
            }
        }
        return map2;
    }

    /**
     * On API 31+ it returns what the platform call reports. Earlier versions apply the pull and
     * report the whole f as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.pullDistance(edgeEffect, f, f2);
        }
        EdgeEffectPull.pull(edgeEffect, f, f2);
        return f;
    }

    /**
     * Returns null when the intent carries no create request, or when building the envelope throws
     * IllegalArgumentException. The envelope pairs the request built by HttpUtil.createCredential
     * with the caller's package name, signing info and origin.
     */
    public static final CreateRequestEnvelope parseCreateRequest(Intent intent) {
        CreateCredentialRequest createCredentialRequest = (CreateCredentialRequest) PackageInfoFlags.readCreateRequest(intent, CreateCredentialRequest.class);
        if (createCredentialRequest == null) {
            Log.i("PendingIntentHandler", "Request not found in pendingIntent");
            return null;
        }
        try {
            String type = createCredentialRequest.getType();
            Bundle data = createCredentialRequest.getData();
            Bundle data2 = createCredentialRequest.getData();
            createCredentialRequest.getCallingAppInfo().getOrigin();
            CloudRequestHelper cloudRequestHelperCreateCredential = HttpUtil.createCredential(type, data, data2);
            String packageName = createCredentialRequest.getCallingAppInfo().getPackageName();
            SigningInfo signingInfo = createCredentialRequest.getCallingAppInfo().getSigningInfo();
            TaggedValue taggedValue = new TaggedValue(packageName, signingInfo, createCredentialRequest.getCallingAppInfo().getOrigin());
            return new CreateRequestEnvelope(cloudRequestHelperCreateCredential, taggedValue);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Unlike the create path, IllegalArgumentException is not caught here. CallingAppChecks.check
     * runs first, and then an empty package name throws to the caller. Each credential option is
     * mapped through ResultMapper(3) into a list.
     */
    public static final GetRequestEnvelope parseGetRequest(Intent intent) {
        GetCredentialRequest getCredentialRequest = (GetCredentialRequest) PackageInfoFlags.readGetRequest(intent, GetCredentialRequest.class);
        if (getCredentialRequest == null) {
            Log.i("PendingIntentHandler", "Get request from framework is null");
            return null;
        }
        Object options = getCredentialRequest.getCredentialOptions().stream().map(new ResultMapper(3)).collect(Collectors.toList());
        List list = (List) options;
        String packageName = getCredentialRequest.getCallingAppInfo().getPackageName();
        getCredentialRequest.getCallingAppInfo().getSigningInfo();
        CallingAppChecks.check(getCredentialRequest.getCallingAppInfo());
        if (packageName.length() <= 0) {
            throw new IllegalArgumentException("packageName must not be empty");
        }
        return new GetRequestEnvelope();
    }

    public abstract void start();

    public abstract void stop();

    public abstract void handle(String first, String second);
}
