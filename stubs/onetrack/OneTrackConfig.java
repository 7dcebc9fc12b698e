// Stand-in for the maker's analytics SDK configuration, under its second name.
package onetrack;

/**
 * The analytics configuration under the name part of the code uses; see
 * app.onetrack.OneTrackConfig.
 */
public class OneTrackConfig extends app.onetrack.OneTrackConfig {
}
