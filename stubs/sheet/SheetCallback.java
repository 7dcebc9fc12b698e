// Stand-in for the UI library's floating-sheet callback (invented name sheet.SheetCallback).
package sheet;

/** Told when a floating sheet is about to animate out. */
public interface SheetCallback {
    void onReady();
}
