package configuration;

import network.NetworkConnection;

/**
 * Gives the network connection a configuration request should use, or null for the default one.
 */
public interface ConfigHost {
    NetworkConnection getConnection();
}
