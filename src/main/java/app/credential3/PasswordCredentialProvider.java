/*
 * Connects the password app to a credential-provider service. It builds the explicit intents that
 * open the app's get and create screens. It checks incoming get and create intents before wrapping
 * them in SimpleFutureTask work, whose results return through an IntentResultCallback. It also
 * turns saved autofill datasets into display entries for the calling app. When a check fails, the
 * failure goes to the ResultCallback at once and the method returns null instead of a task, so
 * callers must handle a null return. buildEntries reads the AutofillDataStore datasets again on
 * every call.
 */
package app.credential3;

import app.credential.task.CredentialServiceBridge;
import app.credential.task.CredentialTask;
import app.credential.task.ResultCallback;
import app.cloudconfig.PasswordCloudConfigManager;
import app.cloudrequest.CloudRequestHelper;
import app.credential2.IntentUtils;
import app.sync.SimpleFutureTask;
import autofill.AutofillDataStore;
import autofill.AutofillFieldSaved;
import autofill.AutofillFieldSavedCollection;
import callbacks.WorkCallback;
import credentials.CredentialOption;
import credentials.CredentialRequest;
import credentials.PasswordCredentialOption;
import credentials.ProviderCreateRequest;
import errors.CreateCredentialError;
import errors.GetCredentialError;
import autofill2.AutofillHelper2;
import autofill2.TaggedValue;
import requests.CreatePasswordRequest;
import tasks.BackgroundWork;
import text.StringUtils;

import android.content.Intent;
import android.text.TextUtils;

import com.miui.credential.RecordType;
import com.miui.credential.provider.GetDisplayResponse;
import com.miui.passwords.PasswordsApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class PasswordCredentialProvider implements CredentialServiceBridge {

    @Override
    public final Intent createIntent(String str) {
        // Uses the get action and pins the intent to the app's own package with setPackage, so no
        // other app can resolve it. The argument travels as the "uniqueId" extra.
        Intent intent = new Intent("com.xiaomi.credential.provider.PASSWORD_CREDENTIAL_GET");
        intent.setPackage(PasswordsApp.instance.getPackageName());
        intent.putExtra("uniqueId", str);
        return intent;
    }

    @Override
    public final void handleResult(PasswordCloudConfigManager passwordCloudConfigManager) {
        // The config manager argument is not read. The method only starts a SimpleFutureTask that
        // pairs BackgroundWork and WorkCallback, both built with the selector 1.
        new SimpleFutureTask(new BackgroundWork(1), new WorkCallback(1)).execute();
    }

    @Override
    public final Intent getDefaultIntent() {
        // Same package pinning as createIntent, but with the create action and no extras.
        Intent intent = new Intent("com.xiaomi.credential.provider.PASSWORD_CREDENTIAL_CREATE");
        intent.setPackage(PasswordsApp.instance.getPackageName());
        return intent;
    }

    @Override
    public final SimpleFutureTask startCredentialRequest(Intent intent, ResultCallback resultCallback) {
        AutofillHelper2.logDebugUnconditional("PasswordCredentialProviderImpl", "getAuthoredCredential>>>");
        // A null parse means the intent held no readable get request. The failure is reported with
        // code 0 and no task is started. The parsed value serves only as this check, and the task
        // below receives the original intent.
        if (IntentUtils.parseGetRequest(intent) == null) {
            resultCallback.onFailure(new GetCredentialError("password credential get request is empty", 0));
            return null;
        }
        // The get path gives IntentResultCallback the selector 1, while the create path gives it
        // 0.
        return new SimpleFutureTask(new CredentialResponseTask(0, intent), new IntentResultCallback(resultCallback, 1));
    }

    @Override
    public final SimpleFutureTask startCredentialCreate(Intent intent, ResultCallback resultCallback) {
        AutofillHelper2.logDebugUnconditional("PasswordCredentialProviderImpl", "createCredential>>>");
        ProviderCreateRequest createRequest = IntentUtils.parseCreateRequest(intent);
        if (createRequest == null) {
            resultCallback.onFailure(new CreateCredentialError("Unable to extract request from intent", 0));
            return null;
        }
        CloudRequestHelper cloudRequestHelper = createRequest.callingRequest;
        // Only a CreatePasswordRequest is accepted. CredentialTask receives the whole create
        // request, the selector 3 and the calling request.
        if (cloudRequestHelper instanceof CreatePasswordRequest) {
            return new SimpleFutureTask(new CredentialTask(createRequest, 3, cloudRequestHelper), new IntentResultCallback(resultCallback, 0));
        }
        // Reached for any other request type, and also when callingRequest is null, because
        // instanceof is false for null.
        resultCallback.onFailure(new CreateCredentialError("Unexpected create request found in intent", 0));
        return null;
    }

    @Override
    public final ArrayList buildEntries(provider.CredentialRequest credentialRequest, X.g_2 credentialOption) {
        Set set = ((PasswordCredentialOption) credentialOption).allowedUserIds;
        AutofillHelper2.logDebugUnconditional("PasswordCredentialProviderImpl", "getDisplayCredentials , allowedUserIds: " + set);
        ArrayList arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        if (set.isEmpty()) {
            AutofillDataStore autofillDataStore = AutofillDataStore.getInstance();
            TaggedValue taggedValue = credentialRequest.callingAppInfo;
            autofillDataStore.getClass();
            // The first element of the calling-app info is matched against dataset package names.
            // If it is null or empty, arrayList2 stays the initial empty list and the result is
            // empty.
            if (taggedValue != null && !TextUtils.isEmpty((String) taggedValue.first)) {
                arrayList2 = new ArrayList<>();
                String str = (String) taggedValue.first;
                // Every saved dataset is scanned. Only those whose packageName exactly equals the
                // caller's package produce entries.
                for (AutofillFieldSavedCollection autofillFieldSavedCollection : (Collection<AutofillFieldSavedCollection>) autofillDataStore.getDataSets(PasswordsApp.instance).values()) {
                    AutofillHelper2.logDebug("SharedPrefs_TAG", StringUtils.joinWithValue("1 enter for getDisplayResponses callingPackageName: ", str, "--value pkg:").append(autofillFieldSavedCollection.packageName).toString());
                    if (TextUtils.equals(autofillFieldSavedCollection.packageName, str)) {
                        AutofillHelper2.logDebug("SharedPrefs_TAG", StringUtils.joinWithValue("2 enter pkg equals packageName: ", str, ",key set:").append(autofillFieldSavedCollection.hintToDataMap.keySet()).toString());
                        for (AutofillFieldSaved autofillFieldSaved : (Collection<AutofillFieldSaved>) autofillFieldSavedCollection.hintToDataMap.values()) {
                            AutofillHelper2.logDebugUnconditional("SharedPrefs_TAG", "3 enter field hints: " + autofillFieldSaved.hints[0]);
                            // Only hints[0] is checked. A field whose first hint is "password" is
                            // skipped, so the password value does not go into any entry, and every
                            // other field becomes one entry.
                            String textValue = autofillFieldSaved.hints[0];
                            if (!"password".equals(textValue)) {
                                String textValue2 = autofillFieldSaved.getTextValue();
                                AutofillHelper2.logDebug("SharedPrefs_TAG", "4 not password, hint: " + textValue + ", name: " + textValue2);
                                // The entry id is caller~hint~value; for example, package
                                // "com.example.app", hint "username" and value "alice" give
                                // "com.example.app~username~alice". The value fills both name
                                // fields, the dataset's fill time is attached and the original
                                // option is passed through.
                                GetDisplayResponse getDisplayResponse = new GetDisplayResponse(RecordType.PASSWORD, str + "~" + textValue + "~" + textValue2, textValue2, textValue2, autofillFieldSavedCollection.getFillTime(), credentialOption);
                                AutofillHelper2.logDebug("SharedPrefs_TAG", "getDisplayResponses: " + getDisplayResponse);
                                arrayList2.add(getDisplayResponse);
                            }
                        }
                    }
                }
            }
        } else {
            AutofillDataStore autofillDataStore2 = AutofillDataStore.getInstance();
            TaggedValue taggedValue2 = credentialRequest.callingAppInfo;
            autofillDataStore2.getClass();
            // Same calling-package check as the empty-set branch. Without a package, no entries
            // are produced even when allowed ids are given.
            if (taggedValue2 != null && !TextUtils.isEmpty((String) taggedValue2.first)) {
                arrayList2 = new ArrayList<>();
                String str2 = (String) taggedValue2.first;
                for (AutofillFieldSavedCollection autofillFieldSavedCollection2 : (Collection<AutofillFieldSavedCollection>) autofillDataStore2.getDataSets(PasswordsApp.instance).values()) {
                    AutofillHelper2.logDebug("SharedPrefs_TAG", StringUtils.joinWithValue("1 enter for getDisplayResponses callingPackageName: ", str2, "--value pkg:").append(autofillFieldSavedCollection2.packageName).toString());
                    if (TextUtils.equals(autofillFieldSavedCollection2.packageName, str2)) {
                        AutofillHelper2.logDebug("SharedPrefs_TAG", StringUtils.joinWithValue("2 enter pkg equals packageName: ", str2, ",key set:").append(autofillFieldSavedCollection2.hintToDataMap.keySet()).toString());
                        for (AutofillFieldSaved autofillFieldSaved2 : (Collection<AutofillFieldSaved>) autofillFieldSavedCollection2.hintToDataMap.values()) {
                            AutofillHelper2.logDebugUnconditional("SharedPrefs_TAG", "3 enter field hints: " + autofillFieldSaved2.hints[0]);
                            String textValue3 = autofillFieldSaved2.hints[0];
                            if (!"password".equals(textValue3)) {
                                String textValue4 = autofillFieldSaved2.getTextValue();
                                // Set.contains needs an exact match on the field's text value. For
                                // example, allowed {"alice"} with fields "alice" and "bob" yields
                                // one entry, and "bob" is only logged.
                                if (!set.contains(textValue4)) {
                                    AutofillHelper2.logDebug("SharedPrefs_TAG", "allowUserId not contain name: " + textValue4);
                                } else {
                                    AutofillHelper2.logDebug("SharedPrefs_TAG", "4 not password, hint: " + textValue3 + ", name: " + textValue4);
                                    GetDisplayResponse getDisplayResponse2 = new GetDisplayResponse(RecordType.PASSWORD, str2 + "~" + textValue3 + "~" + textValue4, textValue4, textValue4, autofillFieldSavedCollection2.getFillTime(), credentialOption);
                                    AutofillHelper2.logDebug("SharedPrefs_TAG", "getDisplayResponses: " + getDisplayResponse2);
                                    arrayList2.add(getDisplayResponse2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The entries are copied into a fresh list, so the method returns an empty list rather
        // than null when nothing matches.
        if (!arrayList2.isEmpty()) {
            arrayList.addAll(arrayList2);
        }
        AutofillHelper2.logDebugUnconditional("PasswordCredentialProviderImpl", "getDisplayCredentials>>>result=" + arrayList);
        return arrayList;
    }
}
