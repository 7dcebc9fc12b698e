/*
 * Keeps saved login datasets as JSON strings in a shared-preferences string set, mirrored in an
 * in-memory map keyed by dataset name. It compares a newly filled credential against them to
 * decide whether to skip it, offer a password change, or store it and insert a new record.
 * Separate groups of methods reuse the same public fields with different types: cachedData is the
 * dataset map, an a7.d codec, or a decoded X1.c_2, and target is an n_2, a PasswordGroups or a
 * G1.b_2 matrix. Each method casts the field it reads, so an instance only works with the group
 * whose types it currently holds. The request and response methods send every IOException through
 * reportFailure, which sets failed, and appendBit reads that flag to transpose the coordinates it
 * reads.
 */
package autofill;

import autofill2.AutofillHelper2;
import autofill2.AutofillRecordColumns;
import autofill2.TaggedValue;

import app.password.util.PasswordHelper;

import V6.v_2;
import V6.w_2;

import Z6.n_2;
import Z6.o_2;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.ArraySet;

import app.cloudconfig.PasswordCloudConfigManager;
import app.security.PasswordGroups;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import credentials.CredentialData;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import miui.accounts.ExtraAccountManager;

import passwords.ProviderUtils;

import r1.m_2;
import r1.p_2;

import receiver.DebugModeReceiver;

import security.SecurityHelper;

import ui.CardAnimator;

import util.EnumValues;

public final class AutofillDataStore {

    /**
     * Created lazily by getInstance, which never resets it, so its fields persist across calls.
     */
    public static AutofillDataStore instance;
    /**
     * The dataset map for getDataSets and updateMap, the a7.d codec for the request and response
     * methods, or the cached X1.c_2 for readFormatInfo; null means nothing is loaded yet.
     */
    public Object cachedData;
    /**
     * The application Context used for preference writes, or the X1.f_2 cached by readVersionInfo.
     */
    public Object context;
    /**
     * Set by reportFailure and never cleared in this class.
     */
    public boolean failed;
    /**
     * The n_2 call for finish and reportFailure, the G1.b_2 matrix for the bit readers, or the
     * PasswordGroups built when only the password differs.
     */
    public Object target;

    /**
     * Records any failure first, then hands both flags to the n_2 call; for example, mask 6 passes
     * false for both flags whatever the arguments were.
     */
    public static IOException finish(
            AutofillDataStore store,
            boolean responseDone,
            boolean requestDone,
            IOException e,
            int defaultsMask) throws EOFException {
        // Bits 2 and 4 of the mask reset the flags to false.
        boolean responseDoneValue = (defaultsMask & 2) != 0 ? false : responseDone;
        boolean requestDoneValue = (defaultsMask & 4) != 0 ? false : requestDone;
        // reportFailure runs before the call sees the exception, so failed is already true and the
        // connection has already been told.
        if (e != null) {
            store.reportFailure(e);
        }
        n_2 call = (n_2) store.target;
        // The call takes the request flag before the response flag, the reverse of this method's
        // parameter order.
        return call.e(store, requestDoneValue, responseDoneValue, e);
    }

    /**
     * Returns 1 when server, hint set, account value and sensitive value all match, 3 when
     * everything matches except the sensitive value, and 2 otherwise. Server identity is settled
     * first: an equal non-empty package or domain matches directly, otherwise an empty cloud
     * config means different, and a non-empty one compares keys resolved from the config map.
     */
    public static int checkDiffStatus(
            AutofillFieldSavedCollection autofillFieldSavedCollection,
            AutofillFieldSavedCollection autofillFieldSavedCollection2) {
        // A null first collection counts as entirely different.
        if (autofillFieldSavedCollection == null) {
            AutofillHelper2.logDebug(
                    "SharedPrefs_TAG",
                    "checkDiffStatus , first or second is null, return ALL_DIFF");
            return 2;
        }
        String firstPackage = autofillFieldSavedCollection.packageName;
        String firstDomain = autofillFieldSavedCollection.webDomain;
        String secondPackage = autofillFieldSavedCollection2.packageName;
        String secondDomain = autofillFieldSavedCollection2.webDomain;
        PasswordCloudConfigManager passwordCloudConfigManager =
                PasswordCloudConfigManager.getInstance();
        Context context = PasswordsApp.e;
        HashMap configMap = passwordCloudConfigManager
                .getConfig(context)
                .getConfigMap();
        // An equal non-empty package name or an equal non-empty web domain is enough to count as
        // the same server, and the empty branch falls through to the field comparison.
        if (!TextUtils.isEmpty(firstPackage)
                && TextUtils.equals(firstPackage, secondPackage)
                || (!TextUtils.isEmpty(firstDomain)
                    && TextUtils.equals(firstDomain, secondDomain))) {

        } else if (configMap.isEmpty()) {
            // With an empty config map, failing the direct match means a different server and the
            // method returns 2.
            if ((TextUtils.isEmpty(firstPackage)
                            || !TextUtils.equals(firstPackage, secondPackage))
                    && (TextUtils.isEmpty(firstDomain)
                            || !TextUtils.equals(firstDomain, secondDomain))) {
                AutofillHelper2.logDebug(
                        "SharedPrefs_TAG",
                        "checkDiffStatus , first or second is different server, return ALL_DIFF");
                return 2;
            }
        } else {
            // Both sides are mapped through the config map and must resolve to the same key; a
            // first-side key of "-1" counts as different even when the second side also gives
            // "-1".
            String key = CardAnimator.resolveKey(firstPackage, firstDomain, configMap);
            String key2 = CardAnimator.resolveKey(secondPackage, secondDomain, configMap);
            boolean b = TextUtils.equals(key, "-1");
            if (b || !TextUtils.equals(key, key2)) {
                AutofillHelper2.logDebug(
                        "SharedPrefs_TAG",
                        "checkDiffStatus , first or second is different server, return ALL_DIFF");
                return 2;
            }
        }
        // Both collections must carry exactly the same set of hints before any values are
        // compared.
        HashSet hints = autofillFieldSavedCollection.getAllHints();
        HashSet hints2 = autofillFieldSavedCollection2.getAllHints();
        if (hints.size() != hints2.size() || !hints.equals(hints2)) {
            AutofillHelper2.logDebug(
                    "SharedPrefs_TAG",
                    "checkDiffStatus , first or second set size not equal or set not equal, return ALL_DIFF");
        } else {
            AutofillFieldSaved findAccountData =
                    autofillFieldSavedCollection.findAccountData();
            AutofillFieldSaved findAccountData2 =
                    autofillFieldSavedCollection2.findAccountData();
            // Both account values must exist and match, otherwise the result falls through to 2.
            if (findAccountData != null
                    && findAccountData2 != null
                    && TextUtils.equals(
                            findAccountData.getTextValue(),
                            findAccountData2.getTextValue())) {
                AutofillFieldSaved findSensitiveData =
                        autofillFieldSavedCollection.findSensitiveData();
                AutofillFieldSaved findSensitiveData2 =
                        autofillFieldSavedCollection2.findSensitiveData();
                // Once the account matches, a missing or unequal sensitive value on either side
                // gives 3 rather than 2.
                if (findSensitiveData == null
                        || findSensitiveData2 == null
                        || !TextUtils.equals(
                                findSensitiveData.getTextValue(),
                                findSensitiveData2.getTextValue())) {
                    AutofillHelper2.logDebug(
                            "SharedPrefs_TAG",
                            "checkDiffStatus , first or second password value not equal, return ONLY_PASSWORD_DIFF");
                    return 3;
                }
                AutofillHelper2.logDebug(
                        "SharedPrefs_TAG",
                        "checkDiffStatus , first and second are same, return ALL_SAME");
                return 1;
            }
            AutofillHelper2.logDebug(
                    "SharedPrefs_TAG",
                    "checkDiffStatus , first or second account value not equal, return ALL_DIFF");
        }
        return 2;
    }

    /**
     * Copies the stored JSON strings into a new ArraySet, so callers can add or remove entries and
     * write the set back without touching the set the preferences returned; an absent key gives an
     * empty set.
     */
    public static ArraySet getCredentialDatasets(Context context) {
        Set<String> stringSet =
                context.getApplicationContext()
                        .getSharedPreferences(
                                "com.miui.passwords.autofill.datasource.SPAR", 0)
                        .getStringSet("loginCredentialDatasets", new ArraySet());
        ArraySet arraySet = new ArraySet();
        arraySet.addAll(stringSet);
        return arraySet;
    }

    /**
     * Synchronized lazy creation; the DebugModeReceiver for the close-system-dialogs broadcast is
     * registered only when the instance is first built.
     */
    public static synchronized AutofillDataStore
            getInstance() {
        if (instance == null) {
            AutofillDataStore store = new AutofillDataStore();
            PasswordsApp.e.registerReceiver(
                    new DebugModeReceiver(1, store),
                    new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            instance = store;
        }
        return instance;
    }

    /**
     * Reads the matrix bit at (i, j), or at (j, i) when failed is set, and shifts it into the low
     * end of bits; for example, bits 0b101 with a set bit gives 0b1011.
     */
    public int appendBit(int i, int j, int bits) {
        int other;
        if (failed) {
            other = i;
            i = j;
        } else {
            other = j;
        }
        return ((G1.b_2) target).b(i, other) ? bits << 1 | 1 : bits << 1;
    }

    /**
     * Builds the dataset map from preferences on the first call and returns the same map
     * afterwards.
     */
    public HashMap getDataSets(PasswordsApp app) {
        // The application context is kept because later preference writes go through this.context.
        if (context == null) {
            context = app.getApplicationContext();
        }
        if (cachedData == null) {
            cachedData = new HashMap();
            // fixVersion serves as a one-time marker: below 1, entries that fail to parse or are
            // not valid for save are pruned from the stored set, and the marker is then set to 1.
            if (((Context) context)
                            .getSharedPreferences("com.miui.passwords.autofill.datasource.SPAR", 0)
                            .getInt("fixVersion", 0)
                    < 1) {
                Context context = (Context) this.context;
                HashSet hashSet = new HashSet();
                ArraySet credentialDatasets = getCredentialDatasets(context);
                for (String json : (ArraySet<String>) credentialDatasets) {
                    AutofillFieldSavedCollection autofillFieldSavedCollection = null;
                    try {
                        autofillFieldSavedCollection =
                                (AutofillFieldSavedCollection) new m_2()
                                        .b(
                                                AutofillFieldSavedCollection
                                                        .class,
                                                json);
                    } catch (Exception e) {
                        ProviderUtils.logError(
                                e,
                                "initDataSets  e: ",
                                "SharedPrefs_TAG");
                    }
                    // A rejected entry is queued for removal by its raw JSON string, because that
                    // is what the stored set holds.
                    if (autofillFieldSavedCollection != null
                            && autofillFieldSavedCollection.isValidForSave()) {
                        ((HashMap) cachedData)
                                .put(
                                        autofillFieldSavedCollection
                                                .datasetName,
                                        autofillFieldSavedCollection);
                    } else {
                        hashSet.add(json);
                    }
                }
                // The set is rewritten only if something was dropped, while fixVersion is written
                // either way.
                if (hashSet.size() > 0) {
                    credentialDatasets.removeAll(hashSet);
                    context.getApplicationContext()
                            .getSharedPreferences(
                                    "com.miui.passwords.autofill.datasource.SPAR", 0)
                            .edit()
                            .putStringSet(
                                    "loginCredentialDatasets",
                                    credentialDatasets)
                            .apply();
                }
                ((Context) this.context)
                        .getSharedPreferences(
                                "com.miui.passwords.autofill.datasource.SPAR", 0)
                        .edit()
                        .putInt("fixVersion", 1)
                        .apply();
            } else {
                ArraySet credentialDatasets2 =
                        getCredentialDatasets((Context) this.context);
                for (String json : (ArraySet<String>) credentialDatasets2) {
                    AutofillFieldSavedCollection autofillFieldSavedCollection2 = null;
                    try {
                        autofillFieldSavedCollection2 =
                                (AutofillFieldSavedCollection) new m_2()
                                        .b(
                                                AutofillFieldSavedCollection
                                                        .class,
                                                json);
                    } catch (Exception e) {
                        ProviderUtils.logError(
                                e,
                                "initDataSets   e: ",
                                "SharedPrefs_TAG");
                    }
                    // Later loads keep any entry that parses, without the validity check; an entry
                    // whose datasetName repeats overwrites the earlier one in the map.
                    if (autofillFieldSavedCollection2 != null) {
                        ((HashMap) cachedData)
                                .put(
                                        autofillFieldSavedCollection2
                                                .datasetName,
                                        autofillFieldSavedCollection2);
                    }
                }
            }
        }
        return (HashMap) cachedData;
    }

    /**
     * Asks the codec for its connection and accepts only an o_2; any other type or null throws
     * IllegalStateException.
     */
    public o_2 getTunnelConnection() {
        a7.c_2 connection =
                ((a7.d) cachedData)
                                .d();
        o_2 tunnelConnection =
                connection instanceof o_2
                        ? (o_2)
                                connection
                        : null;
        if (tunnelConnection == null) {
            throw new IllegalStateException(
                    "no connection for CONNECT tunnels".toString());
        }
        return tunnelConnection;
    }

    /**
     * Wraps the codec's body source for the request in a Z6.g_2 that receives this store and the
     * length, then in an l7.o_2, and returns it as an a7.g_2 carrying the Content-Type header
     * value and the same length.
     */
    public
    a7.g_2 openResponseBody(
            w_2 request)
            throws IOException {
        a7.g_2
                responseBody;
        a7.d codec =
                (a7.d)
                        cachedData;
        // Any IOException from the header, length or source is reported through reportFailure
        // before it is rethrown, so failed is set and the connection is notified.
        try {
            String str = request.f.a("Content-Type");
            if (str == null) {
                str = null;
            }
            // The length is computed once and passed both to the body and to the source wrapper,
            // so the two agree.
            long contentLength =
                    codec.f(request);
            responseBody =
                    new a7.g_2(
                            str,
                            contentLength,
                            new l7.o_2(
                                    new Z6.g_2(
                                            this,
                                            codec.e(request),
                                            contentLength)));
        } catch (IOException e) {
            reportFailure(e);
            throw e;
        }
        return responseBody;
    }

    /**
     * Decodes two 15-bit words read from the matrix with X1.c_2.a and caches the result in
     * cachedData; a null cache means the words are decoded afresh.
     */
    public X1.c_2 readFormatInfo()
            throws A1.e_2 {
        X1.c_2 formatInfo = (X1.c_2) cachedData;
        if (formatInfo != null) {
            return formatInfo;
        }
        // First word: (0..5, 8), then (7, 8), (8, 8), (8, 7), then (8, 5..0), fifteen bits with
        // the first read as most significant.
        int bits = 0;
        for (int i = 0; i < 6; i++) {
            bits = appendBit(i, 8, bits);
        }
        int formatBits = appendBit(8, 7, appendBit(8, 8, appendBit(7, 8, bits)));
        for (int i = 5; i >= 0; i--) {
            formatBits = appendBit(8, i, formatBits);
        }
        // Second word: (8, size-1) down to (8, size-7), then (size-8..size-1, 8), again fifteen
        // bits; for size 21 the first loop reads rows 20 down to 14.
        int size = ((G1.b_2) target).b;
        int otherBits = 0;
        for (int i = size - 1; i >= size - 7; i--) {
            otherBits = appendBit(8, i, otherBits);
        }
        for (int i = size - 8; i < size; i++) {
            otherBits = appendBit(i, 8, otherBits);
        }
        X1.c_2 decoded = X1.c_2.a(formatBits, otherBits);
        if (decoded == null) {
            // If the words do not decode directly, both are XORed with 21522 and tried once more.
            decoded = X1.c_2.a(formatBits ^ 21522, otherBits ^ 21522);
        }
        // A null result leaves the cache empty, so the next call decodes again.
        cachedData = decoded;
        if (decoded != null) {
            return decoded;
        }
        throw A1.e_2.a();
    }

    /**
     * Asks the codec for a response builder and passes expectContinue through; a non-null builder
     * gets this store in its m field, and a null builder is returned as is.
     */
    public v_2
            getResponse(boolean expectContinue)
            throws IOException {
        v_2
                builder;
        a7.d codec =
                (a7.d)
                        cachedData;
        try {
            builder =
                    codec.h(expectContinue);
            if (builder != null) {
                builder.m = this;
            }
        } catch (IOException e) {
            reportFailure(e);
            throw e;
        }
        return builder;
    }

    /**
     * Derives i = (size - 17) / 4 from the matrix size; for example, size 41 gives 6, which comes
     * straight from X1.f_2.c. Larger sizes read an 18-bit block, six columns by three rows near
     * one corner, then the transposed block if the first does not fit; the accepted result is
     * cached in context.
     */
    public X1.f_2 readVersionInfo()
            throws A1.e_2 {
        X1.f_2 versionInfo = (X1.f_2) this.context;
        if (versionInfo != null) {
            return versionInfo;
        }
        int size = ((G1.b_2) target).b;
        int i = (size - 17) / 4;
        // This early result is not cached in context.
        if (i <= 6) {
            return X1.f_2.c(i);
        }
        int i2 = size - 11;
        int bits = 0;
        for (int j = 5; j >= 0; j--) {
            for (int k = size - 9; k >= i2; k--) {
                bits = appendBit(k, j, bits);
            }
        }
        X1.f_2 decoded =
                X1.f_2.b(bits);
        // A decode is accepted only if a*4+17 gives back the size; for example, a = 7 requires
        // size 45.
        if (decoded != null && decoded.a * 4 + 17 == size) {
            this.context = decoded;
            return decoded;
        }
        int bits2 = 0;
        // The fallback reads the same cells with the two coordinates swapped.
        for (int j = 5; j >= 0; j--) {
            for (int k = size - 9; k >= i2; k--) {
                bits2 = appendBit(j, k, bits2);
            }
        }
        X1.f_2 decoded2 =
                X1.f_2.b(bits2);
        if (decoded2 == null || decoded2.a * 4 + 17 != size) {
            throw A1.e_2.a();
        }
        this.context = decoded2;
        return decoded2;
    }

    /**
     * Takes a mask from EnumValues.values(8), indexed by the cached format's b field, and calls
     * bitMatrix.a(j, i) at every cell the mask selects. It does nothing until readFormatInfo has
     * cached a result.
     */
    public void applyMask() {
        if (((X1.c_2) cachedData) == null) {
            return;
        }
        int mask =
                EnumValues.values(8)[
                        ((X1.c_2) cachedData)
                                .b];
        G1.b_2 bitMatrix = (G1.b_2) target;
        for (int i = 0; i < bitMatrix.b; i++) {
            for (int j = 0; j < bitMatrix.b; j++) {
                if (X1.b_2.a(mask, i, j)) {
                    bitMatrix.a(j, i);
                }
            }
        }
    }

    /**
     * Sets failed first, then passes the n_2 call held in target and the exception to the codec's
     * connection.
     */
    public void reportFailure(IOException e)
            throws EOFException {
        failed = true;
        ((a7.d) cachedData).d()
                .d(
                        (n_2) target,
                        e);
    }

    /**
     * Names the collection "dataset-N" from the stored datasetNumber counter, serializes it to
     * JSON, adds the string to the given set, writes the set and then the counter plus one, and
     * puts the collection in the cached map; for example, counter 4 gives dataset-4 and stores 5.
     */
    public void saveAutofillDataSets(
            PasswordsApp app, ArraySet arraySet, AutofillFieldSavedCollection autofillFieldSavedCollection) {
        // An invalid collection is logged and nothing is written or counted.
        if (!autofillFieldSavedCollection.isValidForSave()) {
            AutofillHelper2.logError(
                    "SharedPrefs_TAG",
                    "saveAutofillDataSets  newData(" + autofillFieldSavedCollection + " is invalid: ");
            return;
        }
        autofillFieldSavedCollection.datasetName =
                "dataset-"
                        + app.getApplicationContext()
                                .getSharedPreferences(
                                        "com.miui.passwords.autofill.datasource.SPAR",
                                        0)
                                .getInt(
                                        "datasetNumber",
                                        0);
        m_2 jsonMapper = new m_2();
        StringWriter stringWriter = new StringWriter();
        try {
            // Keeps the IOException handler reachable for the compiler.
            if (false) {
                throw (IOException) null;
            }
            // The writer takes its settings from the mapper before the mapper serializes the
            // collection into stringWriter.
            z1.b_2 jsonWriter = new z1.b_2(stringWriter);
            jsonWriter.r(jsonMapper.g);
            jsonWriter.j = jsonMapper.f;
            jsonWriter.s(2);
            jsonWriter.l = false;
            jsonMapper.d(autofillFieldSavedCollection, AutofillFieldSavedCollection.class, jsonWriter);
        } catch (IOException e) {
            throw new p_2(e);
        }
        // The given set is changed in place and written back whole; the caller in this class
        // passes a copy from getCredentialDatasets.
        arraySet.add(stringWriter.toString());
        app.getApplicationContext()
                .getSharedPreferences("com.miui.passwords.autofill.datasource.SPAR", 0)
                .edit()
                .putStringSet(
                        "loginCredentialDatasets",
                        arraySet)
                .apply();
        app.getApplicationContext()
                .getSharedPreferences("com.miui.passwords.autofill.datasource.SPAR", 0)
                .edit()
                .putInt(
                        "datasetNumber",
                        app.getApplicationContext()
                                        .getSharedPreferences(
                                                "com.miui.passwords.autofill.datasource.SPAR",
                                                0)
                                        .getInt(
                                                "datasetNumber",
                                                0)
                                + 1)
                .apply();
        // updateMap changes the map only if getDataSets has already built it.
        updateMap(autofillFieldSavedCollection, true);
    }

    /**
     * Builds a collection with credentialName and password fields for the package in
     * taggedRequest.first, stamped with the account name and the current time, then scans the
     * stored datasets. An identical dataset ends the call, and one differing only in password
     * stores a PasswordGroups in target and ends it. If neither is found, the collection is saved
     * to preferences and inserted as a new password record.
     */
    public void saveFilledAutofillFieldCollection(
            PasswordsApp app, TaggedValue taggedRequest, CredentialData credData) {
        AutofillFieldSavedCollection oldData;
        AutofillFieldSaved credentialNameField = new AutofillFieldSaved(new String[] {"credentialName"});
        credentialNameField.setTextValue(credData.credentialName, null);
        AutofillFieldSaved passwordField = new AutofillFieldSaved(new String[] {"password"});
        passwordField.setTextValue(credData.password, null);
        String packageName = (String) taggedRequest.first;
        AutofillFieldSavedCollection newData = new AutofillFieldSavedCollection(
                null,
                new HashMap<>(),
                new HashSet<>(),
                packageName,
                SecurityHelper.getSignatureSha256(app, packageName));

        newData.addSavedData(credentialNameField);
        newData.addSavedData(passwordField);

        // extraInfo stays unset when there is no account, and it is later stored as accountId.
        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.e);
        if (xiaomiAccount != null) {
            newData.extraInfo = xiaomiAccount.name;
        }
        // One timestamp is shared, so creation, modification and fill times start out equal.
        long now = System.currentTimeMillis();
        newData.baseTime = now;
        newData.lastTime = now;
        newData.fillTime = now;

        ArraySet datasets = getCredentialDatasets(PasswordsApp.e);

        for (Object datasetObj : datasets) {
            try {
                oldData = (AutofillFieldSavedCollection) new m_2()
                        .b(AutofillFieldSavedCollection.class, (String) datasetObj);
            } catch (Exception e) {
                ProviderUtils.logError(e, "saveFilledAutofillFieldCollection   e: ", "SharedPrefs_TAG");
                // A single unparsable stored entry ends the whole save, and nothing is written.
                return;
            }

            // The first stored entry that returns 1 or 3 decides the outcome; entries returning 2
            // are passed over.
            int diffStatus = checkDiffStatus(oldData, newData);
            if (diffStatus == 1) {
                AutofillHelper2.logDebug("SharedPrefs_TAG", "saveFilledAutofillFieldCollection   ALL_SAME");
                return;
            }

            if (diffStatus == 3) {
                AutofillHelper2.logDebug("SharedPrefs_TAG", "saveFilledAutofillFieldCollection   ONLY_PASSWORD_DIFF");
                PasswordsApp.e.getResources().getString(R.string.modify_password);
                // The PasswordGroups receives the old entry's JSON, the new data, the dataset set
                // and 6, and the context is filled in if it was missing.
                target = new PasswordGroups(
                        (String) datasetObj,
                        newData,
                        datasets,
                        6);

                if (context == null) {
                    context = PasswordsApp.e.getApplicationContext();
                }
                return;
            }
        }

        AutofillHelper2.logDebug("SharedPrefs_TAG", "saveFilledAutofillFieldCollection   ALL_DIFF");
        // datasets is the set read above, so the new JSON is appended to it and the whole set is
        // written back.
        saveAutofillDataSets(PasswordsApp.e, datasets, newData);

        ContentValues values = new ContentValues();
        // A password_record row is keyed by its accountUUID and listed by its label, as the other
        // insert paths write them.
        values.put("accountUUID", UUID.randomUUID().toString());
        values.put("label", PasswordHelper.resolveLabel(newData.packageName, null));
        values.put("packageName", newData.packageName);
        values.put("signatures", newData.displayName);
        values.put("accountId", newData.extraInfo);
        values.put("creationTime", newData.baseTime);
        values.put("modificationTime", newData.lastTime);
        values.put("lastUsedTime", newData.getFillTime());

        HashMap hintToDataMap = newData.hintToDataMap;
        // Each known hint is copied to its own column, and any other hint is ignored.
        for (Object hintObj : hintToDataMap.keySet()) {
            String hint = (String) hintObj;

            switch (hint) {
                case "credentialName":
                    values.put("credentialName",
                            ((AutofillFieldSaved) hintToDataMap.get(hint)).getTextValue());
                    break;

                case "username":
                    values.put("userName",
                            ((AutofillFieldSaved) hintToDataMap.get(hint)).getTextValue());
                    break;

                case "password":
                    // ivHolder is handed to aesEncrypt, and its first slot is then stored as
                    // stringIv beside the ciphertext.
                    String[] ivHolder = new String[1];
                    String encrypted = SecurityHelper.aesEncrypt(
                            ((AutofillFieldSaved) hintToDataMap.get(hint)).getTextValue(),
                            ivHolder);
                    values.put("stringIv", ivHolder[0]);
                    values.put("password", encrypted);
                    break;

                case "emailAddress":
                    values.put("emailAddress",
                            ((AutofillFieldSaved) hintToDataMap.get(hint)).getTextValue());
                    break;

                case "phone":
                    values.put("phone",
                            ((AutofillFieldSaved) hintToDataMap.get(hint)).getTextValue());
                    break;

                case "name":
                    values.put("name",
                            ((AutofillFieldSaved) hintToDataMap.get(hint)).getTextValue());
                    break;
            }
        }

        PasswordsApp.e.getContentResolver().insert(AutofillRecordColumns.CONTENT_URI, values);
    }

    /**
     * Adds or removes the collection by datasetName and logs the value it replaced or removed. It
     * does nothing when the map has not been built or newData is null, so preferences stay the
     * only record until getDataSets runs.
     */
    public void updateMap(
            AutofillFieldSavedCollection newData, boolean isAdd) {
        HashMap map = (HashMap) cachedData;
        if (map == null || newData == null) {
            return;
        }
        AutofillFieldSavedCollection change =
                isAdd
                        ? (AutofillFieldSavedCollection)
                                map.put(
                                        newData.datasetName,
                                        newData)
                        : (AutofillFieldSavedCollection)
                                map.remove(
                                        newData.datasetName);
        AutofillHelper2.logDebug(
                "SharedPrefs_TAG",
                "changeMap  isPut: "
                        + isAdd
                        + ",  changed: "
                        + change);
    }
}
