// Stand-in for the maker's UI library: bottom sheet drag handle.
package miuix.bottomsheet;

/**
 * Drag handle of a bottom sheet.
 */
public class BottomSheetDragHandleView extends android.view.View {
}
