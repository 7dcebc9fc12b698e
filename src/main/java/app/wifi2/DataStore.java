/*
 * Declares storage operations on sync records: batch insert, updating a password record or any
 * record by account UUID, querying all rows or by a where clause, and deleting by IDs, each
 * reporting through an OperationResult.
 */
package app.wifi2;

import app.credentialtype.PasswordRecord;
import app.credentialtype.SyncRecord;
import result.OperationResult;

import java.util.List;

/**
 * Интерфейс для работы с хранилищем данных.
 * Обеспечивает базовые операции CRUD.
 */
public interface DataStore {
    OperationResult update(PasswordRecord record);
    OperationResult insert(List<? extends SyncRecord> records);
    OperationResult queryAll(Class<? extends SyncRecord> modelClass);
    OperationResult updateByAccountUuid(SyncRecord values, String uuid);
    OperationResult query(Class<? extends SyncRecord> modelClass, String where, String[] args);
    OperationResult deleteByIds(Class<? extends SyncRecord> modelClass, List<String> ids);
}
