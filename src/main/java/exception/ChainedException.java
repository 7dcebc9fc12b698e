/*
 * Unchecked exception that carries a message and an optional cause, both passed straight to
 * ChannelRuntimeException.
 */
package exception;

import text.ChannelRuntimeException;

public final class ChainedException extends ChannelRuntimeException {
   public ChainedException(String message) {
      super(message);
   }

   public ChainedException(String message, Throwable cause) {
      super(message, cause);
   }
}
