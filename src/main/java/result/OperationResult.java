package result;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a DataStore call. The data is the record list for queries and the row count for
 * writes; failures carry one {@link OperationError} each.
 */
public class OperationResult extends QueryResult {

    public OperationResult(boolean success, Object data, List errors) {
        super(success, data, errors);
    }

    private static OperationResult failed(String message) {
        List errors = new ArrayList();
        errors.add(new OperationError(null, message));
        return new OperationResult(false, null, errors);
    }

    public static OperationResult failure(String message) {
        return failed(message);
    }

    public static OperationResult error(String message) {
        return failed(message);
    }

    /** The store does not offer this operation. */
    public static OperationResult unsupported(String message) {
        return failed(message);
    }

    /** The arguments were rejected before anything was done. */
    public static OperationResult invalidInput(String message) {
        return failed(message);
    }
}
