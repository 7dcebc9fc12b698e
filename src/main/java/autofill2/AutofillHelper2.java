/*
 * Static helpers for an autofill service. They write the autofill and credential service secure
 * settings for the calling user, and from user 0 also for a second user. They dump an
 * AssistStructure view tree to the debug log and build per-package block lists. getBlackList
 * returns raw JSON strings, cached in the blackList.PREF preferences or fetched from a content
 * provider, and fillBlackMap parses such strings into blackListMap. Every log helper prefixes its
 * tag with AFT_, and logDebug, logInfo and logWarning print only while debugEnabled is true.
 */
package autofill2;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;
import android.view.ViewStructure;
import android.view.Window;
import android.view.WindowManager;
import android.view.autofill.AutofillValue;

import com.miui.passwords.newautofill.MiuiAutofillService;
import com.xiaomi.micloudsdk.provider.MiCloudSettings;
import com.xiaomi.micloudsdk.utils.Slog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import autofill.AutofillDataStore;
import app.password.util.PasswordHelper;
import passwords.ProviderUtils;
import miui.cloud.os.MultiuserUtils;
import miui.cloud.os.SystemProperties;
import miui.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AutofillHelper2 {
    /**
     * Gates logDebug, logInfo and logWarning, and with them all of dumpViewNode and dumpStructure2
     * output; the strings are still built when it is false.
     */
    public static boolean debugEnabled = true;
    /**
     * Maps a package name to a Set of activity names filled by fillBlackMap; it has no
     * initializer, so it must be assigned before fillBlackMap runs or the lookup there fails.
     */
    public static HashMap blackListMap;
    /**
     * When true, getBlackList ignores the cached preference set and always queries the provider;
     * nothing here resets it.
     */
    public static boolean forceRefresh;
    public static boolean loaded;
    /**
     * Read once at class load, defaulting to false when the property is absent;
     * FingerprintAuthCallback vibrates on a failed match only when this is true.
     */
    public static final boolean hasFodSensor = SystemProperties.getBoolean("ro.hardware.fp.fod", false);
    public static final boolean hasSideFingerprint = SystemProperties.getBoolean("ro.hardware.fp.sideCap", false);
    /**
     * Matches a host name made of one or more dot-terminated labels (alphanumeric, hyphens allowed
     * only inside) followed by a top-level label of two or more letters or an xn-- label;
     * "mail.example.com" matches, while "example" (no dot) and "-a.com" (leading hyphen) do not.
     */
    public static final Pattern domainPattern = Pattern.compile("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)+([A-Za-z]{2,}|xn\\-\\-[\\w\\-]{0,58}\\w{2,})$");
    public static final ArrayList cachedList = new ArrayList<>();
    /**
     * Four fixed package names, each mapped to an empty set by the static block below.
     */
    public static final HashMap blackListPackages = new HashMap<>();

    static {
        blackListPackages.put("com.miui.passwords", new HashSet<>());
        blackListPackages.put("com.android.mms", new HashSet<>());
        blackListPackages.put("com.xiaomi.account", new HashSet<>());
        blackListPackages.put("com.android.settings", new HashSet<>());
    }

    /**
     * Writes a readable dump of the bundle into stringBuilder; a nested Bundle is written
     * recursively in place, an object array through Arrays.toString, anything else by
     * StringBuilder.append, so a null value prints as "null". For example, {a=1, b=["x","y"]}
     * gives "[Bundle with 2 keys: a=1 b=[x, y]]", with key order following keySet iteration.
     */
    public static void appendBundle(StringBuilder stringBuilder, Bundle bundle) {
        Set<String> keySet = bundle.keySet();
        stringBuilder.append("[Bundle with ");
        stringBuilder.append(keySet.size());
        stringBuilder.append(" keys:");
        for (String key : keySet) {
            stringBuilder.append(' ');
            stringBuilder.append(key);
            stringBuilder.append('=');
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                appendBundle(stringBuilder, (Bundle) value);
                continue;
            }
            if (value instanceof Object[]) {
                value = Arrays.toString((Object[]) value);
            }
            stringBuilder.append(value);
        }
        stringBuilder.append(']');
    }

    /**
     * Writes s under the autofill service key for the context's user; an exception from this first
     * write propagates, while a failure of the second-user write is only logged.
     */
    public static void setAutofillService(Context context, String s) {
        ContentResolver contentResolver = context.getContentResolver();
        String autofillServiceKey = MiCloudSettings.get_AUTOFILL_SERVICE();
        Settings.Secure.putString(contentResolver, autofillServiceKey, s);

        // The primary user also mirrors the value to user 999
        int userId = MultiuserUtils.getContextUserId(context);
        if (userId == 0) {
            try {
                ContentResolver userContentResolver = context.getContentResolver();
                String settingKey = MiCloudSettings.get_AUTOFILL_SERVICE();
                MiCloudSettings.putStringForUser(userContentResolver, settingKey, s, 999);
            } catch (Exception exception) {
                StringBuilder message = new StringBuilder();
                message.append("onPreferenceChange e=");
                message.append(exception);

                logError("AutofillHelper", message.toString());

                exception.printStackTrace();
            }
        }
    }

    /**
     * Same two-step write as setAutofillService, but under the credential_service_primary key.
     */
    public static void setCredentialPrimaryService(Context context, String s) {
        String settingKey = "credential_service_primary";
        ContentResolver contentResolver = context.getContentResolver();

        Settings.Secure.putString(contentResolver, settingKey, s);

        int userId = MultiuserUtils.getContextUserId(context);

        if (userId == 0) {
            try {
                MiCloudSettings.putStringForUser(context.getContentResolver(), "credential_service_primary", s, 999);
            } catch (Exception exception) {
                StringBuilder message = (new StringBuilder()).append("changeCredentialPrimaryService e=");
                logError("AutofillHelper", message.append(exception).toString());
                exception.printStackTrace();
            }
        }
    }

    /**
     * Same two-step write again, under the credential_service key.
     */
    public static void setCredentialService(Context context, String s) {
        String settingKey = "credential_service";
        ContentResolver contentResolver = context.getContentResolver();

        Settings.Secure.putString(contentResolver, settingKey, s);

        int userId = MultiuserUtils.getContextUserId(context);

        if (userId == 0) {
            try {
                ContentResolver userContentResolver = context.getContentResolver();
                MiCloudSettings.putStringForUser(userContentResolver, "credential_service", s, 999);
            } catch (Exception exception) {
                StringBuilder message = (new StringBuilder()).append("changeCredentialService e=");
                logError("AutofillHelper", message.append(exception).toString());
                exception.printStackTrace();
            }
        }
    }

    /**
     * Logs one multi-line block describing node, then recurses into each child with the prefix
     * extended by two spaces, so indentation in the log shows tree depth and recursion depth
     * equals tree depth. The node's text is passed through PasswordHelper.describeLength rather
     * than appended as is.
     */
    public static void dumpViewNode(String prefix, AssistStructure.ViewNode node) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append("autoFillId: ");
        builder.append(node.getAutofillId());
        builder.append("\tidEntry: ");
        builder.append(node.getIdEntry());
        builder.append("\tid: ");
        builder.append(node.getId());
        builder.append("\tclassName: ");
        builder.append(node.getClassName());
        builder.append('\n');
        builder.append(prefix);
        builder.append("focused: ");
        builder.append(node.isFocused());
        builder.append("\tvisibility: ");
        builder.append(node.getVisibility());
        builder.append("\tchecked: ");
        builder.append(node.isChecked());
        builder.append("\twebDomain: ");
        builder.append(node.getWebDomain());
        builder.append("\thint: ");
        builder.append(node.getHint());
        builder.append('\n');
        ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        if (htmlInfo != null) {
            builder.append(prefix);
            builder.append("HTML TAG: ");
            builder.append(htmlInfo.getTag());
            builder.append(" attrs: ");
            builder.append(htmlInfo.getAttributes());
            builder.append('\n');
        }
        String[] autofillHints = node.getAutofillHints();
        CharSequence[] autofillOptions = node.getAutofillOptions();
        builder.append(prefix);
        builder.append("afType: ");

        // Kept for any autofill type outside 0 to 4.
        String afType = "UNKNOWN_TYPE";

        int autofillType = node.getAutofillType();
        switch (autofillType) {
            case 0:
                afType = "TYPE_NONE";
                break;
            case 1:
                afType = "TYPE_TEXT";
                break;
            case 2:
                afType = "TYPE_TOGGLE";
                break;
            case 3:
                afType = "TYPE_LIST";
                break;
            case 4:
                afType = "TYPE_DATE";
                break;
            default:
                break;
        }

        builder.append(afType);

        builder.append("\tafValue:");
        // The value prints as its toString followed by its kind in parentheses, or "null" when the
        // node has no value.
        AutofillValue value = node.getAutofillValue();
        if (value != null) {
            StringBuilder sb = new StringBuilder(value.toString());
            sb.append('(');
            if (value.isText()) {
                sb.append("isText");
            } else if (value.isDate()) {
                sb.append("isDate");
            } else if (value.isToggle()) {
                sb.append("isToggle");
            } else if (value.isList()) {
                sb.append("isList");
            }
            sb.append(')');
            builder.append(sb.toString());
        } else {
            builder.append("null");
        }
        builder.append("\tafOptions:");
        builder.append(autofillOptions == null ? "N/A" : Arrays.toString(autofillOptions));
        builder.append("\tafHints: ");
        builder.append(autofillHints != null ? Arrays.toString(autofillHints) : "N/A");
        builder.append("\tinputType:");
        builder.append(node.getInputType());
        builder.append('\n');
        int childCount = node.getChildCount();
        builder.append(prefix);
        builder.append("# children: ");
        builder.append(childCount);
        builder.append("\tgetIdPackage: ");
        builder.append(node.getIdPackage());
        builder.append("\tgetIdType: ");
        builder.append(node.getIdType());
        builder.append("\tgetTextIdEntry: ");
        builder.append(node.getTextIdEntry());
        builder.append('\n');
        builder.append(prefix);
        builder.append("description: ");
        builder.append(node.getContentDescription());
        builder.append("\ttext: ");
        CharSequence text = node.getText();
        // append is the same object as builder, because StringBuilder.append returns itself, so
        // sb2 ends up at the end of builder.
        StringBuilder append = builder.append(TextUtils.isEmpty(text) ? "" : PasswordHelper.describeLength(text.toString()));
        StringBuilder sb2 = new StringBuilder();
        sb2.append("\thintIdEntry: ");
        sb2.append(node.getHintIdEntry());
        sb2.append("\textras: ");
        sb2.append(node.getExtras());
        sb2.append('\n');
        sb2.append(prefix);
        sb2.append("isOpaque: ");
        sb2.append(node.isOpaque());
        sb2.append("\timportantForAutofill: ");
        sb2.append(node.getImportantForAutofill());
        sb2.append("\tisFocusable: ");
        sb2.append(node.isFocusable());
        sb2.append('\n');
        append.append(sb2.toString());

        // The parent is logged before its children, and each child is preceded by a "child #i"
        // line that is marked when the child has focus.
        logDebug("AutofillHelper", builder.toString());
        String prefix2 = prefix + "  ";
        for (int i = 0; i < childCount; i++) {
            AssistStructure.ViewNode child = node.getChildAt(i);

            StringBuilder append2 = new StringBuilder();
            append2.append(prefix);
            append2.append("child #");
            append2.append(i);
            append2.append(child.isFocused() ? " ----------------- FOCUSED ------------------ " : "");
            logDebug("AutofillHelper", append2.toString());

            dumpViewNode(prefix2, child);
        }
    }

    /**
     * Logs the activity component and window count, then dumps each window's root view node with a
     * two-space prefix; with zero windows only the header line is logged. The do-while visits
     * indices 0 to nodeCount-1, exactly like a for loop.
     */
    public static void dumpStructure2(AssistStructure assistStructure) {
        int nodeCount = assistStructure.getWindowNodeCount();

        StringBuilder builder = new StringBuilder();
        builder.append("dumpStructure(): component=");
        builder.append(assistStructure.getActivityComponent());
        builder.append(" numberNodes=");
        builder.append(nodeCount);

        String message = builder.toString();
        logDebug("AutofillHelper", message);

        int i = 0;
        if (0 < nodeCount) {
            do {
                StringBuilder nodeBuilder = new StringBuilder();
                nodeBuilder.append("node #");
                nodeBuilder.append(i);

                String nodeMessage = nodeBuilder.toString();

                logDebug("AutofillHelper", nodeMessage);

                AssistStructure.ViewNode viewNode = assistStructure.getWindowNodeAt(i).getRootViewNode();

                String prefix = "  ";
                dumpViewNode(prefix, viewNode);
                int next = i + 1;

                if (next >= nodeCount) {
                    break;
                }
                i = next;

            } while (true);
        }
    }

    /**
     * Each entry is a JSON object such as {"package":"p","activity":["A","B"]}, which leaves
     * blackListMap with p mapped to {A, B}. Activities merge into any set already present. An
     * entry with no activity array still gets an empty set, and a missing package key files the
     * set under "".
     */
    public static void fillBlackMap(ArrayList arrayList) {
        for (String entry : (ArrayList<String>) arrayList) {
            try {
                JSONObject jsonObject = new JSONObject(entry);

                String key_package = "package";
                String activity = jsonObject.optString(key_package);
                String key_activity = "activity";
                JSONArray jsonArray = jsonObject.optJSONArray(key_activity);

                Object value_blackListMap = AutofillHelper2.blackListMap.get(activity);
                if (value_blackListMap == null) {
                    HashSet hashSet = new HashSet();
                    HashMap blackListMap_hashSet = AutofillHelper2.blackListMap;

                    blackListMap_hashSet.put(activity, hashSet);
                }

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String string_jsonArray = jsonArray.getString(i);
                        Set activitySet = (Set) AutofillHelper2.blackListMap.get(activity);

                        activitySet.add(string_jsonArray);
                    }
                }
            } catch (Exception e) {
                ProviderUtils.logError(e, "fillBlackMap, e", "AutofillHelper");
            }
        }
    }

    /**
     * Returns the block-list strings for packageName, from the blackList.PREF cache key
     * "blackList"+packageName when that set is non-empty and forceRefresh is false, otherwise from
     * the content provider. A null or failing provider call yields an empty list.
     */
    public static ArrayList getBlackList(MiuiAutofillService miuiAutofillService, String packageName) {
        ArrayList fileCopyResultList = new ArrayList();

        AutofillDataStore.getInstance();
        Context context = miuiAutofillService.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("blackList.PREF", 0);
        String key = "blackList".concat(packageName);
        Set stringSet = prefs.getStringSet(key, new ArraySet<>());
        if (!forceRefresh && stringSet != null && stringSet.size() > 0) {
            fileCopyResultList = new ArrayList<>(stringSet);
        } else {
            // Ask the security center provider for the list
            Bundle bundle = new Bundle();
            // The provider method readContextFile is called with packageName as its argument and
            // an empty extras bundle.
            Uri scpUri = Uri.parse("content://com.miui.securitycenter.provider");
            Bundle copyResultData;
            try {
                ContentResolver callerContentResolver = miuiAutofillService.getContentResolver();
                copyResultData = callerContentResolver.call(scpUri, "readContextFile", packageName, bundle);
            } catch (Exception e) {
                ProviderUtils.logError(e, "callMethodForSCP, e: ", "AutofillHelper");
                copyResultData = null;
            }

            if (copyResultData != null) {
                ArrayList<String> tempList = copyResultData.getStringArrayList("file_string_result");

                // Only a non-empty result is cached, so an empty answer makes the next call query
                // the provider again.
                if (tempList != null && tempList.size() > 0) {
                    ArraySet arraySet = new ArraySet(tempList);

                    AutofillDataStore.getInstance();
                    Context tempListContext = miuiAutofillService.getApplicationContext();
                    SharedPreferences prefs_tempList = tempListContext.getSharedPreferences("blackList.PREF", 0);
                    SharedPreferences.Editor edit = prefs_tempList.edit();
                    String key_tempList = "blackList".concat(packageName);
                    edit.putStringSet(key_tempList, arraySet).apply();
                }

                // An empty but non-null list is still returned in place of the initial empty list.
                if (tempList != null) {
                    fileCopyResultList = tempList;
                }
            }
        }

        return fileCopyResultList;
    }

    public static final void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d("AFT_".concat(tag), message);
        }
    }

    public static final void logError(String tag, String message) {
        Log.e("AFT_".concat(tag), message);
    }

    /**
     * Unlike logDebug, this prints even when debugEnabled is false.
     */
    public static final void logDebugUnconditional(String tag, String message) {
        Log.d("AFT_" + tag, message);
    }

    public static final void logInfo(String tag, String message) {
        if (debugEnabled) {
            Log.i("AFT_".concat(tag), message);
        }
    }

    public static final void logWarning(String tag, String message) {
        if (debugEnabled) {
            Log.w("AFT_".concat(tag), message);
        }
    }

    /**
     * Has no effect unless the device is a tablet; the modified LayoutParams are passed back
     * through setAttributes so the window applies the new cutout mode.
     */
    public static void enableCutoutMode(Activity activity) {
        Window activityWindow;
        WindowManager.LayoutParams params;
        if (Build.IS_TABLET) {
            activityWindow = activity.getWindow();
            params = activityWindow.getAttributes();
            params.layoutInDisplayCutoutMode = 3;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Goes through Slog rather than android.util.Log and, like logError, ignores debugEnabled.
     */
    public static final void logSystemDebug(String tag, String message) {
        Slog.d("AFT_".concat(tag), message);
    }
}
