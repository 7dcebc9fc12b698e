/*
 * Notified by BottomSheetController after it removes the sheet container.
 */
package app.bottomsheet;

public interface DismissListener {
    void onDismiss();
}
