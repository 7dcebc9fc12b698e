// SKELETON
package network;

public class NetworkConnection {
}
