/*
 * Serves the credential store as a content provider over one writable database opened in onCreate.
 * Each request URI is matched to a numeric code that picks a table for query, insert, update and
 * delete. Codes 6 to 9 are answered only by query, with computed results. After a write, the
 * provider notifies resolver observers and passes the URI, code and change type to a SyncManager.
 * Password rows are refused when a password or stringIv key is present but empty.
 */
package com.miui.passwords.datacenter.db;

import app.autofill.privacy.PrivacyDataDbHelper;

import app.credential.ChangeType;
import app.credential.CredentialType;
import app.credential.SyncManager;

import app.logging.PasswordsUtils;

import app.credential4.CtaManager;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class PrivacyDataProvider extends ContentProvider {
    /**
     * -1 is UriMatcher.NO_MATCH, so any URI not registered below matches as -1 and falls through
     * to the default branches.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    public ContentResolver contentResolver;
    public Context context;
    public SQLiteDatabase database;
    public SyncManager changeNotifier;

    static {
        uriMatcher.addURI("miui.autofill", "password_record", 1);
        uriMatcher.addURI("miui.autofill", "max_version_record", 2);
        uriMatcher.addURI("miui.autofill", "fido_credential_summary_record", 3);
        uriMatcher.addURI("miui.autofill", "repeat_passwords_group_record", 4);
        uriMatcher.addURI("miui.autofill", "fido_refresh_status", 5);
        // The sync paths reuse codes 1 and 3, so they reach the same tables, while the original
        // URI still goes to notifyChange and the SyncManager.
        uriMatcher.addURI("miui.autofill", "password_record/sync", 1);
        uriMatcher.addURI("miui.autofill", "fido_credential_summary_record/sync", 3);
        // The autofill save paths write password_record's columns under their own table name.
        uriMatcher.addURI("miui.autofill", "autofill_record", 1);
        // Codes 6 to 9 have branches only in query, so the write methods leave their counts at 0
        // or -1 for them.
        uriMatcher.addURI("miui.autofill", "unSyncedData", 6);
        uriMatcher.addURI("miui.autofill", "syncedData", 7);
        uriMatcher.addURI("miui.autofill", "allData", 8);
        uriMatcher.addURI("miui.autofill", "ctaShowedStatus", 9);
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        Log.d("DATA_MANAGERPasswordsProvider", "PrivacyDataProvider onCreate");
        Context context = getContext();
        this.context = context;
        // The single database handle opened here is used by every CRUD call that follows.
        this.database = PrivacyDataDbHelper.getInstance(context).getWritableDatabase();
        this.contentResolver = this.context.getContentResolver();
        // Pairs match code 1 with the password type and code 3 with the FIDO type for the
        // SyncManager, and every other code has no entry in this map.
        HashMap hashMap = new HashMap();
        hashMap.put(1, CredentialType.PASSWORD);
        hashMap.put(3, CredentialType.FIDO);
        this.changeNotifier = new SyncManager(this.context, hashMap);
        return true;
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Unmatched URIs and codes 4 and 6 to 9 touch no table and leave the count at 0.
        int match = uriMatcher.match(uri);
        int delete = 0;
        if (match != 1) {
            if (match != 2) {
                if (match == 3) {
                    delete = this.database.delete("fido_credential_summary_record", selection, selectionArgs);
                } else if (match == 5) {
                    delete = this.database.delete("fido_refresh_status", selection, selectionArgs);
                }
            } else {
                delete = this.database.delete("max_version_record", selection, selectionArgs);
            }
        } else {
            delete = this.database.delete("password_record", selection, selectionArgs);
        }
        // SQLiteDatabase.delete returns a row count, and 0 also passes this check, so observers
        // are notified even when nothing was removed.
        if (delete != -1) {
            ContentResolver contentResolver = this.contentResolver;
            // Both fields are set in onCreate, so notifications are skipped only before the
            // provider has been created.
            if (contentResolver != null && this.changeNotifier != null) {
                contentResolver.notifyChange(uri, null);
                this.changeNotifier.onChange(uri, match, ChangeType.DELETE);
            }
        }
        Log.d("DATA_MANAGERPasswordsProvider", "delete return count= " + delete);
        return delete;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        long insert = -1;
        if (match != 1) {
            if (match != 2) {
                if (match == 3) {
                    // A FIDO row without accountUUID gets a random UUID. The caller's
                    // ContentValues is changed in place, so it also carries the new id after the
                    // call.
                    if (!values.containsKey("accountUUID") || values.get("accountUUID") == null) {
                        PasswordsUtils.logError("DATA_MANAGERPasswordsProvider", "do not have uuid , values = " + values);
                        values.put("accountUUID", UUID.randomUUID().toString());
                    }
                    insert = this.database.insert("fido_credential_summary_record", null, values);
                } else if (match == 5) {
                    insert = this.database.insert("fido_refresh_status", null, values);
                }
            } else {
                insert = this.database.insert("max_version_record", null, values);
            }
        } else if ((!values.containsKey("password") || !TextUtils.isEmpty(values.getAsString("password"))) && (!values.containsKey("stringIv") || !TextUtils.isEmpty(values.getAsString("stringIv")))) {
            insert = this.database.insert("password_record", null, values);
        } else {
            PasswordsUtils.logError("DATA_MANAGERPasswordsProvider", "insert password or string iv null , return!");
        }
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert or an unhandled code
        // skips notification.
        if (insert != -1) {
            ContentResolver contentResolver = this.contentResolver;
            if (contentResolver != null && this.changeNotifier != null) {
                contentResolver.notifyChange(uri, null);
                this.changeNotifier.onChange(uri, match, ChangeType.INSERT);
            }
        }
        Log.d("DATA_MANAGERPasswordsProvider", "start insert = " + match + " , id = " + insert);
        if (insert != -1) {
            // Appends the new row id as the last path segment, so row 12 yields the request URI
            // ending in /12.
            return ContentUris.withAppendedId(uri, insert);
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        if (match != 1) {
            if (match != 2) {
                if (match != 3) {
                    if (match != 5) {
                        if (match != 8) {
                            if (match != 9) {
                                // The sync counts: password rows synced (localStatus -1), and new
                                // or changed ones waiting (0 or 1).
                                if (match == 7) {
                                    return this.database.query("password_record", new String[]{"_id"}, "localStatus = ?", new String[]{"-1"}, null, null, null);
                                }
                                if (match == 6) {
                                    return this.database.query("password_record", new String[]{"_id"}, "localStatus IN (?, ?)", new String[]{"0", "1"}, null, null, null);
                                }
                                // Code 4 and unmatched URIs get a null cursor.
                                return null;
                            }
                            // The CTA answer comes from CtaManager rather than the database: one
                            // row, one column, holding 1 if agreed and 0 otherwise.
                            int ctaShowed = CtaManager.isCtaAgreed(this.context) ? 1 : 0;
                            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"ctaShowedStatus"});
                            matrixCursor.addRow(new Object[]{Integer.valueOf(ctaShowed)});
                            return matrixCursor;
                        }
                        // Ids from both credential tables are stacked, and UNION ALL keeps
                        // duplicates, so the row count equals the total number of credentials. The
                        // caller's projection, selection and sort are ignored.
                        return this.database.rawQuery("SELECT _id FROM password_record UNION ALL SELECT _id FROM fido_credential_summary_record", null);
                    }
                    return this.database.query("fido_refresh_status", projection, selection, selectionArgs, null, null, sortOrder);
                }
                return this.database.query("fido_credential_summary_record", projection, selection, selectionArgs, null, null, sortOrder);
            }
            return this.database.query("max_version_record", projection, selection, selectionArgs, null, null, sortOrder);
        }
        return this.database.query("password_record", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        int update = 0;
        if (match != 1) {
            if (match != 2) {
                if (match == 3) {
                    update = this.database.update("fido_credential_summary_record", values, selection, selectionArgs);
                } else if (match == 5) {
                    update = this.database.update("fido_refresh_status", values, selection, selectionArgs);
                }
            } else {
                update = this.database.update("max_version_record", values, selection, selectionArgs);
            }
        } else if ((!values.containsKey("password") || !TextUtils.isEmpty(values.getAsString("password"))) && (!values.containsKey("stringIv") || !TextUtils.isEmpty(values.getAsString("stringIv")))) {
            update = this.database.update("password_record", values, selection, selectionArgs);
        } else {
            PasswordsUtils.logError("DATA_MANAGERPasswordsProvider", "update password or string iv null , return!");
        }
        // update starts at 0 and never goes negative, so this branch runs for refused password
        // updates and unmatched URIs too, notifying with UPDATE even when no row changed.
        if (update >= 0) {
            ContentResolver contentResolver = this.contentResolver;
            if (contentResolver != null && this.changeNotifier != null) {
                contentResolver.notifyChange(uri, null);
                this.changeNotifier.onChange(uri, match, ChangeType.UPDATE);
            }
        }
        Log.d("DATA_MANAGERPasswordsProvider", "update return id= " + update);
        return update;
    }
}
