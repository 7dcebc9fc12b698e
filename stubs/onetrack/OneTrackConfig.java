// SKELETON
package onetrack;

public class OneTrackConfig {
}
