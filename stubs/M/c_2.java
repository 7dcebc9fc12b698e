// Stand-in for AndroidX Pools.SimplePool (obfuscated as M.c_2).
package M;

/** Keeps up to a fixed number of released objects for reuse. */
public class c_2 {
    private final Object[] pool;
    private int size;

    public c_2(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    /** Takes an object from the pool, or null when it is empty. */
    public Object a() {
        if (size == 0) {
            return null;
        }
        int last = --size;
        Object instance = pool[last];
        pool[last] = null;
        return instance;
    }

    /** Returns an object to the pool; false when the pool is full. */
    public boolean c(Object instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
