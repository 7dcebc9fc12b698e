// Stand-in for the maker's key-bag SDK operation failure.
package keybag;

/**
 * A key-bag operation failed with an error code.
 */
public class OperateFailedException extends Exception {
    public final int errorCode;

    public OperateFailedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
