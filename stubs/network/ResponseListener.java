// SKELETON
package network;

public interface ResponseListener {
}
