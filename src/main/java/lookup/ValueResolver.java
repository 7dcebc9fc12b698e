package lookup;

/**
 * Resolves a value by its key.
 */
public interface ValueResolver {
    Object resolve(ValueKey key);
}
