/*
 * Editor action listener that finishes editing the stored password label preference when the
 * keyboard's Done action fires.
 */
package app.ui3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miui.passwords.ui.view.PasswordLabelPreference;

public final class PasswordLabelEditorListener implements TextView.OnEditorActionListener {
    public final PasswordLabelPreference preference;

    public PasswordLabelEditorListener(PasswordLabelPreference preference) {
        this.preference = preference;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Returning false leaves other actions to default handling; returning true below marks
        // Done as consumed.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        preference.finishEditing();
        return true;
    }
}
