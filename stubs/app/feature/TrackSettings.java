// Stand-in for the maker's analytics SDK per-tracker settings.
package app.feature;

/**
 * Settings of one tracker, passed along when an event header is built.
 */
public class TrackSettings {
}
