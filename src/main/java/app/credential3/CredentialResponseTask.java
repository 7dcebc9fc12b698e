/*
 * Turns an intent whose "uniqueId" extra names a package, a field hint and a user name into a
 * credential-provider response that carries the saved password, then records that the password was
 * used. call() first scans the app's saved autofill collections for one matching all three values
 * and builds the response intent from its password. It then stamps the matched collection with the
 * signed-in account and the current time. Next it finds the matching JSON entry in the stored
 * credential set and replaces it through the data store's target field. Last, it writes the same
 * record into the autofill content provider. Only mode 0 does this; every other mode throws.
 */
package app.credential3;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Pair;

import app.fetch.FetchWithTimeoutTask;
import app.json.JsonMapper;
import app.registry.HandlerRegistry;
import app.security.PasswordGroups;
import app.util.Checks;

import autofill.AutofillDataStore;
import autofill.AutofillFieldSaved;
import autofill.AutofillFieldSavedCollection;

import autofill2.AutofillHelper2;
import autofill2.AutofillRecordColumns;

import com.miui.passwords.PasswordsApp;

import passwords.ProviderUtils;

import security.SecurityHelper;

import strings.Builders;

import text.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import miui.accounts.ExtraAccountManager;

public final class CredentialResponseTask implements Callable {

    /**
     * Selects the branch of call(). Only 0 builds a response, and in that case input must be an
     * Intent.
     */
    public final int mode;
    public final Object input;

    public CredentialResponseTask(int mode, Object input) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final Object call() {
        Intent intent;
        String packageName;
        String userName;
        Pair<String, AutofillFieldSavedCollection> credentialPair;
        String password;
        AutofillFieldSavedCollection credential;
        String[] parts;

        switch (this.mode) {
            case 0:
                intent = (Intent) input;
                String uniqueId = intent.getStringExtra("uniqueId");

                // The id must be non-empty and contain "~". It is split into package, hint and
                // user name, so "com.example.app~username~alice" gives package com.example.app,
                // hint username and user alice; parts after the third are ignored.
                if (!TextUtils.isEmpty(uniqueId) && uniqueId.contains("~")) {
                    parts = uniqueId.split("~");
                    packageName = parts[0];
                    String hint = parts[1];
                    userName = parts[2];

                    AutofillDataStore dataStore = AutofillDataStore.getInstance();
                    AutofillHelper2.logDebug("SharedPrefs_TAG",
                            "getAuthoredResponse 0 packageName:" + packageName + ", hint: " + hint + ", userName: " + userName);

                    // Find the saved collection of this package whose hint field holds the user name
                    credentialPair = null;
                    // Walks every saved collection. A collection is skipped when its package
                    // differs or it has no entry for the hint, and the loop stops at the first one
                    // whose hint field equals the user name and whose password is non-null.
                    Iterator collections = dataStore.getDataSets(PasswordsApp.instance).values().iterator();
                    while (collections.hasNext()) {
                        AutofillFieldSavedCollection collection = (AutofillFieldSavedCollection) collections.next();
                        AutofillHelper2.logDebug("SharedPrefs_TAG",
                                Builders.join("getAuthoredResponse 1\uff0c enter for, packageName:", packageName, "----userName:", userName,
                                        "--value.getPackageName():").append(collection.packageName).toString());
                        if (!TextUtils.equals(collection.packageName, packageName)) {
                            continue;
                        }
                        StringBuilder builder = Builders.start("getDisplayResponses 2, package equals:", packageName, ", keySet: ");
                        HashMap dataMap = collection.hintToDataMap;
                        AutofillHelper2.logDebug("SharedPrefs_TAG", builder.append(dataMap.keySet()).toString());
                        if (!dataMap.containsKey(hint)) {
                            continue;
                        }
                        AutofillFieldSaved hintField = (AutofillFieldSaved) dataMap.get(hint);
                        if (hintField == null) {
                            // A hint mapped to no field ends the search without a match
                            break;
                        }
                        if (TextUtils.equals(userName, hintField.getTextValue())) {
                            AutofillFieldSaved passwordField = (AutofillFieldSaved) dataMap.get("password");
                            AutofillHelper2.logDebug("SharedPrefs_TAG", "getDisplayResponses 3 enter containKey userName: " + userName);
                            if (passwordField != null && passwordField.getTextValue() != null) {
                                AutofillHelper2.logDebug("SharedPrefs_TAG", "getDisplayResponses 4 enter get password");
                                credentialPair = new Pair<>(passwordField.getTextValue(), collection);
                                break;
                            }
                        }
                    }

                    // With no match the pair stays null, so password is null and the empty check
                    // throws; a matched but empty password throws the same way.
                    password = credentialPair != null ? (String) credentialPair.first : null;

                    if (TextUtils.isEmpty(password)) {
                        throw new IllegalArgumentException("password is empty");
                    }

                    // Build the credential response
                    Intent credentialIntent = new Intent();

                    Checks.checkNotNull(userName, "");
                    Checks.checkNotNull(password, "password");

                    Bundle bundle = new Bundle();
                    // The user name is stored as the credential id and the password next to it.
                    // createCredential turns this bundle into the credential placed in the
                    // response extra.
                    bundle.putString("androidx.credentials.BUNDLE_KEY_ID", userName);
                    bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password);

                    if (password.length() <= 0) {
                        throw new IllegalArgumentException("password should not be empty");
                    }

                    // Both init calls run before the credential and response objects are created
                    // from the bundle.
                    FetchWithTimeoutTask.initCredentialSupport();
                    FetchWithTimeoutTask.initResponseSupport();

                    credentialIntent.putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
                            FetchWithTimeoutTask.createResponse(FetchWithTimeoutTask.createCredential(bundle)));

                    credential = (AutofillFieldSavedCollection) credentialPair.second;

                    if (credential != null) {
                        AutofillDataStore instance = AutofillDataStore.getInstance();
                        PasswordsApp context = PasswordsApp.instance;

                        // Refresh the account and the last used time of the chosen credential
                        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
                        // When the account lookup returns an account, its name replaces extraInfo;
                        // with no account the old value stays.
                        if (xiaomiAccount != null) {
                            credential.extraInfo = xiaomiAccount.name;
                        }
                        credential.baseTime = credential.baseTime;
                        credential.lastTime = credential.lastTime;
                        // fillTime becomes the current time in milliseconds and is later written
                        // as lastUsedTime.
                        credential.fillTime = System.currentTimeMillis();
                        AutofillHelper2.logSystemDebug("SharedPrefs_TAG",
                                "update field collection, createTime = " + credential.baseTime + ",  lastUsedTime = " + credential.getFillTime());

                        // The stored set holds each credential as a JSON string. Every entry is
                        // parsed and compared with the updated collection, and the loop keeps
                        // going after a match.
                        ArraySet<String> credentialDataSets = AutofillDataStore.getCredentialDatasets(context);

                        Iterator<String> iterator = credentialDataSets.iterator();

                        while(iterator.hasNext()) {
                            String keyInStore = iterator.next();

                            AutofillFieldSavedCollection storedCredential;
                            try {
                                // A parse failure logs the error and returns the finished response
                                // at once, skipping any entries not yet checked.
                                storedCredential = (AutofillFieldSavedCollection) (new JsonMapper()).fromJson(AutofillFieldSavedCollection.class, keyInStore);
                            } catch (Exception e) {
                                ProviderUtils.logError(e, "update field collection fail,  e: ", "SharedPrefs_TAG");
                                return credentialIntent;
                            }

                            // A diff status of 1 marks the stored entry to replace. Its JSON
                            // string leaves the set and becomes the target's key, stored with the
                            // updated collection and the set, so the steps below all read the same
                            // pending update.
                            if (AutofillDataStore.checkDiffStatus(storedCredential, credential) == 1) {
                                credentialDataSets.remove(keyInStore);

                                // Remember the pending update
                                instance.target = new PasswordGroups(keyInStore, credential, credentialDataSets, 6);

                                // The key was already removed just above, so this call returns
                                // false, and that result is what the log line reports.
                                boolean shouldRemove = credentialDataSets.remove(keyInStore);
                                // The old record, parsed again from the target's key, is passed to
                                // updateMap with false before the set and the new record are
                                // saved.
                                AutofillFieldSavedCollection spRec = (AutofillFieldSavedCollection) (new JsonMapper())
                                        .fromJson(AutofillFieldSavedCollection.class, (String) ((PasswordGroups) instance.target).key);

                                instance.updateMap(spRec, false);

                                AutofillHelper2.logDebug("SharedPrefs_TAG", "update field collection, is same, removed: " + shouldRemove);

                                // Save credential data set after any update
                                PasswordGroups pairGroups = (PasswordGroups) instance.target;
                                // The saved set no longer holds the old string, and the updated
                                // record is passed with it.
                                instance.saveAutofillDataSets(context, (ArraySet<String>) pairGroups.set, (AutofillFieldSavedCollection) pairGroups.record);

                                PasswordGroups updatedGroups = (PasswordGroups) instance.target;
                                AutofillFieldSavedCollection updatedCollection = (AutofillFieldSavedCollection) updatedGroups.record;

                                // Maps record fields to provider columns: displayName to
                                // signatures, extraInfo to accountId, baseTime to creationTime,
                                // lastTime to modificationTime and fillTime to lastUsedTime.
                                ContentValues values = new ContentValues();
                                values.put("packageName", updatedCollection.packageName);
                                values.put("signatures", updatedCollection.displayName);
                                values.put("accountId", updatedCollection.extraInfo);
                                values.put("creationTime", Long.valueOf(updatedCollection.baseTime));
                                values.put("modificationTime", Long.valueOf(updatedCollection.lastTime));
                                values.put("lastUsedTime", Long.valueOf(updatedCollection.getFillTime()));

                                long fillTime = updatedCollection.getFillTime();

                                AutofillHelper2.logSystemDebug("SharedPrefs_TAG",
                                        " updateAutofillRecord:  createTime = " + updatedCollection.baseTime + " , lastUsedTime = " + fillTime);
                                Iterator<String> keys = updatedCollection.hintToDataMap.keySet().iterator();

                                String dbColumn = null;
                                String v = null;
                                String loginNameHint = null;
                                String userNameHint = null;
                                String nameHint = null;
                                String phoneHint = null;
                                String hintKey;

                                // Only the six listed hint keys are copied, and any other key
                                // stays out of the row. loginNameHint keeps the emailAddress
                                // value, userNameHint the credentialName, nameHint the username,
                                // phoneHint the name and v the phone; these choose the row below.
                                while(keys.hasNext()) {
                                    // Store each field in the record based on its hint key
                                    hintKey = keys.next();
                                    if ("password".equals(hintKey)) {
                                        // Encrypt and store the password as a secured field
                                        String[] encryptionKey = new String[1];
                                        AutofillFieldSaved passwordField = (AutofillFieldSaved) updatedCollection.hintToDataMap.get(hintKey);
                                        String encryptedPassword = SecurityHelper.aesEncrypt(passwordField.getTextValue(), encryptionKey);
                                        values.put("stringIv", encryptionKey[0]);
                                        values.put("password", encryptedPassword);
                                    } else if ("emailAddress".equals(hintKey)) {
                                        // Store email address field
                                        loginNameHint = ((AutofillFieldSaved) updatedCollection.hintToDataMap.get(hintKey)).getTextValue();
                                        values.put("emailAddress", loginNameHint);
                                    } else if ("credentialName".equals(hintKey)) {
                                        // Store credential name field
                                        userNameHint = ((AutofillFieldSaved) updatedCollection.hintToDataMap.get(hintKey)).getTextValue();
                                        values.put("credentialName", userNameHint);
                                    } else if ("username".equals(hintKey)) {
                                        // Store username field
                                        nameHint = ((AutofillFieldSaved) updatedCollection.hintToDataMap.get(hintKey)).getTextValue();
                                        values.put("userName", nameHint);
                                    } else if ("name".equals(hintKey)) {
                                        // Store name field
                                        phoneHint = ((AutofillFieldSaved) updatedCollection.hintToDataMap.get(hintKey)).getTextValue();
                                        values.put("name", phoneHint);
                                    } else if ("phone".equals(hintKey)) {
                                        // Store phone field
                                        v = ((AutofillFieldSaved) updatedCollection.hintToDataMap.get(hintKey)).getTextValue();
                                        values.put("phone", v);
                                    }
                                }

                                // The row is marked with localStatus 1 whatever fields it holds.
                                values.put("localStatus", Integer.valueOf(1));

                                // The row is found by package plus the first present value in this
                                // order: emailAddress, credentialName, userName, name, then phone,
                                // which is used even when it is null. A collection in package p
                                // with only username "alice" gives the column userName and the
                                // arguments p and "alice".
                                if (loginNameHint != null) {
                                    hintKey = "emailAddress";
                                    dbColumn = loginNameHint;
                                } else if (userNameHint != null) {
                                    hintKey = "credentialName";
                                    dbColumn = userNameHint;
                                } else if (nameHint != null) {
                                    hintKey = "userName";
                                    dbColumn = nameHint;
                                } else if (phoneHint != null) {
                                    hintKey = "name";
                                    dbColumn = phoneHint;
                                } else {
                                    hintKey = "phone";
                                    dbColumn = v;
                                }

                                String[] pairKeyValue = new String[]{hintKey, dbColumn};
                                // The selection joins the package test with the chosen column and
                                // a second placeholder, and the two arguments below fill them in
                                // that order.
                                String where = StringUtils.concat(new StringBuilder("packageName =? AND "), pairKeyValue[0], " =? ");
                                String originPackageName = updatedCollection.packageName;
                                String originHint = pairKeyValue[1];

                                // Updates the provider rows of this package whose chosen column
                                // equals that value.
                                context.getContentResolver().update(
                                        AutofillRecordColumns.CONTENT_URI,
                                        values,
                                        where,
                                        new String[]{originPackageName, originHint}
                                );

                                // Clearing the target ends this pending update, so the next
                                // matching entry builds its own.
                                instance.target = null;
                            }
                        }
                    }

                    // Once a password was found, the response is returned whether or not any
                    // stored entry matched.
                    intent = credentialIntent;
                    return intent;
                } else {
                    // Reached when uniqueId is missing, empty or has no "~".
                    throw new IllegalArgumentException("password uniqueId is empty");
                }

            default:
                // This path always fails
                HandlerRegistry.getInstance();
                // The failure surfaces as a NullPointerException, raised after
                // HandlerRegistry.getInstance() has run.
                throw null;
        }

    }
}
