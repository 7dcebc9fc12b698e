// SKELETON
package cache;

public class ImpCacheManager {
}
