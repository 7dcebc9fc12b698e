// SKELETON
package app.onetrack;

public class OneTrackConfig {
}
