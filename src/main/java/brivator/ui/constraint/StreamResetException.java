/*
 * IOException for a reset stream that keeps the error-code object and includes it in the message.
 */
package brivator.ui.constraint;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final Collectible cause;

    public StreamResetException(Collectible errorCode) {
        super("stream was reset: " + errorCode);
        this.cause = errorCode;
    }
}
