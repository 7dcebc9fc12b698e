// SKELETON
package cache;

public class NetAccessCache {
}
