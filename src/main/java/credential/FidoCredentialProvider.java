/*
 * Bridges credential-service requests to a FIDO service reached through FidoCredentialProxy. Get
 * and create requests are checked against the incoming intent, then wrapped in a SimpleFutureTask
 * that pairs an OperationCallable with an OperationCompletionCallback built on the same proxy, so
 * the callback can unbind the proxy the callable used. Listing credentials runs synchronously
 * instead: it queries the proxy, turns each credential in the returned JSON messages into a
 * GetDisplayResponse, prepends an entry carrying per-transport bundles, and unbinds the proxy at
 * the end.
 */
package credential;

import autofill2.AutofillHelper2;

import provider.CredentialOption;
import provider.CredentialRequest;
import provider.ParsedCreateRequest;
import provider.RequestBundles;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.auth.error.ErrorCodeException;

import app.callbacks.FidoCredentialProxy;

import app.credential.task.CredentialServiceBridge;
import app.credential.task.CredentialTask;
import app.credential.task.ResultCallback;
import app.credential.task.ResultCallback2;

import app.cloudconfig.PasswordCloudConfigManager;

import app.fido.FidoCredentialRecordDbHelper;

import failures.CreateFailure;
import failures.GetFailure;

import requests.FidoCreateRequest;

import app.sync.SimpleFutureTask;

import com.miui.credential.RecordType;
import com.miui.credential.provider.GetDisplayResponse;
import com.miui.passwords.PasswordsApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.credential2.IntentUtils;

public final class FidoCredentialProvider implements CredentialServiceBridge {
   // Collects the bundles of the transports that reported success.
   public static HashMap extractTransportBundles(Intent intent) {
      HashMap bundles = new HashMap();
      // A null intent yields an empty map rather than null, so callers can iterate without a
      // check.
      if (intent == null) {
         return bundles;
      } else {
         FidoTransport[] transports = FidoTransport.values();
         int count = transports.length;

         for(int index = 0; index < count; ++index) {
            FidoTransport transport = transports[index];
            Bundle bundle = intent.getBundleExtra(transport.value);
            // A missing status reads as -1 and is dropped; e.g. a bundle under
            // "cross-platform-usb" with status 0 is kept under USB, while one with status 1 is
            // not.
            if (bundle != null && bundle.getInt("status", -1) == 0) {
               bundles.put(transport, bundle);
            }
         }

         return bundles;
      }
   }

   @Override
   public final Intent createIntent(String uniqueId) {
      // Setting the package makes the intent explicit, so only that package can resolve this
      // action.
      Intent intent = new Intent("com.xiaomi.credential.provider.FIDO_CREDENTIAL_GET");
      intent.setPackage(PasswordsApp.e.getPackageName());
      intent.putExtra("uniqueId", uniqueId);
      return intent;
   }

   @Override
   public final void handleResult(PasswordCloudConfigManager config) {
      AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "clearCredentialState>>>");
      FidoCredentialProxy proxy = new FidoCredentialProxy(1);
      // Unlike the start methods, which return their task without calling execute, this method
      // runs its task itself and returns nothing.
      SimpleFutureTask task = new SimpleFutureTask(new CredentialTask(config, 2, proxy), new ResultCallback2(1, proxy));
      task.execute();
   }

   @Override
   public final Intent getDefaultIntent() {
      Intent intent = new Intent("com.xiaomi.credential.provider.FIDO_CREDENTIAL_CREATE");
      intent.setPackage(PasswordsApp.e.getPackageName());
      return intent;
   }

   @Override
   public final SimpleFutureTask startCredentialRequest(Intent intent, ResultCallback callback) {
      AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "getAuthoredCredential>>>");
      // The parsed request serves only as a check, and the raw intent goes to the callable. On
      // failure the callback is told synchronously and null is returned, so callers must handle a
      // null task.
      if (IntentUtils.parseGetRequest(intent) == null) {
         callback.onFailure(new GetFailure("Unable to retrieve data from intent", 0));
         return null;
      } else {
         FidoCredentialProxy proxy = new FidoCredentialProxy(1);
         // Mode 1 routes OperationCallable to operation code 2 and OperationCompletionCallback to
         // its get branch.
         Object callable = new OperationCallable(proxy, intent, 1);
         OperationCompletionCallback completion = new OperationCompletionCallback(callback, proxy, 1);
         return new SimpleFutureTask((Callable)callable, completion);
      }
   }

   @Override
   public final SimpleFutureTask startCredentialCreate(Intent intent, ResultCallback callback) {
      AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "createCredential>>>");
      ParsedCreateRequest request = IntentUtils.parseCreateRequest(intent);
      if (request == null) {
         callback.onFailure(new CreateFailure("Unable to extract request from intent", 0));
         return null;
      } else if (!(request.request instanceof FidoCreateRequest)) {
         callback.onFailure(new CreateFailure("Unexpected create request found in intent", 0));
         return null;
      } else {
         FidoCredentialProxy proxy = new FidoCredentialProxy(1);
         // Mode 0 selects operation code 1 and the create branch of the completion callback.
         Object callable = new OperationCallable(proxy, intent, 0);
         OperationCompletionCallback completion = new OperationCompletionCallback(callback, proxy, 0);
         return new SimpleFutureTask((Callable)callable, completion);
      }
   }

   @Override
   public final ArrayList buildEntries(CredentialRequest request, X.g_2 option) {
      AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "getDisplayCredentials>>>");
      FidoCredentialProxy proxy = new FidoCredentialProxy(1);
      ArrayList responses = new ArrayList();

      try {
         Intent query = new Intent();
         Bundle extras = new Bundle();
         // Below API 34 no request is written, so the query carries only the timeout of 8.
         if (Build.VERSION.SDK_INT >= 34) {
            RequestBundles.writeToBundle(extras, request);
         }

         query.putExtras(extras);
         query.putExtra("timeout", 8);
         Iterator iterator = proxy.queryCredentials(query).iterator();
         HashMap transportBundles = null;

         while(iterator.hasNext()) {
            Intent result = (Intent)iterator.next();
            // Results without status 0 or without a message are skipped silently.
            if (result.getIntExtra("status", -1) == 0 && result.hasExtra("message")) {
               // Each result flagged sucDone replaces the bundles, so the last such result wins;
               // if none is flagged, the leading entry gets null.
               if (result.getBooleanExtra("sucDone", false)) {
                  transportBundles = extractTransportBundles(result);
               }

               String message = result.getStringExtra("message");
               AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "getDisplayCredentials>>>message=" + message);
               // A malformed message throws JSONException, which abandons the whole loop and not
               // just this result.
               JSONObject messageJson = new JSONObject(message);
               if (!messageJson.has("credListJson")) {
                  continue;
               }

               JSONArray credentials = messageJson.getJSONArray("credListJson");

               for(int index = 0; index < credentials.length(); ++index) {
                  JSONObject credential = credentials.getJSONObject(index);
                  String credId = credential.optString("credId");
                  String displayName = credential.optString("displayName");
                  GetDisplayResponse response;
                  // optString returns an empty string for absent keys, so a credential missing
                  // either field is skipped; e.g.
                  // [{"credId":"a","displayName":"b"},{"credId":"c"}] yields one entry.
                  // displayName fills both name slots.
                  if (!TextUtils.isEmpty(credId) && !TextUtils.isEmpty(displayName)) {
                     long lastUsedTime = FidoCredentialRecordDbHelper.getLastUsedTimeByCredentialId(credId);
                     response = new GetDisplayResponse(RecordType.FIDO, credId, displayName, displayName, lastUsedTime, option);
                  } else {
                     response = null;
                  }

                  if (response != null) {
                     responses.add(response);
                  }
               }
            }
         }

         // The leading entry carries the transport bundles of the final response.
         responses.add(0, new GetDisplayResponse(RecordType.FIDO, "", "", "", 0L, option, transportBundles));
      } catch (ErrorCodeException | JSONException e) {
         // On either exception the leading entry is never added, so the list returned holds only
         // the entries built before the failure, possibly none.
         AutofillHelper2.logError("FidoCredentialProviderImpl", "getDisplayCredentials>>>execute err:" + e);
      } finally {
         // The proxy is unbound on every path, including exceptions not caught above.
         proxy.unbindService();
      }

      AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "getDisplayCredentials>>>responses=" + responses);
      return responses;
   }
}
