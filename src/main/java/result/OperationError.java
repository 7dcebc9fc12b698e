package result;

import app.credentialtype.SyncRecord;

/**
 * One failed item of a data call: the record it concerns (null when it concerns the whole call)
 * and what went wrong.
 */
public final class OperationError {
    public final SyncRecord record;
    public final String message;

    public OperationError(SyncRecord record, String message) {
        this.record = record;
        this.message = message;
    }

    @Override
    public String toString() {
        return "OperationError{message='" + message + "', record=" + record + "}";
    }
}
