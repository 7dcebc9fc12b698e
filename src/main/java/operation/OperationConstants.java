package operation;

/**
 * The passkey operation names under another name; see OperationUtils.
 */
public final class OperationConstants {

    private OperationConstants() {
    }

    public static String operationConstant(int op) {
        return OperationUtils.operationConstant(op);
    }
}
