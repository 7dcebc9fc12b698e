// Stand-in for the maker's UI library: bottom sheet behavior.
package miuix.bottomsheet;

/**
 * Bottom sheet behavior.
 */
public class BottomSheetBehavior {
}
