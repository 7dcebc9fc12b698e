/*
 * Opens and shapes local SQLite databases, with the schema chosen by helperType. Type 0 holds
 * password, FIDO-summary, max-version and refresh-status tables, type 1 a risk-password table, and
 * the other types event or monitor tables. getInstance keeps one shared type-0 helper for
 * privacyData.db at version 2. For type 0, onUpgrade runs addMissingColumns inside a transaction,
 * so a failed column rolls the whole step back. The two clear methods do not use the helper; they
 * delete rows through the content resolver.
 */
package app.autofill.privacy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.miui.passwords.PasswordsApp;

import app.logging.PasswordsUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every callback branches on helperType, so one class serves several unrelated schemas.
 */
public final class PrivacyDataDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DATA_MANAGERPrivacyDataDBHelper";
    /**
     * Set lazily by getInstance; because it is public and non-final, outside code can also read it
     * as null or replace it.
     */
    public static PrivacyDataDbHelper instance;
    // Selects which database schema this helper manages
    public final int helperType;

    /**
     * helperType is fixed here and read by onConfigure, onCreate, onUpgrade and onDowngrade to
     * pick their branch.
     */
    public PrivacyDataDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            int helperType) {
        super(context, name, factory, version);
        this.helperType = helperType;
    }

    /**
     * A null selection and null arguments ask the provider for every row. The result is true only
     * when the provider reports at least one row removed, so an already empty table yields false.
     */
    public static boolean clearFidoRefreshStatus() {
        return PasswordsApp.appContext.getContentResolver().delete(FidoRefreshStatusColumns.CONTENT_URI, null, null) > 0;
    }

    /**
     * Works like clearFidoRefreshStatus but targets max_version_record, whose schema allows at
     * most one row.
     */
    public static boolean clearMaxVersionRecord() {
        return PasswordsApp.appContext.getContentResolver().delete(MaxVersionColumns.CONTENT_URI, null, null) > 0;
    }

    /**
     * The first caller's context builds the helper, and later contexts are ignored. The helper is
     * always type 0, so write-ahead logging stays off and the password schema is used.
     */
    public static synchronized PrivacyDataDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyDataDbHelper(context, "privacyData.db", null, 2, 0);
        }
        return instance;
    }

    public static void addMissingColumns(SQLiteDatabase db, ArrayList columnDefs) {
        if (columnDefs.isEmpty()) {
            PasswordsUtils.logDebug(TAG, "upgradeTableAddColumns: No columns to add for table [password_record]");
            return;
        }
        Iterator it = columnDefs.iterator();
        while (it.hasNext()) {
            ColumnDefinition col = (ColumnDefinition) it.next();
            String colName = col.name;
            String colType = col.type;
            Cursor cursor = null;
            boolean columnExists = false;
            try {
                PasswordsUtils.logDebug(TAG, "isColumnExist: Checking column [" + colName + "] in table [password_record]");
                StringBuilder sb = new StringBuilder("PRAGMA table_info(");
                sb.append("password_record");
                sb.append(")");
                cursor = db.rawQuery(sb.toString(), null);
                int nameColumnIndex = cursor.getColumnIndex("name");
                // If the result has no name column, the column counts as missing and the ALTER is
                // still attempted.
                if (nameColumnIndex == -1) {
                    PasswordsUtils.logDebug(TAG, "isColumnExist: 'name' column not found in PRAGMA table_info result");
                    columnExists = false;
                } else {
                    // Rows are scanned until one name equals colName exactly; running out of rows
                    // means the column must be added.
                    while (true) {
                        boolean hasNext = cursor.moveToNext();
                        if (!hasNext) {
                            PasswordsUtils.logDebug(TAG, "isColumnExist: Column [" + colName + "] does not exist - need to add");
                            columnExists = false;
                            break;
                        }
                        String columnName = cursor.getString(nameColumnIndex);
                        if (colName.equals(columnName)) {
                            PasswordsUtils.logDebug(TAG, "isColumnExist: Column [" + colName + "] already exists - skip");
                            columnExists = true;
                            break;
                        }
                    }
                }
            } catch (Exception e2) {
                PasswordsUtils.logErrorWithThrowable(TAG, "isColumnExist: Failed to check column [" + colName + "]", e2);
                // Wrapping in SQLiteException gives callers one database error type, whatever
                // failed.
                throw new SQLiteException("Failed to check column existence: " + colName, e2);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (columnExists) {
                continue;
            }
            // For example, captiveWifiSSID with type text gives ALTER TABLE password_record ADD
            // COLUMN captiveWifiSSID text.
            try {
                StringBuilder sb2 = new StringBuilder("ALTER TABLE ");
                sb2.append("password_record");
                sb2.append(" ADD COLUMN ");
                sb2.append(colName);
                sb2.append(" ");
                sb2.append(colType);
                String alterSql = sb2.toString();
                db.execSQL(alterSql);
                PasswordsUtils.logDebug(TAG, "addColumnIfNotExist: Successfully added column [" + colName + "] (type: " + colType + ") to table [password_record]");
            } catch (Exception e) {
                PasswordsUtils.logErrorWithThrowable(TAG,
                    "addColumnIfNotExist: Failed to add column [" + colName + "] to table [password_record]", e);
                // Rethrowing skips the remaining columns and leaves onUpgrade's transaction
                // unsuccessful.
                throw e;
            }
        }
    }

    private final void migrateV1(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private final void migrateV2(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private final void migrateV3(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private final void migrateV4(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds a fresh list on each call of the eight columns added when upgrading from below
     * version 2. They match columns onCreate already declares, so created and upgraded tables both
     * have them. The integer ones carry DEFAULT 0 because SQLite will not add a NOT NULL column
     * without a non-null default.
     */
    public static ArrayList getSyncExtensionColumns() {
        ArrayList cols = new ArrayList();
        cols.add(new ColumnDefinition("captiveWifiSSID", "text"));
        cols.add(new ColumnDefinition("captiveWifiBSSID", "text"));
        cols.add(new ColumnDefinition("syncExtensionStr1", "text"));
        cols.add(new ColumnDefinition("syncExtensionStr2", "text"));
        cols.add(new ColumnDefinition("syncExtensionStr3", "text"));
        cols.add(new ColumnDefinition("syncExtensionNum1", "integer NOT NULL DEFAULT 0"));
        cols.add(new ColumnDefinition("syncExtensionNum2", "integer NOT NULL DEFAULT 0"));
        cols.add(new ColumnDefinition("syncExtensionNum3", "integer NOT NULL DEFAULT 0"));
        return cols;
    }

    /**
     * Only type 1 enables write-ahead logging. This is set here because onConfigure runs before
     * onCreate, onUpgrade and onDowngrade.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        switch (this.helperType) {
            case 1:
                super.onConfigure(db);
                db.enableWriteAheadLogging();
                return;
            default:
                super.onConfigure(db);
                return;
        }
    }

    /**
     * Type 0 gets four tables plus indexes; type 1 gets a table and an index; every other type
     * gets a single table.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (this.helperType) {
            case 0:
                PasswordsUtils.logDebug(TAG, "onCreate: Start creating database tables, current db version: 2");
                // Because accountUUID is UNIQUE ON CONFLICT REPLACE, inserting an existing
                // accountUUID deletes the old row and stores the new one. privacyStrength,
                // factorHash and leakedTimes default to -1, and totpDigits defaults to 6.
                db.execSQL("create table password_record(_id integer PRIMARY KEY AUTOINCREMENT,accountUUID text UNIQUE ON CONFLICT REPLACE,id text,type text,status text,uniqueKey text,eTag integer NOT NULL DEFAULT 0 ,parentId text,localStatus integer NOT NULL DEFAULT 0 ,spaceVersion integer NOT NULL DEFAULT 0 ,packageName text,name text,userName text,phone text,emailAddress text,password text,secretKey text,stringIv text,credentialName text,accountId text,creationTime text,modificationTime text,lastUsedTime text,privacyStrength integer NOT NULL DEFAULT -1,factorHash text NOT NULL DEFAULT -1,leakedTimes integer NOT NULL DEFAULT -1,totpSecret text,totpAlgorithm text,totpIssuer text,totpDigits integer NOT NULL DEFAULT 6,domain text,label text,remarkNotes text,migrationStatus integer NOT NULL DEFAULT 0,passkeyId text,captiveWifiSSID text,captiveWifiBSSID text,syncExtensionStr1 text,syncExtensionStr2 text,syncExtensionStr3 text,syncExtensionNum1 integer NOT NULL DEFAULT 0, syncExtensionNum2 integer NOT NULL DEFAULT 0, syncExtensionNum3 integer NOT NULL DEFAULT 0, extensionStr1 text, extensionStr2 text, extensionStr3 text, extensionNum1 integer NOT NULL DEFAULT 0, extensionNum2 integer NOT NULL DEFAULT 0, extensionNum3 integer NOT NULL DEFAULT 0, signatures text)");
                // Here accountUUID is neither unique nor replaced, so several rows may share one;
                // it is indexed below instead.
                db.execSQL("create table fido_credential_summary_record(_id integer PRIMARY KEY AUTOINCREMENT,accountUUID text NOT NULL,rpId text,fidoUniqueId text, credentialId text NOT NULL, id text, eTag integer NOT NULL DEFAULT 0 ,status text, displayName text, packageName text, creationTime integer NOT NULL DEFAULT 0, modificationTime integer NOT NULL DEFAULT 0, lastUsedTime integer NOT NULL DEFAULT 0, localStatus integer NOT NULL DEFAULT 0 ,exchangeStatus integer NOT NULL DEFAULT -1 ,retryTimes integer NOT NULL DEFAULT 0 ,extensionStr1 text, extensionStr2 text, extensionStr3 text, extensionNum1 integer NOT NULL DEFAULT 0, extensionNum2 integer NOT NULL DEFAULT 0, extensionNum3 integer NOT NULL DEFAULT 0, spaceVersion integer NOT NULL DEFAULT 0 )");
                // The CHECK pins defaultUniqueId to 0 and REPLACE swaps out the existing row, so
                // each successful insert leaves exactly one row.
                db.execSQL("create table max_version_record(defaultUniqueId integer PRIMARY KEY ON CONFLICT REPLACE CHECK(defaultUniqueId = 0) DEFAULT 0, id text,type text,status text,uniqueKey text,eTag integer NOT NULL DEFAULT 0 ,parentId text,maxSpaceVersion integer DEFAULT 0, accountID text, secretKey text, modifiedTime integer NOT NULL DEFAULT 0 ,extensionStr1 text, extensionStr2 text, extensionStr3 text, extensionNum1 integer NOT NULL DEFAULT 0, extensionNum2 integer NOT NULL DEFAULT 0, extensionNum3 integer NOT NULL DEFAULT 0 )");
                db.execSQL("create table fido_refresh_status(defaultUniqueId integer PRIMARY KEY ON CONFLICT REPLACE CHECK(defaultUniqueId = 0) DEFAULT 0, refreshStatus integer DEFAULT 0, accountID text, refreshModifiedTime integer DEFAULT 0, extensionStr1 text, extensionStr2 text, extensionStr3 text, extensionNum1 integer NOT NULL DEFAULT 0, extensionNum2 integer NOT NULL DEFAULT 0, extensionNum3 integer NOT NULL DEFAULT 0 )");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_fcs_account_uuid ON fido_credential_summary_record(accountUUID);");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_password_account_uuid ON password_record(accountUUID);");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_password_factor_hash ON password_record(factorHash);");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_password_passkey_id ON password_record(passkeyId);");
                PasswordsUtils.logDebug(TAG, "onCreate: Database tables created successfully");
                return;
            case 1:
                db.execSQL("CREATE TABLE pwd_risk_passwords (id INTEGER PRIMARY KEY AUTOINCREMENT,password TEXT UNIQUE,leak_times INTEGER)");
                // This is a plain CREATE INDEX, so it relies on the table being new or just
                // dropped along with its index, as onUpgrade does.
                db.execSQL("CREATE INDEX idx_password ON pwd_risk_passwords(password)");
                return;
            case 2:
                db.execSQL("CREATE TABLE monitor (_id INTEGER PRIMARY KEY AUTOINCREMENT,appid TEXT,package TEXT,event_name TEXT,url TEXT,send_count INTEGER DEFAULT 0,timestamp INTEGER)");
                return;
            case 3:
                db.execSQL("CREATE TABLE events_cloud (_id  INTEGER PRIMARY KEY AUTOINCREMENT,app_id TEXT,cloud_data TEXT,timestamp INTEGER,data_hash TEXT)");
                Log.d("ConfigDatabaseHelper", "onCreate: ");
                return;
            case 4:
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,appid TEXT,package TEXT,event_name TEXT,priority INTEGER,data BLOB,timestamp INTEGER)");
                return;
            default:
                // Any type outside 0 to 4 gets an events table unlike type 4's: data is TEXT, and
                // an attribute column replaces package and priority.
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,appid TEXT,event_name TEXT,data TEXT,attribute TEXT,timestamp INTEGER)");
                return;
        }
    }

    /**
     * Type 1 handles a downgrade like an upgrade and rebuilds its table. Other types use the
     * default handler, which throws SQLiteException.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.helperType) {
            case 1:
                onUpgrade(db, oldVersion, newVersion);
                return;
            default:
                super.onDowngrade(db, oldVersion, newVersion);
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.helperType) {
            case 0:
                PasswordsUtils.logDebug(TAG, "onUpgrade: Start database upgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
                // This transaction nests inside the one SQLiteOpenHelper already holds, so ending
                // it without success rolls back the whole upgrade.
                db.beginTransaction();
                try {
                    // Only upgrades from below 2 add columns; for example, going from 1 to 2 adds
                    // the eight sync columns.
                    if (oldVersion < 2) {
                        PasswordsUtils.logDebug(TAG, "onUpgrade: Executing upgrade to V2 - add 8 fields to password_record");
                        ArrayList syncExtensionColumns = getSyncExtensionColumns();
                        addMissingColumns(db, syncExtensionColumns);
                    }
                    db.setTransactionSuccessful();
                    PasswordsUtils.logDebug(TAG, "onUpgrade: Database upgrade completed successfully");
                    return;
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable(TAG, "onUpgrade: Database upgrade failed - rolling back all changes", e);
                    // Rethrowing makes opening the database fail instead of continuing on a
                    // half-upgraded schema.
                    throw e;
                } finally {
                    db.endTransaction();
                }
            case 1:
                // A type 1 upgrade discards every stored risk password, then rebuilds the empty
                // table and its index through onCreate.
                db.execSQL("DROP TABLE IF EXISTS pwd_risk_passwords");
                onCreate(db);
                return;
            // Other types leave their tables untouched on upgrade.
            default:
                return;
        }
    }
}
