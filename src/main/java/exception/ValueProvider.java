/*
 * Single-method interface for any object that can supply a value on demand.
 */
package exception;

public interface ValueProvider {
   Object getValue();
}
