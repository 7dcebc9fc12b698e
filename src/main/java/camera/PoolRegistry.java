/*
 * Holds the global class-to-SoftPool map shared by kind-0 ObjectPools and one shared pool of
 * capacity 4; the map is assigned first because that pool's constructor reads it.
 */
package camera;

import java.util.HashMap;

public abstract class PoolRegistry {
    public static final HashMap poolsByClass;

    public static final ObjectPool sharedPool;

    static {
        new HashMap();
        final HashMap map = new HashMap();
        poolsByClass = map;
        DisplayUtils factory = new DisplayUtils(0);
        sharedPool = new ObjectPool(factory, 4);
    }
}
