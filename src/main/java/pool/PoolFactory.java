package pool;

/**
 * Marks a pool of reusable objects.
 */
public interface PoolFactory {
}
