// Stand-in for a UI library double-click guard (invented name RapidClickHandler; members as the app's code calls them).
package click;

/** The time and item of the last accepted click, shared process-wide to drop rapid repeats. */
public final class RapidClickHandler {
    public static long lastClickTime;
    public static long lastItemId = -1;

    private RapidClickHandler() {
    }
}
