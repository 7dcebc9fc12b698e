package actionmode;

import android.app.Activity;
import android.widget.Toast;

import app.autofill3.BaseDialog;
import miuix.appcompat.app.p_2;

/**
 * The host contract of the activity that shows the autofill account picker and its dialogs over
 * another app. Unlike the app's own screens it keeps no dialog stack and no loading dialog: a
 * drawer dialog is shown at once, a sheet is shown, a toast is shown.
 */
public interface AnchorProvider extends ActionModeHost {
    @Override
    default boolean isActive() {
        return false;
    }

    @Override
    default void dismissLoadingDialog() {
    }

    @Override
    default void setSubtitle(String subtitle) {
    }

    @Override
    default void setCallback(BaseDialog dialog) {
        dialog.onCreateView();
    }

    @Override
    default boolean containsCallback(BaseDialog dialog) {
        return false;
    }

    @Override
    default BaseDialog getCallback() {
        return null;
    }

    @Override
    default void startCallback(BaseDialog dialog) {
    }

    @Override
    default void invalidate() {
    }

    @Override
    default void setMenu(p_2 sheetDialog) {
        sheetDialog.show();
    }

    @Override
    default void setMode(int resId) {
        Toast.makeText((Activity) this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    default void showToast(int duration, String message) {
        Toast.makeText((Activity) this, message, duration).show();
    }
}
