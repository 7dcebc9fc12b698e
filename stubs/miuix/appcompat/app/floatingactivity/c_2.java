// Stand-in for the maker's UI library: floating activity switcher.
package miuix.appcompat.app.floatingactivity;

import java.lang.ref.Reference;

/**
 * The switcher of floating activities; e is its one instance, null while no floating activity
 * runs (always here). c references the snapshot view shown during a switch.
 */
public class c_2 {
    public static c_2 e;
    public Reference c;
}
