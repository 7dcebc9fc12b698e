// SKELETON
package network;

public class RequestException extends Exception {
}
