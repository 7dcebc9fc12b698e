/*
 * Static helpers that send HTTP requests, convert platform credential-creation requests into the
 * app's own request types, and resolve file names and MIME types from URIs. doPost and postForm
 * each open their own HttpURLConnection with 30-second timeouts, read the whole reply as UTF-8 and
 * return null when the request fails. postForm builds its body with buildQuery, which calls
 * buildSignature when signing is asked for. convertCreateRequest and createCredential try the
 * password and public key paths first and fall back to custom requests by catching
 * RequestParseException. getFileName and getMimeType go through getApplication, which caches the
 * Application in a static field after a reflective lookup.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.miui.credential.provider.ContinuityDisplayResponse;
import com.miui.credential.provider.GetDisplayResponse;
import com.xiaomi.continuity.channel.Channel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import layout.LayoutNode;

import org.json.JSONObject;

import app.feature.AppPrefs;
import app.feature.ConfigGate;
import app.drasatia.DeviceIdManager;
import app.cloudrequest.CloudRequestHelper;
import app.cloudrequest.UiUtils;
import app.event.AppUtils;
import autofill2.TaggedValue;
import create.CustomCreateRequest;
import create.PublicKeyCreateRequest;
import errors.RequestParseException;
import network.ResponseListener;
import requests.BeginCustomRequest;
import requests.BeginPasswordRequest;
import requests.BeginPublicKeyRequest;
import requests.BeginRequest;
import tracking.ConfigStore;
import tracking.Hasher;
import tracking.SessionIds;
import util.Checks;
import passwords.ProviderUtils;
import text.StringUtils;

/**
 * Abstract only because of the five reflection hooks at its end; every other member is static and
 * is called without an instance.
 */
public abstract class HttpUtil {
  public static volatile boolean initialized;
  public static ResponseListener responseListener;
  /**
   * Cache filled by getApplication; once it is non-null, later calls return it without any
   * reflection.
   */
  public static Application application;
  /**
   * Starts as true and is volatile, so a change made on one thread is seen by readers on other
   * threads without locking.
   */
  public static volatile boolean enabled = true;
  public static Channel channel;

  /**
   * Builds one ContinuityDisplayResponse per input element, in the same order, copying record
   * type, unique id, user name, display name and last-used time; an empty list gives an empty
   * result. Each element is cast to GetDisplayResponse, so any other element type throws
   * ClassCastException.
   */
  public static ArrayList convertDisplayResponses(List list) {
      String tag = "ContinuityListenerMaker";
      ArrayList responses = new ArrayList();
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         GetDisplayResponse response = (GetDisplayResponse)iterator.next();
         // Logged at error level for every record, not only when something goes wrong.
         Log.e(tag, "recordtype=" + response.recordType);

         responses.add(new ContinuityDisplayResponse(response.recordType, response.uniqueId, response.userName, response.displayName, response.lastUsedTime));
      }

      return responses;
   }

  /**
   * Returns 0 in debug mode so events go out at once; otherwise it reads the interval stored at
   * position something + 1, e.g. something = 0 reads entry 1. A missing entry, a null or
   * non-Integer value, or any other exception keeps the 60000 default.
   */
  public static int getUploadInterval(int something) {
      int i = 60000;
      if (AppPrefs.debugMode) {
          AppPrefs.logDebug("ConfigProvider", "debug upload mode, send events immediately");
          return 0;
      } else {
          try {
              i = (Integer)UploadConfig.getIntervals().get(something + 1);
          } catch (Exception ignored) {
          }

          AppPrefs.logDebug("ConfigProvider", "getUploadInterval " + i);
          return i;
      }
  }

  /**
   * Posts the raw bytes as application/octet-stream and returns the reply body decoded as UTF-8,
   * or null on any IOException. body must be non-null, because its length is read before the try
   * block. The OT_ headers carry the second session id, the current time in milliseconds, the
   * network type name, the sending package and protocol 3.0.
   */
  public static String doPost(String url, byte[] body) {
      AppPrefs.logDebug("HttpUtil", "doPost url=" + url + ", len=" + body.length);
      HttpURLConnection conn = null;
      InputStream is = null;
      OutputStream out = null;

      String result;
      try {
         conn = (HttpURLConnection)(new URL(url)).openConnection();
         conn.setConnectTimeout(30000);
         conn.setReadTimeout(30000);
         conn.setDoOutput(true);
         conn.setRequestMethod("POST");
         conn.setRequestProperty("Content-Type", "application/octet-stream");
         JSONObject config = ConfigStore.config;
         // Only the second id is sent here; isAvailable is where both ids are checked for
         // emptiness.
         String[] ids = SessionIds.INSTANCE.getIds();
         conn.setRequestProperty("OT_SID", ids[1]);
         conn.setRequestProperty("OT_ts", Long.toString(System.currentTimeMillis()));
         conn.setRequestProperty("OT_net", ProviderUtils.networkTypeName(UiUtils.getNetworkType(AppUtils.appContext)));
         conn.setRequestProperty("OT_sender", AppUtils.packageName);
         conn.setRequestProperty("OT_protocol", "3.0");
         out = conn.getOutputStream();
         out.write(body, 0, body.length);
         out.flush();
         // getResponseCode sends the request and reads the status; for error statuses the
         // getInputStream call that follows throws IOException, so the method returns null rather
         // than the error body.
         int code = conn.getResponseCode();
         is = conn.getInputStream();
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         byte[] buf = new byte[4096];

         int len;
         // Copies the stream in 4096-byte chunks until read returns -1, so a reply of any length
         // is collected whole in memory before decoding.
         while(-1 != (len = is.read(buf))) {
            os.write(buf, 0, len);
         }

         byte[] readBytes = os.toByteArray();
         AppPrefs.logDebug("HttpUtil", "HttpUtils POST \u4E0A\u4F20\u6210\u529F url: " + url + ", code: " + code);
         result = new String(readBytes, "UTF-8");
         return result;
      } catch (IOException e) {
         AppPrefs.logWarn("HttpUtil", "HttpUtils POST \u4E0A\u4F20\u5931\u8D25, url: " + url + ", error: " + e.getMessage());
         result = null;
      } finally {
         // Runs on success and on failure, including after the return inside the try, handing both
         // streams and the connection to the AppPrefs cleanup helpers.
         AppPrefs.closeQuietly(is);
         AppPrefs.closeQuietly(out);
         AppPrefs.disconnect(conn);
      }

      return result;
   }


   // Encodes the non-empty keys as form parameters, optionally followed by their signature.
   public static String buildQuery(HashMap headerMap, boolean sign) {
      StringBuilder builder = new StringBuilder();

      try {
            Map.Entry entry;
            // HashMap iteration order is unspecified, so the parameter order can differ between
            // calls; only the signature works from a sorted order.
            for(Iterator iterator = headerMap.entrySet().iterator(); iterator.hasNext(); ) {
               entry = (Map.Entry)iterator.next();
               // Null and empty keys are skipped, and a null value is sent as the literal text
               // null, e.g. {a=1, b=null} gives a=1&b=null in whatever order the map yields.
               if (!TextUtils.isEmpty((CharSequence)entry.getKey())) {
                  if (builder.length() > 0) {
                     builder.append("&");
                  }

                  builder.append(URLEncoder.encode((String)entry.getKey(), "UTF-8"));
                  builder.append("=");
                  builder.append(URLEncoder.encode(entry.getValue() == null ? "null" : (String)entry.getValue(), "UTF-8"));
            }
          }

            if (sign) {
               // buildSignature skips the same empty keys and also renders a null value as null,
               // so the signed pairs match the pairs written above.
               String signature = buildSignature(headerMap);
               if (builder.length() > 0) {
                  builder.append("&");
               }

               // The signature goes last under the name sign, preceded by & only when other
               // parameters were already written.
               builder.append(URLEncoder.encode("sign", "UTF-8"));
               builder.append("=");
               builder.append(URLEncoder.encode(signature, "UTF-8"));
            }
      } catch (UnsupportedEncodingException e) {
         // Java guarantees UTF-8 support, but if encoding did fail, the partial string built so
         // far would still be returned.
         AppPrefs.logWarn("HttpUtil", "format params failed");
      }

      return builder.toString();
   }

   // Hashes the key/value pairs in key order together with a fixed salt.
   public static String buildSignature(HashMap headerMap) {
      StringBuilder builder = new StringBuilder();
      ArrayList keys = new ArrayList(headerMap.keySet());
      // Sorting makes the digest independent of map order: {b=2, a=1} and {a=1, b=2} both
      // concatenate to a1b2 before the salt is added.
      Collections.sort(keys);
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         if (!TextUtils.isEmpty(key)) {
            builder.append(key);
            // A null value appends the text null, the same text buildQuery sends for it.
            builder.append((String)headerMap.get(key));
         }
      }

      // The salt is appended after all pairs, and the whole string is passed to Hasher.hash, whose
      // output is the returned signature.
      builder.append("SIGN_SALT_PLACEHOLDER");
      return Hasher.hash(builder.toString());
   }

   /**
    * True only when session ids 0 and 1 are both non-empty and ConfigGate does not report
    * ConfigProvider as disabled; any exception, such as an id array shorter than two, yields
    * false.
    */
   public static boolean isAvailable() {
      boolean available = false;

      try {
         JSONObject config = ConfigStore.config;
         boolean hasIds = true;
         String[] ids = SessionIds.INSTANCE.getIds();
         if (TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1])) {
            hasIds = false;
         }

         available = hasIds && !ConfigGate.isDisabled("ConfigProvider");
         return available;
      } catch (Exception e) {
         AppPrefs.logError("ConfigProvider", "ConfigProvider.available", e);
         return available;
      }
   }

   /**
    * Sends the form built by buildQuery as an x-www-form-urlencoded POST and returns the UTF-8
    * reply, or null on any exception, including a malformed URL or an error status on which
    * getInputStream throws.
    */
   public static String postForm(String url, HashMap headerMap, boolean sign) {
      String result = null;
      HttpURLConnection conn = null;
      InputStream is = null;
      OutputStream out = null;

      try {
         String query = buildQuery(headerMap, sign);
         conn = (HttpURLConnection)(new URL(url)).openConnection();
         conn.setConnectTimeout(30000);
         conn.setReadTimeout(30000);
         if (query != null) {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            // The body is encoded as UTF-8 bytes, matching the UTF-8 percent-encoding that
            // buildQuery applies to each key and value.
            byte[] bytes = query.getBytes("UTF-8");
            out = conn.getOutputStream();
            out.write(bytes, 0, bytes.length);
            out.flush();
         }

         int code = conn.getResponseCode();
         is = conn.getInputStream();
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         byte[] buf = new byte[4096];

         int len;
         while(-1 != (len = is.read(buf))) {
            os.write(buf, 0, len);
         }

         byte[] readBytes = os.toByteArray();
         AppPrefs.logDebug("HttpUtil", "HttpUtils POST \u4E0A\u4F20\u6210\u529F url: " + url + ", code: " + code);
         result = new String(readBytes, "UTF-8");
      } catch (Exception e) {
         AppPrefs.logWarn("HttpUtil", "HttpUtils url:" + url + " ," + e.getMessage());
      } finally {
         AppPrefs.closeQuietly(is);
         AppPrefs.closeQuietly(out);
         AppPrefs.disconnect(conn);
      }

      return result;
  }

   // Sends a GET request, following up to three redirects by hand; 5xx and errors report failure.
   public static boolean sendAdMonitor(String url){
      // A null or empty URL counts as success: nothing is sent and true is returned.
      if (TextUtils.isEmpty(url)) {
         AppPrefs.logDebug("HttpUtil", "doGetAdMonitor dbUrl is null");
         return true;
      }
      boolean result;
      HttpURLConnection connection = null;
      // r holds the last status code and count the number of redirects followed; r starts at 0, so
      // the first pass requests the given URL without treating it as a redirect.
      int r = 0;
      int count = 0;
      try {
         while (true) {
            // Trace: a URL that keeps answering 302 is requested four times, the original plus
            // three redirects, and the next pass ends here with true.
            if (count >= 3) {
               AppPrefs.logDebug("HttpUtil", "redirectCount >= 3, return true");
               result = true;
               break;
            }
            if ((r / 100) == 3) {
               count++;
               // The next target comes from the Location header of the previous connection, which
               // is disconnected before the new one opens.
               url = connection.getHeaderField("Location");
               AppPrefs.disconnect(connection);
               AppPrefs.logDebug("HttpUtil", "redirect url is:" + url);
            }
            connection = (HttpURLConnection)new URL(url).openConnection();
            // Automatic redirects are turned off, so each 3xx reaches this loop and is counted
            // against the limit.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            r = connection.getResponseCode();
            AppPrefs.logDebug("HttpUtil", "AdMonitor get \u8BF7\u6C42url:" + url + "_ResponseCode\uFF1A" + r);
            int i = r / 100;
            // Status classes: 5xx gives false, 3xx loops again, and anything else, including 4xx,
            // gives true.
            if (i != 5 && i != 3) {
               result = true;
               break;
            }
            if (i != 3) {
               result = false;
               break;
            }
         }
      } catch (ProtocolException e) {
         // A ProtocolException whose message contains 200 OK is counted as a 200 reply; any other
         // protocol error gives false.
         if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("200 OK")) {
            AppPrefs.logDebug("HttpUtil", "response code is 200, bug status line is invalid.");
            result = true;
         } else {
            result = false;
         }
      } catch (Exception e2) {
         AppPrefs.logWarn("HttpUtil", "HttpUtils doGetAdMonitor \u4E0A\u4F20\u5F02\u5E38:" + e2.getMessage());
         result = false;
      } finally {
         // The last connection opened is disconnected here on every path; exceptions from this
         // cleanup are swallowed, so they cannot change the result.
         try {
            AppPrefs.disconnect(connection);
         } catch (Exception e3) {
         }
      }

      return result;
   }


  /**
   * Subclasses implement these five hooks; none of the static methods in this class calls them.
   */
  public abstract void setPivot(LayoutNode node, float x, float y);

  public abstract String[] findFieldNames(Class clazz);

  public abstract boolean isCompatible(Class clazz);

  public abstract Method findFieldMethod(Class clazz, Field field);

  public abstract Constructor findConstructor(Class clazz);

  /**
   * Throws IllegalStateException when run on the thread of the main Looper, with v at the start of
   * the message; on any other thread it returns silently.
   */
  public static void assertNotMainThread(String v) {
    boolean onMainThread;
    onMainThread = Looper.getMainLooper().getThread().equals(Thread.currentThread());
    if (onMainThread){
      throw new IllegalStateException(v.concat(" should be called in the background thread"));
    }
  }

  /**
   * Example: clamp(15, 0, 10) returns 10, clamp(-3, 0, 10) returns 0 and clamp(7, 0, 10) returns
   * 7; the low bound is tested first, so if low > high, a value below low still returns low.
   */
  public static int clamp(int amt, int low, int high) {
    if(amt < low) {
      return low;
    } else {
      return amt > high ? high : amt;
    }
  }

  // Falls back to a custom request when the password or public key request cannot be built.
  public static BeginRequest convertCreateRequest(final BeginCreateCredentialRequest request) {
    // request must be non-null; its type, data and calling app are then read directly from it on
    // every path.
    Checks.checkParameter(request, "request");

    try {
       String type = request.getType();
       // The hash comparison only narrows the type before the exact equals check; a type whose
       // hash matches but whose text differs falls through to the custom path below.
       int hash = type.hashCode();
       if (hash == -543568185) {
          if (type.equals("android.credentials.TYPE_PASSWORD_CREDENTIAL")) {
             Bundle data = request.getData();
             Checks.checkExpression(data, "request.data");
             CallingAppInfo info = request.getCallingAppInfo();
             TaggedValue callingApp;
             // The calling app is optional: without it callingApp stays null; with it, the package
             // name and signing info must be present and are wrapped with the origin in a
             // TaggedValue.
             if (info != null) {
                String packageName = info.getPackageName();
                Checks.checkExpression(packageName, "it.packageName");
                SigningInfo signingInfo = info.getSigningInfo();
                Checks.checkExpression(signingInfo, "it.signingInfo");
                callingApp = new TaggedValue(packageName, signingInfo, info.getOrigin());
             } else {
                callingApp = null;
             }

             try {
                return new BeginPasswordRequest("android.credentials.TYPE_PASSWORD_CREDENTIAL", data, callingApp);
             } catch (Exception e) {
                throw new RequestParseException();
             }
          }
       } else if (hash == -95037569 && type.equals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL")) {
          Bundle data = request.getData();
          Checks.checkExpression(data, "request.data");
          CallingAppInfo info = request.getCallingAppInfo();
          TaggedValue callingApp;
          if (info != null) {
             String packageName = info.getPackageName();
             Checks.checkExpression(packageName, "it.packageName");
             SigningInfo signingInfo = info.getSigningInfo();
             Checks.checkExpression(signingInfo, "it.signingInfo");
             callingApp = new TaggedValue(packageName, signingInfo, info.getOrigin());
          } else {
             callingApp = null;
          }

          try {
             // Validation order: the JSON string must be non-null, then non-empty, then must parse
             // as a JSONObject; each failure is caught below and rethrown as
             // RequestParseException.
             String requestJson = data.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
             data.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH");
             Checks.checkNotNull(requestJson);
             // The request object is created before validation, so it is dropped when the JSON
             // turns out empty or invalid.
             BeginPublicKeyRequest result = new BeginPublicKeyRequest("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data, callingApp);
             if (requestJson.length() == 0) {
                throw new IllegalArgumentException("requestJson must not be empty, and must be a valid JSON");
             }

             try {
                new JSONObject(requestJson);
             } catch (Exception e) {
                throw new IllegalArgumentException("requestJson must not be empty, and must be a valid JSON");
             }

             // Writes the validated JSON back under the same key in the bundle the request was
             // built from.
             data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", requestJson);
             return result;
          } catch (Exception e) {
             throw new RequestParseException();
          }
       }

       // Reached for any other type, and for a hash match on the password case whose text differs;
       // the request keeps its original type and data.
       String customType = request.getType();
       Checks.checkExpression(customType, "request.type");
       Bundle customData = request.getData();
       Checks.checkExpression(customData, "request.data");
       CallingAppInfo customInfo = request.getCallingAppInfo();
       TaggedValue customCallingApp;
       if (customInfo != null) {
          String packageName = customInfo.getPackageName();
          Checks.checkExpression(packageName, "it.packageName");
          SigningInfo signingInfo = customInfo.getSigningInfo();
          Checks.checkExpression(signingInfo, "it.signingInfo");
          customCallingApp = new TaggedValue(packageName, signingInfo, customInfo.getOrigin());
       } else {
          customCallingApp = null;
       }
       return new BeginCustomRequest(customType, customData, customCallingApp);
    } catch (RequestParseException e) {
       String type = request.getType();
       Checks.checkExpression(type, "request.type");
       Bundle data = request.getData();
       Checks.checkExpression(data, "request.data");
       CallingAppInfo info = request.getCallingAppInfo();
       TaggedValue callingApp = null;
       if (info != null) {
          String packageName = info.getPackageName();
          Checks.checkExpression(packageName, "it.packageName");
          SigningInfo signingInfo = info.getSigningInfo();
          Checks.checkExpression(signingInfo, "it.signingInfo");
          callingApp = new TaggedValue(packageName, signingInfo, info.getOrigin());
       }

       return new BeginCustomRequest(type, data, callingApp);
    }
  }


  // Falls back to a custom request for unknown types or unparseable data.
  public static CloudRequestHelper createCredential(String type, Bundle data, Bundle candidateData) {
    CloudRequestHelper request;
    try {
       // type must be non-null, because equals is called on it before any fallback can apply.
       if (type.equals("android.credentials.TYPE_PASSWORD_CREDENTIAL")) {
          request = AppUtils.parseCredentialRequest(data, candidateData);
       } else {
          // Any type other than the two handled here throws RequestParseException so that it takes
          // the custom path in the catch block.
          if (!type.equals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL")) {
             throw new RequestParseException();
          }

          String subtype = data.getString("androidx.credentials.BUNDLE_KEY_SUBTYPE");
          // A public key type without exactly the create subtype also takes the custom path.
          if (subtype == null || !subtype.equals("androidx.credentials.BUNDLE_VALUE_SUBTYPE_CREATE_PUBLIC_KEY_CREDENTIAL_REQUEST")) {
             throw new RequestParseException();
          }

          request = PublicKeyCreateRequest.Companion.fromBundles(data, candidateData);
       }
    } catch (RequestParseException e) {
       DeviceIdManager displayInfo = UiUtils.parseDisplayInfo(data);
       // Both flags default to false when the bundle does not hold them.
       boolean autoSelect = data.getBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
       boolean preferImmediately = data.getBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
       CustomCreateRequest custom = new CustomCreateRequest(type, data, candidateData, autoSelect, displayInfo, preferImmediately);
       // The empty-type check runs after the custom request is built: an empty type matches
       // neither known type, reaches this block and then throws IllegalArgumentException, so
       // nothing is returned.
       if (type.length() <= 0) {
          throw new IllegalArgumentException("type should not be empty");
       }
       request = custom;
    }

    return request;
  }

  /**
   * Returns the cached Application, or looks it up by reflection, first through
   * ActivityThread.currentApplication and then through AppGlobals.getInitialApplication, both
   * called with setAccessible. If both fail, the cache stays null and the next call tries again.
   */
  public static Context getApplication(){
    if (application != null) {
       return (Context)application;
    } else {
       Application context = null;
       Method method;
       Class clazz;
       try {
          clazz = Class.forName("android.app.ActivityThread");
          method = clazz.getDeclaredMethod("currentApplication", (Class[])null);
          method.setAccessible(true);
          context = (Application)method.invoke((Object)null, (Object[])null);
       } catch (Exception e) {
          com.xiaomi.continuity.weltara.utils.Log.e("UriUtils", StringUtils.appendException(e, new StringBuilder("getCurApplication reflect ActivityThread exception : ")));
          context = null;
       }

       if (context != null) {
          application = context;
          com.xiaomi.continuity.weltara.utils.Log.i("UriUtils", "application from ActivityThread");
          return (Context)application;
       } else {
          try {
             clazz = Class.forName("android.app.AppGlobals");
             method = clazz.getDeclaredMethod("getInitialApplication", (Class[])null);
             method.setAccessible(true);
             context = (Application)method.invoke((Object)null, (Object[])null);
          } catch (Exception e) {
             com.xiaomi.continuity.weltara.utils.Log.e("UriUtils", StringUtils.appendException(e, new StringBuilder("getCurApplication reflect AppGlobals exception : ")));
          }

          // Stored even when null, which leaves the cache empty; the log line is written whatever
          // the outcome.
          application = context;
          com.xiaomi.continuity.weltara.utils.Log.i("UriUtils", "application from AppGlobals");
          return (Context)application;
       }
    }
  }

    /**
     * Returns an immutable one-element list; add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List wrapAsList(Object item) {
      List itemList = Collections.singletonList(item);
      Checks.checkExpression(itemList, "singletonList(...)");
      return itemList;
   }

   public static String getFileName(Uri uri) {
      String name = "";
      if ("content".equals(uri.getScheme())) {
          Cursor returnCursor = null;
          try {
              returnCursor = getApplication().getContentResolver().query(uri, new String[]{"_display_name"}, (String) null, (String[]) null, (String) null);
              if (returnCursor != null && returnCursor.moveToFirst()) {
                 name = returnCursor.getString(returnCursor.getColumnIndexOrThrow("_display_name"));
              }
          } finally {
              // The cursor is closed even when the query or the column lookup throws;
              // getColumnIndexOrThrow throws if the provider has no _display_name column.
              if (returnCursor != null) {
                  returnCursor.close();
              }
          }
      }
      if (TextUtils.isEmpty(name)) {
          name = uri.getLastPathSegment();
      }
      com.xiaomi.continuity.weltara.utils.Log.i("UriUtils", "parseFileNameByUri:scheme = " + uri.getScheme() + " ,result = " + name);
      return name;
    }

    /**
     * Content URIs ask the ContentResolver; other URIs map the text after the last dot of the last
     * path segment through MimeTypeMap. A null or empty result is returned as the empty string.
     */
    public static String getMimeType(Uri uri) {
      String str;
      String scheme = uri.getScheme();
      String mimeType = "";
      if ("content".equals(scheme)) {
          str = getApplication().getContentResolver().getType(uri);
      } else {
          String name = uri.getLastPathSegment();
          if (!TextUtils.isEmpty(name)) {
              // Examples: photo.jpg splits to [photo, jpg] and looks up jpg; README gives one part
              // and yields empty; a trailing dot, as in a., also gives one part because split
              // drops trailing empty strings.
              String[] splitStrings = name.split("\\.");
              if (splitStrings.length < 2 || TextUtils.isEmpty(splitStrings[splitStrings.length - 1])) {
                  str = mimeType;
              } else {
                  str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(splitStrings[splitStrings.length - 1]);
              }
          } else {
              str = mimeType;
          }
      }
      com.xiaomi.continuity.weltara.utils.Log.i("UriUtils", "parseMimeTypeByUri:scheme = " + uri.getScheme() + " ,mimeType = " + str);
      if (!TextUtils.isEmpty(str)) {
         return str;
      }

      return mimeType;
   }

   /**
    * The comparison is exact and case-sensitive, so only GET and HEAD return false; get and POST
    * both return true.
    */
   public static final boolean hasRequestBody(String method) {
      Checks.checkParameter(method, "method");
      return !method.equals("GET") && !method.equals("HEAD");
   }
}
