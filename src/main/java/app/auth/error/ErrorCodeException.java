/*
 * Wraps a service-call failure with an integer error code and a message. The one-argument
 * constructor defaults the code, the two-argument one takes it as given, and toString turns the
 * code into a readable name ahead of the standard Throwable text, so logs show both the reason and
 * the message.
 */
package app.auth.error;

public final class ErrorCodeException extends service.ServiceCallException {

    /**
     * Public and final, so it is fixed at construction and callers read it directly rather than
     * through a getter.
     */
    public final int errorCode;

    public ErrorCodeException(String message) {
        super(message);
        // Without a code the error is UN_KNOWN (15).
        this.errorCode = 15;
    }

    /**
     * No range check is done here: codes outside 1 to 15 still construct and only show up as null
     * in toString.
     */
    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // The ternary chain compares this one local value; for example, code 4 fails the first
        // three tests and yields CLIENT_RESPONSE_PARSE_ERR, and code 1 yields NOT_SUPPORT.
        int errorCode = this.errorCode;
        // Maps codes 1 to 15 onto names, and any other value prints "null", followed by the
        // Throwable's own string. Keep the order of the ternaries, because each name sits at the
        // position of its code.
        return "errorCode=" +
                (errorCode != 1 ? (errorCode != 2 ? (errorCode != 3 ? (errorCode != 4 ? (
                                errorCode != 5 ? (errorCode != 6 ? (errorCode != 7 ? (errorCode != 8 ? (
                                                        errorCode != 9 ? (errorCode != 10 ? (errorCode != 11 ? (errorCode != 12 ? (
                                                                        errorCode != 13 ? (errorCode != 14 ? (errorCode != 15 ? "null"
                                                                                : "UN_KNOWN")
                                                                                : "CLIENT_VERSION_NOT_SUPPORTED_OPERATION")
                                                                                : "CLIENT_VERSION_BELOW_SUPPORT_MIN_VERSION")
                                                                                : "PARAMS_ERR")
                                                                                : "SERVER_DATA_PARSE_ERR")
                                                                                : "CREDENTIALS_NOT_EXIST")
                                                                                : "SECURITY_ERR")
                                                                                : "NOT_REGISTERED")
                                                                                : "ALREADY_REGISTRATION")
                                                                                : "USER_CANCEL")
                                                                                : "TIMEOUT")
                                                                                : "CLIENT_RESPONSE_PARSE_ERR")
                                                                                : "SDK_ERR_COULD_RETRY")
                                                                                : "SDK_ERR")
                                                                                : "NOT_SUPPORT")
                                                                                + ", " + super.toString();
    }
}
