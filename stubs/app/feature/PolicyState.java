// Stand-in for the maker's analytics SDK privacy-policy state.
package app.feature;

import app.onetrack.OneTrackConfig;

/**
 * The config the SDK runs with and when its privacy state was last changed.
 */
public class PolicyState {
    public long timestamp;
    public OneTrackConfig config;
}
