/*
 * Remapping function for the reference-count map: it decrements the counter and returns null at
 * zero or below, which removes the entry, while an absent entry stays absent.
 */
package app.drasatia;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

public final class RefDecrementFunction implements BiFunction {
    @Override
    public Object apply(Object key, Object value) {
        AtomicInteger current = (AtomicInteger) value;
        if (current == null) {
            return null;
        }
        return current.decrementAndGet() <= 0 ? null : current;
    }
}
