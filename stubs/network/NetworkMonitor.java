// SKELETON
package network;

public class NetworkMonitor {
}
