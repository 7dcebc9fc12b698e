// SKELETON
package network;

public class NetworkUnavailableException extends Exception {
}
