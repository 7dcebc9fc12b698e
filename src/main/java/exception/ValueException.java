/*
 * ExceptionBase with a public, mutable value field that callers may fill in after construction.
 */
package exception;

public final class ValueException extends ExceptionBase {
   public Object value;

   public ValueException(String message) {
      super(message);
   }
}
