/*
 * Concrete ExceptionBase that carries only a message, with no cause or extra state.
 */
package exception;

public final class ValidationException extends ExceptionBase {
   public ValidationException(String message) {
      super(message);
   }
}
