/*
 * Read-only iterator that steps from first towards last by step, returning last as the final
 * value.
 */
package app.util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {
    public final int step;
    public boolean active;
    public final int last;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z = true;
        // The iterator starts empty if the step points away from last; for example, first 5, last
        // 1, step 1.
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.active = z;
        // An empty iterator parks nextValue at last, so next() reaches the branch that throws.
        this.nextValue = this.active ? first : last;
    }

    @Override


    public final boolean hasNext() {
        return this.active;
    }

    @Override


    public final Object next() {
        // For first 1, last 5, step 2, the calls return 1, 3 and 5. Reaching last clears active,
        // and a further call throws.
        int value = this.nextValue;
        if (value != this.last) {
            this.nextValue += this.step;
        } else {
            if (!this.active) {
                throw new NoSuchElementException();
            }
            this.active = false;
        }
        return value;
    }

    @Override


    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }


}
