// Stand-in for the maker's UI library: bottom sheet view.
package miuix.bottomsheet;

/**
 * Bottom sheet view.
 */
public class BottomSheetView extends android.widget.FrameLayout {
}
