package datasource;

import app.pair.StringPair;

/**
 * The environment cloud requests take their account credentials from: the service token and its
 * security for the signed-in account.
 */
public interface ConfigSource {
    StringPair getServiceToken();
}
