// Stand-in for the maker's UI library: multi-app floating activity switcher.
package miuix.appcompat.app.floatingactivity.multiapp;

import java.lang.ref.Reference;

/**
 * The multi-app switcher; k is its one instance, null here. h references the snapshot view.
 */
public class f_2 {
    public static f_2 k;
    public Reference h;
}
