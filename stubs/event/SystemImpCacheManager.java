// SKELETON
package event;

public class SystemImpCacheManager {
}
