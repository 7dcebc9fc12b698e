// SKELETON
package app.feature;

public class TrackSettings {
}
