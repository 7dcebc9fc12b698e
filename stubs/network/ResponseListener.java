// Stand-in for the continuity SDK's pending-request holder, under the name the HTTP helper keeps it.
package network;

/**
 * The pending cross-device request (when it arrived, and so on), as listener.ResponseListener
 * holds it.
 */
public class ResponseListener extends listener.ResponseListener {
}
