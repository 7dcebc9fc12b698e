// SKELETON
package cache;

public class NetworkState {
}
