/*
 * Abstract, message-only base for unchecked exceptions built on ChannelRuntimeException.
 */
package exception;

import text.ChannelRuntimeException;

public abstract class ExceptionBase extends ChannelRuntimeException {
   public ExceptionBase(String message) {
      super(message);
   }
}
