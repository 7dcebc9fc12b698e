package pool;

// SKELETON-OWN1
public interface PoolFactory {
}
