// Stand-in for a UI library object pool store (invented name SoftPool; members as the app's code calls them).
package camera;

/**
 * Soft references to pooled instances of one class, shared by every ObjectPool of that class.
 * ObjectPool reads and writes the slots under this object's lock.
 */
public final class SoftPool {
    public final Class<?> type;
    public Object[] references;
    public int count;
    public int capacity;

    public SoftPool(Class<?> type, int capacity) {
        this.type = type;
        this.capacity = capacity;
        this.references = new Object[capacity];
    }

    /** Adds room for another pool's capacity. */
    public synchronized void reserve(int extra) {
        capacity += extra;
        Object[] grown = new Object[capacity];
        System.arraycopy(references, 0, grown, 0, references.length);
        references = grown;
    }
}
