// SKELETON
package cache;

public class CachedEvent {
}
