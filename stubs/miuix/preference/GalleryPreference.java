// Stand-in for the maker's UI library: gallery preference.
package miuix.preference;

/**
 * Preference with a gallery.
 */
public class GalleryPreference extends BasePreference {
}
