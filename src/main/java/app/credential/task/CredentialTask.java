/*
 * One Callable that runs one of five credential jobs chosen by kind, with primary and secondary
 * holding that job's inputs. Kind 0 asks the FIDO proxy which transports are supported and returns
 * a map of transport to bundle. Kind 1 builds the entries shown for a get-credential request from
 * password and FIDO records, capped and sorted, plus an optional remote entry. Kind 2 sends
 * operation 3 through the FIDO proxy with caller details taken from a config holder. Kind 3 posts
 * a password create request to the main thread and returns a create response at once, and any
 * other kind reads one cloud config row from a local database.
 */
package app.credential.task;

import autofill2.AutofillHelper2;
import autofill2.TaggedValue;

import credential.FidoCredentialProvider;
import credential.FidoTransport;

import X.m_2;
import X.p_2;
import X.r_2;
import X.s_2;
import X.u_2;
import X.v_2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.auth.error.ErrorCodeException;
import app.callbacks.FidoCredentialProxy;
import app.cloudconfig.PasswordCloudConfigManager;
import app.cloudrequest.CloudRequestHelper;
import app.autofill.privacy.PrivacyDataDbHelper;
import app.config.CloudConfig;
import app.feature.AppPrefs;
import app.sync.CredentialSupportHelper;

import com.miui.credential.RecordType;
import com.miui.credential.provider.GetDisplayResponse;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.credential.provider.XiaomiCredentialProviderService;
import com.miui.passwords.credential.provider.password.activity.OpenSyncAuthActivity;

import migrate.TaskRunnable;

import service.ServiceCallException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import miui.accounts.ExtraAccountManager;

import org.json.JSONObject;

import passwords.ProviderUtils;

/**
 * Every input is cast without checks, so whoever builds an instance must pair each kind with the
 * object types its case expects.
 */
public final class CredentialTask implements Callable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object primary;
    public final /* synthetic */ Object secondary;

    /**
     * Argument order differs from the other constructor: secondary comes first and primary last.
     */
    public /* synthetic */ CredentialTask(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor cursor = null;
        int index = 0;
        Object result = null;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (this.kind) {
            case 0: {
                X.f_2 option = (X.f_2) primary;
                Bundle bundle = new Bundle();
                // The option is written into the bundle only on API 34 or later; on older releases
                // the query is sent with an empty bundle.
                if (Build.VERSION.SDK_INT >= 34) {
                    X.a.a(bundle, option);
                }
                AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "getSupportedPlatforms>>>");
                FidoCredentialProxy proxy = new FidoCredentialProxy(1);
                HashMap map = new HashMap();
                try {
                    Intent request = new Intent();
                    request.putExtras(bundle);
                    request.putExtra("timeout", 8);
                    ArrayList responses = proxy.queryCredentials(request);
                    // Use the most recent response that reports completion
                    Intent doneResponse = null;
                    for (int i = responses.size() - 1; i >= 0; i--) {
                        Intent response = (Intent) responses.get(i);
                        if (response.getBooleanExtra("sucDone", false)) {
                            doneResponse = response;
                            break;
                        }
                    }
                    // If no response has sucDone set, doneResponse stays null and null is what
                    // gets passed to extractTransportBundles.
                    map = FidoCredentialProvider.extractTransportBundles(doneResponse);
                } catch (ServiceCallException e) {
                    AutofillHelper2.logError("FidoCredentialProviderImpl", "getSupportedPlatforms>>>execute err:" + e);
                } finally {
                    // Runs on every path, including uncaught exceptions, so the binding made by
                    // the proxy is released.
                    proxy.unbindService();
                }
                AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "getSupportedPlatforms>>>responses=" + map);
                return map;
            }
            case 1: {
                // Rejects the whole request with error code 1 before any account or record lookup.
                if (!CredentialSupportHelper.isCredentialSupported()) {
                    throw new ErrorCodeException("provider not support", 1);
                }
                XiaomiCredentialProviderService xiaomiCredentialProviderService = (XiaomiCredentialProviderService) primary;
                provider.CredentialRequest credentialRequest = (provider.CredentialRequest) secondary;
                ArrayList credentialEntries = new ArrayList();
                ArrayList actions = new ArrayList();
                ArrayList authenticationActions = new ArrayList();
                // Without an account, a login notification is posted and an empty result with no
                // remote entry is returned.
                if (ExtraAccountManager.getXiaomiAccount(PasswordsApp.instance) == null) {
                    Intent loginIntent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
                    loginIntent.setPackage("com.xiaomi.account");
                    XiaomiCredentialProviderService.sendNotification(xiaomiCredentialProviderService, loginIntent, 10000, 2131886289);
                    return new X.j_2(C4.k_2.B(credentialEntries), C4.k_2.B(actions), C4.k_2.B(authenticationActions), null);
                }
                ArrayList displayResponses = new ArrayList();
                // Options are routed by type: X.l_2 options go to the PASSWORD provider and m_2
                // options to the FIDO provider; options of any other type contribute nothing.
                Iterator it = ((ArrayList) credentialRequest.a).iterator();
                GetDisplayResponse fidoResponse = null;
                while (it.hasNext()) {
                    X.g_2 credentialOption = (X.g_2) it.next();
                    ArrayList responses;
                    if (credentialOption instanceof X.l_2) {
                        responses = RecordProviderManager.getInstance().getProvider(RecordType.PASSWORD).buildEntries(credentialRequest, credentialOption);
                    } else {
                        responses = null;
                        if (credentialOption instanceof m_2) {
                            responses = RecordProviderManager.getInstance().getProvider(RecordType.FIDO).buildEntries(credentialRequest, credentialOption);
                            // The FIDO provider's first entry is removed and kept only for its
                            // transport data, so it is never shown; with several m_2 options, the
                            // last non-empty one wins.
                            if (!responses.isEmpty()) {
                                fidoResponse = (GetDisplayResponse) responses.remove(0);
                            }
                        }
                    }
                    if (responses != null && !responses.isEmpty()) {
                        displayResponses.addAll(responses);
                    }
                }
                // Sorting happens before the cap below, so the comparator decides which entries
                // survive when there are more than 50.
                displayResponses.sort(new A.f_2(3));
                c3.a remoteEntry = null;
                if (fidoResponse != null) {
                    Map<FidoTransport, Bundle> supportPlatformTypes = fidoResponse.supportPlatformTypes;
                    // A remote entry for the "sign" operation is built only when that removed FIDO
                    // entry reports the hybrid transport.
                    if (supportPlatformTypes != null && supportPlatformTypes.containsKey(FidoTransport.HYBRID)) {
                        AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginGetCredentialRequest invoke setRemoteEntry");
                        remoteEntry = XiaomiCredentialProviderService.buildFidoOperation(xiaomiCredentialProviderService, "sign", fidoResponse.supportPlatformTypes.get(FidoTransport.HYBRID));
                    }
                }
                AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginGetCredentialRequest>>>display size:" + displayResponses.size());
                // At most 50 responses become UI entries; for example 73 display responses yield
                // entries for the first 50 after sorting.
                int count = Math.min(displayResponses.size(), 50);
                while (index < count) {
                    GetDisplayResponse displayResponse = (GetDisplayResponse) displayResponses.get(index);
                    RecordType recordType = displayResponse.recordType;
                    // Password and FIDO responses use different icon and label resources and
                    // different entry constructors, whose argument order differs; responses of any
                    // other record type are skipped.
                    if (recordType == RecordType.PASSWORD) {
                        Intent selectIntent = RecordProviderManager.getInstance().getProvider(displayResponse.recordType).createIntent(displayResponse.uniqueId);
                        Context context = ProviderUtils.getAppContext(xiaomiCredentialProviderService);
                        String userName = displayResponse.userName;
                        PendingIntent pendingIntent = xiaomiCredentialProviderService.createPendingIntent(selectIntent);
                        X.l_2 passwordOption = (X.l_2) displayResponse.option;
                        String displayName = displayResponse.displayName;
                        long lastUsedTime = displayResponse.lastUsedTime;
                        // lastUsedTime is read as milliseconds since the epoch.
                        Instant lastUsed = Instant.ofEpochMilli(lastUsedTime);
                        Icon icon = Icon.createWithResource(context, 2131230953);
                        String typeDisplayName = context.getString(2131886144);
                        credentialEntries.add(new r_2(userName, displayName, typeDisplayName, pendingIntent, lastUsed, icon, passwordOption));
                    } else if (recordType == RecordType.FIDO) {
                        Intent selectIntent = RecordProviderManager.getInstance().getProvider(displayResponse.recordType).createIntent(displayResponse.uniqueId);
                        Context context = ProviderUtils.getAppContext(xiaomiCredentialProviderService);
                        String userName = displayResponse.userName;
                        PendingIntent pendingIntent = xiaomiCredentialProviderService.createPendingIntent(selectIntent);
                        m_2 publicKeyOption = (m_2) displayResponse.option;
                        String displayName = displayResponse.displayName;
                        long lastUsedTime = displayResponse.lastUsedTime;
                        Instant lastUsed = Instant.ofEpochMilli(lastUsedTime);
                        Icon icon = Icon.createWithResource(context, 2131230952);
                        String typeDisplayName = context.getString(2131886145);
                        credentialEntries.add(new v_2(userName, displayName, typeDisplayName, pendingIntent, icon, lastUsed, publicKeyOption));
                    }
                    index++;
                }
                // Checks the full list, not the capped one: only when no record matched at all and
                // sync is off is a notification posted that opens the sync screen with check_auth
                // set.
                if (displayResponses.isEmpty() && !CredentialSupportHelper.isSyncEnabled()) {
                    int requestCode = OpenSyncAuthActivity.DEFAULT_REQUEST_CODE;
                    Intent syncIntent = new Intent("com.miui.passwords.action.OPEN_SYNC");
                    syncIntent.setPackage(PasswordsApp.instance.getPackageName());
                    syncIntent.putExtra("check_auth", true);
                    XiaomiCredentialProviderService.sendNotification(xiaomiCredentialProviderService, syncIntent, 20000, 2131886290);
                }
                // Actions and authentication actions are never filled here, so only the credential
                // entries and the optional remote entry carry content.
                return new X.j_2(C4.k_2.B(credentialEntries), C4.k_2.B(actions), C4.k_2.B(authenticationActions), remoteEntry);
            }
            case 2: {
                Intent intent = new Intent();
                // The config field is read as a TaggedValue holding a String, a SigningInfo and a
                // String, in that order, which go to s_2.m and end up under the "cal" extra.
                TaggedValue appInfo = (TaggedValue) ((PasswordCloudConfigManager) secondary).config;
                s_2.u();
                intent.putExtra("cal", s_2.m((String) appInfo.first, (SigningInfo) appInfo.second, (String) appInfo.third));
                // The proxy's result for operation 3 is returned as the task's value.
                return ((FidoCredentialProxy) primary).doOperation(intent, 3);
            }
            case 3: {
                u_2 createRequest = (u_2) secondary;
                TaggedValue taggedValue = createRequest.b;
                U.b_2 passwordRequest = (U.b_2) ((CloudRequestHelper) primary);
                String name = passwordRequest.b;
                AutofillHelper2.logDebug("PasswordCredentialProviderImpl", "name: " + name + ", " + passwordRequest.c);
                // The TaskRunnable is posted to the main looper and not awaited, so the response
                // below is returned without depending on how that work turns out.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(taggedValue, passwordRequest, name));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                p_2.D();
                // The response is stored under the framework's create-credential response extra
                // key, built by p_2.d from an empty bundle.
                intent.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", p_2.d(bundle));
                return intent;
            }
            default:
                try {
                    // Expects primary to be a TaggedValue whose first element is the database
                    // helper and secondary to be the app id String; all events_cloud rows with
                    // that app_id are queried.
                    cursor = ((PrivacyDataDbHelper) ((TaggedValue) primary).first).getWritableDatabase().query("events_cloud", null, "app_id=?", new String[]{(String) secondary}, null, null, null);
                    int appIdIndex = cursor.getColumnIndex("app_id");
                    int cloudDataIndex = cursor.getColumnIndex("cloud_data");
                    int dataHashIndex = cursor.getColumnIndex("data_hash");
                    int timestampIndex = cursor.getColumnIndex("timestamp");
                    // Only the first matching row is read; with no match, result stays null.
                    if (cursor.moveToNext()) {
                        CloudConfig cloudConfig = new CloudConfig();
                        cloudConfig.appId = cursor.getString(appIdIndex);
                        String cloudData = cursor.getString(cloudDataIndex);
                        // Null or empty cloud_data leaves cloudData unset, yet the sample rate is
                        // still read from it (100 when there is none). A JSON parse error is
                        // caught below and null is returned.
                        if (!TextUtils.isEmpty(cloudData)) {
                            cloudConfig.cloudData = new JSONObject(cloudData);
                        }
                        cloudConfig.parsedData = TaggedValue.getCommonSample(cloudConfig.cloudData);
                        cloudConfig.dataHash = cursor.getString(dataHashIndex);
                        cloudConfig.timestamp = cursor.getLong(timestampIndex);
                        result = cloudConfig;
                    }
                } catch (Exception e) {
                    AppPrefs.log("ConfigDbManager", e.getMessage());
                } finally {
                    // Closing is guarded on its own so a failing close is logged and does not
                    // replace the value already computed.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            AppPrefs.log("ConfigDbManager", "getConfig  cursor.close");
                        }
                    }
                }
                return result;
        }
    }

    /**
     * The boolean only selects this overload and is not stored; primary and secondary are taken in
     * the usual order.
     */
    public /* synthetic */ CredentialTask(int kind, Object primary, Object secondary, boolean primaryFirst) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
}
