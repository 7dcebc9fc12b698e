/*
 * Implements DataStore over an Android ContentResolver, mapping each supported record class to a
 * content URI and a parse code held in two static maps. Queries resolve the URI through uriFor,
 * then readAll walks and closes the cursor and parses each row via readModel. Writes take the URI
 * and values from the record and check them with validateArgs. They report rows affected or errors
 * in an OperationResult instead of throwing. Successful inserts and account-keyed updates of
 * password records re-query the written row and pass it to the shared credential manager through
 * holdWritten.
 */
package app.wifi2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.autofill.privacy.FidoCredentialSummaryColumns;
import app.credential4.CredentialDataManager2;
import app.autofill.privacy.PasswordRecordColumns;
import app.autofill.privacy.RepeatPasswordsGroupColumns;
import app.credentialtype.FidoRecord;
import app.credentialtype.PasswordRecord;
import app.credentialtype.PasswordRecordTable;
import app.credentialtype.SyncRecord;
import app.credentialtype.WifiRecordData;
import app.logging.PasswordsUtils;
import passwords.ProviderUtils;
import result.OperationError;
import result.OperationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class ProviderDataStore implements DataStore {

    private static final String TAG = "DATA_MANAGERSecurityStorageAdapter";

    public final ContentResolver resolver;

    /**
     * Both maps hold the same three classes. A new model needs an entry in each, and its code here
     * must match a case in readModel's switch.
     */
    public static final HashMap<Class<?>, ModelType> modelTypes = new HashMap<>();
    public static final HashMap<Class<?>, Uri> modelUris = new HashMap<>();

    static {
        // Codes 0 and 1 select the fromCursor parsers; code 2 lands in the switch's default
        // branch.
        modelTypes.put(PasswordRecord.class, new ModelType(0));
        modelTypes.put(FidoRecord.class, new ModelType(1));
        modelTypes.put(PasswordRecordTable.class, new ModelType(2));

        modelUris.put(PasswordRecord.class, PasswordRecordColumns.CONTENT_URI);
        modelUris.put(FidoRecord.class, FidoCredentialSummaryColumns.CONTENT_URI);
        modelUris.put(PasswordRecordTable.class, RepeatPasswordsGroupColumns.CONTENT_URI);
    }

    public ProviderDataStore(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Возвращает URI для заданной модели
     */
    public static Uri uriFor(Class<? extends SyncRecord> modelClass) {
        // WifiRecordData is rejected before the map lookup, so callers get a message pointing
        // elsewhere instead of the generic unsupported-class one.
        if (WifiRecordData.class.equals(modelClass)) {
            throw new IllegalArgumentException("WifiRecordData should be handled by WifiAdapter");
        }

        Uri uri = modelUris.get(modelClass);
        if (uri == null) {
            throw new IllegalArgumentException("Unsupported model class: " + modelClass.getSimpleName());
        }
        return uri;
    }

    /**
     * Only PasswordRecord values get an accountUUID; other records pass through unchanged. A blank
     * UUID is logged and replaced with a random one. It is written into the same values that
     * insert then sends, so the generated UUID is what the stored row and holdWritten see.
     */
    public static void putAccountUuid(SyncRecord record, ContentValues values) {
        if (record instanceof PasswordRecord) {
            String accountUuid = ((PasswordRecord) record).accountUuid;
            if (TextUtils.isEmpty(accountUuid)) {
                PasswordsUtils.logError(TAG, "uuid is null = " + record);
                accountUuid = UUID.randomUUID().toString();
            }
            values.put("accountUUID", accountUuid);
        }
    }

    /**
     * Чтение записей модели из курсора
     */
    public static ArrayList<? extends SyncRecord> readAll(Cursor cursor, Class<? extends SyncRecord> modelClass) {
        ArrayList<SyncRecord> records = new ArrayList<>();

        // A null cursor or one with no rows gives an empty list, never null, and a non-null cursor
        // is still closed.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return records;
        }

        try {
            do {
                // Each row is parsed in its own try, so a bad row is logged and skipped while the
                // rest still load. Rows parsed to null are dropped too.
                try {
                    SyncRecord record = readModel(cursor, modelClass);
                    if (record != null) {
                        records.add(record);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Record parse failed: " + modelClass.getSimpleName(), e);
                }
            } while (cursor.moveToNext());
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Парсинг записи из курсора на основе типа модели
     */
    public static SyncRecord readModel(Cursor cursor, Class<? extends SyncRecord> modelClass) {
        // Inside readAll this exception is caught per row, so an unregistered class yields an
        // empty list with one log entry per row.
        ModelType type = modelTypes.get(modelClass);
        if (type == null) {
            throw new IllegalArgumentException("Unsupported model: " + modelClass);
        }

        return switch (type.code) {
            case 0 -> PasswordRecord.fromCursor(cursor); // Используем метод fromCursor
            case 1 -> FidoRecord.fromCursor(cursor);
            default -> {
                if (cursor == null) {
                    Uri uri = PasswordRecordTable.CONTENT_URI;
                    yield null;
                }
                yield new PasswordRecordTable();
            }
        };
    }

    /**
     * A password row just written is read back into the loaded-credentials cache, so a screen that
     * asks once the caller reports the write gets the row at once, before the next load ends.
     */
    private void holdWritten(SyncRecord record, String accountUuid) {
        if (record instanceof PasswordRecord && accountUuid != null) {
            // Reads the row back by account UUID through query. No data or an empty list yields
            // null, which is still passed on to holdPassword.
            List rows = (List) query(PasswordRecord.class, "accountUUID = ?", new String[]{accountUuid}).data;
            CredentialDataManager2.instance.holdPassword(accountUuid, rows == null || rows.isEmpty() ? null : (PasswordRecord) rows.get(0));
        }
    }

    public static void validateArgs(Uri contentUri, ContentValues values) {

        // An empty ContentValues is rejected as well as a null one. Each caller catches the
        // exception and turns it into an OperationError.
        if (contentUri == null || values == null || values.size() == 0) {
            throw new IllegalArgumentException("contentUri or values is null!");
        }

    }

    @Override
    public OperationResult update(PasswordRecord record) {
        List<OperationError> errors = new ArrayList<>();
        try {
            // The URI is the PasswordRecord constant and no selection is passed, so the provider
            // for that URI decides which rows change. The count comes back as the result's data.
            Uri contentUri = PasswordRecord.CONTENT_URI;
            ContentValues values = record.values;
            validateArgs(contentUri, values); // Проверка входных параметров

            int rowsUpdated = resolver.update(contentUri, values, null, null);

            return new OperationResult(true, rowsUpdated, errors);
        } catch (Exception e) {
            String message = ProviderUtils.formatException("Update error: ", e);
            errors.add(new OperationError(null, message));
            return new OperationResult(false, null, errors);
        }
    }

    @Override
    public OperationResult insert(List<? extends SyncRecord> records) {
        List<OperationError> errors = new ArrayList<>();
        boolean success = true;
        int insertedCount = 0;
        // Records are written one at a time, and a failure on one is recorded against that record
        // while the loop goes on. Example: with three records where the second insert returns a
        // null URI, the result is success false, count 2 and one error.
        for (SyncRecord record : records) {
            try {
                Uri contentUri = record.getContentUri();
                ContentValues values = record.getValues();
                validateArgs(contentUri, values); // Проверка входных параметров
                // Runs after validateArgs, so the check sees the values without the added UUID.
                putAccountUuid(record, values); //add uuid
                Uri uri = resolver.insert(contentUri, values);
                if (uri != null) {
                    insertedCount++;
                    // The UUID is read back from values because putAccountUuid may have just
                    // generated it.
                    holdWritten(record, values.getAsString("accountUUID"));
                } else {
                    errors.add(new OperationError(record, "Insert failed: URI is null"));
                    success = false;
                }
            } catch (Exception e) {
                String message = ProviderUtils.formatException("Insert error: ", e);
                errors.add(new OperationError(record, message));
                success = false;
            }
        }
        return new OperationResult(success, insertedCount, errors);
    }

    @Override
    public OperationResult queryAll(Class<? extends SyncRecord> modelClass) {
        try {
            Uri contentUri = uriFor(modelClass); //Получение URI

            Cursor cursor = resolver.query(contentUri, null, null, null, null);
            ArrayList<? extends SyncRecord> records = readAll(cursor, modelClass);

            return new OperationResult(true, records, new ArrayList<>());
        } catch (Exception e) {
            // Any exception, including the IllegalArgumentException from uriFor, becomes a failure
            // result instead of propagating.
            return OperationResult.failure("Query failed: " + e);
        }
    }

    @Override
    public OperationResult updateByAccountUuid(SyncRecord record, String accountUuid) {
        List<OperationError> errors = new ArrayList<>();
        try {
            Uri contentUri = record.getContentUri();
            ContentValues values = record.getValues();
            validateArgs(contentUri, values); // Проверка входных параметров

            String where = "accountUUID = ? ";
            String[] args = new String[]{accountUuid};

            int rowsUpdated = resolver.update(contentUri, values, where, args);

            // Zero matching rows counts as failure, with the record's text in the error. The cache
            // refresh runs only when some row changed.
            if (rowsUpdated > 0) {
                holdWritten(record, accountUuid);
                return new OperationResult(true, rowsUpdated, errors);
            } else {
                String message = "update error = " + record;
                errors.add(new OperationError(null, message));
                return new OperationResult(false, null, errors);
            }
        } catch (Exception e) {
            String message = ProviderUtils.formatException("Update error: ", e);
            errors.add(new OperationError(null, message));
            return new OperationResult(false, null, errors);
        }
    }

    @Override
    public OperationResult query(Class<? extends SyncRecord> modelClass, String where, String[] args) {
        try {
            Uri contentUri = uriFor(modelClass); // Проверка и получение URI

            // Выполняем запрос и получаем курсор
            Cursor cursor = resolver.query(
                    contentUri,  // URI для запроса
                    null,        // projection (набор полей для извлечения, null для всех)
                    where,       // WHERE условие (может быть null)
                    args,        // arguments (параметры запроса, может быть null)
                    null               // sortOrder (порядок сортировки)
            );

            // Читаем данные из курсора в список объектов
            ArrayList<? extends SyncRecord> records = readAll(cursor, modelClass);

            return new OperationResult(true, records, new ArrayList<>());
        } catch (Exception e) {
            return OperationResult.failure("Query failed: " + e);
        }
    }

    @Override
    public OperationResult deleteByIds(Class<? extends SyncRecord> modelClass, List<String> ids) {
        List<OperationError> errors = new ArrayList<>();

        // An empty list is refused before the clause is built, since it would produce an IN with
        // no placeholders.
        if (ids.isEmpty()) {
            return OperationResult.invalidInput("ids list is empty!");
        }
        
        try {
            // Example: ids a, b, c give the clause accountUUID IN (?,?,?) with those three values
            // bound as arguments, so IDs never enter the SQL text.
            Uri contentUri = uriFor(modelClass);


            // Построение условия WHERE
            String where = "accountUUID IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")";

            // Преобразование списка ID в массив для аргументов WHERE
            String[] whereArgs = ids.toArray(new String[0]);

            // Выполнение удаления
            int deletedCount = resolver.delete(contentUri, where, whereArgs);

            // Возврат успешного результата
            return new OperationResult(true, deletedCount, errors);

        } catch (Exception e) {
            String message = ProviderUtils.formatException("Delete error: ", e);
            errors.add(new OperationError(null, message));
            return new OperationResult(false, null, errors);
        }
    }

}
