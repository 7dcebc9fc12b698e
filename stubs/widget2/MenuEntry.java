// Stand-in for a UI library menu list row (invented name MenuEntry; members as the app's code calls them).
package widget2;

/**
 * A menu row of an ItemAdapter: its item, whether it opens a submenu or shows an indicator, and
 * its check mode (FetchModeMapper mode 1 makes the row itself checkable).
 */
public class MenuEntry extends Pdc4Utils {
    public boolean hasSubmenu;
    public boolean hasIndicator;
    public int checkMode;

    /** Whether the row's item is checked. */
    public boolean isChecked() {
        return item != null && item.isChecked();
    }
}
