// Stand-in for AndroidX ArraySet-like storage (invented name collection.ValueArray).
package collection;

/** A growable array of values with an explicit size. */
public class ValueArray {
    public Object[] values = new Object[4];
    public int size;

    /** Appends a value. */
    public void add(Object value) {
        if (size == values.length) {
            Object[] grown = new Object[size * 2];
            System.arraycopy(values, 0, grown, 0, size);
            values = grown;
        }
        values[size++] = value;
    }
}
