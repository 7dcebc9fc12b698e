package concurrent;

import function.ValueConsumer;

/**
 * Receives the result of a ResultCallable (null when the call failed).
 */
public interface ResultConsumer extends ValueConsumer {
}
