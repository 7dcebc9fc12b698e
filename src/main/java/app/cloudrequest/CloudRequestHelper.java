/*
 * Static HTTP helpers for a cloud service, plus small utilities for permissions, JSON-to-Bundle
 * conversion, credential request parsing and int ranges. httpGet and httpPost build a request, set
 * headers through addRequestHeaders, run it with executeWithLogging, read the body with
 * readResponseBody, pass the body to a ServiceCaller, and follow a redirect URL from
 * RedirectResolver by calling themselves with the redirect count raised by one. A non-200 status
 * becomes an HttpStatusException or an IOException. Checked exceptions leave through sneakyThrow
 * without being declared. dbHandler is a lazily built background Handler shared by every caller of
 * postToDbThread.
 */
package app.cloudrequest;

import autofill2.TaggedValue;

import credential.CredentialOption;
import credential.CredentialRequest;
import credential.CustomCredentialOption;
import credential.PasswordCredentialOption;
import credential.PublicKeyCredentialOption;

import appops.AppOpsCompat;
import appops.PermissionOpsMapper;

import packages.PackageFlagsCompat;
import lang.Checks;
import hashing.HashProvider;
import exceptions.HttpStatusException;
import errors.MiCloudServerException;
import brivator.RedirectResolver;
import analytics.ServiceCaller;
import app.event.AppUtils;
import app.feature.AppPrefs;
import app.drasatia.DeviceIdManager;
import app.util.range.IntProgression;
import app.util.range.IntRange;
import hex.HexDigits;
import text.StringUtils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.activity.u_2;

import com.miui.passwords.credential.service.ContinuityAuthService;
import com.xiaomi.micloudsdk.stat.NetFailedStatParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * computeHash is the only abstract member; every other method is static and needs no instance.
 */
public abstract class CloudRequestHelper implements HashProvider {
  /**
   * Null until initDbHandler first runs; after that it stays bound to the "onetrack_db" thread's
   * looper for the life of the process.
   */
  public static Handler dbHandler;

  /**
   * Writes the auto-select flag into both bundles and the prefer-immediately flag into the first
   * bundle only, under the androidx.credentials keys.
   */
  public CloudRequestHelper(String service, Bundle bundle, Bundle bundle2,
      boolean isAutoSelectAllowed, DeviceIdManager deviceAccess, boolean preferImmediate) {
    bundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", isAutoSelectAllowed);
    bundle.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", preferImmediate);
    bundle2.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", isAutoSelectAllowed);
  }

  public CloudRequestHelper() {}

  /**
   * Double-checked locking: the outer null test skips the lock once the handler exists, and the
   * inner test stops two threads that both saw null from each starting a thread.
   */
  public static void initDbHandler() {
    if (dbHandler == null) {
      synchronized (CloudRequestHelper.class) {
        if (dbHandler == null) {
          HandlerThread handlerThread = new HandlerThread("onetrack_db");
          // The thread must be started first, because HandlerThread.getLooper returns null for a
          // thread that is not alive.
          handlerThread.start();
          dbHandler = new Handler(handlerThread.getLooper());
        }
      }
    }
  }

  /**
   * Runnables run one after another, in posting order, on the single db thread. A failure while
   * creating the thread or posting is logged under "DbExecutor" and swallowed, so the caller never
   * gets an exception and the runnable simply does not run.
   */
  public static void postToDbThread(Runnable runnable) {
    try {
      initDbHandler();
      dbHandler.post(runnable);
    } catch (Throwable th) {
      AppPrefs.logError("DbExecutor", th.getMessage());
    }
  }

  /**
   * setHeader replaces any header with the same name. Because additionalHeaders are applied last,
   * they can override Content-Type, the cookie, Accept or the redirect headers set here. A null or
   * empty contentType leaves Content-Type unset.
   */
  public static void addRequestHeaders(HttpRequestBase httpRequestBase,
      String contentType, BasicHeader cookie, ArrayList<Header> additionalHeaders, int redirectCount) {
    if (!TextUtils.isEmpty(contentType)) {
      httpRequestBase.setHeader("Content-Type", contentType);
    }
    httpRequestBase.setHeader(cookie);
    httpRequestBase.setHeader("Accept", "application/json");
    httpRequestBase.setHeader("Accept-Encoding", "gzip");
    // The redirect-count header is sent only on a followed redirect; for example, a count of 2
    // sends "2", and the first request (count 0) omits it.
    if (redirectCount > 0) {
      httpRequestBase.setHeader("X-XIAOMI-REDIRECT-COUNT", redirectCount + "");
    }
    httpRequestBase.setHeader("X-XIAOMI-SUPPORT-REDIRECT", "true, https");
    Iterator<Header> it = additionalHeaders.iterator();
    while (it.hasNext()) {
      httpRequestBase.setHeader(it.next());
    }
  }

  /**
   * Left to subclasses as the HashProvider hash; none of the static code here calls it.
   */
  public abstract byte[] computeHash(byte[] bArr);

  /**
   * Compares i3 bytes, starting at offset i in bArr and at offset i2 in bArr2, and stops at the
   * first difference. A count of zero or less returns true. Offsets past either array throw
   * ArrayIndexOutOfBoundsException from the array access.
   */
  public static final boolean rangeEquals(int i, byte[] bArr, int i2, byte[] bArr2, int i3) {
    Checks.checkNotNullParameter(bArr, "a");
    Checks.checkNotNullParameter(bArr2, "b");
    for (int i4 = 0; i4 < i3; i4++) {
      if (bArr[i4 + i] != bArr2[i4 + i2]) {
        return false;
      }
    }
    return true;
  }

  public static final void checkOffsetAndCount(long j, long j2, long j3) {
    // ORing offset and count makes the result negative if either is negative. Testing j - j2 < j3
    // instead of j2 + j3 > j avoids overflow. Example: size 10, offset 8, count 3 gives 10 - 8 = 2
    // < 3, so it throws.
    if ((j2 | j3) < 0 || j2 > j || j - j2 < j3) {
      throw new ArrayIndexOutOfBoundsException("size=" + j + " offset=" + j2 + " byteCount=" + j3);
    }
  }

  // Returns 0 when granted, -1 when the permission is denied and -2 when the app op is denied.
  public static int checkAppPermission(Context context, String permissionName) {
    // Pid and uid are this process's own, so the check covers the app itself, not a caller.
    int myPid = android.os.Process.myPid();
    int myUid = android.os.Process.myUid();
    String packageName = context.getPackageName();
    int checkPermission = context.checkPermission(permissionName, myPid, myUid);
    int result = -1;
    // checkPermission returns -1 for a denied permission, which keeps the result at -1. A granted
    // permission with no mapped app op falls straight through to 0.
    if (checkPermission != -1) {
      String opNameFromPermission = PermissionOpsMapper.toOpName(permissionName);
      if (opNameFromPermission != null) {
        if (packageName == null) {
          // If the context has no package name, the first package registered for this uid is used;
          // with none, the method reports denied.
          String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
          if (packagesForUid == null || packagesForUid.length <= 0) {
            return result;
          }
          packageName = packagesForUid[0];
        }
        int currentUid = android.os.Process.myUid();
        String currentPackageName = context.getPackageName();
        int opMode;
        // Both uids come from Process.myUid, so the branch depends only on whether the package
        // name matches the context's own package. In that branch, the op must be allowed (mode 0)
        // for the Binder calling uid and then for this uid with the op package name.
        if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
          AppOpsManager appOpsManager = AppOpsCompat.getAppOpsManager(context);
          opMode = AppOpsCompat.checkOpNoThrow(appOpsManager, opNameFromPermission, Binder.getCallingUid(), packageName);
          if (opMode == 0) {
            opMode = AppOpsCompat.checkOpNoThrow(appOpsManager, opNameFromPermission, myUid,
                AppOpsCompat.getOpPackageName(context));
          }
        } else {
          opMode = PermissionOpsMapper.checkOp(PermissionOpsMapper.getSystemService(context, AppOpsManager.class),
              opNameFromPermission, packageName);
        }
        // Any mode other than 0 (ignored, errored, default) reports -2 even though the permission
        // itself was granted.
        if (opMode != 0) {
          return -2;
        }
      }
      result = 0;
    }
    return result;
  }

  /**
   * Reads the whole body as UTF-8 in 2048-char chunks. A case-insensitive gzip Content-Encoding
   * wraps the stream in GZIPInputStream first. The stream is closed in the finally block even when
   * reading fails, and any failure, including a missing entity, is rethrown unchecked.
   */
  public static String readResponseBody(HttpResponse httpResponse) {
    try {
      Header firstHeader = httpResponse.getFirstHeader("Content-Encoding");
      InputStream content = (firstHeader == null || !firstHeader.getValue().equalsIgnoreCase("gzip")) ? httpResponse.getEntity().getContent() : new GZIPInputStream(httpResponse.getEntity().getContent());
      try {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
        char[] cArr = new char[2048];
        while (true) {
          int read = bufferedReader.read(cArr, 0, 2048);
          if (read == -1) {
            return stringBuffer.toString();
          }
          stringBuffer.append(cArr, 0, read);
        }
      } finally {
        if (content != null) {
          content.close();
        }
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * On success the response is returned with its body unread. On an IOException, it works out the
   * target host and its resolved addresses, logs them with the URI and exception type, records a
   * NetFailedStatParam with start time and elapsed millis, and rethrows the original exception.
   */
  public static HttpResponse executeWithLogging(HttpRequestBase httpRequestBase) {
    try {
      long currentTimeMillis = System.currentTimeMillis();
      try {
        HttpResponse execute = AppUtils.createHttpClient().execute(httpRequestBase);
        System.currentTimeMillis();
        if (execute.getEntity() != null) {
          execute.getEntity().getContentLength();
        }
        execute.getStatusLine().getStatusCode();
        httpRequestBase.getURI().toString();
        httpRequestBase.getURI().toString();
        return execute;
      } catch (IOException e) {
        String hostAddress;
        HttpHost httpHost = null;
        // A connect failure carries the exact host it tried. Any other IOException falls back to
        // rebuilding the host from the request URI.
        if (e instanceof HttpHostConnectException) {
          httpHost = ((HttpHostConnectException) e).getHost();
          Log.d("HttpIpPortResolver", "resolveFromException: get HttpHost from HttpHostConnectException");
        }
        if (httpHost == null) {
          try {
            URI uri = httpRequestBase.getURI();
            if (uri == null) {
              Log.w("HttpIpPortResolver", "getHttpHostFromRequestUri: request URI is null");
            } else {
              String host2 = uri.getHost();
              int port2 = uri.getPort();
              String scheme2 = uri.getScheme();
              // Port -1 means the URI gave none: https maps to 443, and any other scheme, null
              // included, maps to 80.
              if (port2 == -1) {
                if ("https".equalsIgnoreCase(scheme2)) {
                  port2 = 443;
                } else {
                  port2 = 80;
                }
                Log.d("HttpIpPortResolver", String.format("getHttpHostFromRequestUri: use default port for scheme[%s] -> port[%d]", scheme2, Integer.valueOf(port2)));
              }
              httpHost = new HttpHost(host2, port2, scheme2);
            }
          } catch (Exception e2) {
            Log.e("HttpIpPortResolver", "getHttpHostFromRequestUri: failed to build HttpHost", e2);
          }
          Log.d("HttpIpPortResolver", "resolveFromException: get HttpHost from request URI (fallback)");
        }
        if (httpHost == null) {
          Log.w("HttpIpPortResolver", "resolveFromHttpHost: HttpHost is null");
          hostAddress = "HttpHost[null]";
        } else {
          String host2 = httpHost.getHostName();
          String scheme2 = httpHost.getSchemeName();
          int port2 = httpHost.getPort();
          // Same default-port rule, because an HttpHost taken from the exception or built from a
          // URI can still report -1.
          if (port2 == -1) {
            port2 = "https".equalsIgnoreCase(scheme2) ? 443 : 80;
            Log.d("HttpIpPortResolver", String.format("resolveFromHttpHost: use default port for scheme[%s] -> port[%d]", scheme2, Integer.valueOf(port2)));
          }
          ArrayList arrayList = new ArrayList();
          if (host2 == null || host2.trim().isEmpty()) {
            Log.w("HttpIpPortResolver", "resolveDomainToIp: domain is null or empty");
          } else {
            try {
              // This DNS lookup runs on the thread whose request just failed. A lookup failure is
              // only logged and leaves the list empty, which yields the "resolve IP failed" text.
              for (InetAddress inetAddress : InetAddress.getAllByName(host2)) {
                arrayList.add(inetAddress.getHostAddress());
              }
              Log.d("HttpIpPortResolver", String.format("resolveDomainToIp: domain[%s] -> IP count[%d]", host2, Integer.valueOf(arrayList.size())));
            } catch (Exception e3) {
              Log.e("HttpIpPortResolver", "resolveDomainToIp: failed to resolve domain[" + host2 + "]", e3);
            }
          }
          if (arrayList.isEmpty()) {
            hostAddress = StringUtils.concat("Domain[", host2, "] -> resolve IP failed");
          } else {
            // Joins entries as "ip:port, "; for example, two addresses on 443 give "a:443, b:443,
            // ", and the substring drops the final two characters.
            StringBuilder sb2 = new StringBuilder();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
              String str = (String) it.next();
              sb2.append(str);
              sb2.append(":");
              sb2.append(port2);
              sb2.append(", ");
            }
            hostAddress = sb2.substring(0, sb2.length() - 2);
          }
        }
        String requestUrl = httpRequestBase.getURI() != null ? httpRequestBase.getURI().toString() : "[null URI]";
        String simpleName = e.getClass().getSimpleName();
        StringBuilder sb3 = StringUtils.buildFailureMessage("HTTP request failed! URI: ", requestUrl, ", Target IP:port: ", hostAddress, ", Exception type: ");
        sb3.append(simpleName);
        Log.e("CloudRequestHelper", sb3.toString(), e);
        httpRequestBase.getURI().toString();
        new NetFailedStatParam(httpRequestBase.getURI().toString(), currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, e);
        httpRequestBase.getURI().toString();
        httpRequestBase.getMethod();
        // The original exception type is kept; the outer catch passes it through sneakyThrow so
        // callers still see the checked IOException.
        throw e;
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * Converts recursively; null input yields an empty Bundle. JSON null becomes a null String
   * entry, and nested objects become nested Bundles. Values of other types are stored as their
   * String form.
   */
  public static Bundle jsonToBundle(JSONObject jSONObject) throws JSONException {
    Bundle bundle = new Bundle();
    if (jSONObject == null) {
      return bundle;
    }
    Iterator<String> keys = jSONObject.keys();
    while (keys.hasNext()) {
      String next = keys.next();
      Object obj = jSONObject.get(next);
      if (obj == JSONObject.NULL) {
        bundle.putString(next, null);
      } else if (obj instanceof Boolean) {
        bundle.putBoolean(next, ((Boolean) obj).booleanValue());
      } else if (obj instanceof Integer) {
        bundle.putInt(next, ((Integer) obj).intValue());
      } else if (obj instanceof Long) {
        bundle.putLong(next, ((Long) obj).longValue());
      } else if (obj instanceof Double) {
        bundle.putDouble(next, ((Double) obj).doubleValue());
      } else if (obj instanceof String) {
        bundle.putString(next, (String) obj);
      } else if (obj instanceof JSONArray) {
        // Arrays always become string lists: each element goes through String.valueOf and JSON
        // nulls are dropped, so [1, null, "x"] becomes ["1", "x"], and nested objects become their
        // JSON text.
        JSONArray jSONArray = (JSONArray) obj;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
          Object obj2 = jSONArray.get(i);
          if (obj2 != JSONObject.NULL) {
            arrayList.add(String.valueOf(obj2));
          }
        }
        bundle.putStringArrayList(next, arrayList);
      } else if (obj instanceof JSONObject) {
        bundle.putBundle(next, jsonToBundle((JSONObject) obj));
      } else {
        bundle.putString(next, String.valueOf(obj));
      }
    }
    return bundle;
  }

  /**
   * Each entry in "options" must have string "kind", "id" and "type" fields, or a JSONException
   * ends the whole parse. A missing "options" array yields a request with no options.
   */
  public static CredentialRequest parseCredentialRequest(ContinuityAuthService continuityAuthService, String str) throws JSONException {
    JSONObject jSONObject = new JSONObject(str);
    ArrayList arrayList = new ArrayList();
    JSONArray optJSONArray = jSONObject.optJSONArray("options");
    if (optJSONArray != null) {
      for (int i = 0; i < optJSONArray.length(); i++) {
        JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
        String string = jSONObject2.getString("kind");
        String string2 = jSONObject2.getString("id");
        String string3 = jSONObject2.getString("type");
        Bundle jsonToBundle = jsonToBundle(jSONObject2.optJSONObject("candidate"));
        CredentialOption credentialOption = null;
        // 65535 is the char form of -1 and marks an unknown kind. The hashCode switch followed by
        // equals picks 0 for password, 1 for public_key and 2 for custom.
        char c = 65535;
        switch (string.hashCode()) {
          case -1349088399:
            if (string.equals("custom")) {
              c = 2;
              break;
            }
            break;
          case 1216985755:
            if (string.equals("password")) {
              c = 0;
              break;
            }
            break;
          case 1904812937:
            if (string.equals("public_key")) {
              c = 1;
              break;
            }
            break;
        }
        // Only 0 and 1 are tested, so "custom" and any unrecognised kind both build a
        // CustomCredentialOption from id, type and the candidate bundle.
        if (c == 0) {
          JSONArray optJSONArray2 = jSONObject2.optJSONArray("allowed_user_ids");
          // A set collapses repeated user ids, and entries for which optString returns null are
          // skipped.
          HashSet hashSet = new HashSet();
          if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
              String optString = optJSONArray2.optString(i2, null);
              if (optString != null) {
                hashSet.add(optString);
              }
            }
          }
          credentialOption = new PasswordCredentialOption(hashSet, jsonToBundle, string2);
        } else if (c != 1) {
          credentialOption = new CustomCredentialOption(string2, string3, jsonToBundle);
        } else {
          // public_key options must also carry "request_json"; without it the parse throws.
          String string4 = jSONObject2.getString("request_json");
          String optString2 = jSONObject2.optString("client_data_hash", null);
          if (optString2 != null && !"null".equals(optString2)) {
            Base64.decode(optString2, 0);
          }
          credentialOption = new PublicKeyCredentialOption(string2, string4, jsonToBundle);
        }
        arrayList.add(credentialOption);
      }
    }
    String optString3 = jSONObject.optString("calling_pkg", null);
    TaggedValue cachedPasskeyDelivery = null;
    // Caller identity is attached only on API 33 and above, and only for a non-empty
    // "calling_pkg". A failed package lookup or a null signingInfo falls back to a fresh
    // SigningInfo, so the request is still built. Otherwise the second CredentialRequest argument
    // is null.
    if (optString3 != null && !optString3.isEmpty() && Build.VERSION.SDK_INT >= 33) {
      PackageManager packageManager = continuityAuthService.getPackageManager();
      SigningInfo signingInfo;
      try {
        signingInfo = packageManager.getPackageInfo(optString3, PackageFlagsCompat.signingInfoFlags()).signingInfo;
        if (signingInfo == null) {
          signingInfo = new SigningInfo();
        }
      } catch (Exception e) {
        signingInfo = new SigningInfo();
      }
      cachedPasskeyDelivery = new TaggedValue(optString3, signingInfo, null);
    }
    return new CredentialRequest(arrayList, cachedPasskeyDelivery);
  }

  /**
   * The parameter i counts redirects already followed; this method sets no limit, so stopping is
   * left to RedirectResolver.resolveRedirect, which gets i. A MiCloudServerException from the
   * ServiceCaller becomes an HttpStatusException with code 0.
   */
  public static String httpGet(String str, BasicHeader basicHeader, ArrayList<Header> arrayList, ServiceCaller CloudParamManager, int i) {
    try {
      HttpGet httpGet = new HttpGet(str);
      addRequestHeaders(httpGet, null, basicHeader, arrayList, i);
      // Logs only when the "Brivator" tag is loggable at DEBUG (level 3); these lines include the
      // cookie header.
      if (Log.isLoggable("Brivator", 3)) {
        Log.d("Brivator", "http get url : " + str);
        Log.d("Brivator", "http get cookies : " + basicHeader.toString());
        Log.d("Brivator", "http get additionalHeaders : " + arrayList);
      }
      HttpResponse executeWithLogging = executeWithLogging(httpGet);
      int statusCode = executeWithLogging.getStatusLine().getStatusCode();
      if (statusCode == 200) {
        String process;
        try {
          process = CloudParamManager.process(readResponseBody(executeWithLogging));
        } catch (MiCloudServerException e) {
          Log.e("Brivator", "MiCloudServerException", e);
          httpGet.getMethod();
          throw new HttpStatusException(0, executeWithLogging);
        }
        String redirectUrl = RedirectResolver.resolveRedirect(i, process);
        if (!TextUtils.isEmpty(redirectUrl)) {
          // The redirect reuses the cookie and extra headers, with i + 1 so the next request sends
          // the raised redirect-count header.
          return httpGet(redirectUrl, basicHeader, arrayList, CloudParamManager, i + 1);
        }
        httpGet.getMethod();
        return process;
      }
      httpGet.getMethod();
      // Codes that isServerErrorCode accepts throw HttpStatusException carrying the response.
      // Other non-200 codes throw an IOException whose text is "Server error: " followed by the
      // code and the status line.
      if (HttpStatusException.isServerErrorCode(statusCode)) {
        Log.e("Brivator", StringUtils.buildStatusMessage(statusCode, "MiCloudServerException: ", " ").append(executeWithLogging.getStatusLine()).toString());
        throw new HttpStatusException(statusCode, executeWithLogging);
      } else {
        Log.e("Brivator", StringUtils.buildStatusMessage(statusCode, "Server error: ", " ").append(executeWithLogging.getStatusLine()).toString());
        throw new IOException(StringUtils.buildStatusMessage(statusCode, "Server error: ", " ").append(executeWithLogging.getStatusLine()).toString());
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * Same flow as httpGet, with an optional Content-Type given by str2. On a redirect the same
   * StringEntity is sent again, which works because a StringEntity is repeatable.
   */
  public static String httpPost(String str, StringEntity stringEntity, String str2, BasicHeader cookie, ArrayList<Header> additionalHeaders, ServiceCaller CloudParamManager, int i) {
    try {
      HttpPost httpPost = new HttpPost(str);
      httpPost.setEntity(stringEntity);
      addRequestHeaders(httpPost, str2, cookie, additionalHeaders, i);
      if (Log.isLoggable("Brivator", 3)) {
        Log.d("Brivator", "http post url : " + str);
        Log.d("Brivator", "http post cookies : " + cookie.toString());
        Log.d("Brivator", "http post additionalHeaders : " + additionalHeaders);
      }
      HttpResponse executeWithLogging = executeWithLogging(httpPost);
      int statusCode = executeWithLogging.getStatusLine().getStatusCode();
      if (statusCode == 200) {
        String process;
        try {
          process = CloudParamManager.process(readResponseBody(executeWithLogging));
        } catch (MiCloudServerException e) {
          Log.e("Brivator", "MiCloudServerException", e);
          throw new HttpStatusException(0, executeWithLogging);
        }
        String redirectUrl = RedirectResolver.resolveRedirect(i, process);
        if (!TextUtils.isEmpty(redirectUrl)) {
          return httpPost(redirectUrl, stringEntity, str2, cookie, additionalHeaders, CloudParamManager, i + 1);
        }
        return process;
      } else if (HttpStatusException.isServerErrorCode(statusCode)) {
        Log.e("Brivator", StringUtils.buildStatusMessage(statusCode, "MiCloudServerException: ", " ").append(executeWithLogging.getStatusLine()).toString());
        throw new HttpStatusException(statusCode, executeWithLogging);
      } else {
        Log.e("Brivator", StringUtils.buildStatusMessage(statusCode, "Server error: ", " ").append(executeWithLogging.getStatusLine()).toString());
        throw new IOException(StringUtils.buildStatusMessage(statusCode, "Server error: ", " ").append(executeWithLogging.getStatusLine()).toString());
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  public static final void setViewTreeOwner(View view, u_2 owner) {
    Checks.checkNotNullParameter(view, "<this>");
    // Stores owner in the view's keyed tag, so a later getTag with the same resource id finds it.
    view.setTag(2131362923, owner);
  }

  /**
   * Keeps the range's first and last and swaps in stepSize as the step magnitude, negated when the
   * range's step is not positive. Example: 1..10 with step 1 and stepSize 3 gives a progression 1,
   * 10, 3. A stepSize of zero or less throws.
   */
  public static IntProgression step(IntRange range, int stepSize) {
    Checks.checkNotNullParameter(range, "<this>");
    int positive = stepSize > 0 ? 1 : 0;
    Integer boxedStep = stepSize;
    if (positive == 0) {
      throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
    }
    int signedStep = range.step <= 0 ? -stepSize : stepSize;
    return new IntProgression(range.first, range.last, signedStep);
  }

  // Hex form of the value without leading zeros.
  public static final String toHexString(int value) {
    int start = 0;
    if (value == 0) {
      return "0";
    }
    char[] digits = HexDigits.CHARS;
    // Picks the eight nibbles from high to low. Masking with 0xf keeps each index in 0..15 even
    // for negative values, where the right shift is arithmetic.
    char[] chars = {digits[value >> 28 & 0xf], digits[value >> 24 & 0xf], digits[value >> 20 & 0xf], digits[value >> 16 & 0xf], digits[value >> 12 & 0xf],
        digits[value >> 8 & 0xf], digits[value >> 4 & 0xf], digits[value & 0xf]};
    // Skips leading '0' characters. Example: 0x1A yields "0000001A", start stops at 6, and the
    // result is the last two characters, "1A".
    for (; start < 8 && chars[start] == '0'; start++) {}
    if (start < 0) {
      throw new IndexOutOfBoundsException(StringUtils.buildIndexMessage(start, "startIndex: ", ", endIndex: 8, size: 8"));
    }
    if (start > 8) {
      throw new IllegalArgumentException(StringUtils.buildIndexMessage(start, "startIndex: ", " > endIndex: 8"));
    }
    return new String(chars, start, 8 - start);
  }

  public static IntRange until(int from, int to) {
    // to - 1 would overflow at Integer.MIN_VALUE, so that case returns the empty range instead.
    // Otherwise the result is half-open: until(0, 5) covers 0..4.
    if (to <= Integer.MIN_VALUE) {
      return IntRange.EMPTY;
    }
    return new IntRange(from, to - 1, 1);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so this rethrows the same throwable unchanged. The RuntimeException
    // return type only lets callers write "throw sneakyThrow(th)"; the method never returns.
    throw (T) thrown;
  }

}
