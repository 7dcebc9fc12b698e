package app.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached password entries by accountUUID; an entry is dropped once its record changed in the
 * database.
 */
public final class PasswordCache {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private PasswordCache() {
    }
}
