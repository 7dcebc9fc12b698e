// SKELETON
package network;

public class ResponseException extends Exception {
}
