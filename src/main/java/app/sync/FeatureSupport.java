/*
 * Builds cloud record URLs, decides whether this user and device can use passkeys, maps a JSON
 * credential request onto the platform GetCredentialRequest, and sends signed requests to the
 * cloud service, with window, grid, array and trie helpers alongside. Requests go through
 * sendRequest, which adds E2EE, version and timing fields, rewrites the URL with
 * updateBrivaTorUrl, signs the parameters built by toNameValuePairs and retries once after a 401.
 * updateBrivaTorUrl may first refresh the host mapping under RedirectResolver.lock, fetching the
 * host list through sendRequest itself, so concurrent callers wait on one refresh. The static
 * Boolean fields cache the checks made by isOwnerUser and isPasskeySupported, and
 * parseCredentialRequest produces the DTO that toFrameworkRequest consumes.
 */
package app.sync;

import camera.PreviewConfig;

import app.drasatia.CallbackBridge;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;
import android.credentials.CredentialOption;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.Settings;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.GetCredentialRequest;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.credential.continuity.ContinuityAuthProxyActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import l7.f_2;
import l7.i;

import miui.accounts.ExtraAccountManager;
import miui.cloud.os.MultiuserUtils;
import miui.cloud.os.SystemProperties;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountHelper;
import app.logging.PasswordsUtils;
import app.async.PasswordSearchHelper;
import app.helper.ComponentHelper;
import app.item.MultiTarget;
import app.cloudrequest.CloudRequestHelper;
import app.event.AppUtils;
import app.wifi2.AnalyzerRepository;
import app.passwords.crypto.SavedStateController;
import app.util.log.Logger2;
import analytics.ServiceCaller;
import analytics.ApiUrls;
import analytics.RelocationUrls;
import app.pair.StringPair;
import widget2.BrivaTorHelper;
import core.provider.ProviderHolder;
import compat.platform.PlatformHolder;
import brivator.RedirectResolver;
import brivator.AppEnvironment;
import brivator.RequestStats;
import exceptions.MiCloudServerException;
import exceptions.HttpStatusException;
import request.RequestState;
import account.AuthTokenException;
import logutil.StackTraceUtils;
import ui.UiController;
import grid.GridLayout;
import packages.PackageInfoFlags;
import window.WindowInfo;
import window.WindowParams;
import security.SecurityHelper;

/**
 * Instances supply the create, delete and index-query URLs through the abstract methods and may
 * override the empty onError and handleComponent hooks; every other member is static and usable
 * without an instance.
 */
public abstract class FeatureSupport {
    /**
     * sendRequest adds a nonce only when the rewritten URL contains this marker; API_BASE contains
     * it, so each records path built here gets a nonce.
     */
    private static final String API_V4 = "/v4";
    private static final String API_BASE = "/mic/pdc/v4.1";
    private static final String CLOUD_SERVICE_PACKAGE = "com.miui.cloudservice";
    private static final String FIDO_ASM_PACKAGE = "com.fido.asm";
    /**
     * Meta-data keys read by isPasskeySupported; a missing key reads as 0 and so counts as
     * unsupported.
     */
    private static final String FIDO_ASM_PASSKEY_VERSION_KEY = "passkeyVersion";
    private static final String KEYBAG_TA_VERSION_KEY = "support_keybag_ta_version";
    private static final String TAG = "Request";

    /**
     * Lazily filled results for isOwnerUser and isPasskeySupported: null means not yet computed,
     * and once set, a value, false included, is reused until something sets the field back to
     * null.
     */
    public static Boolean systemUserCache;
    public static Boolean mainAppCache;
    public static Boolean androidUCache;
    public static Boolean miFidoCache;
    public static Boolean brivaTorCache;
    public static Boolean fingerprintCache;
    public static Boolean passkeyCache;
    public static ArrayList installedApps;

    /**
     * Full URL for a space's records: ApiUrls.baseUrl plus API_BASE, with both segments
     * form-encoded, so a name "a b" becomes "a+b" in the path.
     */
    public String getSyncUrl(String name, String deviceId) {
        return String.format(ApiUrls.baseUrl + API_BASE + "/apps/%s/spaces/%s/records", URLEncoder.encode(name), URLEncoder.encode(deviceId));
    }

    /**
     * Same records path as getSyncUrl but relative, without ApiUrls.baseUrl; the second argument
     * fills the spaces segment.
     */
    public static String buildRecordsPath(String name, String type) {
        return API_BASE + "/apps/" + URLEncoder.encode(name) + "/spaces/" + URLEncoder.encode(type) + "/records";
    }

    /**
     * Relative delete path for one record; the record id is paramRef.delegate, which must be a
     * String or the cast fails with ClassCastException.
     */
    public static String buildDeleteUrl(String name, String uri, CallbackBridge paramRef) {
        return API_BASE + "/apps/" + URLEncoder.encode(name) + "/spaces/" + URLEncoder.encode(uri) + "/records/" + URLEncoder.encode((String) paramRef.delegate) + "/delete";
    }

    public void onError(Throwable e) {
    }

    /**
     * The first call asks UserManager whether this process runs as the system user and caches the
     * answer; a missing UserManager caches false, and later calls return the cached value without
     * asking again.
     */
    public static boolean isOwnerUser() {
        if (systemUserCache == null) {
            UserManager userManager = (UserManager) PasswordsApp.instance.getSystemService(UserManager.class);
            systemUserCache = Boolean.valueOf(userManager != null && userManager.isSystemUser());
        }
        return systemUserCache.booleanValue();
    }

    /**
     * Runs every check even after one fails, so the error log lists all reasons at once, and
     * returns true only when no reason was appended. Each check is computed once and cached in its
     * static field, so a package installed after a false result is not noticed while that cache
     * holds false.
     */
    public static boolean isPasskeySupported() {
        StringBuilder reasons = new StringBuilder();
        if (!isOwnerUser()) {
            reasons.append("Not in main space and owner user ; ");
        }
        if (mainAppCache == null) {
            // False when MultiuserUtils.isXSpaceUserId reports the current user id.
            mainAppCache = Boolean.valueOf(!MultiuserUtils.isXSpaceUserId(MultiuserUtils.myUserId()));
        }
        if (!mainAppCache.booleanValue()) {
            reasons.append("Not in main app; ");
        }
        if (androidUCache == null) {
            // SDK 34 and later count as supported; the reason text calls this Android U.
            androidUCache = Boolean.valueOf(Build.VERSION.SDK_INT >= 34);
        }
        if (!androidUCache.booleanValue()) {
            reasons.append("Version below Android U; ");
        }
        if (miFidoCache == null) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, needed so ai.metaData is filled; a
                // package without meta-data leaves metaData null, and the resulting
                // NullPointerException is caught below and cached as false.
                ApplicationInfo ai = PasswordsApp.instance.getPackageManager().getApplicationInfo(FIDO_ASM_PACKAGE, 128);
                if (ai == null) {
                    miFidoCache = Boolean.valueOf(false);
                } else {
                    int passkeyVersion = ai.metaData.getInt(FIDO_ASM_PASSKEY_VERSION_KEY);
                    // Any positive passkeyVersion counts as supported; 0, which is also what an
                    // absent key yields, does not.
                    miFidoCache = Boolean.valueOf(passkeyVersion > 0);
                    PasswordsUtils.logInfo("CredentialSupportHelper", "isMiFidoSupported --> passkeyVersion=" + passkeyVersion);
                }
            } catch (PackageManager.NameNotFoundException | NullPointerException exception) {
                miFidoCache = Boolean.valueOf(false);
                PasswordsUtils.logWarning("CredentialSupportHelper", "isMiFidoSupported --> " + exception);
            }
        }
        if (!miFidoCache.booleanValue()) {
            reasons.append("MiFido not supported; ");
        }
        if (brivaTorCache == null) {
            try {
                // Same lookup pattern as the FIDO check, against the cloud service package and the
                // keybag version key.
                ApplicationInfo ai2 = PasswordsApp.instance.getPackageManager().getApplicationInfo(CLOUD_SERVICE_PACKAGE, 128);
                if (ai2 == null) {
                    brivaTorCache = Boolean.valueOf(false);
                } else {
                    int keyBagTaVersion = ai2.metaData.getInt(KEYBAG_TA_VERSION_KEY);
                    brivaTorCache = Boolean.valueOf(keyBagTaVersion > 0);
                    PasswordsUtils.logInfo("CredentialSupportHelper", "isBrivaTorSupported --> keyBagTaVersion=" + keyBagTaVersion);
                }
            } catch (PackageManager.NameNotFoundException | NullPointerException exception2) {
                brivaTorCache = Boolean.valueOf(false);
                PasswordsUtils.logWarning("CredentialSupportHelper", "isBrivaTorSupported --> " + exception2);
            }
            // Logged only when the value is first computed, not on later cached calls.
            PasswordsUtils.logInfo("CredentialSupportHelper", "isBrivaTorSupported --> " + brivaTorCache);
        }
        if (!brivaTorCache.booleanValue()) {
            reasons.append("BrivaTor not supported; ");
        }
        if (fingerprintCache == null) {
            // The FingerprintManager is taken from the payload held by PasswordSearchHelper; a
            // null manager or one without detected hardware caches false.
            FingerprintManager fingerprintManager = (FingerprintManager) PasswordSearchHelper.getInstance(PasswordsApp.instance).payload;
            boolean z = true;
            if (fingerprintManager == null) {
                z = false;
            } else if (!fingerprintManager.isHardwareDetected()) {
                z = false;
            }
            fingerprintCache = Boolean.valueOf(z);
        }
        if (!fingerprintCache.booleanValue()) {
            reasons.append("Fingerprint hardware not detected; ");
        }
        if (passkeyCache == null) {
            // Supported whenever this system property holds any non-empty value; the empty default
            // makes an unset property count as unsupported.
            passkeyCache = Boolean.valueOf(!TextUtils.isEmpty(SystemProperties.get("persist.vendor.sys.pay.fido2pass", "")));
        }
        if (!passkeyCache.booleanValue()) {
            reasons.append("Device passkey not supported; ");
        }
        // Example: on a secondary user with SDK 33 the buffer holds at least two reasons, so the
        // method logs them together and returns false.
        if (reasons.length() <= 0) {
            return true;
        }
        PasswordsUtils.logError("CredentialSupportHelper", "Unsupported reasons: " + reasons);
        return false;
    }

    /**
     * Parses the JSON form of a credential request into the DTO that toFrameworkRequest reads:
     * callingPackage plus an options list of AnchorProvider, each with type, subtype, requestJson,
     * clientDataHashBase64, isAutoSelectAllowed and allowedUserIds. Missing string fields stay
     * null and a missing flag is false; invalid JSON or an options entry that is not an object
     * throws JSONException.
     */
    public static AnalyzerRepository parseCredentialRequest(String credentialRequestJson) throws JSONException {
        JSONObject json = new JSONObject(credentialRequestJson);
        AnalyzerRepository dto = new AnalyzerRepository(8);
        // options starts as an empty list, so input without an options array yields a DTO with no
        // options rather than a null list.
        dto.options = new ArrayList();
        dto.callingPackage = json.optString("callingPackage", null);
        JSONArray options = json.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject optionObj = options.getJSONObject(i);
                AnchorProvider option = new AnchorProvider();
                // allowedUserIds is never null on a parsed option; it stays empty when the JSON
                // has no allowedUserIds array.
                option.allowedUserIds = new ArrayList();
                option.type = optionObj.optString("type", null);
                option.subtype = optionObj.optString("subtype", null);
                option.requestJson = optionObj.optString("requestJson", null);
                option.clientDataHashBase64 = optionObj.optString("clientDataHashBase64", null);
                option.autoSelectAllowed = optionObj.optBoolean("isAutoSelectAllowed", false);
                JSONArray uids = optionObj.optJSONArray("allowedUserIds");
                if (uids != null) {
                    for (int j = 0; j < uids.length(); j++) {
                        option.allowedUserIds.add(uids.getString(j));
                    }
                }
                ((ArrayList) dto.options).add(option);
            }
        }
        return dto;
    }

    /**
     * Applies the UiController configuration first, then asks the view to redraw on the next
     * animation frame rather than at once.
     */
    public static void invalidateView(View view) {
        UiController.getInstance().getConfig().apply();
        view.postInvalidateOnAnimation();
    }

    /**
     * Turns the parsed DTO into a framework GetCredentialRequest: the calling app is identified by
     * package and signing info, and each recognised option becomes a CredentialOption whose
     * request and candidate bundles receive the same keys and values.
     */
    public static GetCredentialRequest toFrameworkRequest(ContinuityAuthProxyActivity act, AnalyzerRepository dto) {
        PackageManager pm = act.getPackageManager();
        String callingPkg = (String) dto.callingPackage;
        // An absent or empty calling package falls back to this activity's own package, so the
        // request still names an app.
        if (callingPkg == null || callingPkg.isEmpty()) {
            callingPkg = act.getPackageName();
            Log.w("GCR_MAPPER", "dto.callingPackage is empty, fallback to " + callingPkg);
        }
        SigningInfo si;
        // A package that cannot be found gets an empty SigningInfo instead of failing the whole
        // mapping.
        try {
            si = pm.getPackageInfo(callingPkg, PackageInfoFlags.signingFlags()).signingInfo;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("GCR_MAPPER", "getPackageInfo failed for " + callingPkg + ", use empty SigningInfo", e);
            si = new SigningInfo();
        }

        CallingAppInfo callingApp = new CallingAppInfo(callingPkg, si);
        List credentialOptions = new ArrayList();
        for (AnchorProvider opt : (ArrayList<AnchorProvider>) dto.options) {
            // Options without a type are dropped silently and unknown types are dropped with a
            // warning below, so the result may hold fewer options than the DTO.
            if (opt.type == null) {
                continue;
            }
            Bundle data = new Bundle();
            Bundle candidate = new Bundle();
            if ("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL".equals(opt.type)) {
                String subtype = opt.subtype;
                // A public-key option without a subtype gets the default get-public-key subtype.
                if (subtype == null) {
                    subtype = "androidx.credentials.BUNDLE_VALUE_SUBTYPE_GET_PUBLIC_KEY_CREDENTIAL_OPTION";
                }
                data.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", subtype);
                candidate.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", subtype);
                String requestJson = opt.requestJson;
                if (requestJson != null) {
                    data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", requestJson);
                    candidate.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", opt.requestJson);
                }
                data.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", opt.autoSelectAllowed);
                candidate.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", opt.autoSelectAllowed);
                String clientDataHashBase64 = opt.clientDataHashBase64;
                // The hash is decoded from Base64 with flag 2, Base64.NO_WRAP; bad input is logged
                // and the option is still added, only without a client data hash.
                if (clientDataHashBase64 != null) {
                    try {
                        byte[] clientDataHashBytes = Base64.decode(clientDataHashBase64, 2);
                        data.putByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH", clientDataHashBytes);
                        candidate.putByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH", clientDataHashBytes);
                    } catch (IllegalArgumentException e3) {
                        Log.w("GCR_MAPPER", "Bad base64 clientDataHash, ignore", e3);
                    }
                }
            } else if ("android.credentials.TYPE_PASSWORD_CREDENTIAL".equals(opt.type)) {
                data.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", opt.autoSelectAllowed);
                candidate.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", opt.autoSelectAllowed);
                // The allowed user ids are copied into a new list, empty when the option has none,
                // and that one copy goes into both bundles.
                ArrayList allowedUids = opt.allowedUserIds != null ? new ArrayList(opt.allowedUserIds) : new ArrayList();
                data.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", allowedUids);
                candidate.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", allowedUids);
            } else {
                Log.w("GCR_MAPPER", "Unknown option type in toFramework: " + opt.type);
                continue;
            }
            // Built from the option type with the two bundles as request data and candidate query
            // data.
            CredentialOption o = new CredentialOption.Builder(opt.type, data, candidate).build();
            credentialOptions.add(o);
        }
        return new GetCredentialRequest(callingApp, credentialOptions);
    }

    /**
     * Copies sizes, type and state as they are and translates the window mode: 0 and any unlisted
     * mode become 4103, 4099 becomes 4100, and 4097, 4098 and 8192 through 8196 pass through
     * unchanged.
     */
    public static WindowParams toWindowParams(WindowInfo config) {
        WindowParams params = new WindowParams();
        params.windowWidth = config.windowSize.x;
        params.windowHeight = config.windowSize.y;
        params.screenWidth = config.screenSize.x;
        params.screenHeight = config.screenSize.y;
        params.windowType = config.windowType;
        int mode = config.windowMode;
        if (mode == 0) {
            params.windowMode = 4103;
        } else if (mode == 4097) {
            params.windowMode = 4097;
        } else if (mode == 4098) {
            params.windowMode = 4098;
        } else if (mode == 4099) {
            params.windowMode = 4100;
        } else if (mode == 8192) {
            params.windowMode = 8192;
        } else if (mode == 8193) {
            params.windowMode = 8193;
        } else if (mode == 8194) {
            params.windowMode = 8194;
        } else if (mode == 8195) {
            params.windowMode = 8195;
        } else if (mode != 8196) {
            // Unknown modes are logged in hex, so mode 5000 logs as 1388, and are then treated
            // like mode 0.
            Log.w("MiuixWarning", "Unknown window mode for : " + Integer.toHexString(mode));
            params.windowMode = 4103;
        } else {
            params.windowMode = 8196;
        }
        params.windowState = config.windowState;
        return params;
    }

    /**
     * Compares bIndex elements of array starting at aIndex with the whole of bList, so bIndex acts
     * as the slice length. A length other than bList.size() returns false before any element is
     * read; otherwise each pair goes to L4.c_2.a in order and the first false result stops the
     * scan. An empty slice against an empty list returns true.
     */
    public static final boolean rangeEquals(Object[] array, int aIndex, int bIndex, List bList) {
        if (bIndex != bList.size()) {
            return false;
        }
        for (int index = 0; index < bIndex; index++) {
            if (!L4.c_2.a(array[aIndex + index], bList.get(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes bIndex elements of array starting at aIndex as "[a, b, c]", with ", " between
     * elements and none before the first. An element that is the very collection object passed in
     * is written as "(this Collection)" instead of its own string form.
     */
    public static final String rangeToString(Object[] array, int aIndex, int bIndex, C4.g_2 collection) {
        // Initial capacity only: 3 per element plus the two brackets, so 4 elements start at 14
        // characters; the builder grows if elements are longer.
        int cap = (bIndex * 3) + 2;
        StringBuilder builder = new StringBuilder(cap);
        builder.append("[");
        for (int index = 0; index < bIndex; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[aIndex + index];
            if (element == collection) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        builder.append("]");
        String s = builder.toString();
        L4.c_2.d(s, "toString(...)");
        return s;
    }

    /**
     * Recursively writes the entries byteStrings[fromIndex, toIndex) into node from position
     * optionsPos, with trieBytes holding one value per entry at the same index. rootIndex plus
     * node.b / 4 is the base from which child offsets are computed, and each child is appended to
     * node with node.w only after its own recursion has finished. The range must be non-empty and
     * each entry's a() at least optionsPos, or IllegalArgumentException is thrown.
     */
    public static void buildTrie(long rootIndex, f_2 node, int optionsPos, ArrayList byteStrings, int fromIndex, int toIndex, ArrayList trieBytes) {
        if (fromIndex < toIndex) {
            for (int index = fromIndex; index < toIndex; index++) {
                if (((i) byteStrings.get(index)).a() < optionsPos) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            i from = (i) byteStrings.get(fromIndex);
            i to = (i) byteStrings.get(toIndex - 1);
            // trieValue stays -1 unless the first entry's a() equals optionsPos; then that entry's
            // trieBytes value is used here and the range moves on to the next entry.
            int trieValue = -1;
            if (optionsPos == from.a()) {
                trieValue = ((Number) trieBytes.get(fromIndex)).intValue();
                fromIndex++;
                from = (i) byteStrings.get(fromIndex);
            }
            // When the first and last entries agree at optionsPos, this branch writes a run:
            // scanByteCount counts positions from optionsPos on which those two agree, stopping at
            // the smaller a().
            if (from.d(optionsPos) == to.d(optionsPos)) {
                int limit = Math.min(from.a(), to.a());
                int scanByteCount = 0;
                for (int i3 = optionsPos; i3 < limit && from.d(i3) == to.d(i3); i3++) {
                    scanByteCount++;
                }
                // 2 + scanByteCount + 1 matches the values this branch writes into node: the
                // negated count and trieValue, scanByteCount masked values, then one final value.
                // With rootIndex 10, node.b 8 and scanByteCount 3, the child base is 8 / 4 + 10 +
                // 2 + 3 + 1 = 18.
                long newRootIndex_1 = ((node.b / 4) + rootIndex) + 2 + scanByteCount + 1;
                // The count is written negated, e.g. -3 for three scanned positions; the & 255
                // below keeps each written value in 0 to 255.
                node.A(-scanByteCount);
                node.A(trieValue);
                int limit2 = optionsPos + scanByteCount;
                for (int i4 = optionsPos; i4 < limit2; i4++) {
                    node.A(from.d(i4) & 255);
                }
                // With one entry left it must end exactly where the scan stopped, or
                // IllegalStateException is thrown; its trieBytes value is then written directly
                // and no child is created.
                if (fromIndex + 1 == toIndex) {
                    if (limit2 != ((i) byteStrings.get(fromIndex)).a()) {
                        throw new IllegalStateException("Check failed.");
                    }
                    node.A(((Number) trieBytes.get(fromIndex)).intValue());
                    return;
                }
                f_2 child = new f_2();
                // Otherwise the written value is the negated child base, and the remaining entries
                // are built into a fresh child from position limit2.
                node.A(((int) ((child.b / 4) + newRootIndex_1)) * -1);
                buildTrie(newRootIndex_1, child, limit2, byteStrings, fromIndex, toIndex, trieBytes);
                node.w(child);
                return;
            }
            // Branch case: indexCount counts runs of neighbouring entries with the same value at
            // optionsPos. For values x, x, y, z, z it is 1 plus two changes, so 3.
            int indexCount = 1;
            for (int i4_2 = fromIndex + 1; i4_2 < toIndex; i4_2++) {
                if (((i) byteStrings.get(i4_2 - 1)).d(optionsPos) != ((i) byteStrings.get(i4_2)).d(optionsPos)) {
                    indexCount++;
                }
            }
            // 2 + indexCount * 2 again matches what this branch writes into node: indexCount and
            // trieValue, one value per run, then one value or child offset per run. With
            // indexCount 3, rootIndex 10 and node.b 8 the child base is 8 / 4 + 10 + 2 + 6 = 20.
            long newRootIndex_2 = ((node.b / 4) + rootIndex) + 2 + (indexCount * 2);
            node.A(indexCount);
            node.A(trieValue);
            for (int i5 = fromIndex; i5 < toIndex; i5++) {
                byte rangeByte = ((i) byteStrings.get(i5)).d(optionsPos);
                if (i5 == fromIndex || rangeByte != ((i) byteStrings.get(i5 - 1)).d(optionsPos)) {
                    node.A(rangeByte & 255);
                }
            }
            f_2 child_1 = new f_2();
            // Each pass finds the run starting at fromIndex and ending at rangeLimit, writes one
            // entry for it and moves fromIndex past it.
            while (fromIndex < toIndex) {
                byte rangeByte_1 = ((i) byteStrings.get(fromIndex)).d(optionsPos);
                int rangeEnd = fromIndex + 1;
                int rangeLimit = toIndex;
                int j5 = rangeEnd;
                while (true) {
                    if (j5 >= toIndex) {
                        break;
                    } else if (rangeByte_1 != ((i) byteStrings.get(j5)).d(optionsPos)) {
                        rangeLimit = j5;
                        break;
                    } else {
                        j5++;
                    }
                }
                // A run of one entry whose a() is exactly optionsPos + 1 writes its trieBytes
                // value directly; any other run writes the negated base and recurses one position
                // further into the shared child_1.
                if (rangeEnd == rangeLimit && optionsPos + 1 == ((i) byteStrings.get(fromIndex)).a()) {
                    node.A(((Number) trieBytes.get(fromIndex)).intValue());
                } else {
                    node.A(((int) ((child_1.b / 4) + newRootIndex_2)) * -1);
                    buildTrie(newRootIndex_2, child_1, optionsPos + 1, byteStrings, fromIndex, rangeLimit, trieBytes);
                }
                fromIndex = rangeLimit;
            }
            // All runs of this branch share child_1, which is appended to node once every run has
            // been written.
            node.w(child_1);
            return;
        }
        // An empty or reversed range ends here, without either branch running.
        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Subclasses supply the URLs used to create records, delete one record and query the index.
     */
    public abstract String getCreateUrl(String str, String deviceId);

    public abstract String getDeleteUrl(String accountName, String deviceId, CallbackBridge record);

    public void handleComponent(ComponentHelper helper) {
    }

    public abstract String getIndexQueryUrl(String uri, String deviceId);

    /**
     * Rewrites a request URL onto the host currently mapped for it, refreshing the host mapping
     * first when RedirectResolver calls for it. A URL beginning with the relocation URL is
     * returned unchanged and never triggers a refresh. Checked exceptions from the refresh, such
     * as HttpStatusException, leave through sneakyThrow without a throws clause.
     */
    public static String updateBrivaTorUrl(String urlStr) {
        try {
            String relocationUrl = RelocationUrls.relocationUrl;
            if (urlStr.startsWith(relocationUrl)) {
                Log.d(TAG, "relocation url " + relocationUrl);
            } else {
                RedirectResolver.shouldUpdateHosts();
                if (Log.isLoggable("Brivator", 3)) {
                    Log.d("Brivator", "enter updateBrivaTorHosts, sNeedUpdateHosts: " + RedirectResolver.shouldUpdateHosts());
                }
                Context context = AppEnvironment.getContext();
                // The account name stored with the last saved host list is compared with the
                // current system account; a different current account, or none, forces a refresh.
                // If no name was stored, this check forces nothing.
                String lastAccount = PlatformHolder.impl.getAccountName(context);
                if (!TextUtils.isEmpty(lastAccount)) {
                    AppEnvironment.getInstance().getClass();
                    Account account = ExtraAccountManager.getXiaomiAccount(AppEnvironment.getContext());
                    if (account == null) {
                        Log.e("RequestEvnCompat_V18", "no account in system");
                        account = null;
                    }
                    String accountName = account == null ? null : account.name;
                    if (!lastAccount.equals(accountName)) {
                        Log.d("Brivator", "change sNeedUpdateHosts to true");
                        RedirectResolver.needUpdateHosts = true;
                    }
                }
                // updateState coordinates threads under RedirectResolver.lock: 1 while a refresh
                // runs, 2 after one succeeded, 3 after one failed. A thread arriving during a
                // refresh waits, then runs its own refresh unless the other one succeeded.
                if (RedirectResolver.shouldUpdateHosts()) {
                    try {
                        boolean isSingleThread;
                        synchronized (RedirectResolver.lock) {
                            isSingleThread = true;
                            while (RedirectResolver.updateState == 1) {
                                Log.v("Brivator", "Waiting for an existing updateBrivaTorHosts to finish " + Thread.currentThread().getName());
                                RedirectResolver.lock.wait();
                                Log.v("Brivator", "The existing updateBrivaTorHosts finished " + Thread.currentThread().getName());
                                // only a successful update by the other thread makes ours unnecessary
                                isSingleThread = RedirectResolver.updateState != 2;
                            }
                            if (isSingleThread) {
                                // Claiming the refresh inside the lock keeps a second thread from
                                // starting one at the same time; the state becomes 2 or 3 and
                                // waiters are woken whether the refresh ends normally or by any
                                // throwable.
                                RedirectResolver.updateState = 1;
                            }
                        }
                        if (isSingleThread) {
                            try {
                                Log.d("Brivator", "updateBrivaTorHosts " + Thread.currentThread().getName());
                                HashMap hashMap = new HashMap();
                                // A non-null region from Utils.getRegion also replaces the cached
                                // AppEnvironment.romCountry; otherwise the cached value is sent.
                                String region = Utils.getRegion();
                                if (region != null) {
                                    AppEnvironment.romCountry = region;
                                    hashMap.put("romCountry", region);
                                } else {
                                    hashMap.put("romCountry", AppEnvironment.romCountry);
                                }
                                hashMap.put("androidVersion", "" + Build.VERSION.SDK_INT);
                                hashMap.put("MIUIVersion", "MIUI/" + Build.VERSION.INCREMENTAL);
                                boolean finished = false;
                                int i11 = 0;
                                // At most five attempts: each failure not thrown at once waits
                                // retryWaits[i11] for the first four, and the fifth failure
                                // throws. Interruption ends the loop with finished false, which
                                // becomes an InterruptedException below.
                                while (!Thread.currentThread().isInterrupted()) {
                                    IOException error = null;
                                    try {
                                        AppEnvironment.getInstance().getClass();
                                        Account account_1 = ExtraAccountManager.getXiaomiAccount(AppEnvironment.getContext());
                                        if (account_1 == null) {
                                            Log.e("RequestEvnCompat_V18", "no account in system");
                                            account_1 = null;
                                        }
                                        String currentAccountName = account_1 == null ? null : account_1.name;
                                        // Without a signed-in account the refresh ends as finished
                                        // without fetching, and needUpdateHosts is not cleared.
                                        if (TextUtils.isEmpty(currentAccountName)) {
                                            finished = true;
                                            break;
                                        }
                                        // The host list is fetched as a form POST through
                                        // sendRequest, which itself calls updateBrivaTorUrl on the
                                        // host-list URL.
                                        JSONObject jsonObj = new JSONObject(sendRequest(RedirectResolver.hostListUrl, 2, hashMap));
                                        // Only code 0 ends the loop; any other code falls through
                                        // to the retry wait with no error recorded. A code-0 reply
                                        // must carry data.hostList, or getJSONObject throws
                                        // JSONException, which is rethrown below as
                                        // HttpStatusException.
                                        if (jsonObj.getInt("code") == 0) {
                                            JSONObject hostList = jsonObj.getJSONObject("data").getJSONObject("hostList");
                                            if (hostList != null) {
                                                Log.d("Brivator", "getHostList set sNeedUpdateHosts to false " + Thread.currentThread().getName());
                                                Context hostsContext = AppEnvironment.getContext();
                                                String hostsJsonString = hostList.toString();
                                                BrivaTorHelper brivaTorHelper = PlatformHolder.impl;
                                                // The new hosts are saved through the platform
                                                // helper and loaded into RedirectResolver.hosts, and
                                                // the account they were fetched for is stored so the
                                                // account check above can notice a later change.
                                                brivaTorHelper.setHosts(hostsContext, hostsJsonString);
                                                ArrayMap map = SecurityHelper.toMap(hostList);
                                                RedirectResolver.hosts = new HashMap(map);
                                                RedirectResolver.needUpdateHosts = false;
                                                if (!TextUtils.isEmpty(currentAccountName)) {
                                                    brivaTorHelper.setAccountName(AppEnvironment.getContext(), currentAccountName);
                                                }
                                            }
                                            finished = true;
                                            break;
                                        }
                                    } catch (Exception e) {
                                        // sendRequest throws these without declaring them
                                        if (e instanceof JSONException) {
                                            Log.e("Brivator", "JSONException in updateBrivaTorHosts", e);
                                            throw new HttpStatusException(0, e);
                                        }
                                        if (e instanceof IllegalBlockSizeException) {
                                            Log.e("Brivator", "IllegalBlockSizeException in updateBrivaTorHosts", e);
                                            throw new HttpStatusException(0, e);
                                        }
                                        if (e instanceof BadPaddingException) {
                                            Log.e("Brivator", "BadPaddingException in updateBrivaTorHosts", e);
                                            throw new HttpStatusException(0, e);
                                        }
                                        if (e instanceof ClientProtocolException) {
                                            Log.e("Brivator", "ClientProtocolException in updateBrivaTorHosts", e);
                                            throw new HttpStatusException(0, e);
                                        }
                                        if (!(e instanceof IOException)) {
                                            throw e;
                                        }
                                        error = (IOException) e;
                                        Log.e("Brivator", "IOException in updateBrivaTorHosts", error);
                                        // An IOException is retried only while some network
                                        // reports connected; with no connected network it fails at
                                        // once.
                                        boolean connected = false;
                                        ConnectivityManager cm_2 = (ConnectivityManager) AppEnvironment.getContext().getSystemService("connectivity");
                                        if (cm_2 != null) {
                                            NetworkInfo[] networkInfo = cm_2.getAllNetworkInfo();
                                            if (networkInfo != null) {
                                                for (int i14 = 0; i14 < networkInfo.length; i14++) {
                                                    if (networkInfo[i14].isConnected()) {
                                                        connected = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (!connected) {
                                            Log.d("Brivator", "No network in IOException");
                                            throw new HttpStatusException(0, error);
                                        }
                                    }
                                    // retryWaits must hold at least four entries, indexed 0 to 3.
                                    int[] retryWaits = RedirectResolver.retryWaits;
                                    if (i11 < 4) {
                                        Log.e("Brivator", "Wait " + retryWaits[i11] + " ms for retry");
                                        Thread.sleep((long) retryWaits[i11]);
                                        i11++;
                                        continue;
                                    }
                                    // After the last wait, an IO failure is rethrown wrapped, and
                                    // a non-zero reply code becomes a status-0 exception with
                                    // retryAfter of 300000 ms.
                                    if (error != null) {
                                        throw new HttpStatusException(0, error);
                                    }
                                    HttpStatusException statusException = new HttpStatusException("status: " + 0);
                                    statusException.retryAfter = 300000;
                                    statusException.statusCode = 0;
                                    throw statusException;
                                }
                                if (!finished) {
                                    throw new InterruptedException();
                                }
                            } catch (Throwable th) {
                                synchronized (RedirectResolver.lock) {
                                    RedirectResolver.updateState = 3;
                                    RedirectResolver.lock.notifyAll();
                                }
                                throw th;
                            }
                            synchronized (RedirectResolver.lock) {
                                RedirectResolver.updateState = 2;
                                RedirectResolver.lock.notifyAll();
                            }
                        }
                    } catch (InterruptedException e6) {
                        Log.e("Brivator", "InterruptedException in updateBrivaTorHosts", e6);
                        throw new HttpStatusException(0, e6);
                    }
                }
                // Host rewriting runs on each call outside the relocation case, whether or not a
                // refresh happened; a host without a mapping leaves the URL unchanged.
                try {
                    Logger2.log(4, null, "Brivator", "Original URL: " + urlStr + ". ");
                    URL url = new URL(urlStr);
                    String newHost = RedirectResolver.resolveHost(url.getHost());
                    if (!TextUtils.isEmpty(newHost)) {
                        Logger2.log(4, null, "Brivator", "New URL: " + newHost + ". ");
                        URL aimURL = new URL(newHost);
                        // Protocol, host and port come from the mapping, while getFile() keeps
                        // the original path and query. A mapping without a port uses the mapped
                        // protocol's default port.
                        urlStr = new URL(aimURL.getProtocol(), aimURL.getHost(), aimURL.getPort(), url.getFile()).toString();
                    }
                } catch (MalformedURLException e7) {
                    // A malformed original or mapped URL is logged and the URL is returned as it
                    // was.
                    Logger2.print(6, "Brivator", Logger2.format("MalformedURLException in updateHost %s", e7));
                }
                Logger2.log(4, null, "Brivator", "Final URL: " + urlStr + ". ");
            }
            return urlStr;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Column count from widthDp, using width only between the two bounds: widthDp 640 or less
     * gives 1, 960 or more gives 3, and in between width above 550 gives 2, else 1. For example
     * widthDp 800 with width 600 gives 2.
     */
    public static int getGridColumns(int widthDp, int width) {
        if (widthDp <= 640) {
            return 1;
        }
        if (widthDp >= 960) {
            return 3;
        }
        if (width > 550) {
            return 2;
        }
        return 1;
    }

    /**
     * Builds the form parameters that are signed and sent. A non-null nonce is placed first as
     * _nonce unless params already has that key. Keys starting with "_" go out with their raw
     * value, even null; other values have null replaced by an empty string and then pass through
     * caller.transform. For example nonce "n" with params {_count: "3", name: "x"} gives _nonce=n,
     * _count=3 and name=transform("x"), the last two in the map's iteration order.
     */
    public static ArrayList toNameValuePairs(ServiceCaller caller, String nonce, Map params) {
        ArrayList httpParams;
        if (nonce == null || params.containsKey("_nonce")) {
            httpParams = new ArrayList(params.size());
        } else {
            httpParams = new ArrayList(params.size() + 1);
            httpParams.add(new BasicNameValuePair("_nonce", nonce));
        }
        for (Map.Entry e : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) e.getKey();
            String value = (String) e.getValue();
            if (!key.startsWith("_")) {
                if (value == null) {
                    value = "";
                }
                value = caller.transform(value);
                httpParams.add(new BasicNameValuePair(key, value));
            } else {
                httpParams.add(new BasicNameValuePair(key, value));
            }
        }
        return httpParams;
    }

    /**
     * Sends one signed request and returns the response body. method 1 sends a GET with the
     * parameters in the URL, 2 a form-encoded POST and 3 a JSON POST; any other value throws
     * IllegalArgumentException. A non-null params map is filled in place with whichever of
     * _apkversion, _apkversioncode, _backend, _delta and _count are still empty.
     */
    public static String sendRequest(String url, int method, HashMap params) throws IOException, HttpStatusException, IllegalBlockSizeException, BadPaddingException {
        try {
            Map headers = new HashMap();
            Map params2 = params != null ? params : new HashMap();
            // E2EE headers are sent only once SavedStateController is initialized; X-E2EE-STATUS
            // is true when the secure setting reads 0 and false for any other value or when the
            // setting is absent.
            if (SavedStateController.getInstance().initialized) {
                headers.put("X-E2EE", "1.0");
                SavedStateController instance = SavedStateController.getInstance();
                instance.checkInitialized();
                boolean enabled;
                try {
                    enabled = Settings.Secure.getInt(((PasswordsApp) instance.registry).getContentResolver(), "hyper_cloud_e2ee_status_brivator") == 0;
                } catch (Settings.SettingNotFoundException e2) {
                    Log.e("E2EEManager_Log", "not found hyper_cloud_e2ee_status_brivator");
                    enabled = false;
                }
                headers.put("X-E2EE-STATUS", String.valueOf(enabled));
            } else {
                Log.i(TAG, "not add e2ee header");
            }
            Context context = AppEnvironment.getContext();
            String packageName = context.getPackageName();
            // Headers and params take the app's versionName and versionCode only where still
            // empty; if the package lookup fails, the request goes out without them.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                String apkVersion = info.versionName;
                String apkVersionCode = String.valueOf(info.versionCode);
                if (TextUtils.isEmpty((CharSequence) headers.get("apk-version"))) {
                    headers.put("apk-version", apkVersion);
                }
                if (TextUtils.isEmpty((CharSequence) headers.get("apk-version-code"))) {
                    headers.put("apk-version-code", apkVersionCode);
                }
                if (TextUtils.isEmpty((CharSequence) params2.get("_apkversion"))) {
                    params2.put("_apkversion", apkVersion);
                }
                if (TextUtils.isEmpty((CharSequence) params2.get("_apkversioncode"))) {
                    params2.put("_apkversioncode", apkVersionCode);
                }
            } catch (PackageManager.NameNotFoundException e3) {
                Log.e(TAG, packageName + " get apk version error \u2014\u2014 Exception: " + e3.getMessage());
            }
            // A RequestStats.backgroundTime of -1 means none is recorded: the delta is 0 and
            // backend is true. Otherwise backend is true only after more than 300000 ms of uptime;
            // a background time of 1000000 with uptime 1400000 gives delta 400000 and backend
            // true.
            long backgroundTime = RequestStats.backgroundTime;
            long deltaTime;
            boolean needReportBackend;
            if (backgroundTime != -1L) {
                deltaTime = SystemClock.uptimeMillis() - backgroundTime;
                needReportBackend = deltaTime > 300000L;
            } else {
                deltaTime = 0L;
                needReportBackend = true;
            }
            int requestCount = RequestStats.requestCount.get();
            if (TextUtils.isEmpty((CharSequence) headers.get("backend"))) {
                headers.put("backend", Boolean.toString(needReportBackend));
            }
            if (TextUtils.isEmpty((CharSequence) params2.get("_backend"))) {
                params2.put("_backend", Boolean.toString(needReportBackend));
            }
            if (TextUtils.isEmpty((CharSequence) params2.get("_delta"))) {
                params2.put("_delta", Long.toString(deltaTime));
            }
            if (TextUtils.isEmpty((CharSequence) params2.get("_count"))) {
                params2.put("_count", Integer.toString(requestCount));
            }
            // From here an IOException records a failed result in RequestState.resultTracker
            // before being rethrown; other failures are not recorded there.
            String responseBody = "";
            try {
                String brivatorUrl = updateBrivaTorUrl(url);
                // The check runs on the rewritten URL; since the rewrite keeps the original path,
                // a path built from API_BASE still contains /v4 and gets a nonce.
                boolean isV4Api = brivatorUrl.indexOf(API_V4) != -1;
                int i = 0;
                // At most two attempts: a 401 on the first invalidates the auth token, takes the
                // clock offset from the server date and retries with a fresh token, signature and
                // nonce; a 401 on the second, or any other status error, is rethrown. Success
                // leaves through break, so responseBody has been assigned when the loop ends.
                while (i < 2) {
                    StringPair authToken;
                    try {
                        authToken = AppEnvironment.getInstance().getAuthToken();
                    } catch (Exception e) {
                        // thrown without being declared
                        if (!(e instanceof AuthTokenException)) {
                            throw e;
                        }
                        throw new HttpStatusException(0, e);
                    }
                    MultiTarget repository = new MultiTarget(4, authToken);
                    // A new signing caller is made per attempt from the current token; it
                    // transforms the non-underscore values in toNameValuePairs and is passed on to
                    // the HTTP helper.
                    ServiceCaller signatureCaller = repository.createRequest(brivatorUrl);
                    String nonce = isV4Api ? PasswordsUtils.generateNonce() : null;
                    ArrayList bodyParams;
                    try {
                        bodyParams = toNameValuePairs(signatureCaller, nonce, params2);
                    } catch (Exception e) {
                        // the cipher exception is thrown without being declared
                        if (!(e instanceof MiCloudServerException)) {
                            throw e;
                        }
                        Log.e("Brivator", "CipherException: " + StackTraceUtils.shorten(Log.getStackTraceString(e)));
                        throw new HttpStatusException(0, e.toString());
                    }
                    repository.addSignature(method, brivatorUrl, bodyParams);
                    String userId = AppEnvironment.getInstance().getUserId();
                    String serviceToken = authToken.first;
                    // Cookie holds serviceToken and cUserId, joined by "; " when both are present,
                    // e.g. "serviceToken=t; cUserId=u"; with neither, the header value is empty.
                    StringBuilder cookie = new StringBuilder();
                    if (serviceToken != null) {
                        cookie.append("serviceToken=");
                        cookie.append(serviceToken);
                    }
                    if (userId != null) {
                        cookie.append(cookie.length() == 0 ? "cUserId=" : "; cUserId=");
                        cookie.append(userId);
                    }
                    BasicHeader cookieHeader = new BasicHeader("Cookie", cookie.toString());
                    ArrayList headerList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        headerList.add(new BasicHeader((String) entry.getKey(), (String) entry.getValue()));
                    }
                    try {
                        if (method == 1) {
                            String url2 = AppUtils.buildUrlWithParams(brivatorUrl, bodyParams);
                            responseBody = CloudRequestHelper.httpGet(url2, cookieHeader, headerList, signatureCaller, 0);
                            if (Log.isLoggable("Brivator", 3)) {
                                Log.d("Brivator", responseBody);
                            }
                        } else if (method == 2) {
                            UrlEncodedFormEntity queryEntry = new UrlEncodedFormEntity(bodyParams, "UTF-8");
                            responseBody = CloudRequestHelper.httpPost(brivatorUrl, queryEntry, queryEntry.getContentType().getValue(), cookieHeader, headerList, signatureCaller, 0);
                            if (Log.isLoggable("Brivator", 3)) {
                                Log.d("Brivator", responseBody);
                            }
                        } else if (method == 3) {
                            JSONObject jsonParams = new JSONObject();
                            for (int j = 0; j < bodyParams.size(); j++) {
                                try {
                                    jsonParams.put(((NameValuePair) bodyParams.get(j)).getName(), ((NameValuePair) bodyParams.get(j)).getValue());
                                } catch (JSONException e4) {
                                    throw new HttpStatusException(0, e4.toString());
                                }
                            }
                            responseBody = CloudRequestHelper.httpPost(brivatorUrl, new StringEntity(jsonParams.toString(), "utf-8"), "application/json", cookieHeader, headerList, signatureCaller, 0);
                            if (Log.isLoggable("Brivator", 3)) {
                                Log.d("Brivator", responseBody);
                            }
                        } else {
                            throw new IllegalArgumentException("http method not supported.");
                        }
                        break;
                    } catch (HttpStatusException hse) {
                        HttpStatusException httpStatusException = hse;
                        Log.e("Brivator", "CloudServer Exception: " + StackTraceUtils.shorten(Log.getStackTraceString(httpStatusException)));
                        // Non-401 errors: a 503 response with a positive retryAfter stores that
                        // wait in RequestState.retryLimiter, and response code 52003 calls the
                        // provider's restriction handler, before the exception is rethrown.
                        if (httpStatusException.statusCode != 401) {
                            Context context2 = AppEnvironment.getContext();
                            int responseCode = httpStatusException.responseCode;
                            int remainTime;
                            if (responseCode == 503 && (remainTime = httpStatusException.retryAfter) > 0) {
                                RequestState.retryLimiter.setRetryAfter(context2, remainTime);
                            } else if (responseCode == 52003) {
                                ProviderHolder.provider.handleRestriction(context2);
                            }
                            throw httpStatusException;
                        } else if (i == 0) {
                            Log.e("Brivator", "CloudServer 401 Exception: retry=" + i + StackTraceUtils.shorten(Log.getStackTraceString(httpStatusException)));
                            ((AccountHelper) AppEnvironment.getInstance().accountHelper).invalidateAuthToken(AppEnvironment.getContext());
                            // timeOffset is the server date minus local time, so a server 2000 ms
                            // ahead gives 2000.
                            PasswordsUtils.timeOffset = httpStatusException.serverDate - System.currentTimeMillis();
                        } else if (i == 1) {
                            Log.e("Brivator", "CloudServer 401 Exception: retry=" + i + StackTraceUtils.shorten(Log.getStackTraceString(httpStatusException)));
                            throw httpStatusException;
                        }
                        i++;
                    }
                }
                Context context3 = AppEnvironment.getContext();
                // A successful body whose JSON code is 52003 also triggers the restriction
                // handler; a body that is not JSON only has the parse error printed and is still
                // returned.
                boolean isResponseValid = responseBody == null ? false : true;
                if (isResponseValid) {
                    try {
                        if (new JSONObject(responseBody).optInt("code", 0) == 52003) {
                            ProviderHolder.provider.handleRestriction(context3);
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                Context context4 = AppEnvironment.getContext();
                RequestState.resultTracker.record(context4, true);
                return responseBody;
            } catch (IOException e6) {
                RequestState.resultTracker.record(AppEnvironment.getContext(), false);
                throw e6;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Splits width into columnCount equal columns with initialOffset as the gap between
     * neighbours: (width + gap) / count - gap. For width 1000, gap 20 and 3 columns that is 1020 /
     * 3 - 20 = 320, and 3 * 320 + 2 * 20 = 1000. A count below 1 throws IllegalArgumentException.
     */
    public static GridLayout createColumnLayout(float width, float initialOffset, int columnCount) {
        GridLayout gl = GridLayout.obtain();
        if (columnCount < 1) {
            throw new IllegalArgumentException("Column count must be greater than 0!");
        }
        if (columnCount == 1) {
            gl.columnWidth = width;
        } else {
            gl.columnWidth = ((width + initialOffset) / columnCount) - initialOffset;
        }
        gl.columnCount = columnCount;
        gl.spacing = initialOffset;
        return gl;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)" so their
        // method visibly ends in a throw.
        throw (T) thrown;
    }
}
