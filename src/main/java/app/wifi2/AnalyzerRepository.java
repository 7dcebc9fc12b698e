package app.wifi2;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.autofill.privacy.StorageScope;
import app.credentialtype.PasswordRecord;
import app.credentialtype.SyncRecord;
import app.credentialtype.WifiRecordData;
import result.OperationResult;
import result.QueryResult;

/**
 * Façade over the DataStore adapters: Wi-Fi records go to the WifiAdapter (the platform's saved
 * networks), everything else to the ProviderDataStore (the app's credential provider). Each call
 * picks the adapter by the record's storage scope and hands back the adapter's result.
 *
 * <p>The same class also serves two small roles elsewhere in the app: a parsed credential-request
 * holder (kind 8: {@link #callingPackage} and {@link #options}) and the section listener the
 * password list gives its alphabet index bar ({@link #host}, {@link #layoutManager}).
 */
public class AnalyzerRepository {
    private static volatile AnalyzerRepository instance;

    /** The adapters by storage scope. */
    public final HashMap<StorageScope, DataStore> adapters = new HashMap<>();

    public final int kind;
    /** Kind 8: the requesting package and the request's option list. */
    public Object callingPackage;
    public Object options;
    /** Section listener: the list fragment and its layout manager. */
    public final Object host;
    public final Object layoutManager;

    /** The repository over the given context's adapters. */
    public AnalyzerRepository(Context context) {
        this.kind = 0;
        this.host = null;
        this.layoutManager = null;
        adapters.put(StorageScope.WIFI, new WifiAdapter(context));
        adapters.put(StorageScope.SECURITY_STORAGE, new ProviderDataStore(context));
    }

    /** A plain holder of the given kind, without adapters. */
    public AnalyzerRepository(int kind) {
        this.kind = kind;
        this.host = null;
        this.layoutManager = null;
    }

    /** The alphabet bar's listener for a list fragment and its layout manager. */
    public AnalyzerRepository(Object host, Object layoutManager) {
        this.kind = 1;
        this.host = host;
        this.layoutManager = layoutManager;
    }

    /** The shared repository, built once over the application context. */
    public static AnalyzerRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyzerRepository.class) {
                if (instance == null) {
                    instance = new AnalyzerRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static AnalyzerRepository getDatabase(Context context) {
        return getInstance(context);
    }

    /** Wi-Fi records live in the Wi-Fi scope, all other records in the app's storage. */
    public static StorageScope scopeOf(Class<? extends SyncRecord> modelClass) {
        return WifiRecordData.class.isAssignableFrom(modelClass) ? StorageScope.WIFI : StorageScope.SECURITY_STORAGE;
    }

    private DataStore adapterFor(StorageScope scope) {
        return adapters.get(scope);
    }

    private static QueryResult noAdapter(Object type) {
        return OperationResult.failure("No adapter registered for type: " + type);
    }

    /** Every record of the class. */
    public QueryResult queryAll(Class<? extends SyncRecord> modelClass) {
        DataStore store = adapterFor(scopeOf(modelClass));
        return store == null ? noAdapter(modelClass.getSimpleName()) : store.queryAll(modelClass);
    }

    /** The records of the class matching the selection; its values are bound from args. */
    public QueryResult query(Class<? extends SyncRecord> modelClass, String where, String[] args) {
        DataStore store = adapterFor(scopeOf(modelClass));
        return store == null ? noAdapter(modelClass.getSimpleName()) : store.query(modelClass, where, args);
    }

    public QueryResult queryRecords(Class<? extends SyncRecord> modelClass, String where, String[] args) {
        return query(modelClass, where, args);
    }

    /** Writes the record's values to the row with that accountUUID; no match is a failure. */
    public QueryResult updateRecord(SyncRecord record, String accountUuid) {
        DataStore store = adapterFor(record.getDataCategory());
        return store == null ? noAdapter(record.getDataCategory()) : store.updateByAccountUuid(record, accountUuid);
    }

    public QueryResult update(SyncRecord record, String accountUuid) {
        return updateRecord(record, accountUuid);
    }

    /**
     * Writes the record's values to every password row, e.g. to reset one analysis field for all
     * of them.
     */
    public QueryResult updateAll(PasswordRecord values) {
        DataStore store = adapterFor(values.getDataCategory());
        return store == null ? noAdapter(values.getDataCategory()) : store.update(values);
    }

    /** Updates the row with that accountUUID, or inserts the record when no row has it. */
    public QueryResult upsert(SyncRecord record, String accountUuid) {
        DataStore store = adapterFor(record.getDataCategory());
        if (store == null) {
            return noAdapter(record.getDataCategory());
        }
        QueryResult updated = store.updateByAccountUuid(record, accountUuid);
        if (updated.success) {
            return updated;
        }
        return store.insert(java.util.Collections.singletonList(record));
    }

    /** Deletes the records of the class with the given ids (accountUUIDs, or network ids for Wi-Fi). */
    public QueryResult deleteRecords(Class<? extends SyncRecord> modelClass, List<String> ids) {
        DataStore store = adapterFor(scopeOf(modelClass));
        return store == null ? noAdapter(modelClass.getSimpleName()) : store.deleteByIds(modelClass, ids);
    }

    public QueryResult deleteByIds(Class<? extends SyncRecord> modelClass, List<String> ids) {
        return deleteRecords(modelClass, ids);
    }

    public QueryResult delete(Class<? extends SyncRecord> modelClass, List<String> ids) {
        return deleteRecords(modelClass, ids);
    }
}
