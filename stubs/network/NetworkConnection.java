// Stand-in for the maker's SDK network connection type.
package network;

/**
 * A network connection a component may hand out.
 */
public interface NetworkConnection {
}
